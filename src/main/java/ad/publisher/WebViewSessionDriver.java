package ad.publisher;

import android.webkit.WebView;

/**
 * A Bridge on the partner's own WebView.
 */
public class WebViewSessionDriver extends Bridge {

    /**
     * The partner owns this WebView. destroy is not overridden, so ending a session never destroys
     * it.
     */
    public WebViewSessionDriver(WebView webView) {
        this.webView = webView;
    }
}
