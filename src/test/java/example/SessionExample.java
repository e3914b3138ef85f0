/*
 * Walks one native session through its life cycle in a laid-out activity, printing the WebView's
 * last loaded URL after each step. The animator is created before start, since binding to a
 * started session throws. The final idle runs the pending main-looper tasks, so the exposure
 * walk's state can appear before end.
 */
package example;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import ad.session.AdSessionConfig;
import ad.session.Mode;
import ad.session.Partner;
import ad.session.Sdk;
import ad.session.TrackingSession;
import app.motion.animator.Animator;

import static org.robolectric.Shadows.shadowOf;

// An app's part: it measures one ad view and prints the JavaScript call the partner's WebView gets.
@RunWith(RobolectricTestRunner.class)
public class SessionExample {
    private WebView webView;

    /**
     * A step that loads nothing prints the same URL as the step before it.
     */
    private void print(String step) {
        System.out.println(step + ": " + shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void run() {
        Sdk.enable(RuntimeEnvironment.getApplication());
        webView = new WebView(RuntimeEnvironment.getApplication());
        print("enable");

        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();
        FrameLayout frame = new FrameLayout(activity);
        View adView = new View(activity);
        frame.addView(adView, new FrameLayout.LayoutParams(300, 250));
        activity.setContentView(frame);
        // Focus is given to the window before measuring starts, as in the exposure tests.
        controller.windowFocusChanged(true);
        print("activity with ad view");

        TrackingSession session = TrackingSession.create(AdSessionConfig.create(Mode.NATIVE, Mode.NATIVE, false),
                Partner.createWebViewPartner(webView));
        print("create session");
        Animator animator = Animator.create(session);
        print("create animator");

        session.setAdView(adView);
        print("setAdView");
        session.start();
        print("start");
        // 10 with 0.5 is accepted; a first value of 0 here would throw.
        animator.animateTo(10, 0.5f);
        print("animateTo(10, 0.5f)");
        animator.pause();
        print("pause");
        shadowOf(Looper.getMainLooper()).idle();
        print("exposure walk");
        session.end();
        print("end");
    }
}
