/*
 * Holds a plane's bytes together with its row stride and pixel stride.
 */
package imaging;

import java.nio.ByteBuffer;

/** One plane of an image: its bytes and how they are laid out. */
public class Plane {
    private final ByteBuffer buffer;
    private final int rowStride;
    private final int pixelStride;

    public Plane(ByteBuffer buffer, int rowStride, int pixelStride) {
        this.buffer = buffer;
        this.rowStride = rowStride;
        this.pixelStride = pixelStride;
    }

    public ByteBuffer getBuffer() {
        return buffer;
    }

    public int getRowStride() {
        return rowStride;
    }

    /**
     * Counted in bytes, pixel (x, y) starts at y * rowStride + x * pixelStride. With strides 640
     * and 2, pixel (3, 1) is at byte 646.
     */
    public int getPixelStride() {
        return pixelStride;
    }
}
