/*
 * ReplyCallback subclass whose constructor passes its kind and NoOpReply unchanged to the
 * superclass.
 */
package pigeon;

import callbacks.ReplyCallback;
import replies.NoOpReply;

/** The pigeon side's name for a ReplyCallback. */
public class ReplyHandler extends ReplyCallback {
    public ReplyHandler(int kind, NoOpReply reply) {
        super(kind, reply);
    }
}
