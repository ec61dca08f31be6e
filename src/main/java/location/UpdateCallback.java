/*
 * StatusCallback that completes the task; the transport goes in as the owner, which is not kept.
 */
package location;

import tasks.TaskCompletion;

/** The binder the location service answers an update request through. */
public class UpdateCallback extends StatusCallback {
    public UpdateCallback(TaskCompletion task, ListenerTransport transport) {
        super(transport, task);
    }
}
