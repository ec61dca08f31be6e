/*
 * Robolectric tests that drive AudioSource by setting its fields directly and calling
 * sendNextRequest, then inspect the buffers the provider received. The shadowed microphone always
 * fills reads with the sample 16383, so silence shows up as zeros. Callbacks are queued in
 * executed rather than run, so each test chooses when the completer is reached.
 */
package app.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;

import audio.AudioSource;
import audio.AudioStream;
import audio.SilentAudioStream;
import camerabase.ResultValue;
import completers.Completer;
import encoding.BufferProvider;
import encoding.InputBuffer;
import futures.FutureCallback;

@RunWith(RobolectricTestRunner.class)
public class AudioJobsTest {
    private final Completer completer = new Completer();
    private final List<Runnable> executed = new ArrayList<>();
    private AudioSource source;

    @Before
    public void setUp() {
        // Writes every 16-bit sample with absolute puts, leaving the buffer position alone, and
        // reports the whole requested size as read.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInDirectBuffer(ByteBuffer buffer, int sizeInBytes, boolean isBlocking) {
                for (int i = 0; i < sizeInBytes; i += 2) {
                    buffer.putShort(i, (short) 16383);
                }
                return sizeInBytes;
            }
        });
        source = new AudioSource();
        source.started = true;
        source.silentStream = new SilentAudioStream();
        source.audioStream = new AudioStream(new AudioRecord(MediaRecorder.AudioSource.MIC, 8000,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, 1024));
        source.bufferProvider = new BufferProvider(2, 64);
        // Only records the runnable; tests run queued callbacks explicitly through executed.
        source.callbackExecutor = executed::add;
        source.callback = new MultiDispatchHandler(22, new ResultValue(), completer);
    }

    private InputBuffer fillOne() {
        // A fresh provider on each call makes the first submitted buffer the one filled by this
        // request.
        source.bufferProvider = new BufferProvider(1, 64);
        source.sendNextRequest();
        return source.bufferProvider.submitted.get(0);
    }

    @Test
    public void buffersAreFilledFromTheStreamSubmittedAndRequestedAgain() throws Exception {
        source.audioStream.start();

        source.sendNextRequest();

        List<InputBuffer> submitted = source.bufferProvider.submitted;
        // One sendNextRequest led to two submissions, so the source asks again after each filled
        // buffer. A 64-byte buffer holds 32 samples, and the last one starts at byte 62.
        assertEquals(2, submitted.size());
        InputBuffer buffer = submitted.get(0);
        assertEquals(64, buffer.data.limit());
        assertEquals(16383, buffer.data.getShort(62));
        assertTrue(buffer.presentationTimeUs > 0);
        assertTrue(buffer.terminated.get());
    }

    @Test
    public void mutedSourceSubmitsZeros() {
        source.muted = true;

        InputBuffer buffer = fillOne();

        assertEquals(64, buffer.data.limit());
        // The first sample is zero even though the stream would yield 16383.
        assertEquals(0, buffer.data.getShort(0));
    }

    @Test
    public void retryingReadsSilenceUntilTheIntervalHasPassed() {
        source.retrying = true;
        source.retryStartTime = System.nanoTime();
        // Retrying started now with an unbounded interval, so reads come from silence and the
        // retry state stays set.
        source.retryInterval = Long.MAX_VALUE;

        assertEquals(0, fillOne().data.getShort(0));
        assertTrue(source.retrying);

        // With a zero interval the next fill returns to the real stream, clears retrying and stops
        // the silent stream.
        source.retryInterval = 0;
        assertEquals(16383, fillOne().data.getShort(0));
        assertFalse(source.retrying);
        assertFalse(source.silentStream.running.get());
    }

    @Test
    public void buffersOfAStoppedSourceOrAReplacedProviderAreCanceled() {
        AtomicInteger requests = new AtomicInteger();
        source.bufferProvider = new BufferProvider(2, 64) {
            @Override
            public void acquireBuffer(FutureCallback callback) {
                requests.incrementAndGet();
                super.acquireBuffer(callback);
            }
        };
        BufferProvider replaced = new BufferProvider(1, 64);
        InputBuffer stale = new InputBuffer(replaced, ByteBuffer.allocateDirect(64));

        // The stale buffer, from a provider other than the current one, is terminated rather than
        // submitted. With started false nothing is submitted either, and the current provider's
        // acquireBuffer runs only once across both steps.
        new MultiDispatchHandler(0, source, replaced).handleResult(stale);
        source.started = false;
        source.sendNextRequest();

        assertTrue(stale.terminated.get());
        assertTrue(replaced.submitted.isEmpty());
        assertTrue(source.bufferProvider.submitted.isEmpty());
        assertEquals(1, requests.get());
    }

    @Test
    public void peakAmplitudeIsReportedOnTheCallbackExecutor() throws Exception {
        source.audioFormat = AudioFormat.ENCODING_PCM_16BIT;

        fillOne();

        // Every sample is 16383, about half of Short.MAX_VALUE (32767), which matches the 0.5
        // peak; the callback stays queued until its runnable runs.
        assertEquals(0.5, source.amplitude, 0.001);
        assertFalse(completer.isDone());
        executed.get(0).run();
        assertTrue(completer.get() instanceof ResultValue);
    }

    @Test
    public void onlyProviderErrorsOtherThanIllegalStateReachTheCallback() {
        MultiDispatchHandler handler = new MultiDispatchHandler(0, source, source.bufferProvider);

        // An IllegalStateException queues nothing, while an IOException queues a callback that
        // completes the completer exceptionally.
        handler.handleError(new IllegalStateException());
        assertTrue(executed.isEmpty());
        handler.handleError(new IOException());
        executed.get(0).run();
        assertTrue(completer.isCompletedExceptionally());
    }

    @Test
    public void completerTakesTheResultValueOrTheError() throws Exception {
        ResultValue value = new ResultValue();
        Completer failed = new Completer();

        // The completer receives the ResultValue the handler was built with, not the value passed
        // to handleResult.
        new MultiDispatchHandler(22, value, completer).handleResult("ignored");
        new MultiDispatchHandler(22, value, failed).handleError(new IOException());

        assertSame(value, completer.get());
        assertTrue(failed.isCompletedExceptionally());
    }
}
