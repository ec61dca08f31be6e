/*
 * Checks MultiDispatchHandler as the binary message handler of a basic channel and of a method
 * channel, and checks StandardCodec in the Flutter standard message layout, including
 * CodecHolder's codec for TypeData. Each incoming ByteBuffer is decoded by the channel's codec,
 * and the reply callback gets the encoded answer or null.
 */
package messaging;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.dispatch.MultiDispatchHandler;
import channels.BasicChannel;
import pigeon.CodecHolder;
import pigeon.TypeData;

@RunWith(RobolectricTestRunner.class)
public class ChannelJobsTest {
    private final StandardCodec codec = new StandardCodec();

    /**
     * Copies the buffer's remaining bytes and advances its position, so a buffer is spent after
     * one call.
     */
    private static byte[] bytes(ByteBuffer buffer) {
        byte[] bytes = new byte[buffer.remaining()];
        buffer.get(bytes);
        return bytes;
    }

    @Test
    public void basicChannelHandsDecodedMessageOnAndEncodesTheAnswer() throws Exception {
        BasicChannel channel = new BasicChannel(new EngineMessenger(), "basic", codec, null);
        List<Object> received = new ArrayList<>();
        MultiDispatchHandler handler = new MultiDispatchHandler(2, channel, (MessageHandler) (message, reply) -> {
            received.add(message);
            reply.sendResult("pong");
        });
        List<ByteBuffer> replies = new ArrayList<>();

        handler.handleBinaryMessage(codec.encode("ping"), replies::add);
        // Only the first buffer reaches the handler; the second yields a null reply and no call.
        handler.handleBinaryMessage(ByteBuffer.wrap(new byte[] {99}), replies::add);

        assertEquals(Arrays.asList("ping"), received);
        assertEquals("pong", codec.decode(replies.get(0)));
        assertNull(replies.get(1));
    }

    @Test
    public void methodChannelAnswersWithSuccessOrErrorEnvelope() throws Exception {
        MultiDispatchHandler handler = new MultiDispatchHandler(0, new MethodChannel("method", new MethodCodec()),
                (MethodCallHandler) (call, result) -> {
                    if (call.method.equals("fail")) {
                        throw new IllegalStateException("broken");
                    }
                    result.success(call.method + call.arguments);
                });
        List<ByteBuffer> replies = new ArrayList<>();

        for (String method : new String[] {"echo", "fail"}) {
            byte[] name = bytes(codec.encode(method));
            byte[] arguments = bytes(codec.encode(5));
            // A method call is the encoded name followed by the encoded arguments; flip makes the
            // filled buffer readable from the start.
            ByteBuffer call = ByteBuffer.allocate(name.length + arguments.length).put(name).put(arguments);
            handler.handleBinaryMessage((ByteBuffer) call.flip(), replies::add);
        }

        ByteBuffer success = replies.get(0);
        // Replies start with a status byte: 0 followed by the result, or 1 followed by code,
        // message and details, here the exception's text.
        assertEquals(0, success.get());
        assertEquals("echo5", codec.decode(success));
        // readValue reads onward from the current position, so the test itself sets the
        // little-endian order that encode uses (7 becomes 3, 7, 0, 0, 0 below).
        ByteBuffer error = replies.get(1).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals(1, error.get());
        assertEquals("error", codec.readValue(error));
        assertEquals("broken", codec.readValue(error));
        assertTrue(((String) codec.readValue(error)).contains("IllegalStateException: broken"));
    }

    @Test
    public void codecsRoundTripEveryValueTypeInFlutterLayout() {
        Map<Object, Object> map = new HashMap<>();
        map.put("key", Arrays.asList(1, 2L));
        // Covers each tag, including a long over 32 bits, a non-ASCII string, and 300 characters,
        // which need a size longer than one byte.
        List<Object> values = Arrays.asList(null, true, false, 7, 1L << 40, 2.5, "h\u00e9llo", "x".repeat(300),
                Arrays.asList("ab", 2.5), map);
        for (Object value : values) {
            assertEquals(value, codec.decode(codec.encode(value)));
        }
        // 70000 bytes exceed a two-byte size, so the four-byte size form is exercised too. The
        // last byte is set so that truncation would show.
        byte[] large = new byte[70000];
        large[69999] = 5;
        assertArrayEquals(large, (byte[]) codec.decode(codec.encode(large)));
        assertArrayEquals(new byte[] {3, 7, 0, 0, 0}, bytes(codec.encode(7)));
        // 2.5 takes 16 bytes: the tag, padding to the next 8-byte boundary, then the 8-byte
        // double.
        assertEquals(16, codec.encode(2.5).remaining());
        assertNull(codec.decode(null));

        TypeData data = new TypeData();
        data.value = 3;
        List<?> decoded = (List<?>) CodecHolder.codec.decode(CodecHolder.codec.encode(Arrays.asList(5L, data)));
        assertEquals(5L, decoded.get(0));
        assertEquals(3, ((TypeData) decoded.get(1)).value);
    }
}
