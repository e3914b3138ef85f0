/*
 * A Binder interface with one call that sends a Bundle and returns one.
 */
package app.remote.bundle;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface IBundleService extends IInterface {
    Bundle exchange(Bundle input) throws RemoteException;
}
