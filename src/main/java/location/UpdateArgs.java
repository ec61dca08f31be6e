/*
 * Parcels a registration: the type, then the old transport, the new transport and the callback as
 * strong binders, and the listener id last.
 */
package location;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

/** A callback-based registration: the replaced and the new transport, and the listener's id. */
public class UpdateArgs implements Parcelable {
    public final int type;
    public final ListenerTransport oldTransport;
    public final ListenerTransport transport;
    public final IBinder callback;
    public final String listenerId;

    public UpdateArgs(int type, ListenerTransport oldTransport, ListenerTransport transport, IBinder callback,
            String listenerId) {
        this.type = type;
        this.oldTransport = oldTransport;
        this.transport = transport;
        this.callback = callback;
        this.listenerId = listenerId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        // writeStrongBinder accepts null, so an absent old transport goes out as a null binder.
        dest.writeStrongBinder(oldTransport);
        dest.writeStrongBinder(transport);
        dest.writeStrongBinder(callback);
        // The receiver must read the fields in this order: type, the three binders, then the id.
        dest.writeString(listenerId);
    }
}
