/*
 * Holds an audio source's state in public fields that other code reads and writes. sendNextRequest
 * asks the buffer provider for a buffer, and the provider answers at once on the calling thread.
 */
package audio;

import java.util.concurrent.Executor;

import app.dispatch.MultiDispatchHandler;
import encoding.BufferProvider;

/** Feeds audio into an encoder's buffers; MultiDispatchHandler fills each buffer it is given. */
public class AudioSource {
    public boolean started;
    public SilentAudioStream silentStream;
    public AudioStream audioStream;
    public BufferProvider bufferProvider;
    public boolean retrying;
    public long retryStartTime;
    public long retryInterval;
    public boolean muted;
    public byte[] zeroBytes;
    public Executor callbackExecutor;
    public long lastAmplitudeTime;
    public MultiDispatchHandler callback;
    public int audioFormat;
    public double amplitude;

    public void sendNextRequest() {
        // Each request gets a new handler holding this source and the provider; bufferProvider
        // must be set before this call.
        bufferProvider.acquireBuffer(new MultiDispatchHandler(0, this, bufferProvider));
    }
}
