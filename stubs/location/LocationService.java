/*
 * Keeps only the latest registration's values, with each call overwriting them; transaction 59
 * also clears oldTransport.
 */
package location;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.location.LocationRequest;

/**
 * Stand-in for Play services' location service, which can't be had here. It reads an update
 * registration (transaction 88 with UpdateArgs, or 59 with an UpdateRequest), keeps what it read,
 * and answers status 0 through the callback binder the registration carries.
 */
public class LocationService extends Binder {
    public int lastCode;
    public LocationRequest request;
    public IBinder oldTransport;
    public IBinder transport;
    public String listenerId;

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != 88 && code != 59) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(LocationServiceProxy.DESCRIPTOR);
        IBinder callback;
        data.readInt();
        if (code == 88) {
            data.readInt();
            oldTransport = data.readStrongBinder();
            transport = data.readStrongBinder();
            data.readStrongBinder();
            listenerId = data.readString();
            request = readRequest(data);
            callback = data.readStrongBinder();
        } else {
            data.readInt();
            data.readInt();
            request = readRequest(data);
            data.readString();
            data.createBooleanArray();
            data.readLong();
            data.readStrongBinder();
            oldTransport = null;
            transport = data.readStrongBinder();
            data.readStrongBinder();
            callback = data.readStrongBinder();
            listenerId = data.readString();
        }
        lastCode = code;
        Parcel answer = Parcel.obtain();
        // Every registration gets status 0 with a null bundle in this stub, whatever it asks for,
        // whereas the real service can answer with a failure status.
        answer.writeInt(0);
        answer.writeBundle(null);
        try {
            callback.transact(FIRST_CALL_TRANSACTION, answer, null, FLAG_ONEWAY);
        } finally {
            answer.recycle();
        }
        return true;
    }

    private static LocationRequest readRequest(Parcel data) {
        return data.readInt() == 0 ? null : LocationRequest.CREATOR.createFromParcel(data);
    }
}
