/*
 * Keeps a registration's holder and payload in mutable fields.
 */
package location;

import gmsbase.ListenerHolder;

/** A listener registration: its current holder, and what it carries. */
public class ListenerState {
    public Object holder;
    public Object payload;

    /**
     * The cast returns null for a null holder and throws ClassCastException for any other type.
     */
    public ListenerHolder getListenerHolder() {
        return (ListenerHolder) holder;
    }
}
