/*
 * Shows the car finder's vehicles as a list so the user can pick the vehicle for the route being
 * edited. Each row shows either the vehicle's distance or a "no position" text with a button that
 * opens SetVehicleLocationFragment. Picking a row whose vehicle has a coordinate calls
 * viewModel.vehicleSelected and pops the fragment. A position set through the location screen
 * comes back as onPositionSelected on the picker view model, and ViewModelObserver turns it into
 * the same vehicleSelected call and pop. Rows keep their text current by listening to the
 * coordinate and distance fields of their vehicle's POI view model.
 */
package de.evrirel.onetouch.navigation.route.edit;

import android.content.Context;
import android.databinding.Observable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.databinding.LayoutVehiclePickerInfoListStatusEntryBinding;
import de.evrirel.onetouch.fragment.ToolBarViewModelFragment;
import de.evrirel.onetouch.navigation.poiviewmodel.VehiclePOIViewModel;
import de.evrirel.onetouch.vehicle.VehicleViewModel;
import de.evrirel.onetouch.vehiclepicker.VehiclePickerAdapter;
import de.ixmevex.logger.L;
import de.ixmevex.quartettappkit.databinding.ObservableString;

import java.util.List;

public class RouteEditVehiclePickerFragment extends ToolBarViewModelFragment<RouteEditVehiclePickerViewModel> {
    /**
     * Only one info slot is used: addInfoItems fills list.get(0) and nothing else, and
     * getInfoItemsMaxCount hands this value to the base adapter.
     */
    public static final int INFO_ITEMS_MAX_COUNT = 1;

    @NonNull
    private final ViewModelObserver viewModelObserver = new ViewModelObserver();

    @Nullable
    private RouteEditVehiclePickerAdapter vehicleViewModelAdapter;

    public static RouteEditVehiclePickerFragment newInstance(@NonNull final RouteEditVehiclePickerViewModel viewModel) {
        final RouteEditVehiclePickerFragment fragment = new RouteEditVehiclePickerFragment();
        fragment.setViewModel(viewModel);
        return fragment;
    }

    @Override
    @NonNull
    protected View onCreateContentView(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        final Context context = layoutInflater.getContext();
        final RecyclerView vehicleListView = new RecyclerView(context);
        vehicleListView.setLayoutManager(new LinearLayoutManager(context));
        vehicleListView.setHasFixedSize(true);

        final OnVehicleItemClickListener itemClickCallback = new OnVehicleItemClickListener();
        // The adapter gets a list that getVehicleViewModels builds once here from the car finder
        // elements, so the row order follows the manager's order at view creation.
        vehicleViewModelAdapter = new RouteEditVehiclePickerAdapter(context, viewModel.getVehicleViewModels(), itemClickCallback);
        vehicleListView.setAdapter(vehicleViewModelAdapter);

        return vehicleListView;
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered once the view exists and removed only in onDestroy, so onPositionSelected can
        // pop this fragment after returning from the location screen.
        viewModel.addObserver(viewModelObserver);
    }

    @Override
    public void onDestroy() {
        viewModel.removeObserver(viewModelObserver);
        super.onDestroy();
    }

    @Override
    @Nullable
    protected String getToolBarTitle() {
        return getString(R.string.navigationtourplanning_edit_change_vehicle_navigation_bar_title);
    }

    @Override
    protected boolean isBackStackRootFragment() {
        return false;
    }

    @Override
    public boolean isModal() {
        return true;
    }

    private class OnVehicleItemClickListener implements VehiclePickerAdapter.OnItemPositionClickCallback {

        /**
         * Walks the chain from adapter position to VehicleViewModel to the car finder's
         * VehiclePOIViewModel, logging a warning and doing nothing at the first missing link.
         */
        @Override
        public void onItemClick(final int position) {
            if (vehicleViewModelAdapter != null) {
                final VehicleViewModel vehicleViewModel = vehicleViewModelAdapter.getVehicleViewModelForPosition(position);
                if (vehicleViewModel != null) {
                    final VehiclePOIViewModel vehiclePOIViewModel = viewModel.getVehiclePOIViewModel(vehicleViewModel);
                    if (vehiclePOIViewModel != null) {
                        // A vehicle without a coordinate is ignored on tap; for such rows the
                        // visible action button is the way to set a position instead.
                        if (vehiclePOIViewModel.getGeoCoordinate().get() != null) {
                            viewModel.vehicleSelected(vehiclePOIViewModel);
                            // vehicleSelected runs first so the route edit view model sees the new
                            // vehicle before this picker leaves the back stack.
                            popBackStack();
                        }
                    } else {
                        L.w("vehicleSelected: Could not find VehiclePOIViewModel for VehicleViewModel %s", vehicleViewModel);
                    }
                } else {
                    L.w("vehicleSelected: Could not find VehicleViewModel for positon %s", position);
                }
            } else {
                L.w("onItemClick: adapter is null");
            }
        }
    }

    private class RouteEditVehiclePickerAdapter extends VehiclePickerAdapter {

        RouteEditVehiclePickerAdapter(
                @NonNull final Context context,
                @NonNull final List<VehicleViewModel> data,
                @NonNull final OnItemPositionClickCallback itemClickCallback) {
            super(context, data, itemClickCallback);
        }

        @Override
        public VehiclePickerAdapter.VehiclePickerViewHolder onCreateViewHolder(@Nullable final ViewGroup parent, final int viewType) {
            final View itemView = layoutInflater.inflate(R.layout.list_item_vehicle_picker, parent, false);
            return new RouteEditVehiclePickerViewHolder(itemView);
        }

        @Override
        protected int getInfoItemsMaxCount() {
            return INFO_ITEMS_MAX_COUNT;
        }

        private class RouteEditVehiclePickerViewHolder extends VehiclePickerAdapter.VehiclePickerViewHolder {

            @NonNull
            private final ObservableString formattedInfoText = new ObservableString();

            @Nullable
            private VehiclePOIViewModel vehiclePOIViewModel;

            @Nullable
            private DistanceOnPropertyChangedCallback distanceOnPropertyChangedCallback;

            RouteEditVehiclePickerViewHolder(@NonNull final View view) {
                super(view);
                // The button text is fixed per holder; bindData and updatePosition only change its
                // click target and visibility.
                binding.buttonVehiclePickerItemAction.setText(R.string.navigationtourplanning_edit_change_vehicle_no_position_button);
            }

            @Override
            protected void bindData(@NonNull final VehicleViewModel vehicleViewModel, final int adapterPosition) {
                // Runs on every rebind. A recycled holder first detaches the callback it added to
                // its previous vehicle, so that earlier vehicle no longer refreshes this row's text.
                if (vehiclePOIViewModel != null && distanceOnPropertyChangedCallback != null) {
                    vehiclePOIViewModel.getGeoCoordinate().removeOnPropertyChangedCallback(distanceOnPropertyChangedCallback);
                    vehiclePOIViewModel.getDistance().removeOnPropertyChangedCallback(distanceOnPropertyChangedCallback);
                }
                distanceOnPropertyChangedCallback = null;
                // The POI view model is looked up again on each bind because a recycled holder may
                // now show a different vehicle; it stays null if the car finder has no entry for
                // this vehicle.
                vehiclePOIViewModel = viewModel.getVehiclePOIViewModel(vehicleViewModel);
                if (vehiclePOIViewModel != null) {
                    distanceOnPropertyChangedCallback = new DistanceOnPropertyChangedCallback();
                    vehiclePOIViewModel.getGeoCoordinate().addOnPropertyChangedCallback(distanceOnPropertyChangedCallback);
                    vehiclePOIViewModel.getDistance().addOnPropertyChangedCallback(distanceOnPropertyChangedCallback);
                }

                // Replaced on every bind so the click always targets the vehicle this row shows
                // now, read from the field at click time.
                binding.buttonVehiclePickerItemAction.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(@NonNull final View view) {
                        final SetVehicleLocationFragment fragment = SetVehicleLocationFragment.newInstance(
                            viewModel.createSetVehicleLocationViewModel(vehiclePOIViewModel)
                        );
                        fragment.setShowFragmentListener(getShowFragmentListener());
                        showFragment(fragment);
                    }
                });

                // The base bind runs last so that addInfoItems, if the base calls it, sees the
                // vehicle POI view model and callbacks set up above.
                super.bindData(vehicleViewModel, adapterPosition);
            }

            /**
             * The icon is picked only here, while updatePosition changes just the text and button.
             * So a coordinate arriving later updates the text and hides the button, but keeps the
             * cancel icon until the row is bound again.
             */
            @Override
            protected void addInfoItems(@NonNull final List<LayoutVehiclePickerInfoListStatusEntryBinding> list) {
                updatePosition();
                if (vehiclePOIViewModel != null && vehiclePOIViewModel.getGeoCoordinate().get() != null) {
                    addInfoItem(formattedInfoText, R.drawable.icon_all_poi_black_24dp, list.get(0));
                } else {
                    addInfoItem(formattedInfoText, R.drawable.icon_all_system_cancel_small_24dp, list.get(0));
                }
            }

            /**
             * One instance is shared by the coordinate and the distance field, so a change to
             * either rebuilds the row text through updatePosition.
             */
            private class DistanceOnPropertyChangedCallback extends Observable.OnPropertyChangedCallback {

                @Override
                public void onPropertyChanged(@NonNull final Observable sender, final int propertyId) {
                    updatePosition();
                }
            }

            /**
             * A coordinate, not a distance, decides the branch. With a coordinate the distance
             * value is formatted into the text and the button is hidden. Without a POI view model
             * or coordinate the "no position" text shows and the button becomes visible.
             */
            private void updatePosition() {
                if (vehiclePOIViewModel != null
                        && vehiclePOIViewModel.getGeoCoordinate().get() != null) {
                    formattedInfoText.set(viewModel.getString(
                        R.string.navigationtourplanning_edit_change_vehicle_distance,
                        vehiclePOIViewModel.getDistance().get()));
                    binding.buttonVehiclePickerItemAction.setVisibility(View.GONE);
                } else {
                    formattedInfoText.set(viewModel.getString(
                        R.string.navigationtourplanning_edit_change_vehicle_no_position));
                    binding.buttonVehiclePickerItemAction.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Only position changes need work here; onVehicleSelected is what this fragment itself causes
     * through vehicleSelected, so reacting to it would handle the same selection twice.
     */
    private class ViewModelObserver implements RouteEditVehiclePickerViewModel.Observer {

        @Override
        public void onVehicleSelected(@NonNull final VehiclePOIViewModel vehiclePOIViewModel) {
            //do nothing
        }

        @Override
        public void onPositionSelected(@NonNull final VehiclePOIViewModel vehiclePOIViewModel) {
            // Passes a position set on the location screen on as an ordinary vehicle selection,
            // giving the route edit view model one path for both cases.
            viewModel.vehicleSelected(vehiclePOIViewModel);
            popBackStack();
        }
    }
}
