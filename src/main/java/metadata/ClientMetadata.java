/*
 * Parcelable carrying only the client version, written as a single int; a describeContents of 0
 * reports no file descriptors.
 */
package metadata;

import android.os.Parcel;
import android.os.Parcelable;

/** What the client tells a Play service about itself. */
public class ClientMetadata implements Parcelable {
    public int clientVersion;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(clientVersion);
    }
}
