/*
 * createPoint builds each MeteringPoint straight from its x, y and size arguments with no
 * conversion, so callers pass values already normalised.
 */
package metering;

import android.view.Display;

import camerabase.MeteringPoint;
import camerasupport.CameraDetails;

/** Makes metering points for a camera on a display; points are normalised and taken as given. */
public class PointFactory {
    public PointFactory(int kind, Display display, CameraDetails camera) {
    }

    public MeteringPoint createPoint(float x, float y, float size) {
        return new MeteringPoint(x, y, size);
    }
}
