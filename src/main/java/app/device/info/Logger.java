/*
 * Sends error messages, together with their exceptions, to Android's error log under one fixed
 * tag.
 */
package app.device.info;

import android.util.Log;

import protect.strings.StringDecryptor;

public final class Logger {

    // Info messages are not logged.
    public static void logInfo(String message) {
    }

    public static void logError(String message, Exception e) {
        // A call with a null exception logs nothing, even when a message is given.
        if (e != null) {
            Log.e(StringDecryptor.decryptString("692893ce1292b701df8a2b5e29b9fdb6"), message, e);
        }
    }
}
