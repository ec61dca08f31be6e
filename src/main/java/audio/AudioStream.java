/*
 * Reads microphone audio from an AudioRecord. start must succeed before reads give audio, and each
 * read stamps its packet with System.nanoTime.
 */
package audio;

import android.media.AudioRecord;

import java.nio.ByteBuffer;

/** Audio from the microphone, through an AudioRecord. */
public class AudioStream implements AudioReader {
    private final AudioRecord audioRecord;

    public AudioStream(AudioRecord audioRecord) {
        this.audioRecord = audioRecord;
    }

    public void start() throws AudioStreamException {
        audioRecord.startRecording();
        // startRecording can return without recording, so the state is checked and the failure is
        // thrown as AudioStreamException.
        if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
            throw new AudioStreamException("Unable to start AudioRecord");
        }
    }

    /** Reads into the buffer's remaining bytes, leaving its position where it was. */
    @Override
    public PacketInfo read(ByteBuffer buffer) {
        // AudioRecord reports errors as negative counts, and these pass on unchanged as the packet
        // size.
        int sizeInBytes = audioRecord.read(buffer, buffer.remaining());
        return new PacketInfo(sizeInBytes, System.nanoTime());
    }
}
