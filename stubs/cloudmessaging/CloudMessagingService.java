package cloudmessaging;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import connection.ConnectionOptions;

/**
 * Stand-in for Play services' cloud messaging service, which can't be had here. It reads the call
 * the client writes (transaction 1: callback binder, client metadata, connection options), keeps
 * what it read, and answers through the callback: a bundle with the client version it registered,
 * or, once a caller sets failureStatus, that failure.
 */
public class CloudMessagingService extends Binder {
    public static final String DESCRIPTOR = "com.google.android.gms.cloudmessaging.internal.ICloudMessagingService";

    public int failureStatus;
    public int clientVersion;
    public ConnectionOptions options;

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != FIRST_CALL_TRANSACTION) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(DESCRIPTOR);
        IBinder callback = data.readStrongBinder();
        data.readInt();
        clientVersion = data.readInt();
        data.readInt();
        options = ConnectionOptions.CREATOR.createFromParcel(data);
        Parcel answer = Parcel.obtain();
        answer.writeInt(failureStatus);
        if (failureStatus == 0) {
            Bundle result = new Bundle();
            result.putInt("clientVersion", clientVersion);
            answer.writeBundle(result);
        } else {
            answer.writeString("Call refused");
        }
        try {
            callback.transact(FIRST_CALL_TRANSACTION, answer, null, FLAG_ONEWAY);
        } finally {
            answer.recycle();
        }
        reply.writeNoException();
        return true;
    }
}
