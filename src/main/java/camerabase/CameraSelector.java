/*
 * Filters camera details by lens facing, keeping a camera only when every filter in the set
 * accepts it.
 */
package camerabase;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

import camerasupport.CameraDetails;
import camerasupport.LensFacingFilter;

/** Picks cameras: those that every filter keeps. */
public class CameraSelector {
    public Set<LensFacingFilter> lensFilters = new LinkedHashSet<>();

    public ArrayList<CameraDetails> filter(ArrayList<CameraDetails> cameras) {
        ArrayList<CameraDetails> kept = new ArrayList<>();
        for (CameraDetails camera : cameras) {
            // With no filters allMatch is true, so every camera is kept. Kept cameras stay in
            // input order, and the input list is not changed.
            if (lensFilters.stream().allMatch(lensFilter -> lensFilter.keeps(camera))) {
                kept.add(camera);
            }
        }
        return kept;
    }
}
