// Stand-in for Google Play services' Task (com.google.android.gms.tasks, not served): the result of an
// asynchronous call. Here every task is already complete when it is handed out (see Tasks).
package com.google.android.gms.tasks;

public abstract class Task<TResult> {

    public abstract boolean isSuccessful();

    /** Returns the result; on a failed task it throws a RuntimeException whose cause is the failure. */
    public abstract TResult getResult();

    public abstract Exception getException();

    /** The listener is called at once, since the task is complete. */
    public abstract Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener);

    /** The listener is called at once if the task failed. */
    public abstract Task<TResult> addOnFailureListener(OnFailureListener listener);
}
