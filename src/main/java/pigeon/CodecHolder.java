/*
 * Provides the shared pigeon codec, a StandardCodec subclass. It sends TypeData as its own type
 * byte followed by a one-element list and hands every other value to the standard layout.
 */
package pigeon;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

import messaging.MessageCodec;
import messaging.StandardCodec;

/** The pigeon codec: the standard codec, plus TypeData under its own type byte. */
public class CodecHolder {
    /**
     * As a byte this is -128; the stream keeps its low 8 bits, so the byte read back compares
     * equal again.
     */
    private static final byte TYPE_DATA = (byte) 128;

    public static MessageCodec codec = new StandardCodec() {
        @Override
        protected void writeValue(ByteArrayOutputStream stream, Object value) {
            if (value instanceof TypeData) {
                stream.write(TYPE_DATA);
                writeValue(stream, Collections.singletonList(((TypeData) value).value));
            } else {
                super.writeValue(stream, value);
            }
        }

        @Override
        protected Object readValueOfType(byte type, ByteBuffer buffer) {
            if (type != TYPE_DATA) {
                return super.readValueOfType(type, buffer);
            }
            TypeData data = new TypeData();
            // Reads the wrapped list and takes its first element as a Number, so either an INT or
            // a LONG payload works.
            data.value = ((Number) ((List<?>) readValue(buffer)).get(0)).intValue();
            return data;
        }
    };
}
