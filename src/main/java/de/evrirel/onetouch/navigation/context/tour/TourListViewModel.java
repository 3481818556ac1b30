/*
 * List view model for tours that also drives the building of a new tour.
 * createNewSearchDestinationViewModel wires up a search, and its selection reaches observers as
 * showRouteEdit. createRouteEditViewModel then builds an editor and registers an observer. When
 * editing finishes, that observer builds a RouteViewModel from the origin and via points, saves
 * it, and notifies observers with showRoute and the chosen vehicle.
 */
package de.evrirel.onetouch.navigation.context.tour;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.navigation.NavigationContext;
import de.evrirel.onetouch.navigation.carfinder.CarFinderManager;
import de.evrirel.onetouch.navigation.context.ContextListViewModel;
import de.evrirel.onetouch.navigation.here.poimanager.TourManager;
import de.evrirel.onetouch.navigation.manager.NavResult;
import de.evrirel.onetouch.navigation.poiviewmodel.POIViewModel;
import de.evrirel.onetouch.navigation.poiviewmodel.VehiclePOIViewModel;
import de.evrirel.onetouch.navigation.route.Origin;
import de.evrirel.onetouch.navigation.route.RouteViewModel;
import de.evrirel.onetouch.navigation.route.edit.RouteEditViewModel;
import de.evrirel.onetouch.navigation.search.easysearch.EasySearchViewModel;
import de.ixmevex.logger.L;
import de.ixmevex.observing.NotifyObserverDelegate;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class TourListViewModel extends ContextListViewModel<RouteViewModel, TourManager> {

	@Nullable
	private RouteEditFinishedObserver routeEditFinishedObserver;

	public TourListViewModel(@NonNull TourManager tourManager, @NonNull NavigationContext navigationContext) {
		super(tourManager, navigationContext);
	}

	@NonNull
	public TourOverviewViewModel createDetailViewModel(@NonNull RouteViewModel routeViewModel) {
		// Builds an overview without a vehicle, which is used when an existing tour is opened from
		// the list.
		return new TourOverviewViewModel(getNavigationContext(), routeViewModel);
	}

	@NonNull
	EasySearchViewModel createNewSearchDestinationViewModel() {
		return getNavigationContext().getSearchViewModelFactory().createSearchViewModel(R.string.navigationtours_search_destination_title, new SearchDestinationCallback());
	}

	@NonNull
	RouteEditViewModel createRouteEditViewModel(@NonNull POIViewModel destination) {
		// The editor starts from Origin.fromMyLocation and from the car that getNextCar returns at
		// creation time.
		Origin origin = Origin.fromMyLocation(getNavigationContext());
		CarFinderManager carFinderManager = getNavigationContext().getCarFinderManager();
		RouteEditViewModel routeEditViewModel = new RouteEditViewModel(getNavigationContext().getSearchViewModelFactory(), origin, carFinderManager.getNextCar(), destination, getNavigationContext());
		// The observer is registered before the editor is returned, so the editor's finish event
		// can't occur before anyone listens.
		routeEditFinishedObserver = new RouteEditFinishedObserver();
		routeEditViewModel.addObserver(routeEditFinishedObserver);
		return routeEditViewModel;
	}

	@NonNull
	TourOverviewViewModel createTourOverviewViewModel(@NonNull RouteViewModel routeViewModel, @NonNull VehiclePOIViewModel vehiclePOIViewModel) {
		// This overview carries the vehicle chosen during route editing, unlike the one from
		// createDetailViewModel.
		return new TourOverviewViewModel(getNavigationContext(), routeViewModel, vehiclePOIViewModel);
	}

	private class RouteEditFinishedObserver extends RouteEditViewModel.Observer {
		@Override
		public void onEditingFinished(@NonNull Origin origin, @NonNull VehiclePOIViewModel vehiclePOIViewModel, @NonNull List<POIViewModel> viaPoints) {
			// The RouteViewModel is built and saved once, before the observers are notified.
			final RouteViewModel routeViewModel = new RouteViewModel(origin, viaPoints);
			// The save callback only logs its result. showRoute is notified right after save is
			// called, not from inside that callback.
			saveRoute(routeViewModel);
			notifyObservers(new NotifyObserverDelegate<ContextListViewModel.Observer<RouteViewModel>>() {
				@Override
				public void doNotifyObserver(@NonNull ContextListViewModel.Observer<RouteViewModel> routeViewModelObserver) {
					// Only observers that implement this class's Observer are navigated; plain
					// list observers are skipped.
					if (routeViewModelObserver instanceof TourListViewModel.Observer) {
						((TourListViewModel.Observer) routeViewModelObserver).showRoute(routeViewModel, vehiclePOIViewModel);
					}
				}
			});
		}
	}

	private void saveRoute(@NonNull RouteViewModel routeViewModel) {
		// The Kotlin Function1 callback must return Unit.INSTANCE. It receives the NavResult and
		// does nothing but log it.
		navigationObjectManager.save(routeViewModel, new Function1<NavResult<? extends RouteViewModel>, Unit>() {
			@Override
			public Unit invoke(@NonNull NavResult<? extends RouteViewModel> routeViewModelResult) {
				L.d("invoke() called with: routeViewModelResult = [%s]", routeViewModelResult);
				return Unit.INSTANCE;
			}
		});
	}

	/**
	 * Extends the list observer with the two navigation events. TourListFragment's
	 * ViewModelObserver implements it.
	 */
	public interface Observer extends ContextListViewModel.Observer<RouteViewModel> {
		void showRouteEdit(@NonNull POIViewModel destination);

		void showRoute(@NonNull RouteViewModel routeViewModel, @NonNull VehiclePOIViewModel vehiclePOIViewModel);
	}

	private class SearchDestinationCallback implements EasySearchViewModel.ItemSelectedCallback {
		@Override
		public void onItemSelected(@NonNull final POIViewModel poiViewModel) {
			notifyObservers(new NotifyObserverDelegate<ContextListViewModel.Observer<RouteViewModel>>() {
				@Override
				public void doNotifyObserver(@NonNull ContextListViewModel.Observer<RouteViewModel> routeViewModelObserver) {
					// The selected search result is forwarded unchanged as the route editor's
					// destination through showRouteEdit.
					if (routeViewModelObserver instanceof TourListViewModel.Observer) {
						((TourListViewModel.Observer) routeViewModelObserver).showRouteEdit(poiViewModel);
					}
				}
			});
		}
	}
}
