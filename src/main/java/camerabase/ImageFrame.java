/*
 * Holds an image's planes; getPlanes returns the same array it was given, not a copy.
 */
package camerabase;

import imaging.Plane;

/** An image from the camera, as its planes. */
public class ImageFrame {
    private final Plane[] planes;

    public ImageFrame(Plane[] planes) {
        this.planes = planes;
    }

    public Plane[] getPlanes() {
        return planes;
    }
}
