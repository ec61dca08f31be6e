/*
 * Holds one camera's lens facing, which LensFacingFilter compares against.
 */
package camerasupport;

/** A camera's info. */
public class CameraDetails {
    public final int lensFacing;

    public CameraDetails(int lensFacing) {
        this.lensFacing = lensFacing;
    }
}
