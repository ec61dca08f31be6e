/*
 * Holds the context of the app the service is called for.
 */
package cloudmessaging;

import android.content.Context;

/** Calls the cloud messaging service for an app. */
public class MessagingRpc {
    public final Context context;

    public MessagingRpc(Context context) {
        this.context = context;
    }
}
