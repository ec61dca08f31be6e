/*
 * Holds a final Context through which the package manager is reached.
 */
package wrappers;

import android.content.Context;

/** Reaches the package manager through a context. */
public class PackageManagerWrapper {
    public final Context context;

    public PackageManagerWrapper(Context context) {
        this.context = context;
    }
}
