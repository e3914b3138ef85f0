package app.motion.manager;

import java.util.ArrayList;
import java.util.Collection;

import ad.session.ViewTracker;

/**
 * The one list of sessions. The first session to start registers AnimatorManager; removing the
 * last started one unregisters it.
 */
public class SessionRegistry {
    private static final SessionRegistry instance = new SessionRegistry();

    private final ArrayList<ViewTracker> sessions = new ArrayList<ViewTracker>();
    private final ArrayList<ViewTracker> activeSessions = new ArrayList<ViewTracker>();

    public static SessionRegistry getInstance() {
        return instance;
    }

    public void add(ViewTracker tracker) {
        this.sessions.add(tracker);
    }

    public void onStarted(ViewTracker tracker) {
        // This is checked before adding, so only the step from empty to one registers.
        boolean first = this.activeSessions.isEmpty();
        this.activeSessions.add(tracker);
        if (first) {
            AnimatorManager.getInstance().register();
        }
    }

    public void remove(ViewTracker tracker) {
        this.sessions.remove(tracker);
        // Only removing a started session can unregister, and only if it was the last one.
        if (this.activeSessions.remove(tracker) && this.activeSessions.isEmpty()) {
            AnimatorManager.getInstance().unregister();
        }
    }

    // Every session not yet removed.
    public Collection<ViewTracker> getSessions() {
        // This is the live list. Ending sessions while iterating it needs a copy.
        return this.sessions;
    }

    // The sessions started and not yet removed.
    public Collection<ViewTracker> getActiveSessions() {
        return this.activeSessions;
    }
}
