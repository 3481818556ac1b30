package de.ixmevex.loadablekit;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.utility.util.Timestamp;

/**
 * Data holder class which holds the value of a {@link Loadable} and the point in time when it was updated.
 *
 * @param <ValueType> Loadable value type
 */
public abstract class AbstractLoadableResult<ValueType> {

    /**
     * May be null; equals and hashCode treat two null values as equal.
     */
    @Nullable
    private final ValueType value;

    @NonNull
    private final Timestamp date;

    /**
     * @param value the loaded value
     * @param date the point in time when the value was updated
     */
    protected AbstractLoadableResult(@Nullable final ValueType value, @NonNull final Timestamp date) {
        this.value = value;
        this.date = date;
    }

    /**
     * @return the loaded result value
     */
    @Nullable
    protected ValueType getValue() {
        return value;
    }

    /**
     * @return the date when the loading result was created
     */
    @NonNull
    public Timestamp getDate() {
        return date;
    }

    @Override
    public boolean equals(@Nullable final Object o) {
        if (this == o)
            return true;
        // Exact class match, so results of different subclasses with equal value and date are
        // never equal.
        if (o == null || getClass() != o.getClass())
            return false;

        AbstractLoadableResult<?> that = (AbstractLoadableResult<?>) o;

        return (value != null ? value.equals(that.value) : that.value == null)
                && date.equals(that.date);
    }

    @Override
    public int hashCode() {
        int result = value != null ? value.hashCode() : 0;
        // Standard 31-multiplier combination matching the fields compared in equals.
        result = 31 * result + date.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "AbstractLoadableResult{" +
                "value=" + value +
                ", date=" + date +
                '}';
    }
}
