package app.ads.viewability.sdk.core.tracking.tasks.state;

import org.json.JSONObject;

/**
 * Keeps the last state sent to the sessions.
 */
public interface PayloadHolder {
    JSONObject getPayload();

    /**
     * ClearTask passes null here to forget the last state.
     */
    void setPayload(JSONObject json);
}
