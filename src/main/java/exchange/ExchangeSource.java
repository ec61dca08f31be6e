/*
 * Holds the listener state and the source it wraps, both fixed at construction.
 */
package exchange;

import location.ListenerState;
import streams.Source;

/** A connection's source, read for one exchange. */
public class ExchangeSource implements Source {
    public final ListenerState state;
    public final Source source;

    public ExchangeSource(ListenerState state, Source source) {
        this.state = state;
        this.source = source;
    }
}
