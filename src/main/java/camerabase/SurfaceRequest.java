/*
 * Carries the resolution the camera wants. provideSurface stores the surface with an executor and
 * a release callback, and releaseSurface later hands that callback to the executor.
 */
package camerabase;

import android.util.Size;
import android.view.Surface;

import java.util.concurrent.Executor;

import callbacks.SurfaceReleaseCallback;

/** The camera's request for a surface of a given resolution. */
public class SurfaceRequest {
    public final Size resolution;
    public Surface surface;
    private Executor executor;
    private SurfaceReleaseCallback releaseCallback;

    public SurfaceRequest(Size resolution) {
        this.resolution = resolution;
    }

    public void provideSurface(Surface surface, Executor executor, SurfaceReleaseCallback releaseCallback) {
        this.surface = surface;
        this.executor = executor;
        this.releaseCallback = releaseCallback;
    }

    /** The camera is done with the surface: the release callback runs on its executor. */
    public void releaseSurface() {
        // provideSurface must have run first; otherwise executor is null and this call throws
        // NullPointerException.
        executor.execute(releaseCallback);
    }
}
