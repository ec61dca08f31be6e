/*
 * Binder that carries the registration's state; UpdateArgs and UpdateRequest write it as a strong
 * binder.
 */
package location;

import android.os.Binder;

/** The binder through which the location service reaches a registered listener. */
public class ListenerTransport extends Binder {
    public final ListenerState state;

    public ListenerTransport(ListenerState state) {
        this.state = state;
    }
}
