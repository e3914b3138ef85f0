/*
 * The two processors drive a tree walk together. The root processor hands each distinct root view
 * of the started sessions to the visitor, paired with the view processor. The view processor then
 * hands each child to the visitor paired with itself, so any recursion happens through the
 * visitor. The session list is read at walk time, so sessions started or removed between walks
 * change the roots.
 */
package app.ads.viewability.sdk.core.processor;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONObject;

import ad.session.ViewTracker;
import app.device.info.DisplayInfo;
import app.motion.manager.SessionRegistry;

/**
 * Holds the root processor, which walks the root views of the started sessions, and the view
 * processor, which walks a view's children.
 */
public class ProcessorFactory {
    /**
     * This field must be declared first: field initialisers run in order, so swapping the two
     * lines would pass null to RootProcessor.
     */
    private final ViewProcessor viewProcessor = new ViewStateProcessor();
    private final ViewProcessor rootProcessor = new RootProcessor(viewProcessor);

    public ViewProcessor getRootProcessor() {
        return rootProcessor;
    }

    private static class RootProcessor implements ViewProcessor {
        private final ViewProcessor viewProcessor;

        RootProcessor(ViewProcessor viewProcessor) {
            this.viewProcessor = viewProcessor;
        }

        @Override
        public JSONObject buildState(View view) {
            // The root has no rectangle of its own, so its state is all zeros.
            return DisplayInfo.buildRectJson(0, 0, 0, 0);
        }

        // Visits each distinct root view of the started sessions' views once.
        @Override
        public void walkChildren(View view, JSONObject json, ChildVisitor visitor, boolean zOrder) {
            ArrayList<View> roots = new ArrayList<View>();
            for (ViewTracker tracker : SessionRegistry.getInstance().getActiveSessions()) {
                View adView = tracker.getView();
                // Sessions without a view are skipped. Two ad views in the same window share one
                // root and yield a single entry.
                if (adView != null && !roots.contains(adView.getRootView())) {
                    roots.add(adView.getRootView());
                }
            }
            for (View root : roots) {
                visitor.onChildView(root, viewProcessor, json);
            }
        }
    }

    private static class ViewStateProcessor implements ViewProcessor {

        @Override
        public JSONObject buildState(View view) {
            int[] location = new int[2];
            // This fills in the x and y screen coordinates. A view at (10, 20) sized 100 by 50
            // gives the rectangle 10, 20, 100, 50.
            view.getLocationOnScreen(location);
            return DisplayInfo.buildRectJson(location[0], location[1], view.getWidth(), view.getHeight());
        }

        // With zOrder set, children go from the lowest Z up; the sort keeps child order on ties.
        @Override
        public void walkChildren(View view, JSONObject json, ChildVisitor visitor, boolean zOrder) {
            // A plain View has no children, so there is nothing to visit.
            if (!(view instanceof ViewGroup)) {
                return;
            }
            ViewGroup group = (ViewGroup) view;
            ArrayList<View> children = new ArrayList<View>();
            for (int i = 0; i < group.getChildCount(); i++) {
                children.add(group.getChildAt(i));
            }
            if (zOrder) {
                // For children with Z values 2, 0 and 0, the visit order is the second child, the
                // third, then the first.
                Collections.sort(children, new Comparator<View>() {
                    @Override
                    public int compare(View a, View b) {
                        return Float.compare(a.getZ(), b.getZ());
                    }
                });
            }
            for (View child : children) {
                // Passing itself lets the visitor walk each child's children with the same rules.
                visitor.onChildView(child, this, json);
            }
        }
    }
}
