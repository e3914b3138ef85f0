/*
 * Concrete tracking session that owns one tracked view, a list of friendly-obstruction views and a
 * Bridge chosen from the partner at construction. The constructor builds and initializes that
 * Bridge, hands this session to a dispatched call on the SessionRegistry object and sends the
 * config. Later, start, setAdView and end notify a Bridge of each lifecycle step. Flags make start
 * and end take effect once each. After end, sessionImpl is null and setAdView and the obstruction
 * methods return without effect.
 */
package ad.session;

import android.view.View;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

import app.motion.manager.AnimatorManager;
import app.motion.manager.SessionRegistry;
import ad.publisher.Bridge;
import ad.publisher.ScriptSessionDriver;
import ad.publisher.WebViewSessionDriver;
import ad.view.ViewReference;
import protect.dispatch.ReflectionDispatcher;
import protect.strings.StringDecryptor;

public class ViewTracker extends TrackingSession {

    ViewTracker(final AdSessionConfig config, final Partner partner) {
        this.config = config;
        this.partner = partner;
        // sessionId is a random UUID string, and trackedView starts as a ViewReference to null, so
        // getView and end can use it before any setAdView.
        this.sessionId = UUID.randomUUID().toString();

        setTrackedView(null);

        // If dispatched call 186 on partner returns SessionMode.instance, a WebViewSessionDriver
        // wraps the WebView from call 187; otherwise a ScriptSessionDriver gets the list and
        // string from calls 188 and 189.
        this.sessionImpl = (SessionMode) ReflectionDispatcher.obfuscate(186, this.partner, null) == SessionMode.instance
                ? new WebViewSessionDriver((WebView) ReflectionDispatcher.obfuscate(187, this.partner, null))
                : new ScriptSessionDriver((List) ReflectionDispatcher.obfuscate(188, this.partner, null),
                        (String) ReflectionDispatcher.obfuscate(189, this.partner, null));

        // initialize runs before the registry call and setConfig, so the Bridge is set up before
        // it receives the config.
        this.sessionImpl.initialize();
        ReflectionDispatcher.obfuscate(191, (SessionRegistry) ReflectionDispatcher.obfuscate(190, null, null),
                new Object[]{this});
        this.sessionImpl.setConfig(this.config);
    }

    //finds the view reference that is storing view
    private ViewReference findViewReference(final View view) {
        // Matches by reference identity (==), not equals, and returns the first hit; null means no
        // match, which addFriendlyObstruction uses to skip duplicates.
        for (final ViewReference viewReference : (List<ViewReference>) this.friendlyObstructions) {
            if (viewReference.get() == view) {
                return viewReference;
            }
        }
        return null;
    }

    /**
     * Throws if the session has already been marked finished.
     */
    private void checkNotFinished() {
        // finished is separate from ended and is set only by markFinished, so a second
        // markFinished throws here.
        if (this.finished) {
            throw new IllegalStateException(StringDecryptor.decryptString("9b730e9e7d86877a91369e4460ab0c47339bc58b069e5db35a995872aa7485491f0dc6859b255aac1940a0756fff0390"));
        }
    }

    private void checkViewNotNull(final View view) {
        if (view == null) {
            throw new IllegalArgumentException(StringDecryptor.decryptString("9a03771867f85955c8f1796a449fd6f93884b14e6119eb97947432e5142b57ef"));
        }
    }

    /**
     * Reads a session collection from the SessionRegistry object through dispatched calls 192 and
     * 193; a null or empty collection skips the loop. Any other session whose view from call 194
     * is the same instance has its trackedView cleared, while this session keeps it.
     */
    private void removeViewFromOtherSessions(final View view) {
        final Collection<ViewTracker> sessions = (Collection<ViewTracker>) ReflectionDispatcher.obfuscate(193,
                (SessionRegistry) ReflectionDispatcher.obfuscate(192, null, null), null);
        if ((sessions != null) && (sessions.size() > 0)) {
            for (final ViewTracker session : sessions) {
                if (session != this) {
                    if ((View) ReflectionDispatcher.obfuscate(194, session, null) == view) {
                        session.trackedView.clear();
                    }
                }
            }
        }
    }

    private void setTrackedView(final View view) {
        this.trackedView = new ViewReference(view);
    }

    /**
     * Raw list of ViewReference, handed out directly by getFriendlyObstructions.
     */
    private final List friendlyObstructions = new ArrayList();
    private final Partner partner;
    private String sessionId;
    private final AdSessionConfig config;
    private Bridge sessionImpl;
    private boolean started = false;
    private boolean ended = false;
    private boolean finished;
    private ViewReference trackedView;

    void markFinished() {
        // notifyFinished runs before finished is set, so if it throws, the flag stays false.
        checkNotFinished();
        ((Bridge) ReflectionDispatcher.obfuscate(207, this, null)).notifyFinished();
        this.finished = true;
    }

    public Bridge getSessionImpl() {
        return this.sessionImpl;
    }

    public String getSessionId() {
        return this.sessionId;
    }

    @Override
    public void start() {
        // Repeated calls return early. started is set before the registry call and Bridge start,
        // so a failure after that point still leaves the session counted as started.
        if (this.started) {
            return;
        }
        this.started = true;
        ReflectionDispatcher.obfuscate(196, (SessionRegistry) ReflectionDispatcher.obfuscate(195, null, null),
                new Object[]{this});
        // The boxed Float from the AnimatorManager object is unboxed here and set on the Bridge
        // before Bridge.start runs.
        float volume = (Float) ReflectionDispatcher.obfuscate(198,
                (AnimatorManager) ReflectionDispatcher.obfuscate(197, null, null), null);
        this.sessionImpl.setVolume(volume);
        this.sessionImpl.start(this, this.partner);
    }

    public View getView() {
        return this.trackedView.get();
    }

    public boolean isActive() {
        // Calling end without start gives ended true and isActive false.
        return (this.started && !this.ended);
    }

    public boolean isStarted() {
        return this.started;
    }

    public boolean isEnded() {
        return this.ended;
    }

    @Override
    public void setAdView(final View view) {
        // Ignored after end. If dispatched call 200 returns the same view instance, no
        // notification is sent; otherwise the new reference is stored, the Bridge is told and
        // other sessions holding the view lose it.
        if (this.ended) {
            return;
        }
        ReflectionDispatcher.obfuscate(199, null,
                new Object[]{view, StringDecryptor.decryptString("90065643c91a2225fe546a9435948e7a")});
        if ((View) ReflectionDispatcher.obfuscate(200, this, null) == view) {
            return;
        }
        setTrackedView(view);
        ((Bridge) ReflectionDispatcher.obfuscate(201, this, null)).notifyAdViewChanged();
        removeViewFromOtherSessions(view);
    }

    @Override
    public void end() {
        if (this.ended) {
            return;
        }
        // trackedView is cleared and call 202 runs before ended becomes true. The Bridge is then
        // notified, passed to the registry call and destroyed, and sessionImpl is nulled last, so
        // getSessionImpl returns null after end.
        this.trackedView.clear();

        ReflectionDispatcher.obfuscate(202, this, null);
        this.ended = true;
        ((Bridge) ReflectionDispatcher.obfuscate(203, this, null)).notifyEnded();
        ReflectionDispatcher.obfuscate(205, (SessionRegistry) ReflectionDispatcher.obfuscate(204, null, null),
                new Object[]{this});
        ((Bridge) ReflectionDispatcher.obfuscate(206, this, null)).destroy();
        this.sessionImpl = null;
    }

    public boolean isNativeEnabled() {
        // Both this method and isJavascriptEnabled unbox the Boolean returned by a dispatched call
        // on config, so a null result would throw NullPointerException.
        return (Boolean) ReflectionDispatcher.obfuscate(208, this.config, null);
    }

    public boolean isJavascriptEnabled() {
        return (Boolean) ReflectionDispatcher.obfuscate(209, this.config, null);
    }

    @Override
    public void addFriendlyObstruction(final View view) {
        // Ignored after end. A null view throws IllegalArgumentException, and a view already found
        // by findViewReference is not added again.
        if (this.ended) {
            return;
        }
        checkViewNotNull(view);

        if (findViewReference(view) == null) {
            this.friendlyObstructions.add(new ViewReference(view));
        }
    }

    public void clearFriendlyObstructions() {
        // After end the list keeps whatever it held at that moment.
        if (this.ended) {
            return;
        }

        this.friendlyObstructions.clear();
    }

    public List<ViewReference> getFriendlyObstructions() {
        // Returns the internal list itself, so a caller's changes alter this session's
        // obstructions.
        return this.friendlyObstructions;
    }
}
