package de.evrirel.onetouch.util.loadables;

import android.support.annotation.NonNull;

import de.evrirel.onetouch.observables.NotifyingObservableBoolean;
import de.evrirel.onetouch.observables.ObservableError;
import de.evrirel.onetouch.vehicle.services.DashboardViewModel;
import de.ixmevex.quartettappkit.viewmodel.ViewModel;

/**
 * View model that can be refreshed, exposing its refreshing flag, last refresh error and whether
 * initial data exists.
 */
public interface RefreshableViewModel extends ViewModel, Refreshable, DashboardViewModel {

	@NonNull
	NotifyingObservableBoolean getIsRefreshing();

	/**
	 * An access to listen to the last potentially thrown error (could use Observable.OnPropertyChangedCallback).
	 *
	 * @return An observable holding the last refresh error, or holding null when no error occurred.
	 */
	@NonNull ObservableError getRefreshError();

	/**
	 * When it's true there are data to display.
	 *
	 * @return The current initial data status of the view model.
	 */
	@NonNull NotifyingObservableBoolean hasInitialData();
	/**
	 * Updates the current initial data status of the view model.
	 */
	void updateHasInitialData();

	/**
	 * Should be called at the end of a refresh to clear the refreshing state.
	 */
	void didRefresh();

}
