/*
 * Client side of the one-call Binder interface. It writes the interface token and a nullable
 * Bundle into a Parcel, sends it as the first call transaction to the remote binder, and rebuilds
 * the returned Bundle from the reply.
 */
package app.remote.bundle;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import protect.strings.StringDecryptor;

class BundleServiceProxy implements IBundleService {
    private IBinder remote;

    BundleServiceProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public Bundle exchange(Bundle input) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(StringDecryptor.decryptString(
                    "9dc0c92011a2605bfc281626326ef418546239bfd545fb5f14255f2642f1c42e2123841ed0a3280590f6677c9c936b231ffe6c85c6cadb3de345d7b0a1a9ce04bfe4aad44f73b87f08062f1d6f0421c3"));
            // A 1 or 0 presence flag goes before the bundle, matching how the stub reads it.
            if (input != null) {
                data.writeInt(1);
                input.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            // The first call transaction is the exchange call handled by BundleServiceStub.
            remote.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
            // Rethrows any exception the remote side wrote, before the result is read.
            reply.readException();
            return reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(reply) : null;
        } finally {
            // Both parcels are recycled in finally, so they go back to the pool even when the call
            // throws.
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
