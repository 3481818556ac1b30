/*
 * Runs the route-planning screen: a header with a destination title and an origin/via subtitle, a
 * bottom sheet with a pager of route details, and map buttons, all driven by a
 * RoutePlanningViewModel. onCreateView builds the binding, header listeners, bottom sheet and
 * pager, and binds map buttons only if setMapFragment was called beforehand. onViewCreated
 * registers for view-model events, and onDestroyView removes that observer along with every header
 * callback. Route changes may arrive on any thread and are posted to the UI thread before reaching
 * the pager adapter. Opening and closing the bottom sheet zoom to or deselect the route on the
 * map, and the debug viewport's bounds serve as the map's visible rect.
 */
package de.evrirel.onetouch.navigation.route.planning;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.Observable;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.AnyThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.databinding.FragmentNavigationRoutePlanningBinding;
import de.evrirel.onetouch.fragment.OneTouchViewModelFragment;
import de.evrirel.onetouch.map.MapController;
import de.evrirel.onetouch.map.MapFragment;
import de.evrirel.onetouch.map.buttons.MapButtonController;
import de.evrirel.onetouch.navigation.SharedElementTransitionFragment;
import de.evrirel.onetouch.navigation.poiviewmodel.POIViewModel;
import de.evrirel.onetouch.navigation.poiviewmodel.VehiclePOIViewModel;
import de.evrirel.onetouch.navigation.route.Origin;
import de.evrirel.onetouch.navigation.route.RouteViewModel;
import de.evrirel.onetouch.navigation.route.edit.RouteEditFragment;
import de.evrirel.onetouch.navigation.route.edit.RouteEditViewModel;
import de.evrirel.onetouch.navigation.route.edit.SetVehicleLocationFragment;
import de.evrirel.onetouch.navigation.route.edit.SetVehicleLocationViewModel;
import de.evrirel.onetouch.navigation.view.BottomSheetBehavior;
import de.evrirel.onetouch.navigation.view.BottomSheetHelper;
import de.evrirel.onetouch.navigation.view.MapOverlaysHelper;
import de.evrirel.onetouch.signal.ProxySignalEmitter;
import de.evrirel.onetouch.signal.SignalEmitter;
import de.ixmevex.logger.L;
import de.ixmevex.quartettappkit.databinding.ObservableString;
import de.ixmevex.quartettuikit.util.StatusBarUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements SharedElementTransitionFragment so a hosting transaction can share the bottom sheet,
 * header, cancel button, map buttons and title container with the next screen.
 */
public class RoutePlanningFragment extends OneTouchViewModelFragment<RoutePlanningViewModel> implements SharedElementTransitionFragment {
    public static final String TAG = RoutePlanningFragment.class.getSimpleName();

    /**
     * Joins the two parts of the subtitle, giving "<origin text> | <via text>".
     */
    public static final String SEPARATOR = " | ";

    /**
     * Assigned in onCreateView; addSharedElements and the visible rect delegate check it for null
     * because they can be called while no view exists.
     */
    @Nullable
    private FragmentNavigationRoutePlanningBinding binding;

    @Nullable
    private RouteDetailsPagerAdapter detailsPagerAdapter;

    @Nullable
    private BottomSheetHelper bottomSheetHelper;

    /**
     * Final, so the same observer instance is added to each newly created BottomSheetHelper.
     */
    @NonNull
    private final BottomSheetObserver bottomSheetObserver = new BottomSheetObserver();

    @Nullable
    private MapFragment mapFragment;

    @Nullable
    private MapButtonController mapButtonController;

    /**
     * Kept in a field so the map init callback registered on the map fragment stays reachable from
     * this fragment.
     */
    @Nullable
    private MapFragment.MapControllerInitCallback<MapController> mapControllerInitCallback;

    /**
     * Added to the view model in onViewCreated and removed in onDestroyView, so events only reach
     * a fragment that has a view.
     */
    @NonNull
    private RouteChangedObserver routeChangedObserver = new RouteChangedObserver();

    /**
     * Handed to the map fragment in setMapFragment; it reports the debug viewport's bounds as the
     * visible map area.
     */
    @NonNull
    private final MapVisibleRectDelegate mapVisibleRectDelegate = new MapVisibleRectDelegate();

    /**
     * Created once per fragment and wired to the debug viewport in each onCreateView, so the map
     * fragment keeps the same emitter even when the view is recreated.
     */
    @NonNull
    private final ProxySignalEmitter visibleRectChangedSignalEmitter = new ProxySignalEmitter();

    /**
     * Each entry undoes one callback registration made by observeHeader; onDestroyView runs and
     * clears them so a recreated view does not pile up listeners.
     */
    @NonNull
    private final List<Runnable> headerCallbackRemovals = new ArrayList<>();

    /**
     * Sets the view model directly; setMapFragment must also be called before the view is created,
     * or the map buttons are never bound.
     */
    @NonNull
    public static RoutePlanningFragment newInstance(@NonNull RoutePlanningViewModel viewModel) {
        RoutePlanningFragment fragment = new RoutePlanningFragment();
        fragment.setViewModel(viewModel);
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.binding = DataBindingUtil.inflate(inflater, R.layout.fragment_navigation_route_planning, container, false);
        this.binding.setViewModel(viewModel);
        // Runs first because the header title and subtitle only need the binding and the view
        // model, not the bottom sheet or the pager.
        initHeader(this.binding);
        final BottomSheetBehavior<FrameLayout> bottomSheetBehavior = BottomSheetBehavior.from(this.binding.frameLayoutFragmentNavigationBottomSheet);
        this.bottomSheetHelper = new BottomSheetHelper(bottomSheetBehavior);
        //default
        this.bottomSheetHelper.open();
        // Registered after the default open call, so that open happens before this observer is in
        // place.
        this.bottomSheetHelper.addObserver(this.bottomSheetObserver);

        // The adapter receives the sheet behavior and the pager so that its pages can work with
        // the bottom sheet's state.
        this.detailsPagerAdapter = new RouteDetailsPagerAdapter(viewModel, bottomSheetBehavior, binding.wrapContentViewPagerFragmentRouteBottomSheet, viewModel.getMapViewViewModel());
        this.binding.wrapContentViewPagerFragmentRouteBottomSheet.setAdapter(this.detailsPagerAdapter);
        this.binding.wrapContentViewPagerFragmentRouteBottomSheet.addOnPageChangeListener(this.detailsPagerAdapter.getPageChangeListener());

        // If calculation has already finished, the current route is shown now; otherwise the first
        // route arrives later through RouteChangedObserver.onRoutesChanged.
        if (!viewModel.isCalculatingRoute().get()) {
            RouteViewModel route = viewModel.getRoute();
            if (route != null) {
                updateRoutes(Collections.singletonList(route));
            }
        }

        StatusBarUtil.addStatusBarHeightToViewPaddingTop(getResources(), this.binding.linearLayoutFragmentNavigationRoutePlanningHeader);

        // Adds a button that zooms the map to the whole route; it does nothing while the view
        // model has no route.
        MapOverlaysHelper.addMapButton(this.binding.includeFragmentMapSearchBarMapButtons, R.drawable.icon_all_tour_small_24dp, new View.OnClickListener() {
            @Override
            public void onClick(@NonNull View v) {
                RouteViewModel routeViewModel = viewModel.getRoute();
                if (routeViewModel != null) {
                    viewModel.getMapViewViewModel().zoomToRoute(routeViewModel);
                }
            }
        });

        // Map buttons can only be bound through a MapController, which the map fragment supplies
        // in its init callback, so binding is deferred until then.
        if (this.mapFragment != null) {
            this.mapButtonController = new MapButtonController(getViewModel().getMapViewViewModel());
            this.mapControllerInitCallback = new MapFragment.MapControllerInitCallback<MapController>() {
                @Override
                public void onMapInit(@NonNull MapController mapController) {
                    mapButtonController.bindToView(mapController.getMapTransformWrapper(), binding.includeFragmentMapSearchBarMapButtons, binding.includeTopMapButtons);
                }
            };
            this.mapFragment.addMapInitCallback(this.mapControllerInitCallback);
        }

        MapOverlaysHelper.showMapDebugOverlay(this.binding.viewFragmentNavigationMapDebugViewPort);
        MapOverlaysHelper.setupMapVisibleRectSignalEmitter(this.visibleRectChangedSignalEmitter, this.binding.viewFragmentNavigationMapDebugViewPort);

        // In LAST_MILE mode the header gets no click listener, so the route edit screen cannot be
        // opened from it.
        if (viewModel.getMode() != RoutePlanningViewModel.Mode.LAST_MILE) {
            this.binding.linearLayoutFragmentNavigationRoutePlanningHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(@NonNull View v) {
                    // A null edit view model means no edit screen is opened.
                    RouteEditViewModel routeEditViewModel = viewModel.createRouteEditViewModel();
                    if (routeEditViewModel != null) {
                        RouteEditFragment routeEditFragment = RouteEditFragment.newInstance(routeEditViewModel);
                        // Passes this fragment's show-fragment listener on, so the edit screen can
                        // open further fragments through the same host.
                        routeEditFragment.setShowFragmentListener(getShowFragmentListener());
                        showFragment(routeEditFragment);
                    }
                }
            });
        }
        return this.binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Paired with the removal in onDestroyView; registering here rather than in onCreateView
        // keeps the two calls symmetric.
        this.viewModel.addObserver(this.routeChangedObserver);
    }

    @Override
    public void onDestroyView() {
        // The controller exists only when a map fragment was set before the view was created.
        if (this.mapButtonController != null) {
            this.mapButtonController.unbindFromView();
        }
        this.viewModel.removeObserver(this.routeChangedObserver);
        for (Runnable removal : this.headerCallbackRemovals) {
            removal.run();
        }
        this.headerCallbackRemovals.clear();
        super.onDestroyView();
    }

    /**
     * The title appears only when a destination exists and the subtitle only when an origin
     * exists; otherwise those text views keep whatever the layout gives them.
     */
    private void initHeader(@NonNull final FragmentNavigationRoutePlanningBinding binding) {
        final POIViewModel destination = viewModel.getDestination();
        if (destination != null) {
            //create the destination title
            Observable.OnPropertyChangedCallback onPropertyChangedCallback = new Observable.OnPropertyChangedCallback() {
                @Override
                public void onPropertyChanged(@NonNull Observable observable, int i) {
                    updateTitle(binding, destination);
                }
            };
            // This callback is removed in onDestroyView, so the destination does not keep a
            // reference to this binding after the view is gone.
            observeHeader(destination.getFormattedAddress(), onPropertyChangedCallback);
            // Called once right away, because the callback fires only on later changes to the
            // address.
            updateTitle(binding, destination);
        }

        final Origin origin = viewModel.getOrigin();
        if (origin != null) {
            //create the origin from .. prefix
            final ObservableString originObservable = origin.formatOrigin(viewModel.getApplicationContext());
            //create the via subtitle
            final ObservableString via;
            // Without a vehicle, an empty ObservableString stands in, so the via part is formatted
            // with an empty value instead of failing.
            VehiclePOIViewModel nextCar = viewModel.getVehicle();
            if (nextCar != null) {
                via = nextCar.getTitle();
            } else {
                via = new ObservableString();
            }

            // One callback serves both observables, and each change rebuilds the whole subtitle
            // from both current values.
            Observable.OnPropertyChangedCallback onPropertyChangedCallback = new Observable.OnPropertyChangedCallback() {
                @Override
                public void onPropertyChanged(@NonNull Observable observable, int i) {
                    updateSubtitle(binding, originObservable, via);
                }
            };
            observeHeader(originObservable, onPropertyChangedCallback);
            observeHeader(via, onPropertyChangedCallback);

            updateSubtitle(binding, originObservable, via);
        }
    }

    /**
     * Registers the callback and records a matching removal, so every registration made here is
     * undone in onDestroyView.
     */
    private void observeHeader(@NonNull final Observable observable, @NonNull final Observable.OnPropertyChangedCallback callback) {
        observable.addOnPropertyChangedCallback(callback);
        this.headerCallbackRemovals.add(new Runnable() {
            @Override
            public void run() {
                observable.removeOnPropertyChangedCallback(callback);
            }
        });
    }

    private void updateTitle(@NonNull FragmentNavigationRoutePlanningBinding binding, @NonNull POIViewModel destination) {
        String title =  getString(R.string.navigationtourplanning_banner_destination_label_text, destination.getFormattedAddress().get());
        binding.textViewFragmentNavigationRoutePlanningTitle.setText(title);
    }

    private void updateSubtitle(@NonNull FragmentNavigationRoutePlanningBinding binding, @NonNull ObservableString origin, @NonNull ObservableString via) {
        // getValueOrEmpty keeps a null origin or vehicle title from appearing as text; both parts
        // are always joined by SEPARATOR.
        String subTitle = getString(R.string.navigationtourplanning_banner_origin_label_text, origin.getValueOrEmpty()) + SEPARATOR +
                getString(R.string.navigationtourplanning_banner_origin_label_via_text, via.getValueOrEmpty());
        binding.textViewFragmentNavigationRoutePlanningSubTitle.setText(subTitle);
    }

    @Override
    public void addSharedElements(@NonNull Context context, @NonNull FragmentTransaction fragmentTransaction) {
        // Without a view, no shared elements are added and the transaction runs without them.
        if (this.binding != null) {
            fragmentTransaction.addSharedElement(
                    this.binding.frameLayoutFragmentNavigationBottomSheet,
                    context.getString(R.string.fragment_navigation_transition_bottom_sheet))

                    .addSharedElement(
                            this.binding.imageButtonFragmentNavigationRoutePlanningHeaderCancel,
                            context.getString(R.string.fragment_navigation_header_transition_imageButton_start))

                    .addSharedElement(
                            this.binding.linearLayoutFragmentNavigationRoutePlanningHeader,
                            context.getString(R.string.fragment_navigation_header_transition_container))

                    .addSharedElement(
                            this.binding.includeFragmentMapSearchBarMapButtons.relativeLayoutMapFragmentViewElementsContainer,
                            context.getString(R.string.fragment_navigation_transition_map_button_my_location))

                    .addSharedElement(
                            this.binding.linearLayoutFragmentNavigationRoutePlanningTitleContainer,
                            context.getString(R.string.fragment_navigation_header_transition_editText));
        }
    }

    /**
     * Always consumes the back press; the view model decides how route planning closes.
     */
    @Override
    public boolean onHandleBackPress() {
        viewModel.closeRoutePlanning();
        return true;
    }

    /**
     * Sets the visible rect delegate right away; passing null clears the field but leaves the
     * delegate set on any previous map fragment.
     */
    public void setMapFragment(@Nullable MapFragment mapFragment) {
        this.mapFragment = mapFragment;
        if (this.mapFragment != null) {
            this.mapFragment.setMapVisibleRectDelegate(this.mapVisibleRectDelegate);
        }
    }

    /**
     * Does nothing before onCreateView has created the adapter; for a non-empty list the first
     * route is selected, so a single calculated route becomes the selected page.
     */
    private void updateRoutes(@NonNull List<RouteViewModel> routeViewModels) {
        L.d("updateRoutes() called with: routes = [%s]", routeViewModels);
        if (this.detailsPagerAdapter != null) {
            this.detailsPagerAdapter.updateData(routeViewModels);
            if (!routeViewModels.isEmpty()) {
                this.detailsPagerAdapter.selectItem(routeViewModels.get(0));
            }
        }
    }

    /**
     * Classes and Interfaces
     */

    private class BottomSheetObserver implements BottomSheetHelper.Observer {
        /**
         * Zooms only when a route exists and has been calculated; the log shows the visible rect
         * the zoom will fit into.
         */
        @Override
        public void onOpen() {
            L.d("onOpen zoomToRoute: %s ", mapVisibleRectDelegate.getVisibleRect());
            if (detailsPagerAdapter != null) {
                RouteViewModel route = viewModel.getRoute();
                if (route != null && route.isCalculated()) {
                    viewModel.getMapViewViewModel().zoomToRoute(route);
                }
            }
        }

        @Override
        public void onClose() {
            // Closing the sheet clears the map's route selection by passing null.
            viewModel.getMapViewViewModel().selectRoute(null);
        }
    }

    private class MapVisibleRectDelegate implements MapFragment.VisibleRectDelegate {

        @Override
        @NonNull
        public Rect getVisibleRect() {
            // With no view, an empty rect of all zeros is returned instead of null.
            Rect rect = new Rect();
            if (binding != null) {
                View view = binding.viewFragmentNavigationMapDebugViewPort;
                // getLeft, getTop, getRight and getBottom give the viewport's position within its
                // parent, not on the screen.
                rect.set(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
            }
            return rect;
        }

        @Override
        @NonNull
        public SignalEmitter getVisibleRectChangedSignalEmitter() {
            return visibleRectChangedSignalEmitter;
        }
    }

    private class RouteChangedObserver extends RoutePlanningViewModel.Observer {
        @AnyThread
        @Override
        public void onRoutesChanged(@NonNull final RouteViewModel routeViewModel) {
            // Marked @AnyThread, so the update is posted to the UI thread before it touches the
            // pager adapter.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateRoutes(Collections.singletonList(routeViewModel));
                }
            });
        }

        @Override
        public void showSetVehicleLocation(@NonNull SetVehicleLocationViewModel setVehicleLocationViewModel) {
            // Unlike the header click path, no show-fragment listener is passed to this fragment.
            SetVehicleLocationFragment fragment = SetVehicleLocationFragment.newInstance(setVehicleLocationViewModel);
            showFragment(fragment);
        }

        @Override
        public void showRouteEdit(@NonNull RouteEditViewModel routeViewModel) {
            // Opened at the view model's request; unlike the header click path, no show-fragment
            // listener is set here.
            RouteEditFragment routeEditFragment = RouteEditFragment.newInstance(routeViewModel);
            showFragment(routeEditFragment);
        }
    }
}
