/*
 * Wraps a binder and its interface descriptor. obtainData starts a parcel with the token, the
 * caller writes the arguments, and transactOneway sends the parcel without waiting for a reply.
 */
package binder;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/** Calls a remote interface through its binder. */
public class BinderProxy {
    private final IBinder remote;
    private final String descriptor;

    public BinderProxy(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    /** A parcel that starts with the interface token. */
    public Parcel obtainData() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        return data;
    }

    public void transactOneway(Parcel data, int code) throws RemoteException {
        try {
            remote.transact(code, data, null, IBinder.FLAG_ONEWAY);
        } finally {
            // The parcel is recycled even when transact throws, so callers must not touch it after
            // this call.
            data.recycle();
        }
    }
}
