/*
 * The Robolectric tests drive sessions through TrackingSession and read the exact JavaScript URL
 * the Bridge last loaded on the WebView. Before each test the Sdk is enabled and a fresh WebView
 * made. After each test every registered session is ended, so the shared SessionRegistry starts
 * empty for the next one. A test shows that a step sends nothing by loading a marker URL first and
 * asserting it is still the last one.
 */
package ad.session;

import android.app.Application;
import android.view.View;
import android.webkit.WebView;

import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import app.motion.manager.SessionRegistry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SessionTest {
    /**
     * This prefix matches the start of every URL that Bridge.call builds.
     */
    private static final String JS = "javascript: sessionBridge.";

    private Application app;
    private WebView webView;

    @Before
    public void enable() {
        app = RuntimeEnvironment.getApplication();
        Sdk.enable(app);
        webView = new WebView(app);
    }

    @After
    public void endSessions() {
        // The loop runs over a copy because end removes the session from the registry's list, and
        // iterating the live list would fail.
        for (ViewTracker tracker : new ArrayList<ViewTracker>(SessionRegistry.getInstance().getSessions())) {
            tracker.end();
        }
    }

    /**
     * Only the most recent URL is kept, so each assertion must follow directly after the call it
     * checks.
     */
    private static String lastCall(WebView webView) {
        return shadowOf(webView).getLastLoadedUrl();
    }

    /**
     * Tests compare these values by position, so they rely on the keys coming back in the order
     * toJson put them.
     */
    private static List<Object> values(JSONObject json) throws Exception {
        List<Object> values = new ArrayList<Object>();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            values.add(json.get(keys.next()));
        }
        return values;
    }

    private ViewTracker webViewSession() {
        return (ViewTracker) TrackingSession.create(AdSessionConfig.create(Mode.NATIVE, Mode.NATIVE, false),
                Partner.createWebViewPartner(webView));
    }

    @Test
    public void configHoldsOwnersAndFlag() throws Exception {
        AdSessionConfig config = AdSessionConfig.create(Mode.NATIVE, Mode.JAVASCRIPT, true);

        assertTrue(config.isNativeImpression());
        assertFalse(config.isNativeVideo());
        // The values are compared with Mode constants, so the JSON holds the enum objects
        // themselves, in the order impression owner, video owner, flag.
        assertEquals(java.util.Arrays.<Object>asList(Mode.NATIVE, Mode.JAVASCRIPT, true), values(config.toJson()));
    }

    @Test
    public void configRejectsMissingImpressionOwner() throws Exception {
        // A missing video owner is allowed and becomes Mode.NONE in the second position.
        AdSessionConfig config = AdSessionConfig.create(Mode.JAVASCRIPT, null, false);
        assertFalse(config.isNativeVideo());
        assertEquals(Mode.NONE, values(config.toJson()).get(1));

        // An impression owner that is null or NONE is refused.
        assertThrows(IllegalArgumentException.class, () -> AdSessionConfig.create(null, Mode.NATIVE, false));
        assertThrows(IllegalArgumentException.class, () -> AdSessionConfig.create(Mode.NONE, Mode.NATIVE, false));
    }

    @Test
    public void vendorResourceRejectsMissingValues() throws Exception {
        URL url = new URL("https://vendor.example/verify.js");
        // Each call leaves one value missing: an empty key, a null URL, or empty parameters.
        assertThrows(IllegalArgumentException.class, () -> VerificationResource.createVendorResource("", url, "p=1"));
        assertThrows(IllegalArgumentException.class, () -> VerificationResource.createVendorResource("vendor", null, "p=1"));
        assertThrows(IllegalArgumentException.class, () -> VerificationResource.createVendorResource("vendor", url, ""));
    }

    @Test
    public void webViewSessionTalksToThePartnersWebView() {
        AdSessionConfig config = AdSessionConfig.create(Mode.NATIVE, Mode.NATIVE, false);
        ViewTracker session = (ViewTracker) TrackingSession.create(config, Partner.createWebViewPartner(webView));
        // create already sends init with the config's JSON text before start is called.
        assertEquals(JS + "init(" + config.toJson() + ")", lastCall(webView));

        session.start();
        assertTrue(lastCall(webView).startsWith(JS + "startSession(\"" + session.getSessionId() + "\", {\"deviceInfo\":{"));
        // A WebView partner has no resources, so the verification parameters are empty.
        assertTrue(lastCall(webView).endsWith("\"verificationParameters\":{}})"));

        session.setAdView(new View(app));
        assertEquals(JS + "adViewChanged()", lastCall(webView));

        session.end();
        assertEquals(JS + "endSession()", lastCall(webView));
        assertNull(session.getSessionImpl());
        assertFalse(SessionRegistry.getInstance().getSessions().contains(session));
    }

    @Test
    public void viewsAndObstructionsFollowTheRules() {
        ViewTracker first = webViewSession();
        View view = new View(app);
        first.setAdView(view);
        // This marker shows that setting the same view again sends nothing.
        webView.loadUrl("about:blank");
        first.setAdView(view);
        assertEquals("about:blank", lastCall(webView));

        ViewTracker second = webViewSession();
        // Giving a view to a second session takes it from the first.
        second.setAdView(view);
        assertNull(first.getView());
        assertSame(view, second.getView());

        assertThrows(IllegalArgumentException.class, () -> first.addFriendlyObstruction(null));
        View obstruction = new View(app);
        first.addFriendlyObstruction(obstruction);
        // Adding the same obstruction twice keeps one entry.
        first.addFriendlyObstruction(obstruction);
        assertEquals(1, first.getFriendlyObstructions().size());
    }

    @Test
    public void endedSessionChangesNothing() {
        ViewTracker session = webViewSession();
        session.start();
        session.end();
        // This marker shows that changes and a second end after the first end send nothing.
        webView.loadUrl("about:blank");

        session.setAdView(new View(app));
        session.addFriendlyObstruction(new View(app));
        session.end();

        assertNull(session.getView());
        assertTrue(session.getFriendlyObstructions().isEmpty());
        assertEquals("about:blank", lastCall(webView));
    }

    @Test
    public void sessionBeforeEnableIsRefused() throws Exception {
        Field context = Sdk.class.getDeclaredField("context");
        context.setAccessible(true);
        // This clears the static context by reflection to mimic a library that was never enabled.
        // The next @Before restores it.
        context.set(null, null);

        assertThrows(IllegalStateException.class, this::webViewSession);
    }

    @Test
    public void scriptSessionLoadsItsOwnPage() throws Exception {
        VerificationResource resource = VerificationResource.createVendorResource("vendor",
                new URL("https://vendor.example/verify.js"), "p=1");
        // A script partner gets a WebView of the library's own, distinct from the test's webView
        // field.
        ViewTracker session = (ViewTracker) TrackingSession.create(AdSessionConfig.create(Mode.NATIVE, null, false),
                Partner.createScriptPartner("var measured = true;", Collections.singletonList(resource)));
        WebView own = session.getSessionImpl().getWebView();
        ShadowWebView shadow = shadowOf(own);

        String page = shadow.getLastLoadDataWithBaseURL().data;
        assertTrue(page.contains("var measured = true;"));
        assertTrue(page.contains("src=\"https://vendor.example/verify.js\""));
        // The page load and the JavaScript calls are recorded separately by the shadow, so both
        // checks hold after create.
        assertTrue(lastCall(own).startsWith(JS + "init("));

        session.start();
        // The vendor key maps to its parameter string.
        assertTrue(lastCall(own).endsWith("\"verificationParameters\":{\"vendor\":\"p=1\"}})"));

        session.end();
        // Ending a script session destroys the WebView it created.
        assertTrue(shadow.wasDestroyCalled());
    }

    @Test
    public void finishedIsSentOnce() {
        ViewTracker session = webViewSession();
        session.markFinished();
        assertEquals(JS + "finished()", lastCall(webView));

        // A second markFinished is refused with IllegalStateException.
        assertThrows(IllegalStateException.class, session::markFinished);
    }
}
