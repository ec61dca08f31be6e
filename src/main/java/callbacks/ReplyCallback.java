/*
 * Passes each result it receives straight to the NoOpReply; the kind argument is not kept.
 */
package callbacks;

import messaging.MessageReply;
import replies.NoOpReply;

/** Hands the Dart side's answer to a NoOpReply. */
public class ReplyCallback implements MessageReply {
    private final NoOpReply reply;

    public ReplyCallback(int kind, NoOpReply reply) {
        this.reply = reply;
    }

    @Override
    public void sendResult(Object result) {
        reply.reply(result);
    }
}
