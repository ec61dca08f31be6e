/*
 * Holds the service proxy given at construction and returns it unchanged from getService.
 */
package cloudmessaging;

/** A client connected to the cloud messaging service. */
public class MessagingClient {
    private final MessagingServiceProxy service;

    public MessagingClient(MessagingServiceProxy service) {
        this.service = service;
    }

    public MessagingServiceProxy getService() {
        return service;
    }
}
