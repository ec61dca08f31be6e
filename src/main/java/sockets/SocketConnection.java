/*
 * Holds the StreamPair given at construction and returns that same pair from streams().
 */
package sockets;

import streams.StreamPair;

/** A connection and its streams. */
public class SocketConnection {
    private final StreamPair streams;

    public SocketConnection(StreamPair streams) {
        this.streams = streams;
    }

    public StreamPair streams() {
        return streams;
    }
}
