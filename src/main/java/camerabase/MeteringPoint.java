/*
 * Immutable metering point whose x, y and area size are floats fixed at construction.
 */
package camerabase;

/** A point to meter at, in normalised coordinates, and the size of its area. */
public class MeteringPoint {
    public final float x;
    public final float y;
    public final float size;

    public MeteringPoint(float x, float y, float size) {
        this.x = x;
        this.y = y;
        this.size = size;
    }
}
