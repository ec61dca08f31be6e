/*
 * Wraps the cloud messaging service's binder in a public final field.
 */
package cloudmessaging;

import android.os.IBinder;

/** The cloud messaging service's binder. */
public class MessagingServiceProxy {
    public final IBinder remote;

    public MessagingServiceProxy(IBinder remote) {
        this.remote = remote;
    }
}
