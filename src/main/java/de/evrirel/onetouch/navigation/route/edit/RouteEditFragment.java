/*
 * Edits a route's via points and vehicle in a modal screen backed by a RouteEditViewModel, which
 * newInstance must set before the view is built. onCreateContentView inflates the layout, wires
 * the non-scrolling via-point list to WayPointAdapter and ties the toolbar accept icon to whether
 * origin and vehicle are both set. onViewCreated then subscribes to the via-point list, the view
 * model's observer events and the selected vehicle, and onDestroyView removes the same
 * subscriptions. Deletes and drags in the adapter are written back into the view model's
 * observable list, whose change callback pushes the whole list back into the adapter. The via text
 * line is rebuilt from the selected vehicle's title and formatted address whenever the vehicle or
 * those fields change.
 */
package de.evrirel.onetouch.navigation.route.edit;

import android.databinding.DataBindingUtil;
import android.databinding.Observable;
import android.databinding.ObservableList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.databinding.FragmentNavigationRouteEditBinding;
import de.evrirel.onetouch.databinding.ListItemWayPointsBinding;
import de.evrirel.onetouch.fragment.BindableViewHolder;
import de.evrirel.onetouch.fragment.EditModeViewState;
import de.evrirel.onetouch.fragment.ListAdapter;
import de.evrirel.onetouch.fragment.OneTouchShowFragmentListener;
import de.evrirel.onetouch.fragment.ToolBarViewModelFragment;
import de.evrirel.onetouch.login.LoginManager;
import de.evrirel.onetouch.login.UserAccount;
import de.evrirel.onetouch.navigation.poiviewmodel.POIViewModel;
import de.evrirel.onetouch.navigation.poiviewmodel.VehiclePOIViewModel;
import de.evrirel.onetouch.navigation.search.easysearch.EasySearchFragment;
import de.evrirel.onetouch.navigation.search.easysearch.EasySearchViewModel;
import de.evrirel.onetouch.vehicle.Vehicle;
import de.ixmevex.audiui.itemdecoration.DividerItemDecoration;
import de.ixmevex.logger.L;

import java.util.Collection;
import java.util.List;

public class RouteEditFragment extends ToolBarViewModelFragment<RouteEditViewModel> {

    /**
     * Placed between the vehicle name and its formatted address in the via text, e.g. a title A
     * and address B give "A | B".
     */
    public static final String SEPERATOR = " | ";
    @NonNull
    private final ViewModelObserver viewModelObserver = new ViewModelObserver();
    @NonNull
    private final VehicleDataOnPropertyChangedCallback vehicleDataOnPropertyChangedCallback = new VehicleDataOnPropertyChangedCallback();
    @NonNull
    private final VehicleOnPropertyChangedCallback vehicleOnPropertyChangedCallback = new VehicleOnPropertyChangedCallback();
    /**
     * Forwards every change of the view model's via-point list to the adapter; registered in
     * onViewCreated and removed in onDestroyView.
     */
    @NonNull
    private ViaPointsListCallback onListChangedCallback = new ViaPointsListCallback();
    /**
     * Set in onCreateContentView and null before then, so the callbacks check it before use.
     */
    @Nullable
    private FragmentNavigationRouteEditBinding binding;
    @Nullable
    private WayPointAdapter wayPointAdapter;
    /**
     * Enables or disables the toolbar accept icon; created once that icon is found and
     * unregistered from vehicle and origin in onDestroyView.
     */
    @Nullable
    private UnsetOnPropertyChangedCallback unsetOnPropertyChangedCallback;

    @NonNull
    public static RouteEditFragment newInstance(@NonNull RouteEditViewModel viewModel) {
        RouteEditFragment fragment = new RouteEditFragment();
        // The view model must be set here, since onCreateContentView binds it and the lifecycle
        // methods call getViewModel() without a null check.
        fragment.setViewModel(viewModel);
        return fragment;
    }

    @Override
    @NonNull
    protected View onCreateContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_navigation_route_edit, container, false);
        binding.setViewModel(viewModel);
        // The layout manager refuses vertical scrolling, so the via-point list never scrolls by
        // itself.
        binding.recyclerViewRouteEditViaPoints.setLayoutManager(new LinearLayoutManager(inflater.getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        wayPointAdapter = new WayPointAdapter(binding.recyclerViewRouteEditViaPoints);
        binding.recyclerViewRouteEditViaPoints.setAdapter(wayPointAdapter);
        Drawable drawable = ContextCompat.getDrawable(getApplicationContext(), R.drawable.shape_divider);
        // The divider inset is truncated to whole pixels by the int cast, e.g. 16.5 becomes 16; no
        // divider is added when the drawable can't be loaded.
        float padding = getResources().getDimension(R.dimen.padding_divider_poi_list_item);
        if (drawable != null) {
            binding.recyclerViewRouteEditViaPoints.addItemDecoration(new DividerItemDecoration(drawable, (int) padding));
        }

        binding.linearLayoutRouteEditAddViaPoint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(@NonNull View v) {
                showEasySearch();
            }
        });

        // Assumes the toolbar holds an ImageView with this id; the cast fails otherwise.
        ImageView acceptButton = (ImageView) getToolBar().findViewById(R.id.imageView_icon_end);
        // The accept icon is enabled only while both origin and vehicle are non-null, checked on
        // each change of either property.
        this.unsetOnPropertyChangedCallback = new UnsetOnPropertyChangedCallback(acceptButton);
        this.getViewModel().getVehicle().addOnPropertyChangedCallback(this.unsetOnPropertyChangedCallback, true);
        this.getViewModel().getOrigin().addOnPropertyChangedCallback(this.unsetOnPropertyChangedCallback, true);

        return binding.getRoot();
    }

    private void showEasySearch() {
        // Asks the view model for a fresh search model; if no show-fragment listener is set, the
        // search screen is built but never shown.
        EasySearchFragment easySearchFragment = EasySearchFragment.newInstance(getViewModel().createEasySearchViewModel());
        OneTouchShowFragmentListener listener = getShowFragmentListener();
        if (listener != null) {
            listener.showFragment(this, easySearchFragment);
        }
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Pushes the current via points into the adapter before the list callback is registered,
        // so points that existed before the view are shown too.
        if (wayPointAdapter != null) {
            wayPointAdapter.notifyItemListChanged(getViewModel().getViaPoints());
        }

        getViewModel().getViaPoints().addOnListChangedCallback(onListChangedCallback);
        getViewModel().addObserver(viewModelObserver);
        // Fills the via text once; later updates come only from the vehicle callbacks registered
        // below.
        updateVehicleData();
        VehiclePOIViewModel initialVehicle = getViewModel().getVehicle().get();
        // Records the starting vehicle so the vehicle callback can detach from it on a change, and
        // onDestroyView can detach from whichever vehicle was tracked last.
        vehicleOnPropertyChangedCallback.setVehiclePOIViewModel(initialVehicle);
        if (initialVehicle != null) {
            initialVehicle.getTitle().addOnPropertyChangedCallback(vehicleDataOnPropertyChangedCallback);
            initialVehicle.getAddress().addOnPropertyChangedCallback(vehicleDataOnPropertyChangedCallback);
        }
        getViewModel().getVehicle().addOnPropertyChangedCallback(vehicleOnPropertyChangedCallback);
    }

    @Override
    public void onDestroyView() {
        // Undoes each registration made in onCreateContentView and onViewCreated, so the view
        // model keeps no callbacks that touch the destroyed view.
        getViewModel().removeObserver(viewModelObserver);
        getViewModel().getVehicle().removeOnPropertyChangedCallback(vehicleOnPropertyChangedCallback);
        // Reads the vehicle the callback last attached to, which may differ from the one selected
        // in onViewCreated.
        VehiclePOIViewModel vehicle = vehicleOnPropertyChangedCallback.vehiclePOIViewModel;
        if (vehicle != null) {
            vehicle.getTitle().removeOnPropertyChangedCallback(vehicleDataOnPropertyChangedCallback);
            vehicle.getAddress().removeOnPropertyChangedCallback(vehicleDataOnPropertyChangedCallback);
        }
        getViewModel().getViaPoints().removeOnListChangedCallback(onListChangedCallback);

        getViewModel().getVehicle().removeOnPropertyChangedCallback(this.unsetOnPropertyChangedCallback);
        getViewModel().getOrigin().removeOnPropertyChangedCallback(this.unsetOnPropertyChangedCallback);

        super.onDestroyView();
    }

    @Override
    public boolean isModal() {
        return true;
    }

    @Override
    protected int getIconRight() {
        return R.drawable.icon_all_accept_small_24dp;
    }

    @Override
    protected void onIconRightClicked() {
        // Leaves the screen first, then tells the view model to finish editing.
        popBackStack();
        getViewModel().finishRouteEditing();
    }

    @Override
    protected void onNavigationIconClicked() {
        // Back navigation leaves without calling finishRouteEditing.
        popBackStack();
    }

    @Override
    @Nullable
    protected String getToolBarTitle() {
        return getString(R.string.navigationtourplanning_navigation_bar_title);
    }

    @Override
    protected boolean isBackStackRootFragment() {
        return true;
    }

    /**
     * Rebuilds the via text from the view model's selected vehicle; when the binding, user account
     * or vehicle is missing it only logs or returns, leaving the previous text in place.
     */
    private void updateVehicleData() {
        L.d("updateVehicleData() called");
        if (binding != null) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            VehiclePOIViewModel selectedVehicle = getViewModel().getVehicle().get();
            int grayMedium = ContextCompat.getColor(getViewModel().getApplicationContext(), R.color.grayMedium);

            UserAccount userAccount = LoginManager.getInstance().getUserAccount();
            if (userAccount != null) {
                List<Vehicle> vehicles = userAccount.getVehicleManager().getVehicles();
                if (selectedVehicle == null) {
                    L.d("updateVehicleData: Vehicle is null");
                } else {
                    String vehicleModelName = selectedVehicle.getTitle().getValueOrEmpty();

                    // With more than one vehicle on the account the name keeps the default text
                    // colour; with one vehicle or a null list it is gray like the rest. Example:
                    // two vehicles give an uncoloured name followed by a gray " | address".
                    if (vehicles != null && vehicles.size() > 1) {
                        builder.append(vehicleModelName);
                    } else {
                        builder.append(vehicleModelName, new ForegroundColorSpan(grayMedium), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    }
                    builder.append(SEPERATOR, new ForegroundColorSpan(grayMedium), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    builder.append(selectedVehicle.getFormattedAddress().get(), new ForegroundColorSpan(grayMedium), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    binding.textViewRouteEditVia.setText(builder);
                }
            } else {
                L.w("updateVehicleData: UserAccount is null");
            }
        }
    }

    /**
     * Ignores positions and counts: every event, moves and range changes included, flushes pending
     * bindings and hands the whole list to the adapter.
     */
    private class ViaPointsListCallback extends ObservableList.OnListChangedCallback<ObservableList<POIViewModel>> {

        @Override
        public void onChanged(@NonNull ObservableList<POIViewModel> sender) {
            if (binding != null) {
                // Flushes pending data-binding updates on the fragment layout before the adapter
                // refreshes.
                binding.executePendingBindings();
            }
            if (wayPointAdapter != null) {
                wayPointAdapter.notifyItemListChanged(sender);
            }
        }

        @Override
        public void onItemRangeChanged(@NonNull ObservableList<POIViewModel> sender, int positionStart, int itemCount) {
            onChanged(sender);
        }

        @Override
        public void onItemRangeInserted(@NonNull ObservableList<POIViewModel> sender, int positionStart, int itemCount) {
            onChanged(sender);
        }

        @Override
        public void onItemRangeMoved(@NonNull ObservableList<POIViewModel> sender, int fromPosition, int toPosition, int itemCount) {
            onChanged(sender);
        }

        @Override
        public void onItemRangeRemoved(@NonNull ObservableList<POIViewModel> sender, int positionStart, int itemCount) {
            onChanged(sender);
        }
    }


    /**
     * Turns navigation requests from the view model into fragments, handing each new fragment this
     * fragment's show-fragment listener before showing it.
     */
    private class ViewModelObserver extends RouteEditViewModel.Observer {

        @Override
        public void onShowEasySearch(@NonNull EasySearchViewModel viewModel) {
            EasySearchFragment easySearchFragment = EasySearchFragment.newInstance(viewModel);
            easySearchFragment.setShowFragmentListener(getShowFragmentListener());

            showFragment(easySearchFragment);
        }

        @Override
        public void onShowVehiclePicker(@NonNull RouteEditVehiclePickerViewModel viewModel) {
            RouteEditVehiclePickerFragment fragment = RouteEditVehiclePickerFragment.newInstance(viewModel);
            fragment.setShowFragmentListener(getShowFragmentListener());
            showFragment(fragment);
        }
    }

    /**
     * Moves the title and address subscriptions from the previously tracked vehicle to the newly
     * selected one.
     */
    private class VehicleOnPropertyChangedCallback extends Observable.OnPropertyChangedCallback {
        private VehiclePOIViewModel vehiclePOIViewModel;

        private void setVehiclePOIViewModel(VehiclePOIViewModel vehiclePOIViewModel) {
            this.vehiclePOIViewModel = vehiclePOIViewModel;
        }

        @Override
        public void onPropertyChanged(@NonNull Observable sender, int propertyId) {
            VehiclePOIViewModel newVehicle = viewModel.getVehicle().get();
            // A null selection or the same vehicle leaves the subscriptions and the via text
            // untouched, so clearing the vehicle keeps listening to the old one.
            if (newVehicle == null || newVehicle.equals(this.vehiclePOIViewModel)) {
                return;
            }
            // setup new Vehicle
            if (this.vehiclePOIViewModel != null) {
                this.vehiclePOIViewModel.getTitle().removeOnPropertyChangedCallback(vehicleDataOnPropertyChangedCallback);
                this.vehiclePOIViewModel.getAddress().removeOnPropertyChangedCallback(vehicleDataOnPropertyChangedCallback);
            }
            newVehicle.getTitle().addOnPropertyChangedCallback(vehicleDataOnPropertyChangedCallback);
            newVehicle.getAddress().addOnPropertyChangedCallback(vehicleDataOnPropertyChangedCallback);
            // updateVehicleData reads the view model, not the tracked field, so refreshing before
            // the field is updated still shows the new vehicle.
            updateVehicleData();
            this.vehiclePOIViewModel = newVehicle;
        }
    }

    /**
     * Refreshes the via text whenever the tracked vehicle's title or address changes.
     */
    private class VehicleDataOnPropertyChangedCallback extends Observable.OnPropertyChangedCallback {
        @Override
        public void onPropertyChanged(@NonNull Observable sender, int propertyId) {
            updateVehicleData();
        }
    }

    /**
     * Holds one way-point row and starts a drag on the shared ItemTouchHelper when its grab handle
     * is pressed.
     */
    private static class POIViewModelBindableViewHolder extends BindableViewHolder<POIViewModel> {
        @NonNull
        private final ItemTouchHelper dragItemTouchHelper;

        POIViewModelBindableViewHolder(@NonNull View itemView, @NonNull ItemTouchHelper dragItemTouchHelper) {
            super(itemView);
            this.dragItemTouchHelper = dragItemTouchHelper;
        }

        @Override
        public void bindData(@NonNull POIViewModel viewModel, @Nullable EditModeViewState editModeViewState) {
            // Binds the row view each time data is bound, then sets the row's point.
            ListItemWayPointsBinding binding = DataBindingUtil.bind(itemView);
            binding.setPoiViewModel(viewModel);

            // Only layouts that have the grab handle get the touch listener.
            if (binding.imageButtonListItemPoiEditableDragGrab != null) {
                binding.imageButtonListItemPoiEditableDragGrab.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(@NonNull View v, @NonNull MotionEvent event) {
                        // A press starts the drag at once and consumes the event; every other
                        // action is passed on.
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            dragItemTouchHelper.startDrag(POIViewModelBindableViewHolder.this);
                            return true;
                        }
                        return false;
                    }
                });
            }
        }

        @Override
        public void recycle() {

        }
    }

    /**
     * Shows the via points and writes the user's deletes and reorders back into the view model's
     * list, whose callback then refreshes this adapter; the drag helper given to each row comes
     * from ListAdapter.
     */
    public class WayPointAdapter extends ListAdapter<POIViewModel, POIViewModelBindableViewHolder> {
        WayPointAdapter(@NonNull RecyclerView recyclerView) {
            super(POIViewModel.class, recyclerView, true, true);
        }

        @Override
        protected void onItemDeleted(@NonNull Collection<POIViewModel> deletedItems) {
            L.d("onItemDeleted() called with: deletedItems = [%s]", deletedItems);
            // Removes by equals() match, so each pass drops only the first equal point.
            for (POIViewModel indexToDelete : deletedItems) {
                viewModel.getViaPoints().remove(indexToDelete);
            }
        }

        @Override
        protected void onItemMoved(@NonNull List<POIViewModel> reorderedList) {
            L.d("onItemMoved() called with: reorderedList = [%s]", reorderedList);
            // Replaces the whole list with the new order; each change reaches
            // ViaPointsListCallback, which hands the list back to this adapter.
            viewModel.getViaPoints().clear();
            viewModel.getViaPoints().addAll(reorderedList);
        }

        @Override
        protected long getItemId(@NonNull POIViewModel item) {
            // Widens the item's int hash code to a long id.
            return item.hashCode();
        }

        @Override
        protected boolean areItemsTheSame(@NonNull POIViewModel item1, @NonNull POIViewModel item2) {
            // Points count as the same row when their unique ids match; a null id on the first
            // item throws.
            return item1.getUniqueId().equals(item2.getUniqueId());
        }

        @Override
        @NonNull
        public POIViewModelBindableViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_way_points, parent, false);
            return new POIViewModelBindableViewHolder(view, dragItemTouchHelper);
        }

        @Override
        public void onBindViewHolder(@NonNull POIViewModelBindableViewHolder viewHolder, @NonNull POIViewModel item) {
            // Rows are bound without an edit-mode state.
            viewHolder.bindData(item, null);
        }
    }

    private class UnsetOnPropertyChangedCallback extends Observable.OnPropertyChangedCallback {

        @NonNull
        private final ImageView acceptButton;

        UnsetOnPropertyChangedCallback(@NonNull ImageView acceptButton) {
            this.acceptButton = acceptButton;
        }

        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            // Example: origin set but vehicle null disables the icon; once the vehicle is set, its
            // change notification enables it.
            if (getViewModel().getOrigin().get() == null || getViewModel().getVehicle().get() == null) {
                acceptButton.setEnabled(false);
            } else {
                acceptButton.setEnabled(true);
            }
        }
    }
}
