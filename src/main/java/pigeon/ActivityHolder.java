/*
 * Mutable holder for the Activity a handler acts on, set directly by callers.
 */
package pigeon;

import android.app.Activity;

/** The activity a handler works for. */
public class ActivityHolder {
    public Activity activity;
}
