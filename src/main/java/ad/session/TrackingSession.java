/*
 * Declares the lifecycle operations of an ad tracking session, plus a factory. The factory passes
 * its arguments through dispatched calls and then always returns a new ViewTracker, the only
 * concrete type created here.
 */
package ad.session;

import android.view.View;

import protect.dispatch.ReflectionDispatcher;
import protect.strings.StringDecryptor;

public abstract class TrackingSession {
    public abstract void addFriendlyObstruction(final View view);

    public abstract void setAdView(final View view);

    public abstract void end();

    public abstract void start();

    public static TrackingSession create(AdSessionConfig config, Partner partner) {
        // Dispatched call 170 runs first with no arguments, then config and partner are each
        // passed with their own message string before the ViewTracker is built.
        ReflectionDispatcher.obfuscate(170, null, null);
        ReflectionDispatcher.obfuscate(171, null,
                new Object[]{config,
                StringDecryptor.decryptString("04f53a906146b0065ac80c1451d0f02e564d73b32e9c82d2899b2fdd276a0121")});
        ReflectionDispatcher.obfuscate(172, null,
                new Object[]{partner,
                StringDecryptor.decryptString("b9c16258d1fc12a4d3789933cedf5ffdfc091de5facefa097cf6beb5ede49c3f")});

        return new ViewTracker(config, partner);
    }
}
