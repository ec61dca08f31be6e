/*
 * Thrown by AudioStream.start when the recorder is not recording after the start call.
 */
package audio;

/** An audio stream could not start. */
public class AudioStreamException extends Exception {
    public AudioStreamException(String message) {
        super(message);
    }
}
