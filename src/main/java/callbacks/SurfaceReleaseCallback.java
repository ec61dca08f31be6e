/*
 * SurfaceRequest.releaseSurface runs this on its executor, and run releases the surface. The kind
 * and handler arguments are not kept.
 */
package callbacks;

import android.view.Surface;

import app.dispatch.MultiDispatchHandler;

/** Releases a preview surface once the camera is done with it. */
public class SurfaceReleaseCallback implements Runnable {
    private final Surface surface;

    public SurfaceReleaseCallback(int kind, MultiDispatchHandler handler, Surface surface) {
        this.surface = surface;
    }

    @Override
    public void run() {
        surface.release();
    }
}
