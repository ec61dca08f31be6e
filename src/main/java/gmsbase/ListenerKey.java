/*
 * Identifies a listener by object identity plus a type string, so two keys are equal only for the
 * same listener instance, not merely an equal one.
 */
package gmsbase;

/** Names a listener: the same listener object under the same type is the same key. */
public class ListenerKey {
    private final Object listener;
    private final String type;

    public ListenerKey(Object listener, String type) {
        this.listener = listener;
        this.type = type;
    }

    public String toIdString() {
        // For type "loc", the id is "loc@" followed by the listener's identity hash.
        return type + "@" + System.identityHashCode(listener);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ListenerKey
                && ((ListenerKey) other).listener == listener
                && ((ListenerKey) other).type.equals(type);
    }

    @Override
    public int hashCode() {
        // Uses the identity hash because equals uses ==, so equal keys always hash the same.
        return System.identityHashCode(listener) * 31 + type.hashCode();
    }
}
