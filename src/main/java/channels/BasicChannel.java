/*
 * Sends values on a named channel. The codec encodes each message for the messenger and decodes
 * the reply before the callback sees it.
 */
package channels;

import messaging.BinaryMessenger;
import messaging.MessageCodec;
import messaging.MessageReply;

/** A named channel whose messages are values encoded by its codec. */
public class BasicChannel {
    public final BinaryMessenger messenger;
    public final String name;
    public final MessageCodec codec;

    /** The task queue is the engine's; messages here run on the caller's thread. */
    public BasicChannel(BinaryMessenger messenger, String name, MessageCodec codec, Object taskQueue) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
    }

    public void send(Object message, MessageReply callback) {
        // A null callback passes null as the reply handler, so no reply is ever decoded.
        messenger.send(
                name,
                codec.encode(message),
                callback == null ? null : reply -> callback.sendResult(codec.decode(reply)));
    }
}
