/*
 * Writes a nullable parcelable behind a leading int marker, so the reader can tell null apart
 * before reading any fields.
 */
package location;

import android.os.Parcel;
import android.os.Parcelable;

/** Writes parcelables the way AIDL does. */
public class ParcelWriter {
    /** 0 for null, else 1 and then the value. */
    public static void writeParcelable(Parcel dest, Parcelable value) {
        if (value == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            value.writeToParcel(dest, 0);
        }
    }
}
