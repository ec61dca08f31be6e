/*
 * Reply sink whose reply method does nothing with the result it receives.
 */
package replies;

/** Takes the Dart side's answer to a create call and does nothing with it. */
public class NoOpReply {
    public NoOpReply(int kind) {
    }

    public void reply(Object result) {
    }
}
