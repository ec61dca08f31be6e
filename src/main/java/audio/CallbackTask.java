/*
 * Runnable that calls the callback's handleError when it was built with an error, and otherwise
 * its handleResult with the source's amplitude.
 */
package audio;

import app.dispatch.MultiDispatchHandler;

/** Reports an audio source's amplitude, or an error, to its callback. */
public class CallbackTask implements Runnable {
    private final AudioSource state;
    private final MultiDispatchHandler callback;
    private final Throwable error;

    public CallbackTask(AudioSource state, MultiDispatchHandler callback) {
        this.state = state;
        this.callback = callback;
        this.error = null;
    }

    /**
     * kind is not kept, and no source is held.
     */
    public CallbackTask(int kind, MultiDispatchHandler callback, Throwable error) {
        this.state = null;
        this.callback = callback;
        this.error = error;
    }

    @Override
    public void run() {
        if (error != null) {
            callback.handleError(error);
        } else {
            // The amplitude is read when run executes, not when the task is built, so the latest
            // value is the one reported.
            callback.handleResult(state.amplitude);
        }
    }
}
