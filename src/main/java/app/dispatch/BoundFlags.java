/*
 * Checks whether a child's start and end sit where flag bits require, relative to its parent's
 * start and end. The caller sets the five public fields first, then calls boundsMatch.
 */
package app.dispatch;

/**
 * Compares a child's edges with its parent's. {@code flags} holds four 3-bit groups: child start
 * against parent start (bits 0-2), child start against parent end (4-6), child end against parent
 * start (8-10) and child end against parent end (12-14). In each group bit 1 means greater, 2 equal
 * and 4 less; a group with any bit set must hold the bit of the actual comparison.
 */
public class BoundFlags {
    public int flags;
    public int parentStart;
    public int parentEnd;
    public int childStart;
    public int childEnd;

    /**
     * True only if all four groups match; && stops at the first group that fails. Example: flags
     * 0x3 (start greater or equal) with childStart 5 and parentStart 8 gives actual 4, and 3 & 4
     * is 0, so the result is false.
     */
    public boolean boundsMatch() {
        return matches(0, childStart, parentStart)
                && matches(4, childStart, parentEnd)
                && matches(8, childEnd, parentStart)
                && matches(12, childEnd, parentEnd);
    }

    private boolean matches(int shift, int child, int parent) {
        // The shift moves the group's bits down and the mask of 7 drops the other groups, so bits
        // 3, 7 and 11 are never read.
        int group = (flags >> shift) & 7;
        int actual = child > parent ? 1 : child == parent ? 2 : 4;
        // An empty group puts no rule on that pair of edges.
        return group == 0 || (group & actual) != 0;
    }
}
