/*
 * Gives a connection's readable Source as primary and its writable Sink as secondary.
 */
package streams;

/** A connection's two streams. */
public interface StreamPair {
    Source getPrimary();

    Sink getSecondary();
}
