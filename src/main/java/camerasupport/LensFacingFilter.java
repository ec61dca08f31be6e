/*
 * Accepts a camera exactly when its lens facing equals the value given at construction.
 */
package camerasupport;

/** Keeps the cameras whose lens faces one way. */
public class LensFacingFilter {
    private final int lensFacing;

    public LensFacingFilter(int lensFacing) {
        this.lensFacing = lensFacing;
    }

    public boolean keeps(CameraDetails camera) {
        return camera.lensFacing == lensFacing;
    }
}
