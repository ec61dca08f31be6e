/*
 * Key under which ImageCapture stores the flash mode and CaptureBuilder reads it.
 */
package camerasupport;

/** Option keys of an image capture. */
public class ImageCaptureOptions {
    public static final String OPTION_FLASH_MODE = "imageCapture.flashMode";
}
