/*
 * Collects options and builds an ImageCapture that shares the same options object, so later
 * inserts on the builder show in the capture.
 */
package capture;

import camerabase.ImageCapture;
import camerasupport.ImageCaptureOptions;
import camerasupport.MutableOptions;

/** Collects options, then builds an ImageCapture from them. */
public class CaptureBuilder {
    public final MutableOptions options = new MutableOptions();

    public CaptureBuilder(int kind) {
    }

    /** The flash mode comes from the options, or is 2 (off) when they hold none. */
    public ImageCapture build() {
        Object flashMode = options.retrieveOption(ImageCaptureOptions.OPTION_FLASH_MODE);
        // A stored flash mode must be an Integer, or the cast throws ClassCastException.
        return new ImageCapture(options, flashMode == null ? 2 : (Integer) flashMode);
    }
}
