/*
 * Callback for an encoded answer; StandardCodec.decode turns a null buffer into null.
 */
package reply;

import java.nio.ByteBuffer;

/** Receives the encoded answer to a binary message; a null buffer means no answer. */
public interface BinaryReply {
    void reply(ByteBuffer reply);
}
