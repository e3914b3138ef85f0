package app.motion.core;

/**
 * Turns a stream's volume and its maximum into a level from 0 to 1.
 */
public class AnimatorProxy {

    public float toLevel(int volume, int maxVolume) {
        // This guard keeps a zero or negative max from being divided by. For example, 7 of 15
        // gives about 0.467, and 20 of 15 is capped at 1.
        if (volume <= 0 || maxVolume <= 0) {
            return 0f;
        }
        return Math.min(1f, (float) volume / maxVolume);
    }
}
