/*
 * The music stream's volume and maximum come from AudioManager, and AnimatorProxy turns them into
 * a 0 to 1 level. The last level is kept, so settings changes that leave the volume unchanged are
 * not reported. Change callbacks are delivered on the Handler given to the constructor.
 */
package app.motion.core;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;
import android.provider.Settings;

/**
 * Watches the music stream's volume: start reports the level, then each change of the system
 * settings reports the new level when it differs from the last.
 */
public class Subscription extends ContentObserver {
    private final Context context;
    private final AnimatorProxy proxy;
    private final Observer observer;
    private float level;

    public Subscription(Handler handler, Context context, AnimatorProxy proxy, Observer observer) {
        super(handler);
        this.context = context;
        this.proxy = proxy;
        this.observer = observer;
    }

    public void start() {
        // The level is stored before registering, so the first onChange compares against a real
        // value.
        this.level = readLevel();
        this.observer.onVolumeChanged(this.level);
        // Passing true watches every System setting, so unrelated changes also arrive here and are
        // filtered out in onChange.
        this.context.getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, this);
    }

    public void stop() {
        this.context.getContentResolver().unregisterContentObserver(this);
    }

    @Override
    public void onChange(boolean selfChange) {
        float current = readLevel();
        // With a maximum of 15 and volume 5, the level is 5/15. A later change to another setting
        // reads the same level and is not reported.
        if (current != this.level) {
            this.level = current;
            this.observer.onVolumeChanged(current);
        }
    }

    private float readLevel() {
        AudioManager audio = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
        return this.proxy.toLevel(audio.getStreamVolume(AudioManager.STREAM_MUSIC),
                audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
    }
}
