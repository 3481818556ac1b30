/*
 * Read-side contract of a loadable: its LoadingState, value or error, and update time, plus reload
 * with an optional callback.
 */
package de.ixmevex.loadablekit;

import android.support.annotation.Nullable;

import de.ixmevex.asynckit.AsyncCallback;
import de.ixmevex.observing.ImmediatelyObservable;
import de.ixmevex.utility.util.Timestamp;

public interface LoadableType<Value, Error, Observer extends LoadableObserver<?>> extends ImmediatelyObservable<Observer> {

    @LoadingState
    int getState();

    @Nullable
    Value getValue();

    @Nullable
    Error getError();

    @Nullable
    Timestamp getLastUpdated();

    void reload();

    void reload(@Nullable AsyncCallback<Value, Error> callback);
}
