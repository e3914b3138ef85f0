/*
 * Keeps per-scan state that links views to session ids. scan goes over the trackers of a
 * SessionRegistry. For each tracker that passes a first check, it records the tracker's id as
 * tracked when its view and every ancestor pass a focus check, and as untracked otherwise. Tracked
 * views also get a session id and a list of obstruction strings, keyed by view; the take methods
 * hand each entry out once by removing it. stateOf classifies views from the focused set and the
 * enabled flag, and reset clears everything, including that flag.
 */
package app.ads.viewability.sdk.core.tracking;

import android.view.View;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import ad.view.ViewReference;
import app.motion.manager.SessionRegistry;
import ad.session.ViewTracker;

import protect.dispatch.ReflectionDispatcher;

public class ViewRegistry {
    /**
     * Set by enable and cleared by reset; it decides whether a view off every focused chain counts
     * as CHILD or IGNORED.
     */
    private boolean enabled;

    private final HashMap viewToSessionId = new HashMap();
    private final HashMap viewObstructions = new HashMap();
    /**
     * Holds the views of every chain that passed; a view shared by several chains is stored once.
     */
    private final HashSet focusedViews = new HashSet();
    private final HashSet trackedSessionIds = new HashSet();
    private final HashSet untrackedSessionIds = new HashSet();

    // True only if the view has window focus and every view up its parent chain passes the check;
    // the whole chain is then remembered as focused.
    private boolean isFocusChainVisible(View view) {
        if (!view.hasWindowFocus()) {
            return false;
        }
        // The chain is gathered locally, so a failure partway up leaves focusedViews unchanged.
        HashSet chain = new HashSet();
        View current = view;
        while (current != null) {
            if (!(Boolean) ReflectionDispatcher.obfuscate(374, null, new Object[]{current})) {
                return false;
            }
            chain.add(current);
            ViewParent parent = current.getParent();
            if (parent instanceof View) {
                current = (View) parent;
            } else {
                current = null;
            }
        }
        focusedViews.addAll(chain);
        return true;
    }

    /**
     * Creates the list on first use, so a view referenced by several trackers collects one string
     * per tracker.
     */
    private void addObstruction(View view, ViewTracker tracker) {
        ArrayList list = (ArrayList) viewObstructions.get(view);
        if (list == null) {
            list = new ArrayList();
            viewObstructions.put(view, list);
        }
        list.add((String) ReflectionDispatcher.obfuscate(372, tracker, null));
    }

    private void collectObstructions(ViewTracker tracker) {
        for (Object ref : (List) ReflectionDispatcher.obfuscate(373, tracker, null)) {
            View view = ((ViewReference) ref).get();
            // References whose view is gone return null from get and are skipped.
            if (view != null) {
                addObstruction(view, tracker);
            }
        }
    }

    public String takeSessionId(View view) {
        // Returns null both when the map is empty and when the view has no entry; removal means a
        // second call for the same view also returns null.
        if (viewToSessionId.size() == 0) {
            return null;
        }
        String sessionId = (String) viewToSessionId.get(view);
        if (sessionId != null) {
            viewToSessionId.remove(view);
        }
        return sessionId;
    }

    public HashSet<String> getTrackedSessionIds() {
        return trackedSessionIds;
    }

    /**
     * One-shot like takeSessionId. The stored list is sorted in place, so its order does not depend
     * on scan order.
     */
    public ArrayList<String> takeFriendlyObstructions(View view) {
        if (viewObstructions.size() == 0) {
            return null;
        }
        ArrayList list = (ArrayList) viewObstructions.get(view);
        if (list != null) {
            viewObstructions.remove(view);
            Collections.sort(list);
        }
        return list;
    }

    public HashSet<String> getUntrackedSessionIds() {
        return untrackedSessionIds;
    }

    public ViewType stateOf(View view) {
        // A focused view is PARENT whatever the enabled flag says.
        if (focusedViews.contains(view)) {
            return ViewType.PARENT;
        }
        return enabled ? ViewType.CHILD : ViewType.IGNORED;
    }

    public void scan() {
        SessionRegistry registry = (SessionRegistry) ReflectionDispatcher.obfuscate(375, null, null);
        if (registry != null) {
            for (ViewTracker tracker : (Collection<ViewTracker>) ReflectionDispatcher.obfuscate(376, registry, null)) {
                View view = (View) ReflectionDispatcher.obfuscate(377, tracker, null);
                // Trackers that fail this check end up in neither the tracked nor the untracked
                // set.
                if ((Boolean) ReflectionDispatcher.obfuscate(378, tracker, null)) {
                    if (view != null && isFocusChainVisible(view)) {
                        trackedSessionIds.add((String) ReflectionDispatcher.obfuscate(379, tracker, null));
                        // If two trackers share a view, the later put replaces the earlier session
                        // id.
                        viewToSessionId.put(view, (String) ReflectionDispatcher.obfuscate(380, tracker, null));
                        collectObstructions(tracker);
                    } else {
                        untrackedSessionIds.add((String) ReflectionDispatcher.obfuscate(381, tracker, null));
                    }
                }
            }
        }
    }

    /**
     * Clearing all five collections stops entries from one scan showing up in the next.
     */
    public void reset() {
        viewToSessionId.clear();
        viewObstructions.clear();
        focusedViews.clear();
        trackedSessionIds.clear();
        untrackedSessionIds.clear();
        enabled = false;
    }

    public void enable() {
        enabled = true;
    }
}
