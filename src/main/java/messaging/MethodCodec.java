/*
 * Decodes incoming method calls and encodes success or error answers. Every value goes through one
 * shared StandardCodec, so the bytes after the leading marker use the same layout as plain
 * messages.
 */
package messaging;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Flutter's standard method codec: a call is its method name then its arguments, and an answer is
 * byte 0 then the result, or byte 1 then an error code, message and details.
 */
public class MethodCodec {
    private final StandardCodec messageCodec = new StandardCodec();

    public MethodCall decodeMethodCall(ByteBuffer message) {
        message.order(ByteOrder.LITTLE_ENDIAN);
        Object method = messageCodec.readValue(message);
        Object arguments = messageCodec.readValue(message);
        // Name and arguments are read as two consecutive values. The call is accepted only when
        // the first value is a String and no bytes remain; a non-string name or trailing data both
        // lead to the exception below.
        if (method instanceof String && !message.hasRemaining()) {
            return new MethodCall((String) method, arguments);
        }
        throw new IllegalArgumentException("Method call corrupted");
    }

    public ByteBuffer encodeSuccess(Object result) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        stream.write(0);
        messageCodec.writeValue(stream, result);
        return ByteBuffer.wrap(stream.toByteArray());
    }

    public ByteBuffer encodeError(String message, String details) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // Marker 1 tells the reader that an error follows. The code is always the fixed string
        // "error", followed by the message and details, and either of those may be null.
        stream.write(1);
        messageCodec.writeValue(stream, "error");
        messageCodec.writeValue(stream, message);
        messageCodec.writeValue(stream, details);
        return ByteBuffer.wrap(stream.toByteArray());
    }
}
