// Stand-in for the maps SDK client API of com.google.android.m4b (not served): only the members its connection classes call.
package com.google.android.m4b.maps.connection;

import android.support.annotation.NonNull;

import com.google.android.m4b.maps.api.ApiException;
import com.google.android.m4b.maps.api.Status;
import com.google.android.m4b.maps.tasks.TaskCompletionSource;

/** A queued call whose outcome completes a task. */
public abstract class TaskCall extends MapsProto {

    protected final TaskCompletionSource<Void> taskSource;

    public TaskCall(int queueType, TaskCompletionSource<Void> taskSource) {
        super(queueType);
        this.taskSource = taskSource;
    }

    public abstract void doRun(ApiConnection connection);

    @Override
    public void run(ApiConnection connection) {
        doRun(connection);
    }

    @Override
    public void fail(@NonNull Status status) {
        taskSource.trySetException(new ApiException(status));
    }
}
