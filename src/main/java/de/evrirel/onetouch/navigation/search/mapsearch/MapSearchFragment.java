/*
 * Drives a search screen that switches between a list of results and a map of them, with a
 * bottom-sheet detail card for a chosen result. The binding is kept in a field so that mode
 * switching, shared-element transitions and the map's visible-rect delegate can reach the views
 * later, and each of these checks it for null. isMapShown holds the current mode. The map button
 * flips it, a selected result switches it to the map, and tapping the search field while the map
 * shows switches it back to the list. setMapFragment must run before onCreateView for the map
 * buttons to be wired to the map. The view-model observer is attached only between onStart and
 * onStop.
 */
package de.evrirel.onetouch.navigation.search.mapsearch;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.databinding.FragmentNavigationSearchBinding;
import de.evrirel.onetouch.map.MapController;
import de.evrirel.onetouch.map.MapFragment;
import de.evrirel.onetouch.map.buttons.MapButtonController;
import de.evrirel.onetouch.navigation.SharedElementTransitionFragment;
import de.evrirel.onetouch.navigation.detailcard.POIBottomSheetHelper;
import de.evrirel.onetouch.navigation.poiviewmodel.POIViewModel;
import de.evrirel.onetouch.navigation.search.SearchFragment;
import de.evrirel.onetouch.navigation.search.SearchViewModel;
import de.evrirel.onetouch.navigation.view.BottomSheetBehavior;
import de.evrirel.onetouch.navigation.view.MapOverlaysHelper;
import de.evrirel.onetouch.signal.ProxySignalEmitter;
import de.evrirel.onetouch.signal.SignalEmitter;
import de.evrirel.onetouch.util.KeyboardUtil;
import de.ixmevex.logger.L;

/**
 * Fragment showing the SearchFragment which toggles between a ListView/RecyclerView of results and a map of results.
 */
public class MapSearchFragment extends SearchFragment<MapSearchViewModel> implements SharedElementTransitionFragment {
    public static final  int    WAIT_BETWEEN_TYPING_DELAY_MILLIS = 300;
    public static final  String TAG                              = MapSearchFragment.class.getSimpleName();
    /**
     * Null until onCreateView runs; every later use checks for null first.
     */
    @Nullable
    protected            FragmentNavigationSearchBinding binding = null;
    /**
     * The current visibility of the Map View.
     */
    @NonNull private ObservableBoolean isMapShown   = new ObservableBoolean(false);

    /**
     * Handed to the MapFragment in setMapFragment; it reports the bounds of the debug view port as
     * the visible part of the map.
     */
    @NonNull
    private MapFragment.VisibleRectDelegate visibleRectDelegate = new MapVisibleRectDelegate();
    @NonNull private final SearchObserver        searchObserver    = new SearchObserver();
    /**
     * Returned by the visible-rect delegate; onCreateView connects it to the same debug view port
     * whose bounds the delegate reports.
     */
    @NonNull private final ProxySignalEmitter visibleRectChangedSignalEmitter = new ProxySignalEmitter();

    @Nullable private MapButtonController mapButtonController;
    @Nullable private MapFragment.MapControllerInitCallback<MapController> mapControllerInitCallback;
    @Nullable private MapFragment mapFragment;
    @Nullable private POIBottomSheetHelper poiBottomSheetHelper;

    @NonNull
    public static MapSearchFragment newInstance(@NonNull final MapSearchViewModel mapSearchViewModel) {
        final MapSearchFragment mapSearchFragment = new MapSearchFragment();
        mapSearchFragment.setViewModel(mapSearchViewModel);

        return mapSearchFragment;
    }

    /**
     * onCreateView only creates the MapButtonController when this field is non-null, so the
     * fragment must be set before the view is created.
     */
    public void setMapFragment(@Nullable final MapFragment mapFragment) {
        this.mapFragment = mapFragment;

        if (this.mapFragment != null) {
            this.mapFragment.setMapVisibleRectDelegate(visibleRectDelegate);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater,
                             @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {
        final FragmentNavigationSearchBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_navigation_search, container, false);
        // Lets the layout's data-binding expressions read from the search view model.
        binding.setSearchViewModel(viewModel);

        // Kept so click handlers, transitions and the visible-rect delegate can reach the views
        // after this method returns.
        this.binding = binding;

        binding.imageButtonFragmentNavigationSearchToMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(@NonNull View v) {
                toggleViewMode();
            }
        });

        initRecyclerView(binding.recyclerViewFragmentNavigationSearchResults);

        initHeader(binding.linearLayoutFragmentSearchSearchBar,
                   binding.imageButtonFragmentNavigationSearchCancel,
                   binding.editTextFragmentNavigationSearchTerm);

        // The helper is driven by the view model's detail card and by the bottom-sheet behavior of
        // the frame layout, and the view it inflates is placed into that same frame.
        poiBottomSheetHelper = new POIBottomSheetHelper(
                viewModel.getDetailCardViewModel(),
                BottomSheetBehavior.from(binding.frameLayoutFragmentNavigationBottomSheet));
        final View poiBottomSheetView = poiBottomSheetHelper.onCreateView(inflater,
                                                                    binding.frameLayoutFragmentNavigationBottomSheet,
                                                                    savedInstanceState);
        binding.frameLayoutFragmentNavigationBottomSheet.addView(poiBottomSheetView);

        //MAP BUTTONS PART
        MapOverlaysHelper.addMapButton(binding.includeFragmentMapSearchMapButtons, R.drawable.icon_all_pois_small_24dp, new View.OnClickListener() {
            @Override
            public void onClick(@NonNull final View v) {
                // Zooms the map to a copy of the current search results.
                viewModel.getMapViewModel().zoomToMarkers(viewModel.getSearchResultsPOIViewModels(), false);
            }
        });

        if (mapFragment != null) {
            mapButtonController = new MapButtonController(getViewModel().getMapViewModel());
            // Binding waits until the map is initialised, because bindToView needs the map
            // controller's transform wrapper.
            mapControllerInitCallback = new MapFragment.MapControllerInitCallback<MapController>() {
                @Override
                public void onMapInit(@NonNull final MapController mapController) {
                    mapButtonController.bindToView(mapController.getMapTransformWrapper(),
                            binding.includeFragmentMapSearchMapButtons,
                            binding.includeTopMapButtons);
                }
            };
            mapFragment.addMapInitCallback(mapControllerInitCallback);
        }

        //DEBUG VIEWS
        MapOverlaysHelper.showMapDebugOverlay(binding.viewFragmentNavigationMapDebugViewPort);
        // Connects the visible-rect signal to the same view that getVisibleRect measures, so
        // listeners hear about changes to that view.
        MapOverlaysHelper.setupMapVisibleRectSignalEmitter(visibleRectChangedSignalEmitter, binding.viewFragmentNavigationMapDebugViewPort);

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // A controller exists only if a map fragment was set before onCreateView.
        if(mapButtonController != null)
            mapButtonController.unbindFromView();

        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Paired with removal in onStop, so selection and close events reach the fragment only
        // while it is started.
        viewModel.addObserver(searchObserver);
    }

    @Override
    public void onStop() {
        super.onStop();

        viewModel.removeObserver(searchObserver);
    }

    @Override
    public void addSharedElements(@NonNull final Context context, @NonNull final FragmentTransaction fragmentTransaction) {
        if (binding != null) {
            // Each transition name comes from a string resource, so the fragment on the other side
            // of the transition must use the same resources for the elements to match.
            fragmentTransaction.addSharedElement(binding.linearLayoutFragmentSearchSearchBar, context.getString(R.string.fragment_navigation_header_transition_container))
                               .addSharedElement(binding.editTextFragmentNavigationSearchTerm, context.getString(R.string.fragment_navigation_header_transition_editText))
                               .addSharedElement(binding.imageButtonFragmentNavigationSearchToMap, context.getString(R.string.fragment_navigation_header_transition_imageButton_start))
                               // bottomSheet
                              .addSharedElement(binding.frameLayoutFragmentNavigationBottomSheet, context.getString(R.string.fragment_navigation_transition_bottom_sheet))
                              // My location button
                              .addSharedElement(binding.includeFragmentMapSearchMapButtons.relativeLayoutMapFragmentViewElementsContainer, context.getString(R.string.fragment_navigation_transition_map_button_my_location));

            // The divider and the cancel button are added only when the layout gives them a
            // transition name; the other elements are added without this check.
            if(binding.viewFragmentNavigationSearchBarDivider.getTransitionName() != null) {
                fragmentTransaction.addSharedElement(binding.viewFragmentNavigationSearchBarDivider, context.getString(R.string.fragment_navigation_header_transition_view_divider));
            }
            if(binding.imageButtonFragmentNavigationSearchCancel.getTransitionName() != null) {
                fragmentTransaction.addSharedElement(binding.imageButtonFragmentNavigationSearchCancel, context.getString(R.string.fragment_navigation_header_transition_imageButton_end));
            }
        } else
            L.w("addSharedElements: Cannot add Elements, because binding is null");
    }

    /**
     * Synchronized on the fragment instance. Leaving the map returns to the list without opening
     * the keyboard.
     */
    private synchronized void toggleViewMode() {
        L.v("toggleViewMode: isMapShown: %s", isMapShown.get());
        if (isMapShown.get()) {
            showList(false);
        } else {
            showMap();
        }
    }

    /**
     * isMapShown is set even when there is no binding, so the mode flag can change while no view
     * exists.
     */
    private void showMap() {
        L.d("showMap() called");

        isMapShown.set(true);
        if(binding != null) {
            binding.imageButtonFragmentNavigationSearchToMap.setImageResource(R.drawable.icon_all_results_list_small_24dp);
            // Hides the result list so the map behind it shows.
            binding.frameLayoutFragmentNavigationSearchRecyclerViewContainer.setVisibility(View.GONE);

            // The search field stops taking focus but stays clickable, so tapping it in map mode
            // calls showList(true) instead of starting an edit.
            binding.editTextFragmentNavigationSearchTerm.setFocusable(false);
            binding.editTextFragmentNavigationSearchTerm.setFocusableInTouchMode(false);
            binding.editTextFragmentNavigationSearchTerm.setClickable(true);
            KeyboardUtil.hideKeyboard(this);

            binding.editTextFragmentNavigationSearchTerm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(@NonNull final View v) {
                    showList(true);
                }
            });
        }
    }

    /**
     * Undoes showMap: the list shows again, the field takes focus, and its click listener is
     * cleared so taps edit the text normally.
     */
    private void showList(final boolean showKeyboard) {
        L.d("showList() called");

        isMapShown.set(false);

        if(binding != null) {
            binding.imageButtonFragmentNavigationSearchToMap.setImageResource(R.drawable.icon_all_distance_small_24dp);
            binding.frameLayoutFragmentNavigationSearchRecyclerViewContainer.setVisibility(View.VISIBLE);

            binding.editTextFragmentNavigationSearchTerm.setFocusable(true);
            binding.editTextFragmentNavigationSearchTerm.setFocusableInTouchMode(true);
            binding.editTextFragmentNavigationSearchTerm.setClickable(false);
            binding.editTextFragmentNavigationSearchTerm.setOnClickListener(null);

            if (showKeyboard) {
                KeyboardUtil.showKeyboard(binding.editTextFragmentNavigationSearchTerm);
            }
        }
    }

    @Override
    public boolean onHandleBackPress() {
        // Back steps out one layer at a time. In list mode it first clears a non-empty search
        // term; in map mode the bottom sheet helper gets the first chance. Only when neither
        // handles it is the search closed. For example, in list mode with "cafe" typed, the first
        // back clears the text and the second closes the search.
        boolean handled = false;

        if(!isMapShown.get()) {
            if(binding != null && binding.editTextFragmentNavigationSearchTerm.getText().length() != 0) {
                binding.editTextFragmentNavigationSearchTerm.getText().clear();
                handled = true;
            }
        } else {
            if(poiBottomSheetHelper != null){
                handled = poiBottomSheetHelper.handleBackPress();
            }
        }

        if(!handled) viewModel.closeSearch();

        // Returns true in every case, so the back press never passes beyond this fragment.
        return true;
    }

    private class MapVisibleRectDelegate implements MapFragment.VisibleRectDelegate {
        @NonNull
        @Override
        public Rect getVisibleRect() {
            // Stays an empty rectangle when no view exists yet.
            final Rect result = new Rect();
            if (binding != null) {
                final View view = binding.viewFragmentNavigationMapDebugViewPort;
                // getLeft, getTop, getRight and getBottom are positions relative to the view's
                // parent, not to the screen.
                result.set(view.getLeft(),
                        view.getTop(),
                        view.getRight(),
                        view.getBottom());
            }

            return result;
        }

        @NonNull
        @Override
        public SignalEmitter getVisibleRectChangedSignalEmitter() {
            return visibleRectChangedSignalEmitter;
        }
    }

    private class SearchObserver extends SearchViewModel.Observer {

        @Override
        public void closeSearch() {
            // Only hides the keyboard; unlike EasySearchFragment, this fragment does not pop the
            // back stack here.
            KeyboardUtil.hideKeyboard(MapSearchFragment.this);
        }

        @Override
        public void onItemSelected(@NonNull final POIViewModel poiViewModel) {
            // A selected result switches the screen to map mode.
            showMap();
        }

    }
}
