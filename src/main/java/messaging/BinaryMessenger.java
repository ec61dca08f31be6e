/*
 * Sends an encoded message on a named channel; the callback receives the encoded answer.
 */
package messaging;

import java.nio.ByteBuffer;

import reply.BinaryReply;

/** Sends encoded messages to the Dart side; the Flutter engine, the host, implements it. */
public interface BinaryMessenger {
    void send(String channel, ByteBuffer message, BinaryReply callback);
}
