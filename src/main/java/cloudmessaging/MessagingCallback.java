/*
 * StatusCallback that completes the task; the rpc goes in as the owner, which StatusCallback does
 * not keep.
 */
package cloudmessaging;

import location.StatusCallback;
import tasks.TaskCompletion;

/** The binder the cloud messaging service answers through; the answer completes the task. */
public class MessagingCallback extends StatusCallback {
    public MessagingCallback(MessagingRpc rpc, TaskCompletion task) {
        super(rpc, task);
    }
}
