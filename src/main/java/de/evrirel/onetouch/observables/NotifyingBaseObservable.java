package de.evrirel.onetouch.observables;

import android.databinding.BaseObservable;

/**
 * Extension of BaseObservable where you can decided wether adding an observer should notify immediately or not
 */

public abstract class NotifyingBaseObservable extends BaseObservable {
    /**
     * With notifyImmediately, the callback fires right away with property id 0, so the caller
     * receives the current state without waiting for a change.
     */
    public void addOnPropertyChangedCallback(OnPropertyChangedCallback callback, boolean notifyImmediately) {
        super.addOnPropertyChangedCallback(callback);
        if(notifyImmediately) {
            callback.onPropertyChanged(this, 0);
        }
    }
}
