package app.ads.viewability.sdk.core.tracking.tasks;

import java.util.HashSet;

import org.json.JSONObject;

import ad.session.ViewTracker;
import app.ads.viewability.sdk.core.tracking.tasks.state.PayloadHolder;
import app.motion.manager.SessionRegistry;

/**
 * Sends the root state with no views to the started sessions whose views were not found.
 */
public class FinishTask implements Runnable {
    private final HashSet<String> ids;
    /**
     * The state is kept by reference, so later changes to the object show in what is sent.
     */
    private final JSONObject state;
    private final double timestamp;

    // The ids are copied at once, since the registry clears its set after each walk.
    public FinishTask(PayloadHolder holder, HashSet<String> ids, JSONObject state, double timestamp) {
        this.ids = new HashSet<String>(ids);
        this.state = state;
        this.timestamp = timestamp;
    }

    @Override
    public void run() {
        // Unlike UpdateTask, this sends without comparing and leaves the holder unchanged.
        publish(ids, state, timestamp);
    }

    // Sends the state to each started session whose id is among the ids.
    static void publish(HashSet<String> ids, JSONObject state, double timestamp) {
        for (ViewTracker tracker : SessionRegistry.getInstance().getActiveSessions()) {
            // The active list is read when the task runs, so sessions removed after posting are
            // skipped.
            if (ids.contains(tracker.getSessionId())) {
                tracker.getSessionImpl().publishState(state, timestamp);
            }
        }
    }
}
