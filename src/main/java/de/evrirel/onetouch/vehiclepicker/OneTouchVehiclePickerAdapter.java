/*
 * Shows the user's vehicles in a list with sticky section headers, swipe-to-delete and up to four
 * status lines per row. Rows come from the view model's vehicle list, and headers are grouped by
 * the section start indexes passed in. A swipe calls removeItemPending, which shows a confirmation
 * dialog: confirming hands the vehicle to the view model's userRemovedVehicle, while cancelling
 * rebinds the row so it reappears. removeVehicle and restorePendingRemovedVehicle find a row by
 * its view model and then drop it or rebind it.
 */
package de.evrirel.onetouch.vehiclepicker;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderAdapter;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.databinding.LayoutVehiclePickerInfoListStatusEntryBinding;
import de.evrirel.onetouch.databinding.ListItemVehiclePickerHeaderBinding;
import de.evrirel.onetouch.login.LoginManager;
import de.evrirel.onetouch.recyclerview.swipetodelete.SwipeToDeletableItemTouchHelperAdapter;
import de.evrirel.onetouch.vehicle.VehicleViewModel;
import de.evrirel.onetouch.vehiclestage.VehicleStageCardFragment;
import de.ixmevex.audiui.dialog.AlertDialogViewModel;
import de.ixmevex.audiui.dialog.DialogManager;
import de.ixmevex.logger.L;
import de.ixmevex.quartettappkit.databinding.ObservableString;

import java.util.List;

public class OneTouchVehiclePickerAdapter extends VehiclePickerAdapter implements StickyHeaderAdapter<OneTouchVehiclePickerAdapter.HeaderItemViewHolder>, SwipeToDeletableItemTouchHelperAdapter
{
    /**
     * Number of status lines per row; the base view holder creates this many info views and
     * addInfoItems below reads indexes 0 to 3, so it must stay at least 4.
     */
    private static final int INFO_ITEM_COUNT = 4;
    /**
     * Start positions of the header sections; null puts every row under header id 0.
     */
    @Nullable
    private final List<Integer> sectionHeaderItemIndexes;

    @NonNull
    private final de.evrirel.onetouch.vehiclepicker.VehiclePickerViewModel vehiclePickerViewModel;

    /**
     * Kept as passed in, while the base class stores the application context in its own field of
     * the same name; this one resolves the dialog texts, the role drawable and the error message.
     */
    @NonNull
    private final Context context;

    OneTouchVehiclePickerAdapter(@NonNull Context context, @NonNull VehiclePickerViewModel vehiclePickerViewModel, @Nullable List<Integer> sectionHeaderItemIndexes, @NonNull OnItemPositionClickCallback itemClickCallback)
    {
        // The base class copies this list, so later changes in the view model's list show up only
        // through vehicleListWasChanged, removeItem or a new adapter.
        super(context, vehiclePickerViewModel.getVehicleViewModels(), itemClickCallback);

        this.sectionHeaderItemIndexes = sectionHeaderItemIndexes;
        this.vehiclePickerViewModel = vehiclePickerViewModel;
        this.context = context;
    }

    /**
     * Returns true if swipe gesture should be enabled, otherwise false.
     */
    @Override
    public boolean isSwipeToDeleteEnabled()
    {
        // Swiping is turned off for demo logins, so rows cannot be swiped away there.
        boolean isDemoMode = LoginManager.getInstance().isLoggedInDemoMode();

        return !isDemoMode;
    }

    /**
     * Returns true if the removed item can be undone, otherwise false.
     */
    @Override
    public boolean isSwipeToDeleteRestoringEnabled()
    {
        return true;
    }

    /**
     * Creates a dialog for remove confirmation.
     */
    @Override
    public void removeItemPending(final int position)
    {
        // Both button listeners capture the swiped position, so they act on the row that was
        // swiped when the dialog was built.
        AlertDialogViewModel alertDialogViewModel = new AlertDialogViewModel.Builder()
                .title(context.getString(R.string.vehicle_remove_vehicle_confirm_alert_title))
                .message(context.getString(R.string.vehicle_remove_vehicle_confirm_alert_description))
                .positiveButtonTitle(context.getString(R.string.vehicle_remove_vehicle_confirm_alert_remove_button_title))
                .negativeButtonTitle(context.getString(R.string.general_cancel_button_title))
                .positiveButtonOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(@NonNull View v)
                    {
                        // Confirming does not remove the row here; it only asks the view model to
                        // remove the vehicle.
                        userClickedRemoveVehicle(position);
                    }
                })
                .negativeButtonOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(@NonNull View v)
                    {
                        // Cancelling rebinds the swiped row so it shows again in place.
                        userClickedCancelRemoveVehicle(position);
                    }
                })
                .build();

        DialogManager.getInstance().showDialog(alertDialogViewModel);
    }

    /**
     * Handles the user clicked "Remove Vehicle" confirmation dialog button.
     */
    @UiThread
    private void userClickedRemoveVehicle(int position)
    {
        // Looked up by the position captured when the dialog was shown; an out-of-range position
        // yields null, which is only logged.
        VehicleViewModel oneTouchVehicleViewModel = getVehicleViewModelForPosition(position);
        if (oneTouchVehicleViewModel != null)
        {
            OneTouchVehiclePickerAdapter.this.getVehiclePickerViewModel().userRemovedVehicle(oneTouchVehicleViewModel);
        }
        else
        {
            L.e("userClickedRemoveVehicle(): The OneTouchVehicleViewModel on given position %d does not exists. This should never happen!", position);
        }
    }

    /**
     * Handles the user clicked "Cancel" button in the "Remove Vehicle" confirmation dialog.
     */
    @UiThread
    private void userClickedCancelRemoveVehicle(int position)
    {
        restorePendingRemovedItem(position);
    }

    /**
     * Removes the viewModel from list.
     *
     * @param vehicleViewModel The viewModel to remove.
     */
    @UiThread
    void removeVehicle(@NonNull VehicleViewModel vehicleViewModel)
    {
        // Matched by equals against the adapter's copy of the list; the result is -1 if the view
        // model is not in it.
        int position = getPositionForVehicleViewModel(vehicleViewModel);
        L.d("removeVehicle(): Vehicle with VIN '%s' on position %d", vehicleViewModel.getVehicle().getVin(), position);

        removeItem(position);
    }

    /**
     * Restores the view holder for given viewModel.
     * <p>
     * This method causes the corresponding item to be rebound.
     * </p>
     *
     * @param vehicleViewModel The viewModel to restore.
     */
    @UiThread
    void restorePendingRemovedVehicle(@NonNull VehicleViewModel vehicleViewModel)
    {
        int position = getPositionForVehicleViewModel(vehicleViewModel);
        L.d("restorePendingRemovedVehicle(): Vehicle with VIN '%s' on position %d", vehicleViewModel.getVehicle().getVin(), position);

        restorePendingRemovedItem(position);
    }

    @NonNull
    public VehiclePickerViewModel getVehiclePickerViewModel()
    {
        return vehiclePickerViewModel;
    }

    /**
     * Restores the view holder at the given position.
     *
     * @param position The position of the item to rebind.
     */
    @UiThread
    public void restorePendingRemovedItem(int position)
    {
        L.d("restorePendingRemovedItem(): Restore pending removed item on position %d", position);

        // No data changes here; notifying a change makes the RecyclerView rebind the row, which
        // draws the swiped item again.
        notifyItemChanged(position);
    }


    @Override
    @UiThread
    public void removeItem(int position)
    {
        L.d("removeItem(): Remove item on position %d", position);
        // Changes only the adapter's own copy, not the view model's list; notifyItemRemoved
        // animates this single removal instead of rebinding every row.
        vehicleViewModels.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public boolean isSwipeToDeleteEnabledForViewHolder(int swipedPosition)
    {
        // Every position may be swiped; the demo-mode check lives only in isSwipeToDeleteEnabled.
        return true;
    }

    @Override
    public long getHeaderId(int position)
    {
        // Positions listed in sectionHeaderItemIndexes get their own header id; every other
        // position takes the id of the nearest listed position before it, or 0 if there is none.
        long headerId = 0L;
        if (sectionHeaderItemIndexes != null)
        {
            for (int index : sectionHeaderItemIndexes)
            {
                // The indexes need not be sorted: with [3, 0], position 4 still gets 3, because
                // the loop keeps the largest index that does not pass the position.
                if (index <= position && index > headerId)
                {
                    headerId = index;
                }
            }
        }
        // For example, with indexes [0, 3], positions 1 and 2 give id 0 and positions 3 and 4 give 3.

        return headerId;
    }

    @Override
    public HeaderItemViewHolder onCreateHeaderViewHolder(ViewGroup parent)
    {
        // The header view is only inflated here; its data is set in onBindHeaderViewHolder.
        View view = layoutInflater.inflate(R.layout.list_item_vehicle_picker_header, parent, false);
        return new HeaderItemViewHolder(view);
    }

    @Override
    public VehiclePickerViewHolder onCreateViewHolder(@Nullable ViewGroup parent, int viewType)
    {
        View layout = layoutInflater.inflate(R.layout.list_item_vehicle_picker, parent, false);
        // Every view type gets the same layout; viewType is not used.
        return new OneTouchVehiclePickerViewHolder(layout);

    }

    @Override
    public void onBindHeaderViewHolder(@Nullable HeaderItemViewHolder holder, int position)
    {
        if (holder != null)
        {
            // The header is bound to the vehicle at the given position; a position outside the
            // list leaves the holder unchanged.
            VehicleViewModel vehicleViewModel = getVehicleViewModelForPosition(position);
            if (vehicleViewModel != null)
            {
                ListItemVehiclePickerHeaderBinding binding = holder.getBinding();
                binding.setVehicleViewModel(vehicleViewModel);
                binding.executePendingBindings();
            }
        }
    }

    @Override
    protected int getInfoItemsMaxCount()
    {
        return INFO_ITEM_COUNT;
    }

    class HeaderItemViewHolder extends RecyclerView.ViewHolder
    {
        @NonNull
        private ListItemVehiclePickerHeaderBinding binding;

        HeaderItemViewHolder(@NonNull View itemView)
        {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }

        @NonNull
        public ListItemVehiclePickerHeaderBinding getBinding()
        {
            return binding;
        }
    }

    /**
     * Row holder whose status lines depend on the bound vehicle's dates, operation list error,
     * role and key states.
     */
    private class OneTouchVehiclePickerViewHolder extends VehiclePickerViewHolder
    {
        OneTouchVehiclePickerViewHolder(@NonNull View layout)
        {
            super(layout);
        }

        @Override
        protected void addInfoItems(@NonNull List<LayoutVehiclePickerInfoListStatusEntryBinding> bindings)
        {
            if (vehicleViewModel != null)
            {
                // Either show car configured date, delivery countdown OR operationlist loading error and role + connectedkey status + nfc status
                if (vehicleViewModel.getFormattedCarConfiguredDate().get() != null)
                {
                    // A configured date takes priority over everything else: it fills slot 0, and
                    // slots 1 to 3 are hidden.
                    addInfoItem(vehicleViewModel.getFormattedCarConfiguredDate(), R.drawable.icon_all_calendarevents_black_24dp, bindings.get(0));
                    hideUnusedBindings(bindings, 1);
                }
                else if (vehicleViewModel.getFormattedDeliveryDateCountdown().get() != null)
                {
                    // Reached only when there is no configured date; the countdown takes slot 0
                    // with the same layout.
                    addInfoItem(vehicleViewModel.getFormattedDeliveryDateCountdown(), R.drawable.icon_all_calendarevents_black_24dp, bindings.get(0));
                    hideUnusedBindings(bindings, 1);
                }
                else
                {
                    // Slot 0 shows a fixed error text or is hidden, and slots 1 to 3 each hide
                    // themselves when their value is null.
                    addOperationListErrorItem(bindings);
                    // The role icon depends on the current role value, so it is resolved to a
                    // Drawable; that sends this line through the Drawable overload, which copies
                    // the role text once.
                    Drawable roleDrawable = VehicleStageCardFragment.getDrawableForUserRole(context, vehicleViewModel.getUserRole().get());
                    addInfoItem(vehicleViewModel.getFormattedUserRole(), roleDrawable, bindings.get(1));
                    addInfoItem(vehicleViewModel.getConnectedKeyStatus(), R.drawable.icon_all_connect_key_black_24dp, bindings.get(2));
                    addInfoItem(vehicleViewModel.getNFCStatus(), R.drawable.icon_all_nfc_inactive_black_24dp, bindings.get(3));
                }
            }
        }

        /**
         * Fills slot 0 only; it is called before slots 1 to 3 are filled in the fallback branch.
         */
        private void addOperationListErrorItem(@NonNull List<LayoutVehiclePickerInfoListStatusEntryBinding> bindings)
        {
            if (vehicleViewModel != null)
            {
                // A fresh observable on each bind, so the row shows the error state as it was at
                // bind time.
                ObservableString tempOperationListLoadingError = new ObservableString();
                String operationListLoadingError = vehicleViewModel.getOperationListLoadingError().get();
                if (operationListLoadingError != null)
                {
                    // The raw error text is not shown; any non-null error becomes one fixed
                    // localized message.
                    tempOperationListLoadingError.set(context.getString(R.string.vehicle_list_load_error_operation_list_loading_failed));
                }
                else
                {
                    // A null value makes addInfoItem hide slot 0.
                    tempOperationListLoadingError.set(null);
                }
                addInfoItem(tempOperationListLoadingError, R.drawable.icon_system_error_small_24dp, bindings.get(0));
            }
        }
    }
}
