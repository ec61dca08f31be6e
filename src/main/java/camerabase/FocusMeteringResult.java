package camerabase;

/** A camera value that is only passed around. */
public class FocusMeteringResult {
}
