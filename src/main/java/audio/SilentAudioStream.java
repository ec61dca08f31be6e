/*
 * Takes the place of a real reader by filling each buffer with zeros across its remaining range.
 */
package audio;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

/** Silence, read in place of audio while the real stream can't start. */
public class SilentAudioStream implements AudioReader {
    public final AtomicBoolean running = new AtomicBoolean(true);

    public void stop() {
        running.set(false);
    }

    /** Writes zeros over the buffer's remaining bytes, leaving its position where it was. */
    @Override
    public PacketInfo read(ByteBuffer buffer) {
        int size = buffer.remaining();
        // The duplicate shares the bytes but has its own position, so the caller's buffer keeps
        // its position and limit. An empty range writes nothing and reports size 0.
        buffer.duplicate().put(new byte[size]);
        return new PacketInfo(size, System.nanoTime());
    }
}
