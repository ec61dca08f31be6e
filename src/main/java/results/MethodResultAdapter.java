/*
 * Encodes a successful result with the MethodCodec of the handler's MethodChannel and sends it
 * through the BinaryReply.
 */
package results;

import app.dispatch.MultiDispatchHandler;
import messaging.MethodChannel;
import reply.BinaryReply;

/** Hands a method call's result back, encoded with the codec of the handler's MethodChannel. */
public class MethodResultAdapter {
    private final MultiDispatchHandler handler;
    private final BinaryReply reply;

    public MethodResultAdapter(int kind, MultiDispatchHandler handler, BinaryReply reply) {
        this.handler = handler;
        this.reply = reply;
    }

    public void success(Object result) {
        // handler.secondary must be a MethodChannel; otherwise the cast throws before any reply is
        // sent.
        reply.reply(((MethodChannel) handler.secondary).codec.encodeSuccess(result));
    }
}
