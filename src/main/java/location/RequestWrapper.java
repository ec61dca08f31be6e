/*
 * Parcels a location request, a tag, four booleans and an expiry time; the request may be null,
 * and the parcel marks it as such.
 */
package location;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.location.LocationRequest;

/** A location request with the client's tag, four flags and an expiry time. */
public class RequestWrapper implements Parcelable {
    public final LocationRequest request;
    public final String tag;
    public final boolean[] flags;
    public final long expireAt;

    public RequestWrapper(LocationRequest request, String tag, boolean first, boolean second, boolean third,
            boolean fourth, long expireAt) {
        this.request = request;
        this.tag = tag;
        // The four booleans keep constructor order, first to fourth, in the array written to the
        // parcel.
        this.flags = new boolean[] {first, second, third, fourth};
        this.expireAt = expireAt;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order is the wire format: the marked request, the tag, the boolean array, then
        // expireAt as a long.
        ParcelWriter.writeParcelable(dest, request);
        dest.writeString(tag);
        dest.writeBooleanArray(this.flags);
        dest.writeLong(expireAt);
    }
}
