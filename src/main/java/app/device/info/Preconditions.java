package app.device.info;

import android.text.TextUtils;

import ad.publisher.Bridge;
import ad.session.Mode;
import ad.session.ViewTracker;

import protect.dispatch.ReflectionDispatcher;
import protect.strings.StringDecryptor;

public class Preconditions {

    // The state checks below reach their targets through the call dispatcher.
    public static void checkEnabled() {
        // Passes neither a target nor arguments, so the result does not depend on any tracker.
        if (!(Boolean) ReflectionDispatcher.obfuscate(273, null, null)) {
            throw new IllegalStateException(StringDecryptor.decryptString("d25470541d90a4d07a51c7fdf410f92236f1d0a8b4b0efb7dd37e1bcd3e61f232631da1ea57c0ce55aa28c90df0adecd"));
        }
    }

    public static void checkNotNull(Object value, String message) {
        if (value == null) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void checkMaxLength(String value, int maxLength, String message) {
        // A value exactly maxLength long passes: with maxLength 10, length 10 is accepted and 11
        // throws. A null value throws NullPointerException instead.
        if (value.length() > maxLength) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void checkNotEmpty(String value, String message) {
        // TextUtils.isEmpty rejects both null and "", but a string of only spaces passes.
        if (TextUtils.isEmpty(value)) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void checkNotNone(Mode mode) {
        // Calls equals on the given mode, so a null mode throws NullPointerException rather than
        // the message's exception.
        if (mode.equals(Mode.NONE)) {
            throw new IllegalArgumentException(StringDecryptor.decryptString("396fc1c1c8caa44c39f75be40034f6bfa0c71a0c40152eda874595903d6539ea"));
        }
    }

    public static void checkNotActive(ViewTracker tracker) {
        // Throws when the dispatcher returns true, the opposite sense from checkReady and
        // checkStarted.
        if ((Boolean) ReflectionDispatcher.obfuscate(274, tracker, null)) {
            throw new IllegalStateException(StringDecryptor.decryptString("927352421a8ac96c529126c59dbf6ca04e38890af69ab280913afe190cb41d59"));
        }
    }

    /**
     * Private and used only by begin.
     */
    private static void checkReady(ViewTracker tracker) {
        if (!(Boolean) ReflectionDispatcher.obfuscate(281, tracker, null)) {
            throw new IllegalStateException(StringDecryptor.decryptString("14df812583dc8af66a297b131a9f3dc789c83deb5355302fe2b3202f0a30ddc0"));
        }
    }

    public static void begin(ViewTracker tracker) {
        // The readiness check must come first, so a tracker that is not ready throws before the
        // dispatcher call runs.
        checkReady(tracker);
        // Unlike the checks, this call passes the tracker inside the argument array and gives no
        // target.
        ReflectionDispatcher.obfuscate(276, null, new Object[]{tracker});
    }

    public static void checkNoPrimaryPending(ViewTracker tracker) {
        // Code 277 fetches the tracker's Bridge; the check passes only while it has no primary
        // pending value.
        if (((Bridge) ReflectionDispatcher.obfuscate(277, tracker, null)).getPrimaryPending() != null) {
            throw new IllegalStateException(StringDecryptor.decryptString("51f3cddab43ac5f08d7486552c5da34c74c440e5cde98cfa6a5816f220928b7bf4803ea3713e0f6933d81a6b1a9a5b69"));
        }
    }

    public static void checkStarted(ViewTracker tracker) {
        if (!(Boolean) ReflectionDispatcher.obfuscate(279, tracker, null)) {
            throw new IllegalStateException(StringDecryptor.decryptString("9b730e9e7d86877a91369e4460ab0c47febd6fe64043c7035ed593059aeafb77813de9ff10eebc738f2d0a936ced9f506fd8d4395742239f7a619596514a0a90"));
        }
    }

    public static void checkNotFinished(ViewTracker tracker) {
        // Rejects a tracker for which code 275 reports true.
        if ((Boolean) ReflectionDispatcher.obfuscate(275, tracker, null)) {
            throw new IllegalStateException(StringDecryptor.decryptString("3dd5e77304d135c0a293e239480e5ac5e96a8ba021c2a54032bdf88e676102fe"));
        }
    }

    public static void checkOpen(ViewTracker tracker) {
        if (!(Boolean) ReflectionDispatcher.obfuscate(280, tracker, null)) {
            throw new IllegalStateException(StringDecryptor.decryptString("cbe737f17ada92fcbfda57d1561f406678bcea85999051c473d492babe461c61283e65db4c480646cdd3be6a57f87515afc16e2fcf752e223c10a4b5f182b2da"));
        }
    }

    public static void checkNoSecondaryPending(ViewTracker tracker) {
        // Pairs with checkNoPrimaryPending but uses code 278 and checks the secondary pending
        // value.
        if (((Bridge) ReflectionDispatcher.obfuscate(278, tracker, null)).getSecondaryPending() != null) {
            throw new IllegalStateException(StringDecryptor.decryptString("efe4247a89a4930ba21e3c399c2c9f2a13f7e7ddf0faac9d7f685d19dfb6d717b379d9763c30f3c3f676e08f3bc8d749"));
        }
    }
}
