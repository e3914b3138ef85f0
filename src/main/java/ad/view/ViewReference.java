package ad.view;

import android.view.View;

import java.lang.ref.WeakReference;

/**
 * A view held without keeping it alive.
 */
public class ViewReference extends WeakReference<View> {

    public ViewReference(View view) {
        // get() returns null once the view is collected, so callers must check it.
        super(view);
    }
}
