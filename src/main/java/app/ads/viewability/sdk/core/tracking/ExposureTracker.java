/*
 * A single shared tracker that runs a polling loop on the main looper. start posts a tick at once
 * and then keeps polling every 200 ms, and stop ends the loop. Each tick resets the view count and
 * start time, then runs report, which scans the registry, builds JSON state with a ViewProcessor
 * and hands it to the EventDispatcher. The tick ends by notifying listeners. While a view tree is
 * walked, onChildView is called back for each child; it either attaches a session id or walks
 * further down, and it bumps the shared count. The registry, dispatcher and count are shared by
 * all of these calls.
 */
package app.ads.viewability.sdk.core.tracking;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.VisibleForTesting;
import android.view.View;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.json.JSONObject;

import app.ads.viewability.sdk.core.processor.ProcessorFactory;
import app.ads.viewability.sdk.core.processor.ViewProcessor;
import app.ads.viewability.sdk.core.tracking.tasks.TaskQueue;

import protect.dispatch.ReflectionDispatcher;

public class ExposureTracker implements ViewProcessor.ChildVisitor {
    /**
     * Used by end so that its dispatcher call runs later on the main thread, not inside end
     * itself.
     */
    private static Handler sMainHandler = new Handler(Looper.getMainLooper());

    /**
     * Non-null exactly while polling is active; the poll task checks it before rescheduling
     * itself.
     */
    private static Handler sPollHandler;
    private static ExposureTracker sInstance;

    private static final Runnable sTickTask;

    static {
        sInstance = new ExposureTracker();
        sPollHandler = null;
        // Gets the tracker to tick through the dispatcher call rather than through a captured
        // reference.
        sTickTask = new Runnable() {
            @Override
            public void run() {
                ((ExposureTracker) ReflectionDispatcher.obfuscate(339, null, null)).tick();
            }
        };
        // Runs a tick and reschedules itself every 200 ms while a poll handler is set.
        sPollTask = new Runnable() {
            @Override
            public void run() {
                if (sPollHandler != null) {
                    sPollHandler.post(sTickTask);
                    sPollHandler.postDelayed(ExposureTracker.sPollTask, 200L);
                }
            }
        };
    }

    /**
     * Counts the children accepted by onChildView since the last resetState, and is reported to
     * listeners.
     */
    private int viewCount;
    private List listeners;
    private ViewRegistry registry;
    private ProcessorFactory processorFactory;
    private EventDispatcher dispatcher;
    /**
     * Set at the start of each tick, so the elapsed value covers the report and its walk.
     */
    private double startTime;

    /**
     * Package-private; the static block builds the one instance that getInstance returns.
     */
    ExposureTracker() {
        listeners = new ArrayList();
        registry = new ViewRegistry();
        processorFactory = new ProcessorFactory();
        dispatcher = new EventDispatcher(new TaskQueue());
    }

    public static ExposureTracker getInstance() {
        return sInstance;
    }

    /**
     * Each listener gets the same count and elapsed value, in the order the listeners were added.
     */
    private void notifyListeners(long elapsed) {
        if (listeners.size() > 0) {
            for (ExposureListener listener : (List<ExposureListener>) listeners) {
                listener.onExposure(viewCount, elapsed);
            }
        }
    }

    /**
     * A PARENT state passes true as the last argument to walkChildren; CHILD passes false.
     */
    private void dispatchView(View view, ViewProcessor recorder, JSONObject json, ViewType state) {
        recorder.walkChildren(view, json, this, state == ViewType.PARENT);
    }

    /**
     * Returns true only when the registry gives a session id for this view; onChildView then does
     * not walk the view's children.
     */
    private boolean attachSessionId(View view, JSONObject json) {
        String sessionId = (String) ReflectionDispatcher.obfuscate(340, registry, new Object[]{view});
        if (sessionId != null) {
            ReflectionDispatcher.obfuscate(341, null, new Object[]{json, sessionId});
            ReflectionDispatcher.obfuscate(342, registry, null);
            return true;
        }
        return false;
    }

    /**
     * The null check means a second start while polling does nothing, so two loops never run side
     * by side.
     */
    private void startPolling() {
        if (sPollHandler == null) {
            sPollHandler = new Handler(Looper.getMainLooper());
            sPollHandler.post(sTickTask);
            sPollHandler.postDelayed(sPollTask, 200L);
        }
    }

    private void resetState() {
        viewCount = 0;
        startTime = (Double) ReflectionDispatcher.obfuscate(345, null, null);
    }

    /**
     * Only the pending poll task is removed, so a tick that was already posted may still run once.
     */
    private void stopPolling() {
        if (sPollHandler != null) {
            sPollHandler.removeCallbacks(sPollTask);
            sPollHandler = null;
        }
    }

    /**
     * The reset must come first so that the count and start time cover only this tick; report
     * raises the count through onChildView, and listeners are notified last.
     */
    private void tick() {
        resetState();
        report();
        notifyElapsed();
    }

    private static final Runnable sPollTask;

    private void notifyElapsed() {
        // The cast to long truncates, so a difference of 12.7 is reported as 12.
        notifyListeners((long) ((Double) ReflectionDispatcher.obfuscate(346, null, null) - startTime));
    }

    private void addFriendlyObstructions(View view, JSONObject json) {
        ArrayList obstructions = (ArrayList) ReflectionDispatcher.obfuscate(343, registry, new Object[]{view});
        // A null list means the registry holds no entries for this view, so nothing is added to
        // the JSON.
        if (obstructions != null) {
            ReflectionDispatcher.obfuscate(344, null, new Object[]{json, obstructions});
        }
    }

    @Override
    public void onChildView(View view, ViewProcessor recorder, JSONObject json) {
        // Views that fail this check are skipped entirely and are not counted.
        if (!(Boolean) ReflectionDispatcher.obfuscate(347, null, new Object[]{view})) {
            return;
        }
        ViewType state = (ViewType) ReflectionDispatcher.obfuscate(348, registry, new Object[]{view});
        if (state == ViewType.IGNORED) {
            return;
        }
        // The child's state is built and passed along with the parent JSON before it is decided
        // how deep to go.
        JSONObject childJson = recorder.buildState(view);
        ReflectionDispatcher.obfuscate(349, null, new Object[]{json, childJson});
        // A view with a session id stops the descent here; otherwise its obstructions are added
        // and its children are walked.
        if (!attachSessionId(view, childJson)) {
            addFriendlyObstructions(view, childJson);
            dispatchView(view, recorder, childJson, state);
        }
        // Counts each view that passed both checks, whether or not it was walked.
        ++viewCount;
    }

    public void start() {
        startPolling();
    }

    public void addListener(ExposureListener listener) {
        listeners.add(listener);
    }

    /**
     * Listeners are cleared at once, so later ticks notify no one; the dispatcher call is posted
     * to run afterwards on the main thread.
     */
    public void end() {
        ReflectionDispatcher.obfuscate(350, this, null);
        listeners.clear();
        sMainHandler.post(new Runnable() {
            @Override
            public void run() {
                ReflectionDispatcher.obfuscate(338, dispatcher, null);
            }
        });
    }

    public void stop() {
        stopPolling();
    }

    @VisibleForTesting
    void report() {
        ReflectionDispatcher.obfuscate(351, registry, null);
        double timestamp = (Double) ReflectionDispatcher.obfuscate(352, null, null);
        ViewProcessor recorder = (ViewProcessor) ReflectionDispatcher.obfuscate(353, processorFactory, null);
        // Only a non-empty set from the registry leads to a dispatcher call with a fresh
        // empty-root state.
        if (((HashSet) ReflectionDispatcher.obfuscate(354, registry, null)).size() > 0) {
            JSONObject json = recorder.buildState(null);
            ReflectionDispatcher.obfuscate(356, dispatcher, new Object[]{json, (HashSet) ReflectionDispatcher.obfuscate(355, registry, null), timestamp});
        }
        if (((HashSet) ReflectionDispatcher.obfuscate(357, registry, null)).size() > 0) {
            JSONObject json = recorder.buildState(null);
            // The walk starts from a null view as PARENT, so every child reached goes back through
            // onChildView.
            dispatchView(null, recorder, json, ViewType.PARENT);
            ReflectionDispatcher.obfuscate(358, null, new Object[]{json});
            ReflectionDispatcher.obfuscate(360, dispatcher, new Object[]{json, (HashSet) ReflectionDispatcher.obfuscate(359, registry, null), timestamp});
        } else {
            // With an empty set, a dispatcher call without a payload runs instead.
            ReflectionDispatcher.obfuscate(361, dispatcher, null);
        }
        ReflectionDispatcher.obfuscate(362, registry, null);
    }
}
