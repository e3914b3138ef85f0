/*
 * Runs exposure tracking of native sessions under Robolectric: sessions bound to WebViews are
 * started over a laid-out activity, main-looper time is advanced, and the setState calls each
 * WebView received are parsed back into JSON. Other tests drive ViewRegistry, DisplayInfo and
 * EventDispatcher directly, checking how views are classed per session, how two display trees are
 * compared, that rects are scaled to dp, and that a state equal to the last one sent is not sent
 * again. Sessions live in a shared registry, so every test ends them all afterwards.
 */
package app.ads.viewability.sdk.core.tracking;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import ad.session.AdSessionConfig;
import ad.session.Mode;
import ad.session.Partner;
import ad.session.Sdk;
import ad.session.TrackingSession;
import ad.session.ViewTracker;
import app.ads.viewability.sdk.core.tracking.tasks.TaskQueue;
import app.device.info.DisplayInfo;
import app.motion.manager.SessionRegistry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExposureTest {
    /**
     * Prefix of the JavaScript URL that carries a state; the call goes on with the state JSON, a
     * comma and space, a number and a closing parenthesis.
     */
    private static final String SET_STATE = "javascript: sessionBridge.setState(";

    private Application app;
    private View adView;
    private View above;
    private View behind;

    /**
     * Lays out three views in one frame: above is added first but raised to Z 1 so it draws over
     * the others, while behind is covered by adView, which is added last. The window is then given
     * focus.
     */
    @Before
    public void showAd() {
        app = RuntimeEnvironment.getApplication();
        Sdk.enable(app);
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();
        FrameLayout frame = new FrameLayout(activity);
        behind = new View(activity);
        adView = new View(activity);
        above = new View(activity);
        above.setZ(1f);
        frame.addView(above, new FrameLayout.LayoutParams(40, 40));
        frame.addView(behind, new FrameLayout.LayoutParams(40, 40));
        frame.addView(adView, new FrameLayout.LayoutParams(100, 50));
        activity.setContentView(frame);
        controller.windowFocusChanged(true);
    }

    @After
    public void endSessions() {
        // Iterates over a copy of the registry's sessions, so the loop does not rely on that
        // collection staying unchanged while each tracker ends.
        for (ViewTracker tracker : new ArrayList<ViewTracker>(SessionRegistry.getInstance().getSessions())) {
            tracker.end();
        }
    }

    private static ViewTracker session(WebView webView) {
        return (ViewTracker) TrackingSession.create(AdSessionConfig.create(Mode.NATIVE, Mode.NATIVE, false),
                Partner.createWebViewPartner(webView));
    }

    private static String lastCall(WebView webView) {
        return shadowOf(webView).getLastLoadedUrl();
    }

    // The state that the last setState call sent.
    private static JSONObject lastState(WebView webView) throws Exception {
        String call = lastCall(webView);
        assertTrue(call, call.startsWith(SET_STATE));
        // lastIndexOf picks the final separator, the one before the trailing number, so a comma
        // and space inside the JSON do not cut it short.
        return new JSONObject(call.substring(SET_STATE.length(), call.lastIndexOf(", ")));
    }

    /**
     * Collects values in the order json.keys() yields them; rectsAreInDp relies on that being the
     * order they were put.
     */
    private static List<Object> values(JSONObject json) throws Exception {
        List<Object> values = new ArrayList<Object>();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            values.add(json.get(keys.next()));
        }
        return values;
    }

    /**
     * Advances the main looper's clock by millis and runs what falls due; idleFor(0) runs only the
     * tasks already due.
     */
    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void exposureReachesTheSessions() throws Exception {
        WebView webView = new WebView(app);
        ViewTracker session = session(webView);
        session.setAdView(adView);
        session.addFriendlyObstruction(above);
        WebView otherWebView = new WebView(app);
        ViewTracker other = session(otherWebView);
        // The other session's ad view is never attached to a window.
        other.setAdView(new View(app));
        List<Integer> counts = new ArrayList<Integer>();
        ExposureTracker.getInstance().addListener((count, elapsed) -> counts.add(count));
        session.start();
        other.start();

        // Running the due tasks performs the first walk: it must send this session's id, also
        // inside a one-element array, keep the other session's id out, and give the other WebView
        // a state of four zero values. The listener's single call reports a count above two.
        idleFor(0);
        String state = lastState(webView).toString();
        String id = "\"" + session.getSessionId() + "\"";
        assertTrue(state, state.contains(id));
        assertTrue(state, state.contains("[" + id + "]"));
        assertFalse(state, state.contains(other.getSessionId()));
        assertEquals(Arrays.<Object>asList(0, 0, 0, 0), values(lastState(otherWebView)));
        assertEquals(1, counts.size());
        assertTrue(counts.get(0) > 2);

        // The WebView is reset to a marker URL: after another 200 ms a second walk has run, yet
        // the marker remains, so the unchanged state was not sent again.
        webView.loadUrl("about:blank");
        idleFor(200);
        assertEquals("about:blank", lastCall(webView));
        assertEquals(2, counts.size());

        session.end();
        other.end();
        idleFor(0);
        // A listener added after both sessions end gets no call in a full second, so walks stop
        // once no session runs.
        List<Integer> afterEnd = new ArrayList<Integer>();
        ExposureTracker.getInstance().addListener((count, elapsed) -> afterEnd.add(count));
        idleFor(1000);
        assertTrue(afterEnd.isEmpty());
    }

    @Test
    public void registryStatesFollowFocusAndEnable() {
        ViewTracker session = session(new WebView(app));
        session.setAdView(adView);
        session.addFriendlyObstruction(above);
        session.addFriendlyObstruction(behind);
        session.start();
        ViewTracker second = session(new WebView(app));
        second.addFriendlyObstruction(above);
        second.start();

        // A fresh registry scans the current view tree: session, whose ad view is in the window,
        // is tracked, while second, which has only an obstruction, is untracked.
        ViewRegistry registry = new ViewRegistry();
        registry.scan();
        assertEquals(Collections.singleton(session.getSessionId()), registry.getTrackedSessionIds());
        assertEquals(Collections.singleton(second.getSessionId()), registry.getUntrackedSessionIds());
        assertEquals(ViewType.PARENT, registry.stateOf(adView));
        assertEquals(ViewType.PARENT, registry.stateOf(adView.getRootView()));
        assertEquals(ViewType.IGNORED, registry.stateOf(above));
        registry.enable();
        assertEquals(ViewType.CHILD, registry.stateOf(above));

        // Both take methods hand out an entry once and remove it, so a second call for the same
        // view returns null.
        assertEquals(session.getSessionId(), registry.takeSessionId(adView));
        assertNull(registry.takeSessionId(adView));
        assertEquals(Collections.singletonList(session.getSessionId()), registry.takeFriendlyObstructions(behind));
        assertNull(registry.takeFriendlyObstructions(behind));

        // reset() drops the view classes and the tracked ids alike.
        registry.reset();
        assertEquals(ViewType.IGNORED, registry.stateOf(adView));
        assertTrue(registry.getTrackedSessionIds().isEmpty());
    }

    @Test
    public void sameDisplayInfoComparesSizesIdsNamesAndChildren() {
        assertTrue(DisplayInfo.sameDisplayInfo(tree("id", "a"), tree("id", "a")));
        assertFalse(DisplayInfo.sameDisplayInfo(tree("id", "a"), null));
        assertFalse(DisplayInfo.sameDisplayInfo(tree("id", "a"), tree("other", "a")));
        assertFalse(DisplayInfo.sameDisplayInfo(tree("id", "a"), tree("id", "b")));

        // An extra child makes trees unequal even when the shared child matches, and a different
        // width alone makes two bare rects unequal.
        JSONObject wider = tree("id", "a");
        DisplayInfo.appendToArray(wider, DisplayInfo.buildRectJson(0, 0, 5, 5));
        assertFalse(DisplayInfo.sameDisplayInfo(tree("id", "a"), wider));
        assertFalse(DisplayInfo.sameDisplayInfo(DisplayInfo.buildRectJson(0, 0, 1, 1), DisplayInfo.buildRectJson(0, 0, 2, 1)));

        // putSizeInfo writes two of the four size keys: the missing two still compare as equal.
        JSONObject sized = new JSONObject();
        JSONObject sizedAgain = new JSONObject();
        DisplayInfo.putSizeInfo(sized);
        DisplayInfo.putSizeInfo(sizedAgain);
        assertTrue(DisplayInfo.sameDisplayInfo(sized, sizedAgain));
    }

    // A root holding one child, with the given id and one obstruction name.
    private static JSONObject tree(String id, String name) {
        // Each call builds new objects, so two calls give equal but distinct trees for the
        // comparisons above.
        JSONObject root = DisplayInfo.buildRectJson(0, 0, 10, 10);
        JSONObject child = DisplayInfo.buildRectJson(1, 1, 4, 4);
        DisplayInfo.putId(child, id);
        DisplayInfo.putStringList(child, Collections.singletonList(name));
        DisplayInfo.appendToArray(root, child);
        return root;
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void rectsAreInDp() throws Exception {
        Sdk.enable(app);
        // The xhdpi qualifier sets density 2, so each pixel argument is halved: 300, 100, 50 and
        // 20 become 150, 50, 25 and 10.
        assertEquals(Arrays.<Object>asList(150.0, 50.0, 25.0, 10.0), values(DisplayInfo.buildRectJson(300, 100, 50, 20)));
    }

    @Test
    public void onlyAChangedStateIsSent() throws Exception {
        WebView webView = new WebView(app);
        ViewTracker session = session(webView);
        session.start();
        idleFor(0);
        HashSet<String> ids = new HashSet<String>(Collections.singleton(session.getSessionId()));
        // The dispatcher is driven directly, with a set naming only this session, so each
        // postUpdate's tree goes to this WebView.
        EventDispatcher dispatcher = new EventDispatcher(new TaskQueue());

        dispatcher.postUpdate(tree("id", "a"), ids, 1.0);
        idleFor(0);
        assertEquals(tree("id", "a").toString(), lastState(webView).toString());

        webView.loadUrl("about:blank");
        // The same tree again, after the marker load, sends nothing even though the trailing
        // number differs.
        dispatcher.postUpdate(tree("id", "a"), ids, 2.0);
        idleFor(0);
        assertEquals("about:blank", lastCall(webView));

        // postClear forgets the last state sent, so the same tree is sent once more, now with 3.0
        // as the trailing number.
        dispatcher.postClear();
        dispatcher.postUpdate(tree("id", "a"), ids, 3.0);
        idleFor(0);
        assertEquals(SET_STATE + tree("id", "a") + ", 3.0)", lastCall(webView));
    }
}
