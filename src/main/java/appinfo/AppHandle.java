/*
 * Holds an app's context, name and id, and builds a key from the name and id. After delete, every
 * later checkNotDeleted call throws IllegalStateException, and nothing clears the flag again.
 */
package appinfo;

import android.content.Context;

import checks.Preconditions;

/** The app's handle: its context, name and id, until it is deleted. */
public class AppHandle {
    public final Context context;
    private final String name;
    private final String applicationId;
    /**
     * Volatile, so a delete made on one thread is seen by checks made on another.
     */
    private volatile boolean deleted;

    public AppHandle(Context context, String name, String applicationId) {
        this.context = context;
        this.name = name;
        this.applicationId = applicationId;
    }

    /** A key that tells this app's persisted data apart from other handles'. */
    public String getPersistenceKey() {
        // For name "a" and id "b" the key is "a+b".
        return name + "+" + applicationId;
    }

    public void delete() {
        deleted = true;
    }

    public void checkNotDeleted() {
        Preconditions.checkState("AppHandle was deleted", !deleted);
    }
}
