/*
 * Pairs a feature name with a version, both fixed at construction.
 */
package features;

/** A feature a Play service offers, at a version. */
public class ApiFeature {
    public final String name;
    private final long version;

    public ApiFeature(String name, long version) {
        this.name = name;
        this.version = version;
    }

    public long getVersion() {
        return version;
    }
}
