package location;

import com.google.android.gms.common.internal.a_2;

import collections.ArrayMapStore;
import features.ApiFeature;

/** A client connected to the location service, with its registered listener transports. */
public class LocationClient extends a_2 {
    public final ArrayMapStore listeners = new ArrayMapStore();
    private final LocationServiceProxy service;
    private final ApiFeature[] features;

    public LocationClient(LocationServiceProxy service, ApiFeature[] features) {
        this.service = service;
        this.features = features;
    }

    /** The features the service offers, or null when it listed none. */
    public ApiFeature[] g() {
        return features;
    }

    @Override
    public LocationServiceProxy j() {
        return service;
    }
}
