/*
 * Parcels an update registration in a fixed order: the operation, the marked request, four binders
 * and the listener id.
 */
package location;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

/** An older-style update registration: the request, the transport, the callback and the listener's id. */
public class UpdateRequest implements Parcelable {
    public final int operation;
    public final RequestWrapper request;
    public final IBinder locationListener;
    public final ListenerTransport transport;
    public final IBinder pendingCallback;
    public final UpdateCallback callback;
    public final String listenerId;

    public UpdateRequest(int operation, RequestWrapper request, IBinder locationListener,
            ListenerTransport transport, IBinder pendingCallback, UpdateCallback callback, String listenerId) {
        this.operation = operation;
        this.request = request;
        this.locationListener = locationListener;
        this.transport = transport;
        this.pendingCallback = pendingCallback;
        this.callback = callback;
        this.listenerId = listenerId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(operation);
        // A null request writes only the 0 marker and no request fields.
        ParcelWriter.writeParcelable(dest, request);
        dest.writeStrongBinder(locationListener);
        // The transport and the callback are Binder objects and go out as strong binders, like the
        // raw IBinder fields; any of the four binders may be null.
        dest.writeStrongBinder(transport);
        dest.writeStrongBinder(pendingCallback);
        dest.writeStrongBinder(callback);
        // The listener id goes last, after all four binders, so the receiver must read it last.
        dest.writeString(listenerId);
    }
}
