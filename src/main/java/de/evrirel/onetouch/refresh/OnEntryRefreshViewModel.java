/*
 * Contract for refreshable view models that start a refresh when their screen is entered and
 * supply the subtitle texts shown while refreshing and after a failed refresh.
 */
package de.evrirel.onetouch.refresh;

import android.support.annotation.Nullable;

import de.evrirel.onetouch.util.loadables.RefreshableViewModel;

public interface OnEntryRefreshViewModel extends RefreshableViewModel {

    void viewEntered();

    @Nullable
    String getRefreshingText();

    @Nullable
    String getRefreshingErrorText();
}
