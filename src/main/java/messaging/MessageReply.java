/*
 * Callback that receives the decoded reply value to a sent message.
 */
package messaging;

/** Receives the decoded answer to a message. */
public interface MessageReply {
    void sendResult(Object result);
}
