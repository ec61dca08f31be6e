/*
 * Parcels a connection config and an enabled flag as five ints, and rebuilds both from a parcel by
 * reading the ints in the same order.
 */
package connection;

import android.os.Parcel;
import android.os.Parcelable;

/** A connection's config and whether it is enabled, as parcelled to a Play service. */
public class ConnectionOptions implements Parcelable {
    public static final Parcelable.Creator<ConnectionOptions> CREATOR =
            new Parcelable.Creator<ConnectionOptions>() {
                @Override
                public ConnectionOptions createFromParcel(Parcel source) {
                    // Java evaluates arguments left to right, so the reads fill first, second and
                    // third in the order they were written; any nonzero int reads as true.
                    ConnectionConfig config = new ConnectionConfig(
                            source.readInt(), source.readInt(), source.readInt(), source.readInt() != 0);
                    // The fifth int is the enabled flag, which writeToParcel writes last.
                    return new ConnectionOptions(config, source.readInt() != 0);
                }

                @Override
                public ConnectionOptions[] newArray(int size) {
                    return new ConnectionOptions[size];
                }
            };

    public final ConnectionConfig config;
    public boolean enabled;

    public ConnectionOptions(ConnectionConfig config, boolean enabled) {
        this.config = config;
        this.enabled = enabled;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(config.first);
        dest.writeInt(config.second);
        dest.writeInt(config.third);
        // Booleans go out as 1 or 0 ints. Changing this order breaks createFromParcel, which reads
        // the same five ints in sequence.
        dest.writeInt(config.flag ? 1 : 0);
        dest.writeInt(enabled ? 1 : 0);
    }
}
