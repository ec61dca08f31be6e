/*
 * Receives a pigeon call's outcome, either a success value or a Throwable.
 */
package pigeon;

/** The caller's pigeon result. */
public interface ResultCallback {
    void success(Object result);

    void error(Throwable error);
}
