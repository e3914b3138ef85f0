package app.ads.viewability.sdk.core.tracking.tasks;

import app.ads.viewability.sdk.core.tracking.tasks.state.PayloadHolder;

/**
 * Forgets the last state sent, so the next one goes out whatever it holds.
 */
public class ClearTask implements Runnable {
    private final PayloadHolder holder;

    public ClearTask(PayloadHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.setPayload(null);
    }
}
