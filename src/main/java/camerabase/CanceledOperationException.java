package camerabase;

/** A camera operation was canceled before it ended. */
public class CanceledOperationException extends Exception {
}
