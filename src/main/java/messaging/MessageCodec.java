/*
 * Two-way conversion between message values and byte buffers, used by channels.
 */
package messaging;

import java.nio.ByteBuffer;

/** Turns message values into bytes and back. */
public interface MessageCodec {
    ByteBuffer encode(Object message);

    Object decode(ByteBuffer message);
}
