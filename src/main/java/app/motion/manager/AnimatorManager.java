/*
 * Keeps the shared volume, pushes each volume change to the Bridge of every session in a registry,
 * and switches ExposureTracker calls on visibility changes. attach must run before register or
 * unregister, because it creates the Subscription they pass on; before attach that field is null.
 * The registry is fetched lazily on first use.
 */
package app.motion.manager;

import android.content.Context;
import android.os.Handler;

import java.util.Collection;

import ad.publisher.Bridge;
import app.motion.core.AnimatorProxy;
import app.motion.core.Host;
import app.motion.core.Observer;
import app.motion.core.Provider;
import app.motion.core.Subscription;
import app.ads.viewability.sdk.core.tracking.ExposureTracker;
import ad.session.ViewTracker;

import protect.dispatch.ReflectionDispatcher;

public class AnimatorManager implements Observer, ConfigLoader.Callback {

    /**
     * Set on the first getInstance call; the public constructor can still create separate
     * instances.
     */
    private static AnimatorManager instance;

    private final Host host;
    private final Provider provider;
    private SessionRegistry registry;
    private Subscription subscription;
    /**
     * Starts at 0 and changes only in onVolumeChanged.
     */
    private float volume;

    public AnimatorManager(Provider provider, Host host) {
        this.volume = 0f;
        this.provider = provider;
        this.host = host;
    }

    /**
     * The first call builds a new Host and Provider; later calls return the same instance.
     */
    public static AnimatorManager getInstance() {
        if (instance == null) {
            Host host = new Host();
            Provider provider = new Provider();
            instance = new AnimatorManager(provider, host);
        }

        return instance;
    }

    /**
     * Resolved through call 232 and cached; a null result is fetched again on the next call.
     */
    private SessionRegistry getRegistry() {
        if (registry == null) {
            registry = (SessionRegistry) ReflectionDispatcher.obfuscate(232, null, null);
        }

        return registry;
    }

    @Override
    public void onVolumeChanged(float volume) {
        // Stored before the fan-out, so getVolume already returns the new value while Bridges
        // update; for 0.5 the field becomes 0.5, then each setVolume receives 0.5.
        this.volume = volume;

        Collection<ViewTracker> sessions = (Collection<ViewTracker>) ReflectionDispatcher.obfuscate(233,
                getRegistry(), null);

        // Every tracker gets the same value; an empty collection only updates the field.
        for (ViewTracker tracker : sessions) {
            Bridge bridge = (Bridge) ReflectionDispatcher.obfuscate(234, tracker, null);
            bridge.setVolume(volume);
        }
    }

    public void attach(Context context) {
        AnimatorProxy proxy = (AnimatorProxy) ReflectionDispatcher.obfuscate(235, host, null);
        // The no-argument Handler binds to the calling thread's Looper, so attach must run on a
        // thread that has one.
        Handler handler = new Handler();
        // The returned Subscription is kept for register and unregister.
        subscription = provider.subscribe(handler, context, proxy, this);
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        // true selects calls 236 and 237, false selects 238 and 239; each pair fetches an
        // ExposureTracker first.
        if (visible) {
            ReflectionDispatcher.obfuscate(237,
                    (ExposureTracker) ReflectionDispatcher.obfuscate(236, null, null), null);
        } else {
            ReflectionDispatcher.obfuscate(239,
                    (ExposureTracker) ReflectionDispatcher.obfuscate(238, null, null), null);
        }
    }

    /**
     * Adds this as a ConfigLoader callback before call 242, runs ExposureTracker call 246 only
     * when call 244 returns true, and passes the subscription to call 247 last.
     */
    public void register() {
        ((ConfigLoader) ReflectionDispatcher.obfuscate(240, null, null)).addCallback(this);
        ReflectionDispatcher.obfuscate(242, (ConfigLoader) ReflectionDispatcher.obfuscate(241, null, null), null);
        if ((Boolean) ReflectionDispatcher.obfuscate(244,
                (ConfigLoader) ReflectionDispatcher.obfuscate(243, null, null), null)) {
            ReflectionDispatcher.obfuscate(246,
                    (ExposureTracker) ReflectionDispatcher.obfuscate(245, null, null), null);
        }
        ReflectionDispatcher.obfuscate(247, subscription, null);
    }

    /**
     * Runs the ExposureTracker call, then loader call 251, then passes the subscription to call
     * 252.
     */
    public void unregister() {
        ReflectionDispatcher.obfuscate(249,
                (ExposureTracker) ReflectionDispatcher.obfuscate(248, null, null), null);
        ReflectionDispatcher.obfuscate(251, (ConfigLoader) ReflectionDispatcher.obfuscate(250, null, null), null);
        ReflectionDispatcher.obfuscate(252, subscription, null);
    }

    public float getVolume() {
        return this.volume;
    }
}
