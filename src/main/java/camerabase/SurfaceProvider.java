/*
 * Receives the camera's surface requests so that a surface can be attached to them.
 */
package camerabase;

/** Gives the camera a surface for its preview. */
public interface SurfaceProvider {
    void attachPreviewSurface(SurfaceRequest request);
}
