/*
 * Callback-style loader: load starts the work and reports through completion.
 */
package de.ixmevex.loadablekit;

import android.support.annotation.NonNull;

import de.ixmevex.asynckit.AsyncCallback;

public interface LoadingHandler<ValueType, ErrorType> {

    void load(@NonNull AsyncCallback<ValueType, ErrorType> completion);
}
