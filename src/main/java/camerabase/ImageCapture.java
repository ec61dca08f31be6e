/*
 * Holds an image capture's options and flash mode. applyFlashMode copies the current mode into the
 * options under the flash-mode key, replacing any earlier value.
 */
package camerabase;

import camerasupport.ImageCaptureOptions;
import camerasupport.MutableOptions;

/** The image capture use case. */
public class ImageCapture {
    public final Object lock = new Object();
    public final MutableOptions options;
    public int flashMode;

    public ImageCapture(MutableOptions options, int flashMode) {
        this.options = options;
        this.flashMode = flashMode;
    }

    public void applyFlashMode() {
        options.insertOption(ImageCaptureOptions.OPTION_FLASH_MODE, flashMode);
    }
}
