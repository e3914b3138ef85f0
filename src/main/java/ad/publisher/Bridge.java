/*
 * Each notification builds a `javascript:` URL in call and loads it on the held WebView. Drivers
 * supply that view: WebViewSessionDriver does so in its constructor and ScriptSessionDriver inside
 * initialize. Because call checks the field first, clearing it in destroy is what stops all later
 * output. The Animator passed to bind is only stored and handed back.
 */
package ad.publisher;

import android.webkit.WebView;

import org.json.JSONObject;

import ad.session.AdSessionConfig;
import ad.session.Partner;
import ad.session.VerificationResource;
import ad.session.ViewTracker;
import app.device.info.DeviceInfo;
import app.device.info.DisplayInfo;
import app.motion.animator.Animator;

/**
 * Links one session to the measurement scripts in a WebView: each notification becomes one
 * JavaScript call on sessionBridge. After destroy nothing is sent.
 */
public abstract class Bridge {
    /**
     * This field is package-private so the drivers in this package can set it. It is null before a
     * driver sets it and after destroy.
     */
    WebView webView;
    private Animator secondaryPending;

    public void initialize() {
        // This reads webView without a null check, so a driver must set the field before
        // initialize runs.
        this.webView.getSettings().setJavaScriptEnabled(true);
    }

    public WebView getWebView() {
        return this.webView;
    }

    public void setConfig(AdSessionConfig config) {
        call("init", config.toJson());
    }

    public void setVolume(float volume) {
        call("setDeviceVolume", volume);
    }

    public void start(ViewTracker tracker, Partner partner) {
        JSONObject parameters = new JSONObject();
        // Each vendor key maps to its parameter string, so key "vendor" with "p=1" gives
        // {"vendor":"p=1"}. With no resources the object stays {}.
        for (VerificationResource resource : partner.getVerificationResources()) {
            DisplayInfo.putValue(parameters, resource.getVendorKey(), resource.getVerificationParams());
        }
        JSONObject json = new JSONObject();
        DisplayInfo.putValue(json, "deviceInfo", DeviceInfo.buildDeviceJson());
        DisplayInfo.putValue(json, "verificationParameters", parameters);
        // The session id is a String, so call quotes it. The JSON object is written as its
        // toString text.
        call("startSession", tracker.getSessionId(), json);
    }

    public void notifyAdViewChanged() {
        call("adViewChanged");
    }

    public void notifyFinished() {
        call("finished");
    }

    public void notifyEnded() {
        call("endSession");
    }

    public void sendEvent(String name) {
        call("publishEvent", name);
    }

    public void sendEvent(String name, JSONObject data) {
        call("publishEvent", name, data);
    }

    public void publishState(JSONObject state, double timestamp) {
        call("setState", state, timestamp);
    }

    public void destroy() {
        // Only the reference is dropped, and the WebView itself is not destroyed here. A partner's
        // own view therefore stays alive.
        this.webView = null;
    }

    // Keeps the session's media events object.
    public void bind(Animator animator) {
        this.secondaryPending = animator;
    }

    public Animator getSecondaryPending() {
        return this.secondaryPending;
    }

    // Nothing in this library binds the other events object.
    public Object getPrimaryPending() {
        return null;
    }

    // Strings are quoted, objects and numbers written as their text.
    private void call(String name, Object... args) {
        if (this.webView == null) {
            return;
        }
        // For setVolume(0.5f), this builds javascript: sessionBridge.setDeviceVolume(0.5).
        StringBuilder js = new StringBuilder("javascript: sessionBridge.").append(name).append('(');
        for (int i = 0; i < args.length; i++) {
            if (i > 0) {
                js.append(", ");
            }
            // JSONObject.quote wraps the string and escapes it, so a string holding a quote stays
            // one JS string. A null argument is written as null.
            js.append(args[i] instanceof String ? JSONObject.quote((String) args[i]) : String.valueOf(args[i]));
        }
        this.webView.loadUrl(js.append(')').toString());
    }
}
