/*
 * Two option keys, one for target rotation and one for resolution selector, for use with
 * MutableOptions.
 */
package camerasupport;

/** Option keys of an image output. */
public class ImageOutputOptions {
    public static final String OPTION_TARGET_ROTATION = "imageOutput.targetRotation";
    public static final String OPTION_RESOLUTION_SELECTOR = "imageOutput.resolutionSelector";
}
