/*
 * Receives the connected client and the task that its outcome completes.
 */
package gmsbase;

/** A call made on a connected Play services client; its outcome completes the task. */
public interface RemoteCall {
    void accept(Object client, Object task);
}
