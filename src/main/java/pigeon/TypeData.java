/*
 * Carries one int, which CodecHolder.codec writes under its own type byte.
 */
package pigeon;

/** A type value sent to the Dart side, written by CodecHolder.codec. */
public class TypeData {
    public int value;
}
