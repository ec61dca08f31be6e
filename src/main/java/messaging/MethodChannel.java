/*
 * Pairs a channel name with the MethodCodec that MethodResultAdapter uses to encode the channel's
 * answers.
 */
package messaging;

/** A named channel whose messages are method calls. */
public class MethodChannel {
    public final String name;
    public final MethodCodec codec;

    public MethodChannel(String name, MethodCodec codec) {
        this.name = name;
        this.codec = codec;
    }
}
