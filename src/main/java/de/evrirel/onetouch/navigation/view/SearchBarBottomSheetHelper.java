/*
 * Builds one FrameLayout that holds two child panels, one from a POI-details helper and one from
 * an active-route helper, and switches between them on a single shared BottomSheetBehavior. The
 * two inner subclasses override open() so that showing one panel hides the other, and they read
 * the outer poiView and activeRouteView fields, so onCreateView must run before their open() calls
 * change any visibility. The POI panel makes the sheet hideable and the route panel makes it
 * non-hideable. When the sheet reaches state 5, onStateChanged shows the POI panel if a POI is
 * selected, otherwise the route panel if a route is active.
 */
package de.evrirel.onetouch.navigation.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import de.evrirel.onetouch.navigation.detailcard.ActiveRouteBottomSheetHelper;
import de.evrirel.onetouch.navigation.detailcard.POIBottomSheetHelper;
import de.evrirel.onetouch.navigation.detailcard.POIDetailsCardViewModel;
import de.evrirel.onetouch.navigation.searchbar.SearchBarViewModel;

public class SearchBarBottomSheetHelper extends BottomSheetHelper {
    /**
     * Both stay null until onCreateView runs, which is why every use checks for null.
     */
    @Nullable
    private View poiView, activeRouteView;
    @NonNull
    private final POIDetailsCardViewModel poiDetailsCardViewModel;
    @NonNull
    private final POIBottomSheetHelper poiBottomSheetHelper;
    @NonNull
    private final ActiveRouteBottomSheetHelper activeRouteBottomSheetHelper;

    public SearchBarBottomSheetHelper(@NonNull BottomSheetBehavior bottomSheetBehavior, @NonNull SearchBarViewModel searchBarViewModel) {
        super(bottomSheetBehavior);
        this.poiDetailsCardViewModel = searchBarViewModel.getDetailCardViewModel();
        // The child helpers are inner (non-static) classes so their open() overrides can reach
        // this object's views and the shared details view model.
        this.poiBottomSheetHelper = new SearchBarPOIBottomSheetHelper(poiDetailsCardViewModel, bottomSheetBehavior);
        this.activeRouteBottomSheetHelper = new SearchBarActiveRouteBottomSheetHelper(searchBarViewModel, bottomSheetBehavior);
    }

    @NonNull
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout frameLayout = new FrameLayout(inflater.getContext());
        // Each child is inflated with the frame as its parent and then added to it explicitly.
        // Both start GONE, so nothing shows until an open() call picks one.
        poiView = poiBottomSheetHelper.onCreateView(inflater, frameLayout, savedInstanceState);
        poiView.setVisibility(View.GONE);
        frameLayout.addView(poiView);

        activeRouteView = activeRouteBottomSheetHelper.onCreateView(inflater, frameLayout, savedInstanceState);
        activeRouteView.setVisibility(View.GONE);
        frameLayout.addView(activeRouteView);

        return frameLayout;
    }

    @Override
    public void onDestroyView() {
        // Children are torn down in the reverse order of their creation, before this helper's own
        // teardown.
        activeRouteBottomSheetHelper.onDestroyView();
        poiBottomSheetHelper.onDestroyView();
        super.onDestroyView();
    }

    @Override
    public void onStateChanged(int oldState, int newState, int targetState) {
        super.onStateChanged(oldState, newState, targetState);
        // The POI branch is tested first, so a selected POI takes priority over an active route.
        // The visibility checks skip reopening a panel that is already showing.
        if(newState == 5) {
            if(poiBottomSheetHelper.getViewModel().getSelectedPOI() != null
                    && poiView != null && poiView.getVisibility() != View.VISIBLE) {
                // The sheet itself is opened before the chosen panel's open() swaps the child
                // visibilities.
                open();
                poiBottomSheetHelper.open();
            } else if(activeRouteBottomSheetHelper.getActiveRoute().get() != null
                    && activeRouteView != null && activeRouteView.getVisibility() != View.VISIBLE) {
                open();
                activeRouteBottomSheetHelper.open();
            }
        }
    }

    private class SearchBarActiveRouteBottomSheetHelper extends ActiveRouteBottomSheetHelper {
        SearchBarActiveRouteBottomSheetHelper(@NonNull SearchBarViewModel searchBarViewModel, @NonNull BottomSheetBehavior bottomSheetBehavior) {
            super(searchBarViewModel, bottomSheetBehavior);
        }

        @Override
        public void open() {
            // While a POI is selected this does nothing at all, so the route panel can never cover
            // a selected POI.
            if(poiDetailsCardViewModel.getSelectedPOI() == null) {
                if(activeRouteView != null) {
                    activeRouteView.setVisibility(View.VISIBLE);
                    // A non-hideable sheet keeps the route panel on screen while it is the active
                    // content.
                    bottomSheetBehavior.setHideable(false);
                }
                if(poiView != null) {
                    poiView.setVisibility(View.GONE);
                }
                super.open();
            }
        }
    }

    private class SearchBarPOIBottomSheetHelper extends POIBottomSheetHelper {
        SearchBarPOIBottomSheetHelper(@NonNull POIDetailsCardViewModel poiDetailsCardViewModel, @NonNull BottomSheetBehavior bottomSheetBehavior) {
            super(poiDetailsCardViewModel, bottomSheetBehavior);
        }

        @Override
        public void open() {
            // Unlike the route variant, this opens unconditionally and makes the sheet hideable
            // again.
            if(poiView != null) {
                poiView.setVisibility(View.VISIBLE);
                bottomSheetBehavior.setHideable(true);
            }
            if(activeRouteView != null) {
                activeRouteView.setVisibility(View.GONE);
            }
            super.open();
        }
    }
}
