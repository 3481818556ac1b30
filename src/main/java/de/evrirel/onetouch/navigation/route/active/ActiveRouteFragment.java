/*
 * Shows turn-by-turn guidance for an active route: a header with the next and after-next maneuver,
 * a bottom sheet listing the remaining maneuvers, map buttons, and remaining duration and distance
 * text. A view model observer, added in onViewCreated and removed in onDestroyView, drives every
 * update. onRouteChanged resets the list index and header, onManeuverUpdate advances the index and
 * refreshes header and list, and the two distance callbacks refresh only text. The nested
 * ManeuverListAdapter reads the fragment's route segment view model for its header and footer
 * rows, so updateRoute stores it before filling the list. setMapFragment must run before
 * onCreateView for the map button controller to be created; it also gives the map a delegate that
 * reports the viewport view's bounds.
 */
package de.evrirel.onetouch.navigation.route.active;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.Observable;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageButton;

import com.here.android.mpa.routing.Maneuver;
import com.here.android.mpa.routing.Route;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.databinding.FragmentNavigationActiveRouteBinding;
import de.evrirel.onetouch.databinding.LayoutFragmentManeuverListHeaderBinding;
import de.evrirel.onetouch.databinding.LayoutFragmentManeuverListManeuverBinding;
import de.evrirel.onetouch.formatter.DistanceFormatter;
import de.evrirel.onetouch.fragment.OneTouchViewModelFragment;
import de.evrirel.onetouch.map.MapController;
import de.evrirel.onetouch.map.MapFragment;
import de.evrirel.onetouch.map.buttons.MapButtonController;
import de.evrirel.onetouch.navigation.SharedElementTransitionFragment;
import de.evrirel.onetouch.navigation.poiviewmodel.POIViewModel;
import de.evrirel.onetouch.navigation.route.RouteDisplayHelper;
import de.evrirel.onetouch.navigation.route.RouteSegmentViewModel;
import de.evrirel.onetouch.navigation.route.RouteViewModel;
import de.evrirel.onetouch.navigation.view.BottomSheetBehavior;
import de.evrirel.onetouch.navigation.view.BottomSheetHelper;
import de.evrirel.onetouch.navigation.view.MapOverlaysHelper;
import de.evrirel.onetouch.signal.ProxySignalEmitter;
import de.evrirel.onetouch.signal.SignalEmitter;
import de.evrirel.onetouch.util.OneTouchDateUtils;
import de.ixmevex.measurement.DistanceMeasurement;
import de.ixmevex.measurement.DistanceUnit;
import de.ixmevex.quartettappkit.databinding.ObservableString;
import de.ixmevex.quartettuikit.animation.SlideOutAnimation;
import de.ixmevex.quartettuikit.util.StatusBarUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ActiveRouteFragment extends OneTouchViewModelFragment<ActiveRouteViewModel> implements SharedElementTransitionFragment {

    public static final String TAG = ActiveRouteFragment.class.getSimpleName();
    private static final int SLIDE_OUT_DURATION_MILLIS = 300;

    /**
     * Kept as one instance so the same object added in onViewCreated can be removed in
     * onDestroyView.
     */
    @NonNull
    private final ManeuverUpdatedObserver observer = new ManeuverUpdatedObserver();

    @Nullable
    private FragmentNavigationActiveRouteBinding binding;

    @Nullable
    private BottomSheetHelper bottomSheetHelper;

    @Nullable
    private ManeuverListAdapter adapter;

    /**
     * Route whose maneuvers fill the list; set only by updateRoute, and while it is null
     * updateListWithManeuver does nothing.
     */
    @Nullable
    private Route route;

    /**
     * Segment of the route being shown. It becomes the list's header item, and
     * DestinationViewHolder reads its destination.
     */
    @Nullable
    private RouteSegmentViewModel routeSegmentViewModel;

    /**
     * Set by updateDistanceTimeToDestination and exposed through getFormattedDuration. The header
     * row receives this fragment through its binding.
     */
    @NonNull
    private ObservableString formattedDuration = new ObservableString();

    @NonNull
    private ObservableString destinationSubtitle = new ObservableString();

    /**
     * Index of the first maneuver shown in the list. updateRoute sets it to 0 and
     * updateListWithManeuver raises it before each slice, so the list starts at index 1 for a new
     * route and drops one more maneuver on each maneuver update.
     */
    private int maneuverCounter;

    @Nullable
    private MapFragment mapFragment;

    /**
     * Handed to the map in setMapFragment, so the map can ask this fragment for its visible area
     * at any time, even before a view exists.
     */
    @NonNull
    private MapFragment.VisibleRectDelegate visibleRectDelegate = new MapVisibleRectDelegate();

    /**
     * Wired to the viewport view in onCreateView and returned by the visible-rect delegate, so the
     * map learns when that area changes.
     */
    @NonNull
    private final ProxySignalEmitter visibleRectChangedSignalEmitter = new ProxySignalEmitter();

    @Nullable
    private MapButtonController mapButtonController;

    /**
     * Runs once the map's controller is ready and binds the map buttons of this view to it.
     */
    @Nullable
    private MapFragment.MapControllerInitCallback<MapController> mapControllerInitCallback;

    @Nullable
    private ImageButton audioMapButton;

    /**
     * Kept in a field so onDestroyView can remove the same callback from the audio observable.
     */
    @Nullable
    private Observable.OnPropertyChangedCallback audioEnabledCallback;

    /**
     * The view model is set here, before the fragment is attached, because onCreateView and the
     * click handlers read it.
     */
    @NonNull
    public static ActiveRouteFragment newInstance(@NonNull ActiveRouteViewModel activeRouteViewModel) {
        ActiveRouteFragment fragment = new ActiveRouteFragment();
        fragment.setViewModel(activeRouteViewModel);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        // Every later UI update checks this binding for null, so calls that arrive before the view
        // exists or after it is gone change nothing.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_navigation_active_route, container, false);

        // The header gets the status bar height added to its top padding, so its content is not
        // drawn under the status bar.
        StatusBarUtil.addStatusBarHeightToViewPaddingTop(getResources(), binding.linearLayoutFragmentActiveRouteHeader);

        bindBottomSheet(binding);

        // Both click handlers toggle a mode only when the view model has a route view model;
        // without one a tap does nothing.
        MapOverlaysHelper.addMapButton(binding.includeFragmentNavigationActiveRouteMapButtons, R.drawable.icon_all_tour_small_24dp, new View.OnClickListener() {
            @Override
            public void onClick(@NonNull View v) {
                RouteViewModel routeViewModel = viewModel.getRouteViewModel();
                if (routeViewModel != null) {
                    viewModel.toggleMapMode();
                }
            }
        });

        // The returned button is kept so the audio callback can swap its icon. The starting icon
        // comes from the current audio state.
        audioMapButton = MapOverlaysHelper.addMapButton(binding.includeFragmentNavigationActiveRouteMapButtons, getAudioImageResource(), new View.OnClickListener() {
            @Override
            public void onClick(@NonNull View v) {
                RouteViewModel routeViewModel = viewModel.getRouteViewModel();
                if (routeViewModel != null) {
                    viewModel.toggleAudioMode();
                }
            }
        });

        // mapFragment is set only by setMapFragment. If that call comes after onCreateView, no
        // button controller is created for this view, and onDestroyView then has nothing to
        // unbind.
        if (mapFragment != null) {
            mapButtonController = new MapButtonController(getViewModel().getMapViewModel());
            mapControllerInitCallback = new MapFragment.MapControllerInitCallback<MapController>() {
                @Override
                public void onMapInit(@NonNull MapController mapController) {
                    // Binds both the main map button row and the top button row to the map's
                    // transform wrapper once the map is ready.
                    mapButtonController.bindToView(mapController.getMapTransformWrapper(), binding.includeFragmentNavigationActiveRouteMapButtons, binding.includeTopMapButtons);
                }
            };
            mapFragment.addMapInitCallback(mapControllerInitCallback);
        }

        // This keeps the audio button's icon in sync with the audio state. The callback is
        // removed in onDestroyView.
        audioEnabledCallback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(@NonNull Observable observable, int i) {
                audioMapButton.setImageResource(getAudioImageResource());
            }
        };
        viewModel.getIsAudioEnabled().addOnPropertyChangedCallback(audioEnabledCallback);

        // The viewport view is both the source of visible-rect change signals and the rectangle
        // that MapVisibleRectDelegate reports.
        MapOverlaysHelper.setupMapVisibleRectSignalEmitter(visibleRectChangedSignalEmitter, binding.viewFragmentNavigationMapDebugViewPort);
        MapOverlaysHelper.showMapDebugOverlay(binding.viewFragmentNavigationMapDebugViewPort);

        return binding.getRoot();
    }

    @DrawableRes
    private int getAudioImageResource() {
        return viewModel.getIsAudioEnabled().get() ?
                R.drawable.icon_all_system_audio_on_small_24dp :
                R.drawable.icon_all_system_audio_off_small_24dp;
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The second argument is passed to the view model unchanged, together with the observer.
        viewModel.addObserver(observer, true);
    }

    @Override
    public void onDestroyView() {
        // The observer is removed before the view is destroyed so that route updates stop calling
        // into bindings of a dead view.
        viewModel.removeObserver(observer);
        if (audioEnabledCallback != null) {
            viewModel.getIsAudioEnabled().removeOnPropertyChangedCallback(audioEnabledCallback);
            audioEnabledCallback = null;
        }
        if (mapButtonController != null) {
            mapButtonController.unbindFromView();
        }
        super.onDestroyView();
    }

    /**
     * Update the header and info.
     *
     * @param nextManeuver           Next maneuver to setup.
     * @param afterNextManeuver      After next maneuver to setup.
     * @param distanceToNextManeuver Distance to the next maneuver point, may be null
     */
    private void updateHeaderWithManeuvers(@NonNull Maneuver nextManeuver, @Nullable Maneuver afterNextManeuver, @Nullable Long distanceToNextManeuver) {
        // Unlike updateRoute, this is guarded by the binding, so a maneuver update that arrives
        // without a view changes nothing.
        if (binding != null) {
            // Update the header with the current maneuver
            if (nextManeuver.getAction() == Maneuver.Action.END) {
                // An END maneuver has no turn to show, so the header shows the destination's icon
                // and title. If there is no current segment, the previous header content stays.
                RouteSegmentViewModel currentRoute = viewModel.getCurrentRouteSegmentViewModel();
                if (currentRoute != null) {
                    POIViewModel destination = currentRoute.getDestination();
                    binding.imageViewFragmentActiveRouteCurrentManeuver.setImageDrawable(destination.getIcon().get());
                    binding.textViewFragmentActiveRouteNextManeuverTitle.setText(destination.getTitle().get());
                }

            } else {
                // set maneuver icon
                binding.imageViewFragmentActiveRouteCurrentManeuver.setImageResource(
                        ManeuverDisplayHelper.getDrawableIdForIcon(nextManeuver, true));
                // set maneuver string
                binding.textViewFragmentActiveRouteNextManeuverTitle.setText(
                        ManeuverDisplayHelper.getStringForTurn(viewModel.getApplicationContext(), nextManeuver));
            }

            // The subtitle is refreshed for every maneuver. On a new route the distance is null,
            // and the formatter decides what text null gives.
            updateNextManeuverSubtitle(nextManeuver, distanceToNextManeuver);

            // A null after-next maneuver means nothing follows, so its container slides out.
            // A non-null one ends any slide-out and shows the container again with the new content.
            if (afterNextManeuver != null) {
                // clearAnimation cancels a slide-out that may still be running from an earlier
                // update without an after-next maneuver, so the container shows again at once.
                binding.frameLayoutFragmentActiveRouteAfterNextManeuverContainer.clearAnimation();
                binding.frameLayoutFragmentActiveRouteAfterNextManeuverContainer.setVisibility(View.VISIBLE);
                // The second flag passed to getDrawableIdForIcon differs from the header's, so the
                // after-next icon may be drawn as a different variant.
                if (afterNextManeuver.getAction() != Maneuver.Action.END) {
                    // Set maneuver icon
                    binding.imageViewFragmentActiveRouteAfterNextManeuver.setImageResource(ManeuverDisplayHelper.getDrawableIdForIcon(afterNextManeuver, false));
                    // Set maneuver string
                    binding.textViewFragmentActiveRouteAfterNextManeuverTitle.setText(
                            getString(R.string.navigationturnbyturn_after_next_maneuver,
                                    ManeuverDisplayHelper.getStringForTurn(viewModel.getApplicationContext(), afterNextManeuver)));
                } else {
                    // As in the header, an END maneuver is shown as the destination's icon and
                    // title, without the after-next wording.
                    RouteSegmentViewModel currentRoute = viewModel.getCurrentRouteSegmentViewModel();
                    if (currentRoute != null) {
                        POIViewModel destination = currentRoute.getDestination();
                        binding.imageViewFragmentActiveRouteAfterNextManeuver.setImageDrawable(destination.getIcon().get());
                        binding.textViewFragmentActiveRouteAfterNextManeuverTitle.setText(destination.getTitle().get());
                    }
                }

            } else {
                // Hide the layout
                SlideOutAnimation slideOutAnimation = new SlideOutAnimation(binding.frameLayoutFragmentActiveRouteAfterNextManeuverContainer,
                        3);
                slideOutAnimation.setDuration(SLIDE_OUT_DURATION_MILLIS);
                slideOutAnimation.setInterpolator(new DecelerateInterpolator());
                binding.frameLayoutFragmentActiveRouteAfterNextManeuverContainer.startAnimation(slideOutAnimation);
            }
        }
    }

    /**
     * Update the text informing the distance to the next maneuver point
     *
     * @param nextManeuver                   Next maneuver to setup.
     * @param distanceToNextManeuverInMeters Distance from current location to the next maneuver.
     */
    private void updateNextManeuverSubtitle(@NonNull Maneuver nextManeuver, @Nullable Long distanceToNextManeuverInMeters) {
        // Called from updateHeaderWithManeuvers and, on its own, from onDistanceUpdate, so
        // distance ticks redraw only this line.
        if (binding != null) {
            // A null distance stays a null measurement and is still handed to the formatter. The
            // argument to getFormattedValue is passed through as it stands.
            DistanceMeasurement distanceMeasurement = null;
            if (distanceToNextManeuverInMeters != null) {
                distanceMeasurement = new DistanceMeasurement(distanceToNextManeuverInMeters, DistanceUnit.METER);
            }
            String distanceFormatted = new DistanceFormatter(distanceMeasurement).getFormattedValue(17);
            // Gives text like "<road name>, <formatted distance>", built from the helper's road
            // name and the formatted distance.
            String subtitle = ManeuverDisplayHelper.getRoadName(viewModel.getApplicationContext(), nextManeuver) + ", " + distanceFormatted;
            binding.textViewFragmentActiveRouteNextSubTitle.setText(subtitle);
        }
    }

    @Override
    public void addSharedElements(@NonNull Context context, @NonNull FragmentTransaction fragmentTransaction) {
        // With no view yet, nothing is added and the transaction runs without shared elements for
        // this fragment.
        if (binding != null) {
            // Four views are tied to transition names from string resources, so that another
            // screen using the same names can animate them.
            fragmentTransaction.addSharedElement(binding.frameLayoutFragmentNavigationBottomSheet, context.getString(R.string.fragment_navigation_transition_bottom_sheet))
                    .addSharedElement(binding.includeFragmentNavigationActiveRouteMapButtons.relativeLayoutMapFragmentViewElementsContainer, context.getString(R.string.fragment_navigation_transition_map_button_my_location))
                    .addSharedElement(binding.imageViewFragmentActiveRouteCurrentManeuver, context.getString(R.string.fragment_navigation_header_transition_imageButton_start))
                    .addSharedElement(binding.linearLayoutFragmentActiveRouteNextManeuverTitleContainer, context.getString(R.string.fragment_navigation_header_transition_editText));
        }
    }

    /**
     * Helper method to bind the bottom sheet to the UI.
     *
     * @param binding Data binding to use while binding the UI
     */
    private void bindBottomSheet(@NonNull FragmentNavigationActiveRouteBinding binding) {
        BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(binding.frameLayoutFragmentNavigationBottomSheet);
        bottomSheetHelper = new BottomSheetHelper(bottomSheetBehavior);
        // The starting state is passed to the behavior as a raw number.
        bottomSheetBehavior.setState(4);

        adapter = new ManeuverListAdapter();
        binding.recyclerViewFragmentManeuverListBottomSheet.setLayoutManager(new LinearLayoutManager(binding.getRoot().getContext()));
        binding.recyclerViewFragmentManeuverListBottomSheet.setAdapter(adapter);

        // The expand button toggles the sheet through the shared behavior; the cancel button asks
        // the view model to finish, as a back press does.
        binding.imageButtonFragmentNavigationManeuverListBottomSheetExpand.setOnClickListener(new BottomSheetHelper.ExpandCollapseClickListener(bottomSheetBehavior));
        binding.imageButtonFragmentNavigationManeuverListBottomSheetCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(@NonNull View v) {
                viewModel.finishRequested();
            }
        });
    }

    /**
     * Update the fragment UI to display the route and maneuvers.
     *
     * @param route              Route to display
     * @param routeViewModel     ViewModel of the route we want to display.
     */
    private void updateRoute(@NonNull Route route, @NonNull RouteSegmentViewModel routeViewModel) {
        // The reset comes before updateListWithManeuver, which increments first. For a route with
        // 5 maneuvers the list gets subList(1, 5): the header row, then 4 maneuvers, of which the
        // last is drawn as the destination footer.
        maneuverCounter = 0;
        this.route = route;
        routeSegmentViewModel = routeViewModel;

        Maneuver firstManeuver = route.getFirstManeuver();
        // The header starts with maneuver 0 and maneuver 1 as next and after-next, with no
        // distance yet.
        updateHeaderWithManeuvers(firstManeuver, route.getManeuvers().size() > 1 ? route.getManeuvers().get(1) : null, null);

        updateListWithManeuver();
    }

    @NonNull
    public ObservableString getFormattedDuration() {
        return formattedDuration;
    }

    @NonNull
    public ObservableString getDestinationSubtitle() {
        return destinationSubtitle;
    }

    /**
     * Iterate to the next maneuver in the list and update the UI
     */
    private void updateListWithManeuver() {
        if (adapter != null && route != null) {
            // Iterate on the maneuvers
            maneuverCounter++;

            // Do some boundary check on the actual maneuver index
            List<Maneuver> maneuvers = route.getManeuvers();
            // Math.min clamps the start to the list size. With 5 maneuvers and the counter at 6,
            // this is subList(5, 5), an empty list, so only the header row is left.
            List<Maneuver> remainingManeuvers = maneuvers.subList(Math.min(maneuverCounter, maneuvers.size()), maneuvers.size());

            // Set them back into the adapter
            adapter.updateData(remainingManeuvers);
        }
    }

    /**
     * Update the distance and ETA.
     *
     * @param eta                       Estimated Time of Arrival
     * @param destinationDistanceInMeters Remaining distance from here to destination
     */
    private void updateDistanceTimeToDestination(@NonNull Date eta, long destinationDistanceInMeters) {
        // Generate duration string
        long durationInMs = eta.getTime() - System.currentTimeMillis();
        // The four numbers are passed to formatDuration unchanged. The result goes into an
        // observable field, not into a view.
        formattedDuration.set(
                OneTouchDateUtils.formatDuration(
                        viewModel.getApplicationContext(),
                        durationInMs,
                        2,
                        3,
                        2,
                        1));

        // Generate the distance and ETA string
        DistanceMeasurement distanceMeasurement = new DistanceMeasurement(destinationDistanceInMeters, DistanceUnit.METER);
        // Uses the same formatter argument as the other distance texts, so every distance on this
        // screen is formatted the same way.
        String distanceFormatted = new DistanceFormatter(distanceMeasurement).getFormattedValue(17);
        // Joins the formatted distance and the arrival time, formatted by formatSameDay, into one
        // localized string.
        destinationSubtitle.set(getString(R.string.navigationturnbyturn_distance_and_arrival,
                distanceFormatted,
                OneTouchDateUtils.formatSameDay(viewModel.getApplicationContext(), eta.getTime())));
    }

    @Override
    public boolean onHandleBackPress() {
        // Back always ends the active route through the view model, and returning true consumes
        // the press.
        viewModel.finishRequested();
        return true;
    }

    /**
     * Adapter used to fill the maneuver list.
     */
    private class ManeuverListAdapter extends RecyclerView.Adapter<ManeuverListAdapter.BindableViewHolder> {

        private static final int ITEM_VIEW_TYPE_HEADER = 0;
        private static final int ITEM_VIEW_TYPE_MANEUVER = 1;
        private static final int ITEM_VIEW_TYPE_FOOTER = 2;

        @NonNull
        private List<Object> items = new ArrayList<>();

        @Override
        public BindableViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
            // Only the three view types from getItemViewType are ever requested. Any other value
            // would return null.
            BindableViewHolder viewHolder = null;
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            switch (viewType) {
                case ITEM_VIEW_TYPE_HEADER:
                    LayoutFragmentManeuverListHeaderBinding headerBinding =
                            DataBindingUtil.inflate(inflater, R.layout.layout_fragment_maneuver_list_header, parent, false);
                    viewHolder = new HeaderViewHolder(headerBinding);
                    break;
                case ITEM_VIEW_TYPE_MANEUVER:
                    LayoutFragmentManeuverListManeuverBinding maneuverBinding =
                            DataBindingUtil.inflate(inflater, R.layout.layout_fragment_maneuver_list_maneuver, parent, false);
                    viewHolder = new ManeuverViewHolder(maneuverBinding);
                    break;
                // The footer reuses the maneuver row layout but is bound by DestinationViewHolder
                // instead.
                case ITEM_VIEW_TYPE_FOOTER:
                    LayoutFragmentManeuverListManeuverBinding footerBinding =
                            DataBindingUtil.inflate(inflater, R.layout.layout_fragment_maneuver_list_maneuver, parent, false);
                    viewHolder = new DestinationViewHolder(footerBinding);
                    break;
            }
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull BindableViewHolder holder, final int position) {
            // The holder is raw-typed, so the item is passed as an Object. Type safety rests on
            // getItemViewType and updateData keeping the same positions.
            holder.bindData(items.get(position));
        }

        @Override
        public int getItemViewType(final int position) {
            // Position 0 is tested first, so a list holding only the header row is a header and
            // not a footer. With 3 items, position 1 is a maneuver and position 2 is the footer.
            return position == 0 ? ITEM_VIEW_TYPE_HEADER : (position == getItemCount() - 1 ? ITEM_VIEW_TYPE_FOOTER : ITEM_VIEW_TYPE_MANEUVER);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Update the list data with the one provided in parameter.
         *
         * @param maneuverList Maneuvers we want to display in the list.
         */
        void updateData(@NonNull List<Maneuver> maneuverList) {
            // The whole list is rebuilt and notifyDataSetChanged redraws every row, with no
            // per-item diff.
            items.clear();
            // The header row stands for the stored route segment, so updateRoute sets that field
            // before this is called.
            items.add(routeSegmentViewModel); // Add dummy item for the header
            items.addAll(maneuverList);
            notifyDataSetChanged();
        }

        /**
         * A Base ViewHolder which can bind a View to some T Object.
         *
         * @param <T> Base type of object to bind.
         */
        abstract class BindableViewHolder<T> extends RecyclerView.ViewHolder {
            BindableViewHolder(@NonNull View itemView) {
                super(itemView);
            }

            abstract void bindData(@NonNull T item);
        }

        /**
         * ViewHolder to hold a single maneuver property.
         */
        class ManeuverViewHolder extends BindableViewHolder<Maneuver> {

            private LayoutFragmentManeuverListManeuverBinding binding;

            ManeuverViewHolder(@NonNull LayoutFragmentManeuverListManeuverBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }

            @Override
            void bindData(@NonNull Maneuver maneuver) {
                binding.imageViewLayoutFragmentManeuverListManeuverIcon.setImageResource(
                        ManeuverDisplayHelper.getDrawableIdForIcon(maneuver, false));
                binding.textViewLayoutFragmentManeuverListManeuverDirection.setText(
                        ManeuverDisplayHelper.getStringForTurn(viewModel.getApplicationContext(), maneuver));
                binding.textViewLayoutFragmentManeuverListManeuverStreet.setText(
                        ManeuverDisplayHelper.getRoadName(viewModel.getApplicationContext(), maneuver));

                // Shows the distance from the previous maneuver, not from the current position,
                // formatted like the header distances.
                int distanceInMeters = maneuver.getDistanceFromPreviousManeuver();
                DistanceMeasurement distanceMeasurement = new DistanceMeasurement(distanceInMeters, DistanceUnit.METER);
                String distanceFormatted = new DistanceFormatter(distanceMeasurement).getFormattedValue(17);
                binding.textViewLayoutFragmentManeuverListManeuverDistance.setText(distanceFormatted);
            }
        }

        /**
         * ViewHolder to hold destination place.
         */
        class DestinationViewHolder extends BindableViewHolder<Maneuver> {

            private LayoutFragmentManeuverListManeuverBinding binding;

            DestinationViewHolder(@NonNull LayoutFragmentManeuverListManeuverBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }

            @Override
            void bindData(@NonNull Maneuver maneuver) {
                // The footer shows the destination's icon and title, with the road name of the
                // last maneuver. With no segment stored, the recycled row keeps its old content.
                if (routeSegmentViewModel != null) {
                    POIViewModel destination = routeSegmentViewModel.getDestination();
                    binding.imageViewLayoutFragmentManeuverListManeuverIcon.setImageDrawable(destination.getIcon().get());
                    binding.textViewLayoutFragmentManeuverListManeuverDirection.setText(destination.getTitle().get());
                    binding.textViewLayoutFragmentManeuverListManeuverStreet.setText(maneuver.getRoadName());
                }
            }
        }

        /**
         * ViewHolder to hold the list header.
         */
        class HeaderViewHolder extends BindableViewHolder<RouteSegmentViewModel> {

            private LayoutFragmentManeuverListHeaderBinding binding;

            HeaderViewHolder(@NonNull LayoutFragmentManeuverListHeaderBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }

            @Override
            void bindData(@NonNull RouteSegmentViewModel routeViewModel) {
                // The header icon depends on the segment's transit type, not on any maneuver.
                @DrawableRes int drawableResForType = RouteDisplayHelper.getIconResForTransitType(routeViewModel.getTransitType());
                binding.imageViewLayoutFragmentManeuverListDestinationIcon.setImageResource(drawableResForType);

                // Gives the header layout this fragment, whose duration and destination subtitle
                // observables are public getters.
                binding.setActiveRouteFragment(ActiveRouteFragment.this);
            }
        }
    }

    /**
     * Forwards each view model event to a fragment method, so updates reach the UI only while this
     * observer is registered.
     */
    private class ManeuverUpdatedObserver extends ActiveRouteViewModel.Observer {

        @Override
        public void onRouteChanged(@NonNull Route route, @NonNull RouteSegmentViewModel routeSegmentViewModel) {
            updateRoute(route, routeSegmentViewModel);
        }

        @Override
        public void onManeuverUpdate(@NonNull Maneuver nextManeuver, @Nullable Maneuver afterNextManeuvers,
                                     long distanceToNextManeuver) {
            updateHeaderWithManeuvers(nextManeuver, afterNextManeuvers, distanceToNextManeuver);
            // Each maneuver update also trims the list by one, so the list always starts one step
            // past the header's current maneuver.
            updateListWithManeuver();
        }

        @Override
        public void onDistanceUpdate(@NonNull Maneuver nextManeuver, long distanceToNextManeuver) {
            // Distance ticks update only the next-maneuver subtitle. The header icons and the list
            // stay as they are.
            updateNextManeuverSubtitle(nextManeuver, distanceToNextManeuver);
        }

        @Override
        public void onDistanceTimeToDestinationUpdate(@NonNull Date eta, long destinationDistanceInMeters) {
            updateDistanceTimeToDestination(eta, destinationDistanceInMeters);
        }
    }

    /**
     * @param mapFragment Use to set the visible map part when start an ActiveRoute.
     */
    public void setMapFragment(@Nullable MapFragment mapFragment) {
        this.mapFragment = mapFragment;
        if (mapFragment != null) {
            mapFragment.setMapVisibleRectDelegate(visibleRectDelegate);
        }
    }

    private class MapVisibleRectDelegate implements MapFragment.VisibleRectDelegate {

        @NonNull
        @Override
        public Rect getVisibleRect() {
            Rect rect = new Rect();
            if (binding != null) {
                View viewPort = binding.viewFragmentNavigationMapDebugViewPort;
                rect.set(viewPort.getLeft(), viewPort.getTop(), viewPort.getRight(), viewPort.getBottom());
            }
            return rect;
        }

        @NonNull
        @Override
        public SignalEmitter getVisibleRectChangedSignalEmitter() {
            // The same emitter each time; onCreateView has wired it to the viewport view.
            return visibleRectChangedSignalEmitter;
        }
    }

}
