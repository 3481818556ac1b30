/*
 * Keeps a raw count and its badge text in step: setInformationCount stores the number and derives
 * the text, capped at nine.
 */
package de.evrirel.onetouch.badge;

import android.databinding.ObservableInt;
import android.support.annotation.NonNull;

import de.ixmevex.quartettappkit.databinding.ObservableString;

public class InformationCounterBadgeViewModel {

    /**
     * Counts above this show as the fixed overflow text instead of digits.
     */
    private static final int MAX_INFORMATION_COUNT_TO_SHOW = 9;
    private static final String MAX_UNREAD_COUNT_STRING = "9+";


    @NonNull
    private final ObservableString informationCountText = new ObservableString();

    @NonNull
    private final ObservableInt informationCount = new ObservableInt();

    @NonNull
    public ObservableString getInformationCountText() {
        return informationCountText;
    }

    @NonNull
    public ObservableInt getInformationCount() {
        return informationCount;
    }

    /**
     * The only method that writes both observables, so setting the count through its getter would
     * leave the text stale.
     */
    public void setInformationCount(int informationCount) {
        this.informationCount.set(informationCount);
        setInformationCountText(informationCount);
    }

    private void setInformationCountText(int informationCount) {
        String informationCountToShow;
        // For example, 12 gives "9+", 9 gives "9", and 0 or a negative count gives null, so the
        // badge has no text.
        if(informationCount > MAX_INFORMATION_COUNT_TO_SHOW) {
            informationCountToShow = MAX_UNREAD_COUNT_STRING;
        } else if(informationCount <= 0) {
            informationCountToShow = null;
        } else {
            informationCountToShow = String.valueOf(informationCount);
        }
        informationCountText.set(informationCountToShow);
    }
}
