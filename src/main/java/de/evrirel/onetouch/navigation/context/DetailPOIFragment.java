/*
 * Shows the detail screen for one POI: a child map fragment, map buttons, a bottom sheet that
 * cannot be hidden and holds the details card, and a toolbar, all built in onCreateContentView
 * from one data-bound layout. The view model given to newInstance supplies the map view model, the
 * POI and the card view model. The map reads its visible area from the viewport view through
 * MapVisibleRectDelegate and learns of changes through a shared signal emitter. Between
 * onViewCreated and onDestroyView the fragment observes the view model and turns its
 * route-planning callback into a StartRoutePlanningEvent.
 */
package de.evrirel.onetouch.navigation.context;

import android.databinding.DataBindingUtil;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.databinding.LayoutPoiDetailBinding;
import de.evrirel.onetouch.fragment.ToolBarViewModelFragment;
import de.evrirel.onetouch.map.MapController;
import de.evrirel.onetouch.map.MapFragment;
import de.evrirel.onetouch.map.MapFragmentFactory;
import de.evrirel.onetouch.map.buttons.MapButtonController;
import de.evrirel.onetouch.navigation.detailcard.POIBottomSheetHelper;
import de.evrirel.onetouch.navigation.events.StartRoutePlanningEvent;
import de.evrirel.onetouch.navigation.poiviewmodel.POIViewModel;
import de.evrirel.onetouch.navigation.view.BottomSheetBehavior;
import de.evrirel.onetouch.navigation.view.MapOverlaysHelper;
import de.evrirel.onetouch.signal.ProxySignalEmitter;
import de.evrirel.onetouch.signal.SignalEmitter;
import de.ixmevex.quartettappkit.fragment.FragmentTagProvider;

public class DetailPOIFragment extends ToolBarViewModelFragment<DetailPOIViewModel> {

    /**
     * Set in onCreateContentView; the map init callback and the visible rect delegate can run
     * later, so both check it for null.
     */
    @Nullable
    private LayoutPoiDetailBinding binding;

    @Nullable
    private MapButtonController mapButtonController;

    @Nullable
    private MapFragment.MapControllerInitCallback<MapController> mapControllerInitCallback;

    @Nullable
    private MapFragment mapFragment;

    /**
     * One instance serves two ends: it is wired to the viewport view and also returned by the
     * delegate handed to the map.
     */
    @NonNull
    private final ProxySignalEmitter visibleRectChangedSignalEmitter = new ProxySignalEmitter();

    @Nullable
    private MapVisibleRectDelegate mapVisibleRectDelegate;

    @NonNull
    private final ViewModelObserver viewModelObserver = new ViewModelObserver();

    @Nullable
    private POIBottomSheetHelper poiBottomSheetHelper;

    /**
     * The view model must be set here, because onCreateContentView and the lifecycle methods use
     * it without a null check.
     */
    public static @NonNull
    DetailPOIFragment newInstance(@NonNull DetailPOIViewModel viewModel) {
        DetailPOIFragment fragment = new DetailPOIFragment();
        fragment.setViewModel(viewModel);
        return fragment;
    }

    @Override
    protected boolean useCustomViewHierarchy() {
        return true;
    }

    @Override
    protected boolean isBackStackRootFragment() {
        return false;
    }

    @Override
    protected @NonNull View onCreateContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.layout_poi_detail, container, false);
        // initMapFragment assigns mapFragment, so the delegate and the init callback can only be
        // attached after this call.
        initMapFragment();
        mapVisibleRectDelegate = new MapVisibleRectDelegate();
        if (mapFragment != null) {
            mapFragment.setMapVisibleRectDelegate(mapVisibleRectDelegate);
        }
        if (mapFragment != null) {
            mapButtonController = new MapButtonController(getViewModel().getMapViewViewModel());
            // Binds the POI detail and top button layouts to the map transform once the map
            // controller exists; the binding is skipped if it is null by then.
            mapControllerInitCallback = new MapFragment.MapControllerInitCallback<MapController>() {
                @Override
                public void onMapInit(@NonNull MapController mapController) {
                    if (binding != null) {
                        mapButtonController.bindToView(mapController.getMapTransformWrapper(), binding.includeLayoutPoiDetailMapButtons, binding.includeTopMapButtons);
                    }
                }
            };
            mapFragment.addMapInitCallback(mapControllerInitCallback);
        }

        // The viewport view is passed to both helpers, and MapVisibleRectDelegate reads its
        // bounds, so the map works with one area.
        MapOverlaysHelper.showMapDebugOverlay(binding.viewLayoutPoiDetailMapDebugViewPort);
        MapOverlaysHelper.setupMapVisibleRectSignalEmitter(visibleRectChangedSignalEmitter, binding.viewLayoutPoiDetailMapDebugViewPort);

        MapOverlaysHelper.addMapButton(binding.includeLayoutPoiDetailMapButtons, R.drawable.icon_all_poi_black_24dp, new View.OnClickListener() {
            @Override
            public void onClick(@NonNull View v) {
                viewModel.getMapViewViewModel().zoomToMarker(viewModel.getPoiViewModel(), false);
            }
        });

        BottomSheetBehavior<FrameLayout> bottomSheetBehavior = BottomSheetBehavior.from(binding.frameLayoutLayoutPoiDetailBottomSheet);
        // The card must always stay on screen, so the sheet can be collapsed or expanded but not
        // hidden.
        bottomSheetBehavior.setHideable(false);
        poiBottomSheetHelper = new POIBottomSheetHelper(viewModel.getPOIDetailsCardViewModel(), bottomSheetBehavior);
        // The helper inflates the card with the sheet frame as parent, but the view is added to
        // the frame explicitly afterwards; no saved state is passed in.
        View bottomSheet = poiBottomSheetHelper.onCreateView(inflater, binding.frameLayoutLayoutPoiDetailBottomSheet, null);
        binding.frameLayoutLayoutPoiDetailBottomSheet.addView(bottomSheet);

        // Inflated without attaching so initToolbar can configure it before it is added to the
        // header.
        View toolBarView = inflater.inflate(R.layout.layout_toolbar, binding.linearLayoutLayoutPoiDetailHeader, false);
        initToolbar(toolBarView);
        binding.linearLayoutLayoutPoiDetailHeader.addView(toolBarView);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The observer is registered only while a view exists, so route-planning events are posted
        // only while the screen is shown.
        viewModel.addObserver(viewModelObserver);
    }

    @Override
    public void onDestroyView() {
        // Removed before super so no callback reaches the fragment during or after view teardown.
        viewModel.removeObserver(viewModelObserver);
        super.onDestroyView();
    }

    @Override
    protected @Nullable String getToolBarTitle() {
        // Read from the POI's observable title each time it is called; the result may be null.
        return viewModel.getPoiViewModel().getTitle().get();
    }

    /**
     * commit() is asynchronous, so the map fragment attaches after this method returns, and the
     * delegate and callback set right after this call are already in place by then.
     */
    private void initMapFragment() {
        mapFragment = MapFragmentFactory.createMapFragment(getChildFragmentManager(), viewModel.getMapViewViewModel());
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.replace(
                R.id.frameLayout_fragment_poi_details_map_container,
                mapFragment,
                FragmentTagProvider.getFragmentTag(mapFragment)
        );
        fragmentTransaction.commit();
    }

    /**
     * getLeft, getTop, getRight and getBottom are relative to the viewport's parent, so the rect
     * is in that parent's coordinates; it is empty when the binding is null.
     */
    private class MapVisibleRectDelegate implements MapFragment.VisibleRectDelegate {
        @Override
        public @NonNull
        Rect getVisibleRect() {
            Rect visibleRect = new Rect();
            if (binding != null) {
                View visibleRectView = binding.viewLayoutPoiDetailMapDebugViewPort;
                visibleRect.set(visibleRectView.getLeft(), visibleRectView.getTop(), visibleRectView.getRight(), visibleRectView.getBottom());
            }

            return visibleRect;
        }

        @Override
        public @NonNull
        SignalEmitter getVisibleRectChangedSignalEmitter() {
            return visibleRectChangedSignalEmitter;
        }
    }

    private class ViewModelObserver implements DetailPOIViewModel.Observer {

        @Override
        public void startRoutePlanning(@NonNull POIViewModel poiViewModel) {
            getShowFragmentListener().postEvent(new StartRoutePlanningEvent(poiViewModel));
        }
    }
}
