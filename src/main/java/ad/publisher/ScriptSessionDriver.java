/*
 * The driver creates and owns its WebView. initialize enables JavaScript through the base class,
 * then loads one HTML page with the partner script inline, followed by one external script tag per
 * resource. destroy tears the view down before the base class drops the reference.
 */
package ad.publisher;

import android.webkit.WebView;

import java.util.List;

import ad.session.Sdk;
import ad.session.VerificationResource;

/**
 * A Bridge on a WebView of the library's own, which loads the partner's script and its vendor
 * resources.
 */
public class ScriptSessionDriver extends Bridge {
    private final List<VerificationResource> resources;
    private final String script;

    public ScriptSessionDriver(List<VerificationResource> resources, String script) {
        this.resources = resources;
        this.script = script;
    }

    @Override
    public void initialize() {
        // This must be assigned before super.initialize, which dereferences the field.
        this.webView = new WebView(Sdk.getContext());
        super.initialize();
        StringBuilder page = new StringBuilder("<html><head><script type=\"text/javascript\">")
                .append(this.script).append("</script>");
        // Scripts in the head run in document order, so the partner script runs before any vendor
        // script.
        for (VerificationResource resource : this.resources) {
            page.append("<script type=\"text/javascript\" src=\"").append(resource.getResourceUrl())
                    .append("\"></script>");
        }
        page.append("</head><body></body></html>");
        this.webView.loadDataWithBaseURL(null, page.toString(), "text/html", "UTF-8", null);
    }

    @Override
    public void destroy() {
        // This must come before super.destroy, which sets the field to null.
        this.webView.destroy();
        super.destroy();
    }
}
