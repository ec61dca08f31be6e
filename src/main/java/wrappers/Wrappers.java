/*
 * Factory that builds a new PackageManagerWrapper around the given context on every call.
 */
package wrappers;

import android.content.Context;

/** Makes wrappers around a context. */
public class Wrappers {
    public static PackageManagerWrapper packageManager(Context context) {
        return new PackageManagerWrapper(context);
    }
}
