/*
 * Binds BinderProxy to the location service's interface descriptor, so every parcel from
 * obtainData starts with that token.
 */
package location;

import android.os.IBinder;

import binder.BinderProxy;

/** The location service's binder. */
public class LocationServiceProxy extends BinderProxy {
    public static final String DESCRIPTOR = "com.google.android.gms.location.internal.IGoogleLocationManagerService";

    public LocationServiceProxy(IBinder remote) {
        super(remote, DESCRIPTOR);
    }
}
