package app.ads.viewability.sdk.core.processor;

import android.view.View;

import org.json.JSONObject;

/**
 * Builds the state of a view and hands its children to a visitor.
 */
public interface ViewProcessor {

    interface ChildVisitor {
        /**
         * The visitor gets the processor to use for the view's own children.
         */
        void onChildView(View view, ViewProcessor processor, JSONObject json);
    }

    JSONObject buildState(View view);

    void walkChildren(View view, JSONObject json, ChildVisitor visitor, boolean zOrder);

    // A view counts as visible when it is VISIBLE and not fully transparent.
    static boolean isVisible(View view) {
        // INVISIBLE, GONE and an alpha of exactly 0 all count as hidden. The parents' visibility
        // is not checked here.
        return view.getVisibility() == View.VISIBLE && view.getAlpha() > 0f;
    }
}
