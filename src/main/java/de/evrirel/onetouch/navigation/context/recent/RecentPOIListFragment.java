/*
 * Shows recently used points of interest with the POI list fragment's adapter, detail and filter
 * behaviour. It supplies its own filter placeholder, empty screen and toolbar title. Rows can be
 * dragged, and no add button is offered.
 */
package de.evrirel.onetouch.navigation.context.recent;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.navigation.context.list.POIListFragment;
import de.evrirel.onetouch.navigation.context.list.POIListViewModel;
import de.evrirel.onetouch.navigation.manager.POIManager;
import de.evrirel.onetouch.navigation.poiviewmodel.POIViewModel;

public class RecentPOIListFragment extends POIListFragment<POIListViewModel<POIViewModel, POIManager<?>>> {

    @NonNull
    public static RecentPOIListFragment newInstance(@NonNull POIListViewModel<POIViewModel, POIManager<?>> contextListViewModel) {
        // The view model is set before the instance is returned, because
        // POIListFragment.createAdapter reads viewModel when it builds the adapter.
        RecentPOIListFragment fragment = new RecentPOIListFragment();
        fragment.setViewModel(contextListViewModel);
        return fragment;
    }

    @Override
    @StringRes
    protected int getFilterTextId() {
        return R.string.navigationrecents_filter_textfield_placeholder;
    }

    @Override
    protected boolean canDragItems() {
        return true;
    }

    @Override
    protected boolean canAddItems() {
        // This overrides the base check, so adding stays off even when the view model is an
        // AddPOIListViewModel.
        return false;
    }

    @NonNull
    @Override
    protected View createEmptyScreen(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is not attached to the container, because attachToRoot is false.
        return inflater.inflate(R.layout.layout_recent_poi_list_fragment_empty_screen, container, false);
    }

    @Nullable
    @Override
    protected String getToolBarTitle() {
        return getString(R.string.navigationrecents_title);
    }
}
