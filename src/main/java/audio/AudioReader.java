/*
 * One read call fills a buffer and reports its size and its time.
 */
package audio;

import java.nio.ByteBuffer;

/** A source of audio read into buffers. */
public interface AudioReader {
    PacketInfo read(ByteBuffer buffer);
}
