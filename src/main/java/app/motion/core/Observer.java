package app.motion.core;

/**
 * Hears the device volume, from 0 to 1.
 */
public interface Observer {
    /**
     * Subscription.start calls this on the caller's thread; later changes arrive through its
     * handler.
     */
    void onVolumeChanged(float volume);
}
