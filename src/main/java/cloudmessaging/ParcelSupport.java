package cloudmessaging;

/** Parcel markers of the cloud messaging service. */
public class ParcelSupport {
    public static int initMarker = 1;
}
