package cloudmessaging;

import com.google.android.gms.common.internal.a_2;

/** A client connected to the cloud messaging service. */
public class MessagingClient extends a_2 {
    private final MessagingServiceProxy service;

    public MessagingClient(MessagingServiceProxy service) {
        this.service = service;
    }

    @Override
    public MessagingServiceProxy j() {
        return service;
    }
}
