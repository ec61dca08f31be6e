/*
 * Only the first set or setException takes effect, because CompletableFuture ignores later
 * completions.
 */
package completers;

import java.util.concurrent.CompletableFuture;

/** Completes a future with a value or an error; the caller reads the outcome from it. */
public class Completer extends CompletableFuture<Object> {
    public void set(Object value) {
        complete(value);
    }

    public void setException(Throwable error) {
        completeExceptionally(error);
    }
}
