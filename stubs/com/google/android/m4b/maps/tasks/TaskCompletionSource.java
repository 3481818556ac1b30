// Stand-in for the maps SDK client API of com.google.android.m4b (not served): only the members its connection classes call.
package com.google.android.m4b.maps.tasks;

/** Completes its {@link Task} once, with a result or an exception. */
public class TaskCompletionSource<T> {

    private final Object lock = new Object();
    private boolean complete;
    private T result;
    private Exception exception;

    private final Task<T> task = new Task<T>() {
        @Override
        public boolean isComplete() {
            synchronized (lock) {
                return complete;
            }
        }

        @Override
        public T getResult() {
            synchronized (lock) {
                if (!complete) {
                    throw new IllegalStateException("Task is not yet complete");
                }
                if (exception != null) {
                    throw new IllegalStateException(exception);
                }
                return result;
            }
        }

        @Override
        public Exception getException() {
            synchronized (lock) {
                return exception;
            }
        }
    };

    public Task<T> getTask() {
        return task;
    }

    public void setResult(T value) {
        if (!trySet(value, null)) {
            throw new IllegalStateException("Task is already complete");
        }
    }

    public void setException(Exception e) {
        if (!trySetException(e)) {
            throw new IllegalStateException("Task is already complete");
        }
    }

    public boolean trySetException(Exception e) {
        return trySet(null, e);
    }

    private boolean trySet(T value, Exception e) {
        synchronized (lock) {
            if (complete) {
                return false;
            }
            complete = true;
            result = value;
            exception = e;
            return true;
        }
    }
}
