/*
 * Exposes the two observables a layout needs for a counter badge: its display text and whether it
 * shows.
 */
package de.evrirel.onetouch.badge;

import android.databinding.ObservableBoolean;
import android.support.annotation.NonNull;

import de.ixmevex.quartettappkit.databinding.ObservableString;

public interface InformationCounterBadgePresenter {

    @NonNull
    ObservableString getInformationCountText();

    @NonNull
    ObservableBoolean getIsInformationCounterBadgeVisible();
}
