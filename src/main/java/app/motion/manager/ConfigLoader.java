/*
 * This single instance tracks the screen state through a broadcast receiver registered on the Sdk
 * context, so Sdk.enable must run before start. start assumes the screen is on. A SCREEN_ON
 * broadcast sets the state to visible and any other broadcast sets it to not visible. Callbacks
 * hear only real changes. stop unregisters the receiver and also drops every callback.
 */
package app.motion.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.ArrayList;

import ad.session.Sdk;

/**
 * Whether the screen is on: visible from start until a screen-off, and again after a screen-on.
 * Each change is told to every callback.
 */
public class ConfigLoader {

    public interface Callback {
        void onVisibilityChanged(boolean visible);
    }

    private static final ConfigLoader instance = new ConfigLoader();

    private final ArrayList<Callback> callbacks = new ArrayList<Callback>();
    private BroadcastReceiver receiver;
    private boolean visible;

    public static ConfigLoader getInstance() {
        return instance;
    }

    public void addCallback(Callback callback) {
        this.callbacks.add(callback);
    }

    public void start() {
        this.receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only SCREEN_ON and SCREEN_OFF are in the filter, so a false value here means the
                // screen turned off.
                setVisible(Intent.ACTION_SCREEN_ON.equals(intent.getAction()));
            }
        };
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        Sdk.getContext().registerReceiver(this.receiver, filter);
        // No broadcast reports the current state, so visible is assumed true from start.
        this.visible = true;
    }

    public boolean isVisible() {
        return this.visible;
    }

    public void stop() {
        if (this.receiver != null) {
            Sdk.getContext().unregisterReceiver(this.receiver);
            this.receiver = null;
        }
        // Because the callbacks are cleared, anyone still listening after stop and a later start
        // must add its callback again.
        this.callbacks.clear();
    }

    private void setVisible(boolean visible) {
        // A repeated broadcast of the same state is ignored, so callbacks never hear the same
        // value twice in a row.
        if (this.visible == visible) {
            return;
        }
        this.visible = visible;
        for (Callback callback : this.callbacks) {
            callback.onVisibilityChanged(visible);
        }
    }
}
