/*
 * Screen that lists saved tours. The add button opens a destination search. When a destination is
 * chosen, the view model notifies this fragment's observer, which opens a route editor. When
 * editing finishes, a second notification opens the tour overview. Tapping a row opens the
 * overview for that tour directly. The observer is attached after the view is created and detached
 * in onDestroy before the base teardown.
 */
package de.evrirel.onetouch.navigation.context.tour;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.navigation.context.ContextListFragment;
import de.evrirel.onetouch.navigation.context.list.ContextListAdapter;
import de.evrirel.onetouch.navigation.poiviewmodel.POIViewModel;
import de.evrirel.onetouch.navigation.poiviewmodel.VehiclePOIViewModel;
import de.evrirel.onetouch.navigation.route.RouteViewModel;
import de.evrirel.onetouch.navigation.route.edit.RouteEditFragment;
import de.evrirel.onetouch.navigation.search.easysearch.EasySearchFragment;

import java.util.List;

public class TourListFragment extends ContextListFragment<RouteViewModel, TourListViewModel> {
	/**
	 * A single instance is kept so that the object passed to addObserver can later be removed.
	 */
	@NonNull
	private final ViewModelObserver viewModelObserver = new ViewModelObserver();

	@NonNull
	public static TourListFragment newInstance(@NonNull TourListViewModel viewModel) {
		TourListFragment fragment = new TourListFragment();
		fragment.setViewModel(viewModel);
		return fragment;
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		// The observer is registered after super.onViewCreated, so navigation notifications arrive
		// only once the base view setup has run.
		super.onViewCreated(view, savedInstanceState);
		viewModel.addObserver(viewModelObserver);
	}

	@Override
	public void onDestroy() {
		// The observer is removed before super.onDestroy, so no navigation callback reaches a
		// fragment that is being torn down.
		viewModel.removeObserver(viewModelObserver);
		super.onDestroy();
	}

	@Override
	protected void showAddFragment() {
		// This search view model carries the callback that later triggers showRouteEdit on this
		// fragment's observer.
		EasySearchFragment easySearchFragment = EasySearchFragment.newInstance(viewModel.createNewSearchDestinationViewModel());
		easySearchFragment.setShowFragmentListener(getShowFragmentListener());
		showFragment(easySearchFragment);
	}

	@Override
	protected boolean canAddItems() {
		return true;
	}

	@NonNull
	@Override
	protected ContextListAdapter<RouteViewModel, ?, TourListFragment> createAdapter(@NonNull RecyclerView recyclerView) {
		return new TourListAdapter(recyclerView, viewModel, this);
	}

    @NonNull
    @Override
    protected View createEmptyScreen(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_tours_list_fragment_empty_screen, container, false);
    }

    @Override
    protected int getFilterTextId() {
        return R.string.navigationtours_filter_textfield_placeholder;
    }

	@Override
	public void showDetailFragment(@NonNull RouteViewModel routeViewModel) {
		// Row taps use createDetailViewModel, which passes no vehicle. The overview opened after
		// route editing uses createTourOverviewViewModel with the vehicle from the editor instead.
		TourOverviewFragment tourOverviewFragment = TourOverviewFragment.newInstance(viewModel.createDetailViewModel(routeViewModel));
		tourOverviewFragment.setShowFragmentListener(getShowFragmentListener());
		showFragment(tourOverviewFragment);
	}

	@Nullable
	@Override
	protected String getToolBarTitle() {
		return getString(R.string.navigationtours_title);
	}

	private class ViewModelObserver implements TourListViewModel.Observer {
		@Override
		public void viewModelsChanged(@NonNull List favorites) {
			// Do nothing.
		}

		@Override
		public void showRouteEdit(@NonNull POIViewModel destination) {
			// This runs after a destination is picked in the search. Creating the edit view model
			// also registers the observer that later produces showRoute.
			RouteEditFragment routeEditFragment = RouteEditFragment.newInstance(viewModel.createRouteEditViewModel(destination));
			routeEditFragment.setShowFragmentListener(getShowFragmentListener());
			showFragment(routeEditFragment);
		}

		@Override
		public void showRoute(@NonNull RouteViewModel routeViewModel, @NonNull VehiclePOIViewModel vehiclePOIViewModel) {
			TourOverviewFragment tourOverviewFragment = TourOverviewFragment.newInstance(viewModel.createTourOverviewViewModel(routeViewModel, vehiclePOIViewModel));
			tourOverviewFragment.setShowFragmentListener(getShowFragmentListener());
			showFragment(tourOverviewFragment);
		}
	}
}
