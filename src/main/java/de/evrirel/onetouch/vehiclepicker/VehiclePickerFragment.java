/*
 * Shows the account's vehicles in a scrolling list, lets the user pick one by tapping or remove
 * one by swiping, and offers a button to add a vehicle. onCreateView builds the list with an
 * adapter fed by the VehiclePickerViewModel, wires swipe-to-delete, the toolbar dropdown and the
 * add buttons, and registers two observers on the view model; onDestroyView unregisters them.
 * View-model callbacks are declared for any thread, so each one is posted to the UI thread before
 * it touches the adapter. Taps and add clicks go to the view model, and dropdown clicks go to the
 * listener set from outside.
 */
package de.evrirel.onetouch.vehiclepicker;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.clans.fab.FloatingActionButton;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.login.LoginManager;
import de.evrirel.onetouch.recyclerview.swipetodelete.SwipeToDeletableItemTouchHelperCallback;
import de.evrirel.onetouch.recyclerview.swipetodelete.SwipeToDeleteItemDecoration;
import de.evrirel.onetouch.vehicle.VehicleViewModel;
import de.ixmevex.logger.L;
import de.ixmevex.quartettappkit.fragment.ViewModelFragment;

import java.util.List;

public class VehiclePickerFragment extends ViewModelFragment<VehiclePickerViewModel> {

    @NonNull
    private final RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {

    };
    @NonNull
    private final VehiclePickerViewModelObserver vehiclePickerViewModelObserver = new VehiclePickerViewModelObserver();
    /**
     * Assigned in onCreateView; null until the view has been created.
     */
    @Nullable
    private RecyclerView recyclerView;
    @NonNull
    private OneTouchVehiclePickerViewModelRemoveVehicleObserver removeVehicleObserver = new OneTouchVehiclePickerViewModelRemoveVehicleObserver();
    /**
     * Created in onCreateView and not cleared in onDestroyView, so it is null only before the
     * first view creation; the observer callbacks check for that case.
     */
    @Nullable
    private OneTouchVehiclePickerAdapter vehicleViewModelAdapter;
    /**
     * Set from outside through setOnToolbarDropdownClickedListener; dropdown clicks are dropped
     * while it is null.
     */
    @Nullable
    private onToolbarDropdownClickedListener onToolbarDropdownClickedListener;

    // MARK: Creating
    @NonNull
    public static VehiclePickerFragment newInstance(@NonNull VehiclePickerViewModel viewModel) {
        // The fragment is built through its no-argument constructor and the view model is attached
        // afterwards; it must be set before onCreateView, which reads it through getViewModel().
        VehiclePickerFragment viewModelFragment = new VehiclePickerFragment();
        viewModelFragment.setViewModel(viewModel);

        return viewModelFragment;
    }

    // MARK: Fragment lifecycle
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vehicle_picker, container, false);
        Context context = view.getContext();


        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView_vehicle_picking);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        // Tells the RecyclerView that adapter changes do not change its own size, so it can skip
        // resizing itself when rows change.
        recyclerView.setHasFixedSize(true);
        VehiclePickerViewModel vehiclePickerViewModel = getViewModel();
        OnVehicleItemClickListener itemClickCallback = new OnVehicleItemClickListener();
        // The adapter reads the vehicles from the view model and reports taps by position to
        // OnVehicleItemClickListener.
        vehicleViewModelAdapter = new OneTouchVehiclePickerAdapter(context, vehiclePickerViewModel, null, itemClickCallback);
        recyclerView.setAdapter(vehicleViewModelAdapter);
        vehicleViewModelAdapter.registerAdapterDataObserver(dataObserver);

        String backgroundText = context.getString(R.string.general_delete_button_title);
        int backgroundColor = ContextCompat.getColor(context, R.color.white);
        ItemTouchHelper.Callback swipeToDeletableItemTouchHelperCallback;
        // Swiping a row hands it to the adapter through this callback, with the delete label drawn
        // on a white background; the decoration added below gets the same color so the two match.
        swipeToDeletableItemTouchHelperCallback = new SwipeToDeletableItemTouchHelperCallback(context, vehicleViewModelAdapter, backgroundText, backgroundColor);

        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(swipeToDeletableItemTouchHelperCallback);

        itemTouchHelper.attachToRecyclerView(recyclerView);
        recyclerView.addItemDecoration(new SwipeToDeleteItemDecoration(context, backgroundColor));

        // Registered here and removed in onDestroyView, so list changes from the view model reach
        // the adapter only while this view exists.
        registerVehiclePickerViewModelObserver();

        Toolbar toolBar = (Toolbar) view.findViewById(R.id.toolbar_vehicle_dashboard);
        AppBarLayout appBarLayout = (AppBarLayout) view.findViewById(R.id.frameLayout_vehicle_picking_app_bar);

        TextView headline = (TextView) view.findViewById(R.id.headlineTextView_toolbar_title);
        headline.setText(R.string.vehicle_vehicle_picker_title);
        View linearLayout = toolBar.findViewById(R.id.linearLayout_select_car_dropdown);
        // The whole dropdown row in the toolbar is the click target, not only the title text.
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(@NonNull View view) {
                if (onToolbarDropdownClickedListener != null) {
                    onToolbarDropdownClickedListener.onToolbarDropdownClicked();
                }
            }
        });

        setToolbarAutoHideOnScroll(toolBar, appBarLayout);
        initializeFloatingActionButtons(view);
        // Remove results are subscribed last; onDestroyView removes this observer first.
        registerRemoveVehicleObserver();
        return view;
    }

    @Override
    public void onDestroyView() {
        // All observers are removed before super.onDestroyView so that callbacks stop being
        // delivered once the view is torn down.
        unregisterRemoveVehicleObserver();
        if (vehicleViewModelAdapter != null) {
            vehicleViewModelAdapter.unregisterAdapterDataObserver(dataObserver);
        }
        unregisterVehiclePickerViewModelObserver();
        super.onDestroyView();
    }

    private void registerRemoveVehicleObserver() {
        getViewModel().getRemoveVehicleObserverDelegate().addObserver(removeVehicleObserver);
    }

    private void unregisterRemoveVehicleObserver() {
        getViewModel().getRemoveVehicleObserverDelegate().removeObserver(removeVehicleObserver);
    }

    // MARK: Internal
    @Nullable
    public OneTouchVehiclePickerAdapter getVehicleViewModelAdapter() {
        return vehicleViewModelAdapter;
    }

    private void initializeFloatingActionButtons(@NonNull View view) {
        FloatingActionButton addNormalVehicleButton = (FloatingActionButton) view.findViewById(R.id.floating_action_button_add_normal_vehicle);
        // The main button and its sub-button both start the same normal-vehicle add through the
        // view model.
        addNormalVehicleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(@NonNull View view) {
                addNormalVehicleClicked();
            }
        });
        FloatingActionButton addNormalVehicleFabSubButton = (FloatingActionButton) view.findViewById(R.id.floating_action_button_add_normal_vehicle_sub_button);
        addNormalVehicleFabSubButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(@NonNull View view) {
                addNormalVehicleClicked();
            }
        });

        View floatingActionMenu = view.findViewById(R.id.relative_layout_add_vehicle_floating_action_menu);
        View floatingActionButton = view.findViewById(R.id.relative_layout_add_vehicle_floating_action_single);
        // In demo mode no add control is shown; otherwise only the single add button is visible
        // and the menu stays hidden.
        if (LoginManager.getInstance().isLoggedInDemoMode()) {
            floatingActionMenu.setVisibility(View.GONE);
            floatingActionButton.setVisibility(View.GONE);
        } else {
            floatingActionMenu.setVisibility(View.GONE);
            floatingActionButton.setVisibility(View.VISIBLE);
        }
    }

    private void addNormalVehicleClicked() {
        getViewModel().addNormalVehicleClicked();
    }

    public void setOnToolbarDropdownClickedListener(@Nullable onToolbarDropdownClickedListener onToolbarDropdownClickedListener) {
        this.onToolbarDropdownClickedListener = onToolbarDropdownClickedListener;
    }

    protected void registerVehiclePickerViewModelObserver() {
        getViewModel().addObserver(vehiclePickerViewModelObserver, false);
    }

    protected void unregisterVehiclePickerViewModelObserver() {
        getViewModel().removeObserver(vehiclePickerViewModelObserver);
    }

    private void setToolbarAutoHideOnScroll(@NonNull final Toolbar toolBar, @NonNull AppBarLayout appBarLayout) {
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(@NonNull AppBarLayout appBarLayout, int verticalOffset) {
                // getDimension returns the height already converted to pixels, matching the pixel
                // offset reported by the AppBarLayout.
                float toolbarHeight = appBarLayout.getContext().getResources().getDimension(R.dimen.vehicle_toolbar_height_54dp);
                // The offset is 0 when the bar is fully shown and grows negative as it scrolls
                // away, so the ratio rises from 0; for example, with a 54 px height and an offset
                // of -27, the ratio is 0.5 and the toolbar alpha becomes 0.5.
                float procentualHeight = (-1 * verticalOffset) / toolbarHeight;
                toolBar.setAlpha(1 - procentualHeight);
            }

        });
    }

    private class VehiclePickerViewModelObserver implements VehiclePickerViewModel.Observer {

        @Override
        public void vehicleListDidChange(@NonNull final List<VehicleViewModel> vehicleViewModels) {
            // The view model may call this from any thread, and RecyclerView adapters must be
            // changed on the main thread, so the update is posted there.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (vehicleViewModelAdapter != null) {
                        vehicleViewModelAdapter.vehicleListWasChanged(vehicleViewModels);
                    }
                }
            });
        }
    }

    private class OnVehicleItemClickListener implements VehiclePickerAdapter.OnItemPositionClickCallback {

        @Override
        public void onItemClick(int position) {
            // The list is fetched at click time because the view model replaces it whenever the
            // vehicle manager reports a change.
            List<VehicleViewModel> vehicleViewModels = getViewModel().getVehicleViewModels();

            // Guards against a position the current list does not have: with three vehicles,
            // position 3 is logged and ignored instead of reaching get().
            if (position < vehicleViewModels.size()) {

                getViewModel().userPressedVehicle(vehicleViewModels.get(position));
            } else {
                L.w("Somethings wrong here\u2026 preventing IndexOutOfBoundsExceptions");
            }
        }
    }

    public interface onToolbarDropdownClickedListener {
        void onToolbarDropdownClicked();
    }

    private class OneTouchVehiclePickerViewModelRemoveVehicleObserver implements VehiclePickerViewModel.RemoveVehicleObserver {

        @Override
        public void removeVehicleSucceed(@NonNull final VehicleViewModel vehicleViewModel) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (getVehicleViewModelAdapter() != null) {
                        getVehicleViewModelAdapter().removeVehicle(vehicleViewModel);
                    }
                }
            });
        }

        @Override
        public void removeVehicleFailed(@NonNull final VehicleViewModel vehicleViewModel) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (getVehicleViewModelAdapter() != null) {
                        getVehicleViewModelAdapter().restorePendingRemovedVehicle(vehicleViewModel);
                    }
                }
            });
        }
    }
}
