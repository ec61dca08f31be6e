/*
 * Writes each value as a type byte followed by a payload and reads it back, recursing through list
 * and map elements. Subclasses add value types by overriding writeValue and readValueOfType and
 * passing everything else to these versions. Reads assume a little-endian buffer, and decode sets
 * that order.
 */
package messaging;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Flutter's standard message codec, the layout the Dart side reads: a type byte, then the value,
 * little-endian. Sizes take one byte, or 254 then two bytes, or 255 then four; a float64 starts at a
 * multiple of 8.
 */
public class StandardCodec implements MessageCodec {
    private static final byte NULL = 0;
    private static final byte TRUE = 1;
    private static final byte FALSE = 2;
    private static final byte INT = 3;
    private static final byte LONG = 4;
    private static final byte DOUBLE = 6;
    private static final byte STRING = 7;
    private static final byte BYTES = 8;
    private static final byte LIST = 12;
    private static final byte MAP = 13;

    @Override
    public ByteBuffer encode(Object message) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        writeValue(stream, message);
        return ByteBuffer.wrap(stream.toByteArray());
    }

    @Override
    public Object decode(ByteBuffer message) {
        // A null buffer, which BinaryReply uses for no answer, decodes to null.
        if (message == null) {
            return null;
        }
        message.order(ByteOrder.LITTLE_ENDIAN);
        Object value = readValue(message);
        // Only one top-level value is allowed, so trailing bytes count as corruption.
        if (message.hasRemaining()) {
            throw new IllegalArgumentException("Message corrupted");
        }
        return value;
    }

    /**
     * null is tested first because instanceof never matches it; any type without a branch here,
     * such as Float, is rejected.
     */
    protected void writeValue(ByteArrayOutputStream stream, Object value) {
        if (value == null) {
            stream.write(NULL);
        } else if (value instanceof Boolean) {
            stream.write((Boolean) value ? TRUE : FALSE);
        } else if (value instanceof Integer) {
            stream.write(INT);
            writeLittleEndian(stream, (Integer) value, 4);
        } else if (value instanceof Long) {
            stream.write(LONG);
            writeLittleEndian(stream, (Long) value, 8);
        } else if (value instanceof Double) {
            stream.write(DOUBLE);
            // Zeros pad the stream to a multiple of 8, counted from the start of the stream with
            // any prefix bytes included. When only the type byte has been written the size is 1,
            // so 7 zeros follow and the double starts at offset 8.
            while (stream.size() % 8 != 0) {
                stream.write(0);
            }
            writeLittleEndian(stream, Double.doubleToLongBits((Double) value), 8);
        } else if (value instanceof String) {
            stream.write(STRING);
            // The size prefix counts UTF-8 bytes, not characters, so "é" has size 2.
            writeBytes(stream, ((String) value).getBytes(StandardCharsets.UTF_8));
        } else if (value instanceof byte[]) {
            stream.write(BYTES);
            writeBytes(stream, (byte[]) value);
        } else if (value instanceof List) {
            stream.write(LIST);
            List<?> list = (List<?>) value;
            writeSize(stream, list.size());
            for (Object item : list) {
                // Recursing through writeValue lets subclass overrides apply to nested elements
                // too.
                writeValue(stream, item);
            }
        } else if (value instanceof Map) {
            stream.write(MAP);
            Map<?, ?> map = (Map<?, ?>) value;
            writeSize(stream, map.size());
            for (Map.Entry<?, ?> entry : map.entrySet()) {
                writeValue(stream, entry.getKey());
                writeValue(stream, entry.getValue());
            }
        } else {
            throw new IllegalArgumentException("Unsupported value: " + value);
        }
    }

    protected Object readValue(ByteBuffer buffer) {
        return readValueOfType(buffer.get(), buffer);
    }

    protected Object readValueOfType(byte type, ByteBuffer buffer) {
        switch (type) {
            case NULL:
                return null;
            case TRUE:
                return true;
            case FALSE:
                return false;
            case INT:
                return buffer.getInt();
            case LONG:
                return buffer.getLong();
            case DOUBLE:
                // Skips the writer's padding using absolute positions, so the buffer must begin
                // where the writer's stream began: position 1 moves to 8, and position 16 stays
                // where it is.
                if (buffer.position() % 8 != 0) {
                    buffer.position(buffer.position() + 8 - buffer.position() % 8);
                }
                return buffer.getDouble();
            case STRING:
                return new String(readBytes(buffer), StandardCharsets.UTF_8);
            case BYTES:
                return readBytes(buffer);
            case LIST: {
                int size = readSize(buffer);
                List<Object> list = new ArrayList<>(size);
                for (int i = 0; i < size; i++) {
                    list.add(readValue(buffer));
                }
                return list;
            }
            case MAP: {
                int size = readSize(buffer);
                Map<Object, Object> map = new HashMap<>();
                for (int i = 0; i < size; i++) {
                    // Arguments are evaluated left to right, so the key is read before its value;
                    // a repeated key keeps the later value.
                    map.put(readValue(buffer), readValue(buffer));
                }
                return map;
            }
            default:
                throw new IllegalArgumentException("Message corrupted");
        }
    }

    private static void writeLittleEndian(ByteArrayOutputStream stream, long value, int byteCount) {
        for (int i = 0; i < byteCount; i++) {
            // write keeps only the low 8 bits, so byte i goes out at step i: 0x01020304 over four
            // bytes becomes 04 03 02 01.
            stream.write((int) (value >>> (8 * i)));
        }
    }

    private static void writeSize(ByteArrayOutputStream stream, int size) {
        // Sizes under 254 fit in the single byte, while 254 and 255 mark the longer forms. So 300
        // is written as 254, 2C, 01, and 70000 as 255 plus four bytes.
        if (size < 254) {
            stream.write(size);
        } else if (size <= 0xffff) {
            stream.write(254);
            writeLittleEndian(stream, size, 2);
        } else {
            stream.write(255);
            writeLittleEndian(stream, size, 4);
        }
    }

    private static void writeBytes(ByteArrayOutputStream stream, byte[] bytes) {
        writeSize(stream, bytes.length);
        stream.write(bytes, 0, bytes.length);
    }

    private static int readSize(ByteBuffer buffer) {
        // The mask reads the marker as unsigned, so 254 and 255 are recognised.
        int size = buffer.get() & 0xff;
        if (size < 254) {
            return size;
        }
        // getChar reads an unsigned 16-bit size in the buffer's little-endian order.
        return size == 254 ? buffer.getChar() : buffer.getInt();
    }

    private static byte[] readBytes(ByteBuffer buffer) {
        byte[] bytes = new byte[readSize(buffer)];
        buffer.get(bytes);
        return bytes;
    }
}
