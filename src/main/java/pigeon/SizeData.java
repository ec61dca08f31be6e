/*
 * Width and height as nullable Longs, exactly as decoded.
 */
package pigeon;

/** A size as the Dart side sends it. */
public class SizeData {
    public Long width;
    public Long height;
}
