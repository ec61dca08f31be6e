/*
 * Pairs a read's byte count with its System.nanoTime stamp, a monotonic time rather than
 * wall-clock time.
 */
package audio;

/** What one read gave: its size in bytes and when it was read. */
public class PacketInfo {
    public final int sizeInBytes;
    public final long timestampNs;

    public PacketInfo(int sizeInBytes, long timestampNs) {
        this.sizeInBytes = sizeInBytes;
        this.timestampNs = timestampNs;
    }
}
