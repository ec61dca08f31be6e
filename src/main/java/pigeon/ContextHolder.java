/*
 * Mutable holder for the Context used for display lookups; callers set it before use.
 */
package pigeon;

import android.content.Context;

/** The context the caller sets for display lookups. */
public class ContextHolder {
    public Context context;
}
