/*
 * Holds the listener state and the sink it wraps; contentLength and open are not kept.
 */
package exchange;

import location.ListenerState;
import streams.Sink;

/** A connection's sink, written for one exchange. */
public class ExchangeSink implements Sink {
    public final ListenerState state;
    public final Sink sink;

    public ExchangeSink(ListenerState state, Sink sink, long contentLength, boolean open) {
        this.state = state;
        this.sink = sink;
    }
}
