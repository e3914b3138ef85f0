/*
 * The returned Subscription reports nothing until the caller starts it.
 */
package app.motion.core;

import android.content.Context;
import android.os.Handler;

public class Provider {

    public Subscription subscribe(Handler handler, Context context, AnimatorProxy proxy, Observer observer) {
        return new Subscription(handler, context, proxy, observer);
    }
}
