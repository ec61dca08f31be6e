/*
 * Receives a basic channel's decoded message and answers through MessageReply.
 */
package messaging;

/** The caller's handler for the decoded messages of a basic channel. */
public interface MessageHandler {
    void onMessage(Object message, MessageReply reply);
}
