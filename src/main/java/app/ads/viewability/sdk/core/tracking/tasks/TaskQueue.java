package app.ads.viewability.sdk.core.tracking.tasks;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs tasks one after another, in the order submitted, on the main looper.
 */
public class TaskQueue {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void submit(Runnable task) {
        // post returns at once. The task runs later on the main thread, where views and WebViews
        // must be touched.
        handler.post(task);
    }
}
