package app.ads.viewability.sdk.core.tracking.tasks;

import java.util.HashSet;

import org.json.JSONObject;

import app.ads.viewability.sdk.core.tracking.tasks.state.PayloadHolder;
import app.device.info.DisplayInfo;

/**
 * Sends the walked state to the started sessions whose views were found, unless it equals the
 * last state sent.
 */
public class UpdateTask implements Runnable {
    private final PayloadHolder holder;
    private final HashSet<String> ids;
    private final JSONObject state;
    private final double timestamp;

    // The ids are copied at once, since the registry clears its set after each walk.
    public UpdateTask(PayloadHolder holder, HashSet<String> ids, JSONObject state, double timestamp) {
        this.holder = holder;
        this.ids = new HashSet<String>(ids);
        this.state = state;
        this.timestamp = timestamp;
    }

    @Override
    public void run() {
        // The check is made at run time against the last state sent, so an equal state posted
        // twice goes out once.
        if (DisplayInfo.sameDisplayInfo(state, holder.getPayload())) {
            return;
        }
        // The state is stored before publishing, so it counts as sent even if a send throws.
        holder.setPayload(state);
        FinishTask.publish(ids, state, timestamp);
    }
}
