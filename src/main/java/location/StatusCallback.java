/*
 * Receives a Play service's answer as a binder transaction and completes the task once, either
 * with the bundle or with an ApiException.
 */
package location;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

import tasks.TaskCompletion;

/**
 * The binder a Play service answers through. Its first transaction holds a status code, then a
 * result bundle on status 0 or a message on any other: the task completes with the bundle, or with
 * an ApiException.
 */
public class StatusCallback extends Binder {
    private final TaskCompletion task;

    public StatusCallback(Object owner, TaskCompletion task) {
        this.task = task;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Other codes fall to Binder's default handling, which leaves the task untouched.
        if (code != FIRST_CALL_TRANSACTION) {
            return super.onTransact(code, data, reply, flags);
        }
        int statusCode = data.readInt();
        // Example: status 0 reads a bundle with this class's loader. Status 8 instead reads a
        // message string and fails the task with Status(8, message).
        if (statusCode == 0) {
            task.set(data.readBundle(getClass().getClassLoader()));
        } else {
            task.setException(new ApiException(new Status(statusCode, data.readString())));
        }
        // Returning true tells the binder that the call was handled.
        return true;
    }
}
