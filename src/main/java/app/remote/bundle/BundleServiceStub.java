/*
 * Server side of the one-call Binder interface; subclasses supply exchange. asInterface returns
 * the local object when the binder lives in the same process and otherwise wraps it in a proxy.
 * onTransact answers descriptor queries with the token. On the first call it checks the token,
 * reads a flagged nullable Bundle, calls exchange, then writes a no-exception marker followed by a
 * flagged nullable result.
 */
package app.remote.bundle;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import protect.strings.StringDecryptor;

public abstract class BundleServiceStub extends Binder implements IBundleService {
    // Attached under the descriptor, so asInterface in the same process gives this stub itself.
    public BundleServiceStub() {
        this.attachInterface(this, StringDecryptor.decryptString(
                "9dc0c92011a2605bfc281626326ef418546239bfd545fb5f14255f2642f1c42e2123841ed0a3280590f6677c9c936b231ffe6c85c6cadb3de345d7b0a1a9ce04bfe4aad44f73b87f08062f1d6f0421c3"));
    }

    /**
     * A null binder yields null rather than a proxy.
     */
    public static IBundleService asInterface(IBinder obj) {
        if (obj == null) {
            return null;
        }
        IInterface iin = obj.queryLocalInterface(StringDecryptor.decryptString(
                "9dc0c92011a2605bfc281626326ef418546239bfd545fb5f14255f2642f1c42e2123841ed0a3280590f6677c9c936b231ffe6c85c6cadb3de345d7b0a1a9ce04bfe4aad44f73b87f08062f1d6f0421c3"));
        // queryLocalInterface is non-null only for a binder attached under this descriptor in the
        // current process, so no marshalling happens for it.
        if (iin != null && iin instanceof IBundleService) {
            return (IBundleService) iin;
        }
        return new BundleServiceProxy(obj);
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case IBinder.INTERFACE_TRANSACTION: {
                reply.writeString(StringDecryptor.decryptString(
                        "9dc0c92011a2605bfc281626326ef418546239bfd545fb5f14255f2642f1c42e2123841ed0a3280590f6677c9c936b231ffe6c85c6cadb3de345d7b0a1a9ce04bfe4aad44f73b87f08062f1d6f0421c3"));
                return true;
            }
            case IBinder.FIRST_CALL_TRANSACTION: {
                // enforceInterface throws a SecurityException when the caller's token differs from
                // the descriptor.
                data.enforceInterface(StringDecryptor.decryptString(
                        "9dc0c92011a2605bfc281626326ef418546239bfd545fb5f14255f2642f1c42e2123841ed0a3280590f6677c9c936b231ffe6c85c6cadb3de345d7b0a1a9ce04bfe4aad44f73b87f08062f1d6f0421c3"));
                Bundle input = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                Bundle result = this.exchange(input);
                reply.writeNoException();
                if (result != null) {
                    reply.writeInt(1);
                    // PARCELABLE_WRITE_RETURN_VALUE marks the bundle as being written as a return
                    // value.
                    result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
        }
        // Codes other than the exchange call and the descriptor query go to Binder's default
        // handling.
        return super.onTransact(code, data, reply, flags);
    }

}
