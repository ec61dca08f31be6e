/*
 * Bundles the location service proxy, the features the service reported, and a map of registered
 * listener transports that callers update directly.
 */
package location;

import collections.ArrayMapStore;
import features.ApiFeature;

/** A client connected to the location service, with its registered listener transports. */
public class LocationClient {
    public final ArrayMapStore listeners = new ArrayMapStore();
    private final LocationServiceProxy service;
    private final ApiFeature[] features;

    public LocationClient(LocationServiceProxy service, ApiFeature[] features) {
        this.service = service;
        this.features = features;
    }

    /** The features the service offers, or null when it listed none. */
    public ApiFeature[] getAvailableFeatures() {
        // Returns the array given at construction itself, not a copy.
        return features;
    }

    public LocationServiceProxy getService() {
        return service;
    }
}
