/*
 * Base RecyclerView adapter for the vehicle picker, working on its own copy of a vehicle view
 * model list. Each row holder binds its vehicle view model and forwards clicks with the row's
 * position to the item click callback. It also builds a fixed number of status-line views, whose
 * count the subclass sets through getInfoItemsMaxCount. After each bind the holder collects these
 * status-line bindings in order and hands them to the subclass's addInfoItems, which fills or
 * hides them with the addInfoItem and hideUnusedBindings helpers. vehicleListWasChanged replaces
 * the whole copy and rebinds all rows.
 */
package de.evrirel.onetouch.vehiclepicker;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.databinding.LayoutVehiclePickerInfoListStatusEntryBinding;
import de.evrirel.onetouch.databinding.ListItemVehiclePickerBinding;
import de.evrirel.onetouch.observables.NotifyingObservableString;
import de.evrirel.onetouch.vehicle.VehicleViewModel;
import de.ixmevex.logger.L;
import de.ixmevex.quartettappkit.databinding.ObservableString;
import de.ixmevex.quartettuikit.util.TextViewUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class VehiclePickerAdapter extends RecyclerView.Adapter<VehiclePickerAdapter.VehiclePickerViewHolder>
{
    @NonNull
    private final OnItemPositionClickCallback itemClickCallback;

    @NonNull
    protected final List<VehicleViewModel> vehicleViewModels;

    /**
     * Holds the application context rather than the one passed in; it is used to resolve the tint
     * color.
     */
    @NonNull
    protected Context context;

    @NonNull
    protected LayoutInflater layoutInflater;

    protected VehiclePickerAdapter(@NonNull Context context, @NonNull List<VehicleViewModel> vehicleViewModels, @NonNull OnItemPositionClickCallback itemClickCallback)
    {
        this.context = context.getApplicationContext();
        // The inflater uses the context as passed, not the application context, so inflated rows
        // use that context's theme.
        this.layoutInflater = LayoutInflater.from(context);

        this.itemClickCallback = itemClickCallback;

        // Because the list is copied, removeItem in subclasses can drop rows without touching the
        // caller's list.
        this.vehicleViewModels = new ArrayList<>(vehicleViewModels);
    }

    @UiThread
    public void vehicleListWasChanged(@NonNull final List<VehicleViewModel> vehicleViewModels)
    {
        L.d("vehicleListWasChanged(): The VehicleViewModel list contains %d elements!", vehicleViewModels.size());

        // The adapter's own copy is replaced by the given list before the rows are rebound.
        this.vehicleViewModels.clear();
        this.vehicleViewModels.addAll(vehicleViewModels);
        // notifyDataSetChanged rebinds every visible row, since the new list may differ at any
        // position.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@Nullable VehiclePickerViewHolder holder, int position)
    {
        if (holder != null)
        {
            // The vehicle is looked up by the holder's adapter position, and that same position is
            // later reported on click.
            final int adapterPos = holder.getAdapterPosition();
            VehicleViewModel vehicleViewModel = getVehicleViewModelForPosition(adapterPos);
            if (vehicleViewModel != null)
            {
                holder.bindData(vehicleViewModel, adapterPos);
            }
        }
    }

    private void createInfoItemViews(@NonNull ViewGroup parent)
    {
        // Inflated without attaching and then added by hand, so entries are appended in creation
        // order; bindData relies on that order to map slot indexes.
        LayoutVehiclePickerInfoListStatusEntryBinding infoItemBinding = DataBindingUtil.inflate(layoutInflater, R.layout.layout_vehicle_picker_info_list_status_entry, parent, false);
        parent.addView(infoItemBinding.getRoot());
    }

    void addInfoItem(@NonNull NotifyingObservableString obsString, @Nullable Drawable drawable, @NonNull LayoutVehiclePickerInfoListStatusEntryBinding binding)
    {
        // Copies the current value into a new observable, so the row shows a snapshot; later
        // changes to obsString reach the binding only on the next bind.
        ObservableString observableString = new ObservableString();
        observableString.set(obsString.get());

        addInfoItem(observableString, drawable, binding);
    }

    protected void addInfoItem(@NonNull ObservableString obsString, @DrawableRes int drawableRes, @NonNull LayoutVehiclePickerInfoListStatusEntryBinding binding)
    {
        View root = binding.getRoot();

        if (obsString.get() != null)
        {
            root.setVisibility(View.VISIBLE);
            binding.setText(obsString);
            // This overload tints with a color resource id, while the Drawable overload below
            // resolves the color through the context first.
            TextViewUtil.setLeftDrawableCompoundTinted(binding.textViewVehiclePickerInfoItem, drawableRes, R.color.grayDark);

            // Keep the item's size but give it a layout weight of 1 within the row
            ViewGroup.LayoutParams oldlayoutParams = root.getLayoutParams();
            root.setLayoutParams(new LinearLayout.LayoutParams(oldlayoutParams.width, oldlayoutParams.height, 1));
        }
        else
        {
            // GONE rather than INVISIBLE, so a hidden entry takes no space in the row.
            root.setVisibility(View.GONE);
        }
    }

    private void addInfoItem(@NonNull ObservableString obsString, @Nullable Drawable drawable, @NonNull LayoutVehiclePickerInfoListStatusEntryBinding binding)
    {
        if (obsString.get() != null)
        {
            View root = binding.getRoot();

            root.setVisibility(View.VISIBLE);
            binding.setText(obsString);
            // A null drawable leaves the entry's left icon as it was.
            if (drawable != null)
            {
                TextViewUtil.setLeftDrawableCompoundTinted(binding.textViewVehiclePickerInfoItem, drawable, context.getColor(R.color.grayDark));
            }
        }
        else
        {
            View root = binding.getRoot();
            root.setVisibility(View.GONE);
        }
    }

    void hideUnusedBindings(@NonNull List<LayoutVehiclePickerInfoListStatusEntryBinding> infoItemsViewConfig, int startPos)
    {
        // Hides the slots from startPos up to the max count; with a max of 4 and startPos 1, slots
        // 1, 2 and 3 are hidden, so the list must hold at least the max count of entries.
        for (int i = startPos; i < getInfoItemsMaxCount(); i++)
        {
            View root = infoItemsViewConfig.get(i).getRoot();

            root.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount()
    {
        return vehicleViewModels.size();
    }

    @Nullable
    public VehicleViewModel getVehicleViewModelForPosition(int position)
    {
        VehicleViewModel vehicleViewModel = null;

        try
        {
            // Out-of-range positions, including -1 from getPositionForVehicleViewModel, are caught
            // and become null with a warning.
            vehicleViewModel = vehicleViewModels.get(position);
        }
        catch (IndexOutOfBoundsException ioobE)
        {
            L.w(ioobE, "getVehicleViewModelForPosition(): The VehicleViewModel on position %d does not exists!", position);
        }

        return vehicleViewModel;
    }

    int getPositionForVehicleViewModel(@NonNull VehicleViewModel vehicleViewModel)
    {
        // Stays -1 when no entry equals the given view model; with duplicates the first match
        // wins.
        int position = -1;
        for (int i = 0; i < vehicleViewModels.size(); i++)
        {
            if (vehicleViewModels.get(i).equals(vehicleViewModel))
            {
                position = i;
                break;
            }
        }

        return position;
    }


    /**
     * Number of status lines per row; it is read in the holder constructor and in
     * hideUnusedBindings, so it must not change over the adapter's life.
     */
    protected abstract int getInfoItemsMaxCount();


    public abstract class VehiclePickerViewHolder extends RecyclerView.ViewHolder
    {
        @NonNull
        protected ListItemVehiclePickerBinding binding;

        @Nullable
        protected VehicleViewModel vehicleViewModel;

        protected VehiclePickerViewHolder(@NonNull View itemView)
        {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);

            // Creates the status views once per holder; later binds reuse them and only change
            // their text and visibility.
            for (int i = 0; i < getInfoItemsMaxCount(); i++)
            {
                createInfoItemViews(binding.linearLayoutVehiclePickerItemInfoListStatus);
            }

        }

        protected void bindData(@NonNull VehicleViewModel vehicleViewModel, int adapterPosition)
        {
            this.vehicleViewModel = vehicleViewModel;

            binding.setVehicleViewModel(vehicleViewModel);
            binding.executePendingBindings();

            // Each bind sets a new listener that replaces the previous one, so a click reports the
            // position from the latest bind.
            itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(@NonNull View v)
                {
                    itemClickCallback.onItemClick(adapterPosition);
                }
            });

            List<LayoutVehiclePickerInfoListStatusEntryBinding> infoItemsViewConfig = new ArrayList<>();
            // Collected in child order, so index 0 is the first status view created in the
            // constructor.
            for (int i = 0; i < binding.linearLayoutVehiclePickerItemInfoListStatus.getChildCount(); i++)
            {
                View child = binding.linearLayoutVehiclePickerItemInfoListStatus.getChildAt(i);
                LayoutVehiclePickerInfoListStatusEntryBinding infoItemBinding = DataBindingUtil.findBinding(child);
                infoItemsViewConfig.add(infoItemBinding);
            }
            addInfoItems(infoItemsViewConfig);
        }

        @NonNull
        public ListItemVehiclePickerBinding getBinding()
        {
            return binding;
        }

        protected abstract void addInfoItems(@NonNull List<LayoutVehiclePickerInfoListStatusEntryBinding> infoItemsViewConfig);
    }

    public interface OnItemPositionClickCallback
    {
        void onItemClick(int position);
    }
}
