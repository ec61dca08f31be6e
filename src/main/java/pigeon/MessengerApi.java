/*
 * Pigeon API base that only forwards its BinaryMessenger to ApiRegistrar.
 */
package pigeon;

import messaging.BinaryMessenger;

/** A pigeon API holding the messenger that reaches the Dart side. */
public class MessengerApi extends ApiRegistrar {
    public MessengerApi(BinaryMessenger messenger) {
        super(messenger);
    }
}
