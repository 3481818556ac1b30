package de.ixmevex.loadablekit;

import android.support.annotation.NonNull;

import de.ixmevex.utility.util.Timestamp;

import java.util.List;

/**
 * Data holder class which holds a list of value of a {@link ListLoadable} and the point in time when them were updated.
 *
 * @param <ValueType> List value type (element of list)
 */
public class ListLoadableResult<ValueType> extends AbstractLoadableResult<List<ValueType>> {

    /**
     * @param value list to be provided by this result
     * @param date the point in time when the {@link ListLoadable} value was updated
     */
    public ListLoadableResult(@NonNull final List<ValueType> value, @NonNull final Timestamp date) {
        super(value, date);
    }

    @NonNull
    @Override
    public List<ValueType> getValue() {
        // Narrows the nullable superclass getter to non-null, relying on the non-null list passed
        // to the constructor.
        return super.getValue();
    }
}
