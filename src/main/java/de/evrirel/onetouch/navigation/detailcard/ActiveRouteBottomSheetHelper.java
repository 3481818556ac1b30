/*
 * Ties a bottom sheet to the search bar's active route. While a route is set, the sheet is made
 * non-hideable and opened; when the route is cleared, it is made hideable and closed. onCreateView
 * inflates the route layout bound to the search bar view model and starts listening, and
 * onDestroyView stops listening, so the two are called in pairs. Every sheet change is moved to
 * the UI thread, whatever thread set the route.
 */
package de.evrirel.onetouch.navigation.detailcard;

import android.databinding.DataBindingUtil;
import android.databinding.Observable;
import android.databinding.ObservableField;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.databinding.LayoutActiveRouteBinding;
import de.evrirel.onetouch.navigation.route.RouteViewModel;
import de.evrirel.onetouch.navigation.searchbar.SearchBarViewModel;
import de.evrirel.onetouch.navigation.view.BottomSheetBehavior;
import de.evrirel.onetouch.navigation.view.BottomSheetHelper;
import de.evrirel.onetouch.navigation.view.UIThreadUtil;

public class ActiveRouteBottomSheetHelper extends BottomSheetHelper {
    @NonNull
    private final SearchBarViewModel searchBarViewModel;
    @NonNull
    private final ObservableField<RouteViewModel> activeRoute;

    @NonNull
    private final ActiveRouteOnPropertyChangedCallback activeRouteOnPropertyChangedCallback = new ActiveRouteOnPropertyChangedCallback();

    public ActiveRouteBottomSheetHelper(@NonNull SearchBarViewModel searchBarViewModel, @NonNull final BottomSheetBehavior bottomSheetBehavior) {
        super(bottomSheetBehavior);
        this.searchBarViewModel = searchBarViewModel;

        // This is the search bar's own ObservableField, so setting a route there drives this sheet
        // directly.
        activeRoute = this.searchBarViewModel.getActiveRoute();
    }

    @NonNull
    public ObservableField<RouteViewModel> getActiveRoute() {
        return activeRoute;
    }

    public View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container, @Nullable Bundle savedInstanceState) {
        LayoutActiveRouteBinding viewBinding = DataBindingUtil.inflate(inflater, R.layout.layout_active_route, container, false);
        viewBinding.setSearchBarViewModel(searchBarViewModel);

        // Registering here rather than in the constructor ties the listener to the lifetime of the
        // view.
        activeRoute.addOnPropertyChangedCallback(activeRouteOnPropertyChangedCallback);
        // A route set before the view existed produces no change event, so the callback is
        // replayed once by hand. The callback ignores property id 0, like any other id.
        if (activeRoute.get() != null) {
            // Posted, so the host has placed the returned view before the sheet is opened for it.
            viewBinding.getRoot().post(new Runnable() {
                @Override
                public void run() {
                    activeRouteOnPropertyChangedCallback.onPropertyChanged(activeRoute, 0);
                }
            });
        }

        return viewBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        activeRoute.removeOnPropertyChangedCallback(activeRouteOnPropertyChangedCallback);
        super.onDestroyView();
    }

    private class ActiveRouteOnPropertyChangedCallback extends Observable.OnPropertyChangedCallback {
        @Override
        public void onPropertyChanged(@NonNull Observable sender, int propertyId) {
            UIThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The current value is read when the posted task runs, not when the change was
                    // notified, so several quick changes settle on the latest route.
                    if (activeRoute.get() != null) {
                        // The hideable flag is set before open or close, so it already matches the
                        // route state when the sheet changes state.
                        bottomSheetBehavior.setHideable(false);
                        open();
                    } else {
                        bottomSheetBehavior.setHideable(true);
                        close();
                    }
                }
            });
        }
    }
}
