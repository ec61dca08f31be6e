/*
 * Checks three MultiDispatchHandler jobs that need no services: choosing a boundary child among
 * views measured through a BoundsCallback, the grouped comparison flags of BoundFlags, and
 * wrapping a socket connection's streams together with the listener state. The boundary and flags
 * tests share one flag layout: four groups of bits, each comparing one child edge with one parent
 * edge, as the two constants show.
 */
package app.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.view.View;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import exchange.ExchangeSink;
import exchange.ExchangeSource;
import location.ListenerState;
import sockets.SocketConnection;
import streams.Sink;
import streams.Source;
import streams.StreamPair;

@RunWith(RobolectricTestRunner.class)
public class LayoutAndStreamJobsTest {
    /** Child start at or after parent start, and child end at or before parent end. */
    private static final int FULLY_VISIBLE = 0x3 | 0x6000;
    /** Child start before parent end, and child end after parent start. */
    private static final int PARTLY_VISIBLE = 0x40 | 0x100;

    @Test
    public void boundaryChildPrefersAtOnceElseTakesTheLastAcceptable() {
        // Against a parent spanning 0..100, child 0 only overlaps, children 1 and 2 fit fully, and
        // child 3 starts past the end and matches neither flag set.
        int[][] edges = {{-10, 5}, {0, 50}, {60, 90}, {110, 130}};
        View[] children = new View[edges.length];
        for (int i = 0; i < children.length; i++) {
            children[i] = new View(RuntimeEnvironment.getApplication());
        }
        MultiDispatchHandler handler = new MultiDispatchHandler(new BoundsCallback() {
            public int getParentStart() {
                return 0;
            }

            public int getParentEnd() {
                return 100;
            }

            public View getChildAt(int index) {
                return children[index];
            }

            public int getChildStart(View view) {
                return edges[Arrays.asList(children).indexOf(view)][0];
            }

            public int getChildEnd(View view) {
                return edges[Arrays.asList(children).indexOf(view)][1];
            }
        });

        // Scanning 0 up to 4 returns child 1, the first fully visible one. Scanning 3 down to -1
        // skips child 3 and returns child 2. With preferred flags 0 no child is taken at once, so
        // the scan keeps the last partly visible child, child 2. A range holding only child 3
        // gives null.
        assertSame(children[1], handler.findBoundaryChild(0, 4, FULLY_VISIBLE, PARTLY_VISIBLE));
        assertSame(children[2], handler.findBoundaryChild(3, -1, FULLY_VISIBLE, PARTLY_VISIBLE));
        assertSame(children[2], handler.findBoundaryChild(0, 4, 0, PARTLY_VISIBLE));
        assertNull(handler.findBoundaryChild(3, 4, FULLY_VISIBLE, PARTLY_VISIBLE));
    }

    @Test
    public void boundFlagsCheckEachGroupAgainstItsComparison() {
        // All comparisons are fixed: child start equals parent start and is below parent end, and
        // child end is above parent start and equals parent end.
        BoundFlags bounds = new BoundFlags();
        bounds.parentStart = 0;
        bounds.parentEnd = 100;
        bounds.childStart = 0;
        bounds.childEnd = 100;
        // In each group the low bit means greater, the next equal and the third less. A group
        // passes if any of its set bits fits, and an empty group always passes. So 0x3 passes on
        // its equal bit, while 0x2141 fails only because its lowest group asks for greater.
        int[] matching = {0, 0x2, 0x3, 0x40, 0x100, 0x2000, 0x2142};
        int[] failing = {0x1, 0x4, 0x20, 0x10, 0x400, 0x1000, 0x4000, 0x2141};
        for (int flags : matching) {
            bounds.flags = flags;
            assertEquals(Integer.toHexString(flags), true, bounds.boundsMatch());
        }
        for (int flags : failing) {
            bounds.flags = flags;
            assertEquals(Integer.toHexString(flags), false, bounds.boundsMatch());
        }
    }

    @Test
    public void exchangeStreamsWrapTheConnectionsStreams() {
        // Empty anonymous streams serve only as identities for the assertSame checks.
        Source source = new Source() { };
        Sink sink = new Sink() { };
        ListenerState state = new ListenerState();
        state.payload = new SocketConnection(new StreamPair() {
            public Source getPrimary() {
                return source;
            }

            public Sink getSecondary() {
                return sink;
            }
        });

        // Built from the state alone, so the wrappers it returns must reach the connection through
        // state.payload and keep both the raw stream and the state.
        MultiDispatchHandler handler = new MultiDispatchHandler(state);

        ExchangeSource exchangeSource = (ExchangeSource) handler.getPrimary();
        ExchangeSink exchangeSink = (ExchangeSink) handler.getSecondary();
        assertSame(source, exchangeSource.source);
        assertSame(state, exchangeSource.state);
        assertSame(sink, exchangeSink.sink);
        assertSame(state, exchangeSink.state);
    }
}
