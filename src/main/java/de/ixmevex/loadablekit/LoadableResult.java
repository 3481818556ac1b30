/*
 * Wraps a loaded value that must not be null together with its timestamp; getValue narrows the
 * inherited getter to non-null.
 */
package de.ixmevex.loadablekit;

import android.support.annotation.NonNull;

import de.ixmevex.utility.util.Timestamp;

public class LoadableResult<ValueType> extends AbstractLoadableResult<ValueType> {

    public LoadableResult(@NonNull ValueType value, @NonNull Timestamp date) {
        super(value, date);
    }

    @NonNull
    public ValueType getValue() {
        return super.getValue();
    }
}
