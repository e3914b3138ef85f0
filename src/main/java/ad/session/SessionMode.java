package ad.session;

/**
 * instance: the partner's ad runs in its own WebView. script: the partner gives measurement
 * scripts, run in a WebView of the library's own.
 */
public enum SessionMode {
    /**
     * Set by createWebViewPartner.
     */
    instance,
    /**
     * Set by createScriptPartner.
     */
    script
}
