/*
 * Partner is an immutable value built only through its two factories. A WebView partner has
 * instance mode, no script and no resources. A script partner has script mode and no WebView.
 * Bridge.start iterates the resource list, so neither kind may carry a null list.
 */
package ad.session;

import android.webkit.WebView;

import java.util.Collections;
import java.util.List;

/**
 * What a session measures with: the partner's WebView, or a script and its vendor resources.
 */
public final class Partner {
    private final SessionMode mode;
    private final WebView webView;
    private final String script;
    private final List<VerificationResource> verificationResources;

    private Partner(SessionMode mode, WebView webView, String script, List<VerificationResource> verificationResources) {
        this.mode = mode;
        this.webView = webView;
        this.script = script;
        this.verificationResources = verificationResources;
    }

    public static Partner createWebViewPartner(WebView webView) {
        // The list is empty rather than null, so Bridge.start can iterate it and sends {} as
        // verificationParameters.
        return new Partner(SessionMode.instance, webView, null, Collections.<VerificationResource>emptyList());
    }

    public static Partner createScriptPartner(String script, List<VerificationResource> resources) {
        // The list is stored as given, without a copy and without checking it for null.
        return new Partner(SessionMode.script, null, script, resources);
    }

    public SessionMode getMode() {
        return this.mode;
    }

    public WebView getWebView() {
        return this.webView;
    }

    public List<VerificationResource> getVerificationResources() {
        return this.verificationResources;
    }

    public String getScript() {
        return this.script;
    }
}
