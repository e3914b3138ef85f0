/*
 * Receives the tracker's view count and elapsed time after each tick.
 */
package app.ads.viewability.sdk.core.tracking;

public interface ExposureListener {
    void onExposure(int visibleCount, long elapsedMs);
}
