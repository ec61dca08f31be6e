/*
 * Limits outstanding buffers with a counter. acquireBuffer takes a slot and allocates a new
 * buffer, and InputBuffer.cancel gives the slot back. submit adds the buffer to the list without
 * returning its slot.
 */
package encoding;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import futures.FutureCallback;

/**
 * An encoder's input: hands out a fixed count of direct buffers and keeps the submitted ones, in
 * order, for the encoder.
 */
public class BufferProvider {
    public final List<InputBuffer> submitted = new ArrayList<>();
    private final int bufferSize;
    private int available;

    public BufferProvider(int bufferCount, int bufferSize) {
        this.available = bufferCount;
        this.bufferSize = bufferSize;
    }

    public void acquireBuffer(FutureCallback callback) {
        synchronized (this) {
            // Example: with two buffers, two acquires succeed, and a third gets an error until one
            // of the first two is canceled.
            if (available == 0) {
                callback.handleError(new IllegalStateException("No input buffer left"));
                return;
            }
            available--;
        }
        // The callback runs outside the lock, on the calling thread, with a fresh direct buffer
        // each time.
        callback.handleResult(new InputBuffer(this, ByteBuffer.allocateDirect(bufferSize)));
    }

    synchronized void giveBack() {
        available++;
    }
}
