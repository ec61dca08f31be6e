/*
 * Base for the pigeon APIs; it keeps the BinaryMessenger fixed at construction for sending to the
 * Dart side.
 */
package pigeon;

import messaging.BinaryMessenger;

/** Gives the pigeon APIs the messenger that reaches the Dart side. */
public class ApiRegistrar {
    public final BinaryMessenger messenger;

    public ApiRegistrar(BinaryMessenger messenger) {
        this.messenger = messenger;
    }
}
