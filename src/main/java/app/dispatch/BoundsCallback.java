/*
 * Gives the parent's edges, a child by index, and a child view's start and end edges.
 */
package app.dispatch;

import android.view.View;

/** The caller's layout: its parent's edges, its children and their edges. */
public interface BoundsCallback {
    int getParentStart();

    int getParentEnd();

    View getChildAt(int index);

    int getChildStart(View view);

    int getChildEnd(View view);
}
