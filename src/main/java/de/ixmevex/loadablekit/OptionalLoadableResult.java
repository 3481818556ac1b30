/*
 * Result wrapper that allows a null value alongside its timestamp; getValue redeclares the
 * inherited getter as nullable.
 */
package de.ixmevex.loadablekit;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.utility.util.Timestamp;

public class OptionalLoadableResult<ValueType> extends AbstractLoadableResult<ValueType> {

    public OptionalLoadableResult(@Nullable ValueType value, @NonNull Timestamp date) {
        super(value, date);
    }

    @Nullable
    public ValueType getValue() {
        return super.getValue();
    }

}
