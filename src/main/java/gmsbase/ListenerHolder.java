/*
 * Mutable holder whose key field other code sets and clears.
 */
package gmsbase;

/** Holds a registered listener's key; the key is cleared once another holder takes its place. */
public class ListenerHolder {
    public ListenerKey listenerKey;
}
