package messaging;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import reply.BinaryReply;

/**
 * Stand-in for the Flutter engine's messenger: keeps what each channel was sent, and answers each
 * send with an encoded null, as the Dart side's create calls do.
 */
public class EngineMessenger implements BinaryMessenger {
    public final Map<String, List<ByteBuffer>> sent = new LinkedHashMap<>();

    @Override
    public synchronized void send(String channel, ByteBuffer message, BinaryReply callback) {
        sent.computeIfAbsent(channel, name -> new ArrayList<>()).add(message);
        if (callback != null) {
            callback.reply(new StandardCodec().encode(null));
        }
    }
}
