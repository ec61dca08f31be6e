/*
 * Fetches an instance by identifier and throws NullPointerException when the manager returns none,
 * so callers never receive null.
 */
package camerasupport;

import java.util.Objects;

import pigeon.InstanceManager;

/** Looks up an instance that must be registered. */
public class InstanceLookup {
    public static Object require(Long identifier, InstanceManager instanceManager) {
        Object instance = instanceManager.getInstance(identifier);
        Objects.requireNonNull(instance);
        return instance;
    }
}
