// Stand-in for the maps SDK client API of com.google.android.m4b (not served): only the members its connection classes call.
package com.google.android.m4b.maps.tasks;

/** The outcome, once complete, of an asynchronous operation: a result or an exception. */
public abstract class Task<T> {

    public abstract boolean isComplete();

    public abstract T getResult();

    public abstract Exception getException();
}
