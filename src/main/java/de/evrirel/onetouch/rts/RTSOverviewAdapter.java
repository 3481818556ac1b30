/*
 * Feeds the trip list screen. Each trip view model gets an expandable row, and the item extension
 * hooks add one extra header row ahead of them. notifyItemListChanged puts a plain Object at the
 * front of the list before handing it to the base adapter, so the extension methods handle that
 * object while data rows use the trip layout. Deletion requests from the base adapter go to the
 * owning fragment. Both holder types bind the shared view model and the fragment so their layouts
 * can call back.
 */
package de.evrirel.onetouch.rts;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.databinding.ListItemRtsTripBinding;
import de.evrirel.onetouch.databinding.ListItemRtsTripHeaderBinding;
import de.evrirel.onetouch.fragment.BindableViewHolder;
import de.evrirel.onetouch.fragment.DateListAdapter;
import de.evrirel.onetouch.fragment.EditModeViewState;
import de.evrirel.onetouch.fragment.ListAdapter;

import java.util.ArrayList;
import java.util.List;

public class RTSOverviewAdapter extends DateListAdapter<TripViewModel, RTSOverviewAdapter.ViewHolder> implements ListAdapter.ItemExtension<Object, RTSOverviewAdapter.HeaderViewHolder> {
    /**
     * View type that getExtensionViewType reports for the header row.
     */
    private static final int HEADER_VIEW_TYPE = 1;
    /**
     * A constant id is enough because notifyItemListChanged adds only one header per list.
     */
    private static final long HEADER_ID = 10;

    @NonNull
    private final RTSViewModel rtsViewModel;

    @NonNull
    private final RTSOverviewFragment rtsOverviewFragment;


    RTSOverviewAdapter(@NonNull RTSViewModel rtsViewModel, @NonNull RTSOverviewFragment rtsOverviewFragment, @NonNull RecyclerView recyclerView) {
        super(recyclerView.getContext(), TripViewModel.class, recyclerView);
        this.rtsViewModel = rtsViewModel;
        this.rtsOverviewFragment = rtsOverviewFragment;
    }

    @NonNull
    @Override
    protected RTSOverviewAdapter.ViewHolder createDataViewHolder(@NonNull View view) {
        return new ViewHolder(view);
    }

    @Override
    protected int getDataView() {
        return R.layout.list_item_rts_trip;
    }

    @Override
    public long getExtensionId(@NonNull Object item) {
        // Every extension item gets the same id, which matches the single header.
        return HEADER_ID;
    }

    @Override
    public boolean areExtensionItemsTheSame(@NonNull Object oldExtensionItem, @NonNull Object newExtensionItem) {
        // Header items always count as the same item. The header object carries no data and is
        // created anew with new Object() on each list change.
        return true;
    }

    @NonNull
    @Override
    public RTSOverviewAdapter.HeaderViewHolder onCreateExtensionViewHolder(@NonNull ViewGroup parent) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.list_item_rts_trip_header, parent, false);
        return new RTSOverviewAdapter.HeaderViewHolder(view);
    }

    @Override
    public int getExtensionViewType(@NonNull Object extensionItem) {
        return HEADER_VIEW_TYPE;
    }

    @Override
    public void onBindExtensionViewHolder(@NonNull RTSOverviewAdapter.HeaderViewHolder holder, @NonNull Object extensionItem) {
        // Edit mode state is passed as null, so the header binding never receives it.
        holder.bindData(extensionItem, null);
    }

    @Override
    public void didRequestItemDeletion(@NonNull List<TripViewModel> elementsToRemove) {
        // Removal is handed to the fragment, which sends the delete request. Its request handler
        // later removes the pending rows or restores them.
        rtsOverviewFragment.deleteItems(elementsToRemove);
    }

    @Override
    public <T1> void notifyItemListChanged(@NonNull List<T1> newItemList) {
        // Copies into a new list so that inserting the header leaves the caller's list untouched.
        // For example, three trips become four items with the header at index 0.
        List<Object> listItems = new ArrayList<>();
        listItems.addAll(newItemList);
        // header item at the top of the list
        listItems.add(0, new Object());
        super.notifyItemListChanged(listItems);
    }

    public class HeaderViewHolder extends BindableViewHolder<Object> {

        @NonNull
        protected final ListItemRtsTripHeaderBinding binding;

        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }

        @Override
        public void bindData(@NonNull Object data, @Nullable EditModeViewState editModeViewState) {

            binding.setRtsOverviewFragment(rtsOverviewFragment);
            binding.setRtsViewModel(rtsViewModel);
            // A new listener is created on each bind; a click opens the settings screen through
            // the fragment.
            binding.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(@NonNull View v) {
                    rtsOverviewFragment.showSettingsFragment();
                }
            });
        }

        @Override
        public void recycle() {
        }
    }

    class ViewHolder extends BindableViewHolder<TripViewModel> {
        @NonNull
        protected final ListItemRtsTripBinding binding;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }

        @Override
        public void bindData(@NonNull TripViewModel data, @Nullable EditModeViewState editModeViewState) {
            // Without an edit mode state, edit mode counts as off.
            boolean isEditModeEnabled = false;
            if (editModeViewState != null) {
                isEditModeEnabled = editModeViewState.getIsEditModeEnabled().get();
            }
            // The arrow and the expandable layout use the same condition so they stay in step. For
            // example, a trip marked expanded still shows collapsed while edit mode is on.
            binding.dropdownArrowIconListItemRtsTrip.setExpanded(data.isExpanded().get() && !isEditModeEnabled, false);
            binding.listItemRtsExpandableLayout.setExpanded(data.isExpanded().get() && !isEditModeEnabled, false);

            binding.setRtsViewModel(rtsViewModel);
            binding.setTripViewModel(data);

            // The observable flag itself is bound, so later changes to it can reach the layout.
            binding.setExpanded(data.isExpanded());
            binding.setEditModeViewState(editModeViewState);
            binding.setRtsOverviewFragment(rtsOverviewFragment);
        }

        @Override
        public void recycle() {
        }
    }
}
