/*
 * Keeps two maps in step: instance to identifier by reference identity, and identifier to instance
 * by Long equality. Every method locks the same monitor, so another thread never sees a pair
 * half-written.
 */
package pigeon;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;

/**
 * Pairs the host's objects with the identifiers the Dart side knows them by. Instances are matched
 * by identity; host identifiers start at 65536 so they never meet the ones Dart hands in.
 */
public class InstanceManager {
    private final Map<Object, Long> identifiers = new IdentityHashMap<>();
    private final Map<Long, Object> instances = new HashMap<>();
    private long nextIdentifier = 65536;

    public synchronized boolean containsInstance(Object instance) {
        return identifiers.containsKey(instance);
    }

    public synchronized Long addHostInstance(Object instance) {
        // Hands out the current counter and then increments it, so the first host instance gets
        // 65536 and the next gets 65537.
        Long identifier = nextIdentifier++;
        addDartInstance(identifier, instance);
        return identifier;
    }

    public synchronized void addDartInstance(Long identifier, Object instance) {
        // Adding an instance again points its identity at the new identifier.
        identifiers.put(instance, identifier);
        instances.put(identifier, instance);
    }

    public synchronized Long getIdentifier(Object instance) {
        return identifiers.get(instance);
    }

    public synchronized Object getInstance(long identifier) {
        return instances.get(identifier);
    }
}
