/*
 * Checks the IBundleService binder pair: the stub answers in-process, and BundleServiceProxy
 * carries Bundles across the binder and back, null included.
 */
package app.remote.bundle;

import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class BundleServiceTest {

    // Answers with the question's text upper-cased; a Bundle without one gets no answer.
    private static final BundleServiceStub SERVICE = new BundleServiceStub() {
        @Override
        public Bundle exchange(Bundle input) {
            if (input == null || !input.containsKey("q")) {
                // A null input gets a marker Bundle, so the caller can see that null arrived as
                // null rather than as an empty Bundle.
                return input == null ? bundle("in", "null") : null;
            }
            return bundle("a", input.getString("q").toUpperCase());
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }
    };

    private static Bundle bundle(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }

    @Test
    public void bundlesCrossTheBinder() throws Exception {
        // asInterface on the stub itself returns it unchanged, with no proxy in between.
        assertSame(SERVICE, BundleServiceStub.asInterface(SERVICE));

        Bundle answer = new BundleServiceProxy(SERVICE.asBinder()).exchange(bundle("q", "ping"));
        assertEquals("PING", answer.getString("a"));
    }

    @Test
    public void nullsCrossAsNull() throws Exception {
        IBundleService proxy = new BundleServiceProxy(SERVICE);
        assertEquals("null", proxy.exchange(null).getString("in"));
        // A null answer also crosses back as null, and asInterface(null) gives null.
        assertNull(proxy.exchange(new Bundle()));
        assertNull(BundleServiceStub.asInterface(null));
    }
}
