/*
 * Wraps one acquired buffer. The first call to submit or cancel takes effect, and any later call
 * does nothing.
 */
package encoding;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

/** One of an encoder's input buffers; submitting or canceling it ends it. */
public class InputBuffer {
    public final AtomicBoolean terminated = new AtomicBoolean(false);
    public final ByteBuffer data;
    /**
     * Set by the caller before submit; this class never writes it.
     */
    public long presentationTimeUs;
    private final BufferProvider provider;

    public InputBuffer(BufferProvider provider, ByteBuffer data) {
        this.provider = provider;
        this.data = data;
    }

    /** Hands the buffer to its provider for encoding. */
    public void submit() {
        // getAndSet makes the check and the mark one atomic step, so a submit and a cancel racing
        // each other cannot both act.
        if (!terminated.getAndSet(true)) {
            provider.submitted.add(this);
        }
    }

    /** Gives the buffer back unused. */
    public void cancel() {
        if (!terminated.getAndSet(true)) {
            provider.giveBack();
        }
    }
}
