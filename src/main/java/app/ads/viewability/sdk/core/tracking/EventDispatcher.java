/*
 * Queues work for a TaskQueue and passes itself to each task as the PayloadHolder. Each post
 * method builds one update, clear or finish task and submits it without running it. The payload
 * field is the state those tasks share: they can read it through getPayload and replace it through
 * setPayload.
 */
package app.ads.viewability.sdk.core.tracking;

import java.util.HashSet;

import org.json.JSONObject;

import android.support.annotation.VisibleForTesting;

import app.ads.viewability.sdk.core.tracking.tasks.ClearTask;
import app.ads.viewability.sdk.core.tracking.tasks.FinishTask;
import app.ads.viewability.sdk.core.tracking.tasks.TaskQueue;
import app.ads.viewability.sdk.core.tracking.tasks.UpdateTask;
import app.ads.viewability.sdk.core.tracking.tasks.state.PayloadHolder;

public class EventDispatcher implements PayloadHolder {
    private final TaskQueue executor;
    /**
     * Stays null until setPayload is called, so a task that reads it first must handle null.
     */
    private JSONObject payload;

    public EventDispatcher(TaskQueue executor) {
        this.executor = executor;
    }

    @Override
    @VisibleForTesting
    public JSONObject getPayload() {
        return payload;
    }

    @Override
    @VisibleForTesting
    public void setPayload(JSONObject json) {
        payload = json;
    }

    public void postUpdate(JSONObject data, HashSet<String> trackedIds, double timestamp) {
        executor.submit(new UpdateTask(this, trackedIds, data, timestamp));
    }

    public void postClear() {
        executor.submit(new ClearTask(this));
    }

    public void postFinish(JSONObject data, HashSet<String> trackedIds, double timestamp) {
        executor.submit(new FinishTask(this, trackedIds, data, timestamp));
    }
}
