/*
 * Tests media events and device-state tracking for native sessions under Robolectric. All calls go
 * to one shared WebView partner and are read back to check what an Animator bound to a session
 * sends, which values it rejects, and when binding or sending throws. Other tests drive volume
 * changes through the music stream and a settings notification, plus screen on and off broadcasts,
 * and check that AnimatorManager's volume, the setDeviceVolume calls and the exposure walks follow
 * them while a session runs.
 */
package app.motion;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.provider.Settings;
import android.webkit.WebView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ad.session.AdSessionConfig;
import ad.session.Mode;
import ad.session.Partner;
import ad.session.Sdk;
import ad.session.TrackingSession;
import ad.session.ViewTracker;
import app.ads.viewability.sdk.core.tracking.ExposureTracker;
import app.motion.animator.Animator;
import app.motion.core.AnimatorProxy;
import app.motion.manager.AnimatorManager;
import app.motion.manager.SessionRegistry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MotionTest {
    /**
     * Prefix of every event call; an event with values adds a comma, space and JSON payload before
     * the closing parenthesis.
     */
    private static final String EVENT = "javascript: sessionBridge.publishEvent(";

    private Application app;
    private AudioManager audio;
    private WebView webView;

    @Before
    public void enable() {
        app = RuntimeEnvironment.getApplication();
        audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // The music volume is set to 5 before the SDK is enabled, so the starting volume the tests
        // expect is 5 divided by the stream's maximum.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        Sdk.enable(app);
        webView = new WebView(app);
    }

    @After
    public void endSessions() {
        for (ViewTracker tracker : new ArrayList<ViewTracker>(SessionRegistry.getInstance().getSessions())) {
            tracker.end();
        }
    }

    private String lastCall() {
        return shadowOf(webView).getLastLoadedUrl();
    }

    private TrackingSession session(Mode videoOwner) {
        return TrackingSession.create(AdSessionConfig.create(Mode.NATIVE, videoOwner, false),
                Partner.createWebViewPartner(webView));
    }

    // The values of the event's JSON payload, in the order they were put.
    private List<Object> payload() throws Exception {
        String call = lastCall();
        // The payload runs from just after the first comma and space to just before the final
        // parenthesis; each number is read as a float so whole and decimal values compare against
        // float lists.
        JSONObject json = new JSONObject(call.substring(call.indexOf(", ") + 2, call.length() - 1));
        List<Object> values = new ArrayList<Object>();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            values.add(((Number) json.get(keys.next())).floatValue());
        }
        return values;
    }

    // Runs the pending exposure walk first, so that only the settings change is handled.
    private void volumeSettingChanged(int level) {
        shadowOf(Looper.getMainLooper()).idle();
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, level, 0);
        // The notification on the system settings URI reports the change, and the final idle
        // delivers it on the main looper.
        app.getContentResolver().notifyChange(Settings.System.CONTENT_URI, null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void mediaEventsReachTheWebView() throws Exception {
        TrackingSession session = session(Mode.NATIVE);
        Animator animator = Animator.create(session);
        session.start();
        // The expected volume is 5 over the maximum; with a maximum of 10 it would be 0.5.
        float volume = 5f / audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        HashSet<String> events = new HashSet<String>();
        // Each of the eight calls must send one quoted event name with no payload, and the set
        // check proves the eight names are distinct.
        Runnable[] calls = {animator::start, animator::pause, animator::resume, animator::cancel,
                animator::finish, animator::reset, animator::stop, animator::complete};
        for (Runnable call : calls) {
            call.run();
            assertTrue(lastCall().matches("javascript: sessionBridge\\.publishEvent\\(\"[^\"]+\"\\)"));
            events.add(lastCall());
        }
        assertEquals(calls.length, events.size());

        animator.animateTo(0.25f);
        assertTrue(lastCall().startsWith(EVENT));
        // The one-argument form sends its value followed by the current volume; the two-argument
        // form sends both values and then the volume.
        assertEquals(java.util.Arrays.<Object>asList(0.25f, volume), payload());

        animator.animateTo(10f, 0.5f);
        assertEquals(java.util.Arrays.<Object>asList(10f, 0.5f, volume), payload());
    }

    @Test
    public void badMediaValuesSendNothing() {
        TrackingSession session = session(Mode.NATIVE);
        Animator animator = Animator.create(session);
        session.start();
        webView.loadUrl("about:blank");

        // Values below 0 or above 1 are rejected, and so is a first argument of 0 in the
        // two-argument form; none of these loads anything, as the marker URL shows.
        assertThrows(IllegalArgumentException.class, () -> animator.animateTo(-0.01f));
        assertThrows(IllegalArgumentException.class, () -> animator.animateTo(1.01f));
        assertThrows(IllegalArgumentException.class, () -> animator.animateTo(0f, 0.5f));
        assertEquals("about:blank", lastCall());
    }

    @Test
    public void animatorNeedsANativeUnstartedSessionOfItsOwn() {
        // An animator needs a session whose second mode is NATIVE, that has not started, and that
        // has no animator yet.
        assertThrows(IllegalStateException.class, () -> Animator.create(session(Mode.JAVASCRIPT)));

        TrackingSession started = session(Mode.NATIVE);
        started.start();
        assertThrows(IllegalStateException.class, () -> Animator.create(started));

        TrackingSession bound = session(Mode.NATIVE);
        Animator.create(bound);
        assertThrows(IllegalStateException.class, () -> Animator.create(bound));
    }

    @Test
    public void eventsNeedARunningSession() {
        TrackingSession session = session(Mode.NATIVE);
        Animator animator = Animator.create(session);
        // Events before start and after end both throw.
        assertThrows(IllegalStateException.class, animator::start);

        session.start();
        session.end();
        assertThrows(IllegalStateException.class, animator::pause);
    }

    @Test
    public void deviceVolumeAndScreenFollowTheSessions() {
        TrackingSession session = session(Mode.NATIVE);
        session.start();
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // The comparisons use zero tolerance, so the stored volume must be exactly the level
        // divided by the maximum.
        assertEquals(5f / max, AnimatorManager.getInstance().getVolume(), 0f);

        volumeSettingChanged(10);
        assertEquals("javascript: sessionBridge.setDeviceVolume(" + (10f / max) + ")", lastCall());
        assertEquals(10f / max, AnimatorManager.getInstance().getVolume(), 0f);

        int[] walks = new int[1];
        // Counts exposure walks: some must run within 200 ms while the screen is on.
        ExposureTracker.getInstance().addListener((count, elapsed) -> walks[0]++);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(walks[0] > 0);

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // The first 200 ms after screen off lets any walk already queued finish; from then on a
        // full second passes with no walk.
        int whileOff = walks[0];
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(whileOff, walks[0]);

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(walks[0] > whileOff);

        // After the session ends, a volume change to 3 leaves the stored volume at its last value.
        session.end();
        volumeSettingChanged(3);
        assertEquals(10f / max, AnimatorManager.getInstance().getVolume(), 0f);
    }

    @Test
    public void unchangedVolumeIsNotSentAgain() {
        session(Mode.NATIVE).start();
        shadowOf(Looper.getMainLooper()).idle();
        webView.loadUrl("about:blank");

        // Setting the same level of 5 again sends no setDeviceVolume call.
        volumeSettingChanged(5);
        assertEquals("about:blank", lastCall());
    }

    @Test
    public void proxyKeepsTheLevelBetweenZeroAndOne() {
        AnimatorProxy proxy = new AnimatorProxy();
        // toLevel divides the value by the maximum and keeps the result between 0 and 1: 5 of 10
        // gives 0.5, a zero or negative value or a zero maximum gives 0, and 12 of 10 is capped at
        // 1.
        assertEquals(0.5f, proxy.toLevel(5, 10), 0f);
        assertEquals(0f, proxy.toLevel(0, 10), 0f);
        assertEquals(0f, proxy.toLevel(5, 0), 0f);
        assertEquals(0f, proxy.toLevel(-1, 10), 0f);
        assertEquals(1f, proxy.toLevel(12, 10), 0f);
    }
}
