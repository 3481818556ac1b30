/*
 * Keeps a minutes observable in step with a milliseconds observable. Once registered as a change
 * callback, each notification reads the current millisecond value, converts it to minutes and
 * writes the result into the minutes observable. Sender and property id are ignored; the stored
 * millisecond observable is always the source.
 */
package de.evrirel.onetouch.propertychangedcallbacks;

import android.databinding.Observable;
import android.support.annotation.NonNull;

import de.evrirel.onetouch.observables.NotifyingObservableInt;
import de.evrirel.onetouch.observables.NotifyingObservableLong;
import de.ixmevex.logger.L;
import de.ixmevex.utility.util.DateUtils;

public class RemainingTimeInMillisecondsOnPropertyChangedCallback extends Observable.OnPropertyChangedCallback {
    @NonNull
    private final NotifyingObservableLong remainingTimeInMilliseconds;

    @NonNull
    private final NotifyingObservableInt remainingTimeInMinutes;

    public RemainingTimeInMillisecondsOnPropertyChangedCallback(
            @NonNull NotifyingObservableLong remainingTimeInMilliseconds,
            @NonNull NotifyingObservableInt remainingTimeInMinutes) {
        this.remainingTimeInMilliseconds = remainingTimeInMilliseconds;
        this.remainingTimeInMinutes = remainingTimeInMinutes;
    }

    @Override
    public void onPropertyChanged(@NonNull Observable sender, int propertyId) {
        long newRemainingTimeInMilliseconds = remainingTimeInMilliseconds.get();

        int remainingTimeInMinutes = getRemainingTimeInMinutes(newRemainingTimeInMilliseconds);

        L.d(
                "onPropertyChanged(): " +
                        "newRemainingTimeInMilliseconds = %s; " +
                        "remainingTimeInMinutes = %s",
                newRemainingTimeInMilliseconds,
                remainingTimeInMinutes);

        this.remainingTimeInMinutes.set(remainingTimeInMinutes);
    }

    private int getRemainingTimeInMinutes(long newRemainingTimeInMilliseconds) {
        // The long result is narrowed to int, which is exact only while the minute count fits in
        // an int.
        int remainingTimeInMinutes = (int)DateUtils.convertMillisToMinutes(newRemainingTimeInMilliseconds);

        // Don't show 0 minutes remaining if there is some value for milliseconds
        if (newRemainingTimeInMilliseconds > 0 && remainingTimeInMinutes == 0) {
            // Example: if 30000 ms converts to 0 minutes, the result becomes 1. Exactly 0 ms stays
            // 0, and negative values are left as converted.
            remainingTimeInMinutes = 1;
        }

        return remainingTimeInMinutes;
    }
}
