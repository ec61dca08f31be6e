/*
 * BufferProvider.acquireBuffer calls one of these methods for each request.
 */
package futures;

/** Receives a future's outcome: its result or its error. */
public interface FutureCallback {
    void handleResult(Object result);

    void handleError(Throwable error);
}
