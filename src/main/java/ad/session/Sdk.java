package ad.session;

import android.content.Context;

import app.device.info.DisplayInfo;
import app.motion.manager.AnimatorManager;

/**
 * The library's switch: sessions can be created only after enable. Call it on the main thread.
 */
public final class Sdk {
    private static Context context;

    public static void enable(Context context) {
        // Keeping the application context means this static field never holds an Activity.
        Sdk.context = context.getApplicationContext();
        DisplayInfo.initDisplay(Sdk.context);
        AnimatorManager.getInstance().attach(Sdk.context);
    }

    public static boolean isEnabled() {
        // Only a set context counts as enabled, and nothing here unsets it.
        return context != null;
    }

    public static Context getContext() {
        return context;
    }
}
