/*
 * Each call returns a new AnimatorProxy.
 */
package app.motion.core;

public class Host {

    public AnimatorProxy getProxy() {
        return new AnimatorProxy();
    }
}
