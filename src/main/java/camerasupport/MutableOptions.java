/*
 * Stores options by key in insertion order; inserting an existing key replaces its value but keeps
 * its place.
 */
package camerasupport;

import java.util.LinkedHashMap;
import java.util.Map;

/** A camera use case's options, by key. */
public class MutableOptions {
    private final Map<String, Object> options = new LinkedHashMap<>();

    public void insertOption(String key, Object value) {
        options.put(key, value);
    }

    /** The value under the key, or null when none was inserted. */
    public Object retrieveOption(String key) {
        // A stored null and a missing key both return null.
        return options.get(key);
    }
}
