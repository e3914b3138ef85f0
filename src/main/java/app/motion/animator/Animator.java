/*
 * Wraps a session that is also a ViewTracker and turns playback-style commands into named events
 * sent through that tracker's Bridge. create runs a fixed series of dispatched setup calls, then
 * builds the Animator and binds it to the Bridge. Each command makes one dispatched call with the
 * tracker and then sends its event. The two animateTo methods also validate their arguments and
 * send a JSON payload holding the fraction, an optional duration and a volume read from an
 * AnimatorManager.
 */
package app.motion.animator;

import org.json.JSONObject;

import ad.publisher.Bridge;
import app.motion.manager.AnimatorManager;
import ad.session.TrackingSession;
import ad.session.ViewTracker;

import protect.dispatch.ReflectionDispatcher;
import protect.strings.StringDecryptor;

// Calls are routed through ReflectionDispatcher by numeric id.
public final class Animator {

    /**
     * Same object as the session given to create, held under its ViewTracker type; every command
     * passes it to the dispatcher.
     */
    private final ViewTracker tracker;

    /**
     * Private, so instances come only from create, which runs the setup calls and the binding.
     */
    private Animator(ViewTracker tracker) {
        this.tracker = tracker;
    }

    public static Animator create(TrackingSession session) {
        // The session must also be a ViewTracker, or this cast throws ClassCastException before
        // any setup call runs.
        ViewTracker t = (ViewTracker) session;

        // Setup calls 135 to 139 run in this order before the Animator exists; only the first also
        // receives a decrypted string.
        ReflectionDispatcher.obfuscate(135, null, new Object[]{session,
                StringDecryptor.decryptString("b72790f7d01ca99aa42262dff516e39cb44115c8e0592dcb8af53c3920c805bf")});

        ReflectionDispatcher.obfuscate(136, null, new Object[]{t});

        ReflectionDispatcher.obfuscate(137, null, new Object[]{t});

        ReflectionDispatcher.obfuscate(138, null, new Object[]{t});

        ReflectionDispatcher.obfuscate(139, null, new Object[]{t});

        // Built only after setup, then passed to bind on the Bridge that call 140 returns for this
        // tracker.
        Animator animator = new Animator(t);

        ((Bridge) ReflectionDispatcher.obfuscate(140, t, null)).bind(animator);

        return animator;
    }

    /**
     * Accepts 0 to 1 inclusive: 0, 0.5 and 1 pass, while -0.1 or 1.5 throw
     * IllegalArgumentException; NaN passes, because both comparisons are false for it.
     */
    private void checkFraction(float fraction) {
        if (fraction < 0.0F || fraction > 1.0F) {
            throw new IllegalArgumentException(StringDecryptor.decryptString("3fed08da9309271b4efabe7e9e640a0699ba365b6554165aa9ac268983076dac"));
        }
    }

    /**
     * Rejects zero and negatives, so 0.5 passes while 0 and -2 throw; NaN passes, because NaN <= 0
     * is false.
     */
    private void checkPositive(float duration) {
        if (duration <= 0.0F) {
            throw new IllegalArgumentException(StringDecryptor.decryptString("842e41cedf7b3a7e28d91b5079c0caadf6ddc17080f770b9c1e4ff90432c3343"));
        }
    }

    /**
     * Makes dispatched call 141 with the tracker, then sends a payload-free event through its
     * Bridge; the other payload-free commands below follow the same two steps with their own ids
     * and event names.
     */
    public void start() {
        ReflectionDispatcher.obfuscate(141, null, new Object[]{tracker});
        ((Bridge) ReflectionDispatcher.obfuscate(142, tracker, null))
                .sendEvent(StringDecryptor.decryptString("53c49465b367f71bf1544c7f9851bc13"));
    }

    /**
     * Validation runs first, so an out-of-range fraction throws before any dispatched call or
     * event.
     */
    public void animateTo(float fraction) {
        checkFraction(fraction);

        ReflectionDispatcher.obfuscate(143, null, new Object[]{tracker});

        JSONObject json = new JSONObject();

        // The fraction goes into the payload under a decrypted key; the two-argument animateTo
        // uses the same key.
        ReflectionDispatcher.obfuscate(144, null, new Object[]{json,
                StringDecryptor.decryptString("754f054be477a33bcc9cf76ccafaf9d13fc66977c70e2c2e70838b02f59a0abd"), fraction});

        // Volume is read at send time through calls 145 and 146, so each event carries the value
        // current at that moment.
        float volume = (Float) ReflectionDispatcher.obfuscate(146,
                (AnimatorManager) ReflectionDispatcher.obfuscate(145, null, null), null);

        ReflectionDispatcher.obfuscate(147, null, new Object[]{json,
                StringDecryptor.decryptString("842a332e7da9e9f9d0c654254694738c"), volume});

        ((Bridge) ReflectionDispatcher.obfuscate(148, tracker, null))
                .sendEvent(StringDecryptor.decryptString("95c97bc476bf2711a7e7c72f85cb36f5"), json);
    }

    /**
     * Duration is checked before fraction, so with duration 0 and fraction 2 the duration error is
     * the one thrown.
     */
    public void animateTo(float duration, float fraction) {
        checkPositive(duration);
        checkFraction(fraction);

        ReflectionDispatcher.obfuscate(149, null, new Object[]{tracker});

        JSONObject jsonObj = new JSONObject();

        // This payload holds duration, fraction and volume, and goes out under a different event
        // name from the one-argument animateTo.
        ReflectionDispatcher.obfuscate(150, null, new Object[]{jsonObj,
                StringDecryptor.decryptString("31fd49fea022ccbf943b1471714a9ef2"), duration});

        ReflectionDispatcher.obfuscate(151, null, new Object[]{jsonObj,
                StringDecryptor.decryptString("754f054be477a33bcc9cf76ccafaf9d13fc66977c70e2c2e70838b02f59a0abd"), fraction});

        float volume = (Float) ReflectionDispatcher.obfuscate(153,
                (AnimatorManager) ReflectionDispatcher.obfuscate(152, null, null), null);

        ReflectionDispatcher.obfuscate(154, null, new Object[]{jsonObj,
                StringDecryptor.decryptString("842a332e7da9e9f9d0c654254694738c"), volume});

        ((Bridge) ReflectionDispatcher.obfuscate(155, this.tracker, null))
                .sendEvent(StringDecryptor.decryptString("181a22dde77d75a2efe2f6271d2b2c5e"), jsonObj);
    }

    public void pause() {
        ReflectionDispatcher.obfuscate(156, null, new Object[]{this.tracker});
        ((Bridge) ReflectionDispatcher.obfuscate(157, this.tracker, null))
                .sendEvent(StringDecryptor.decryptString("0f092ff4300628e3fe6dbb2b595027d3"));
    }

    public void resume() {
        ReflectionDispatcher.obfuscate(158, null, new Object[]{this.tracker});
        ((Bridge) ReflectionDispatcher.obfuscate(159, this.tracker, null))
                .sendEvent(StringDecryptor.decryptString("9b298cc8a81cd2b998c1a55ecc12dc49"));
    }

    /**
     * No command checks earlier state, so calling this before start, or twice, still dispatches
     * and sends each time.
     */
    public void cancel() {
        ReflectionDispatcher.obfuscate(160, null, new Object[]{this.tracker});
        ((Bridge) ReflectionDispatcher.obfuscate(161, this.tracker, null))
                .sendEvent(StringDecryptor.decryptString("871f80ede152aa8d759af0636b59aa20"));
    }

    public void finish() {
        ReflectionDispatcher.obfuscate(162, null, new Object[]{this.tracker});
        ((Bridge) ReflectionDispatcher.obfuscate(163, this.tracker, null))
                .sendEvent(StringDecryptor.decryptString("74a69c2c2117df3aad8892956c0a67ff"));
    }

    public void reset() {
        ReflectionDispatcher.obfuscate(164, null, new Object[]{tracker});
        ((Bridge) ReflectionDispatcher.obfuscate(165, tracker, null))
                .sendEvent(StringDecryptor.decryptString("7739e9ed2d538c26d52d2fd8f7496a64"));
    }

    public void stop() {
        ReflectionDispatcher.obfuscate(166, null, new Object[]{tracker});
        ((Bridge) ReflectionDispatcher.obfuscate(167, tracker, null))
                .sendEvent(StringDecryptor.decryptString("e1fd8620b55fac117d972a301991969a"));
    }

    public void complete() {
        ReflectionDispatcher.obfuscate(168, null, new Object[]{tracker});
        ((Bridge) ReflectionDispatcher.obfuscate(169, tracker, null))
                .sendEvent(StringDecryptor.decryptString("29137087edfbb507e24a6f7856a738d0"));
    }
}
