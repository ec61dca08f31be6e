/*
 * Callback for the raw bytes that arrive on one channel; the handler answers through the given
 * BinaryReply.
 */
package messaging;

import java.nio.ByteBuffer;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;

import reply.BinaryReply;

/** Handles the encoded messages that arrive on one channel. */
public interface BinaryMessageHandler {
    /**
     * Key store and algorithm lookup failures are declared here so they reach the caller.
     */
    void handleBinaryMessage(ByteBuffer message, BinaryReply reply)
            throws KeyStoreException, NoSuchAlgorithmException;
}
