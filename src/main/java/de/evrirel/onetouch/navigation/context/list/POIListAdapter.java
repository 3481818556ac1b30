/*
 * Adapts a list of points of interest to a RecyclerView with editable rows: the base adapter gets
 * a filter on title or address, the editable row layout, and row ids derived from each item's
 * unique id. A rename writes the new text into the item's title and saves it through the list view
 * model. Tapping a row toggles its checkbox while the checkbox is shown, and otherwise asks the
 * owning fragment to open the detail screen for that item.
 */
package de.evrirel.onetouch.navigation.context.list;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.fragment.EditModeViewState;
import de.evrirel.onetouch.fragment.EditableListAdapter;
import de.evrirel.onetouch.navigation.context.ContextListFragment;
import de.evrirel.onetouch.navigation.context.ContextListViewModel;
import de.evrirel.onetouch.navigation.poiviewmodel.POIViewModel;
import de.ixmevex.logger.L;

public class POIListAdapter extends ContextListAdapter<POIViewModel, POIItemViewHolder, ContextListFragment<POIViewModel, ?>> {

    /**
     * The constructor is protected, and POIListFragment in this package creates the adapter.
     * canDragItems is passed through, so each fragment decides whether rows can be reordered.
     */
    protected POIListAdapter(@NonNull RecyclerView recyclerView, @NonNull ContextListViewModel<POIViewModel, ?> contextListViewModel, @NonNull ContextListFragment<POIViewModel, ?> fragment, boolean canDragItems) {
        super(POIViewModel.class, recyclerView, new FilterPOI(), contextListViewModel, canDragItems, fragment);
    }

    @Override
    protected void onEditedItem(@NonNull POIViewModel editItem, @NonNull EditModeViewState<POIViewModel> viewState) {
        L.d("onEditedItem() called with: editItem = [%s], viewState = [%s]", editItem, viewState);

        // The title observable is updated before saving, so the saved element already carries the
        // new name.
        editItem.getTitle().set(viewState.getRenamedText().get());

        contextListViewModel.saveElement(editItem);
    }

    @Override
    protected long getItemId(@NonNull POIViewModel item) {
        // The id comes from the unique id rather than the title, so a renamed row keeps the same
        // id.
        return item.getUniqueId().hashCode();
    }

    @Override
    protected boolean areItemsTheSame(@NonNull POIViewModel item1, @NonNull POIViewModel item2) {
        return item1.getUniqueId().equals(item2.getUniqueId());
    }

    @NonNull
    @Override
    public POIItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_poi_editable, parent, false);
        // An anonymous subclass adds the click handling. Because the listener is set again on
        // every bind, it captures the item currently shown in this recycled holder, not the one
        // first bound.
        return new POIItemViewHolder(view, getDragItemTouchHelper()) {
            @Override
            public void bindData(@NonNull final POIViewModel item, @Nullable EditModeViewState editModeViewState) {
                super.bindData(item, editModeViewState);
                binding.getRoot().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(@NonNull View v) {
						if(binding.checkBoxListItemPoiEditable.getVisibility() == View.VISIBLE) {
							getCheckbox().setChecked(!getCheckbox().isChecked());
						} else {
							fragment.showDetailFragment(item);
						}
                    }
                });
            }

        };
    }

    private static class FilterPOI implements EditableListAdapter.Filter<POIViewModel> {
        @Override
        public boolean filter(@NonNull POIViewModel poiViewModel, @Nullable String filter) {
            boolean result;

            String title = poiViewModel.getTitle().get();

            // The title is checked first. The address is read only when the title is null or
            // doesn't match, so a filter that matches only the address still keeps the row.
            if (title != null && containsIgnoreCase(title, filter)) {
                result = true;
            } else {
                String address = poiViewModel.getFormattedAddress().get();
                result = address != null && containsIgnoreCase(address, filter);
            }

            return result;
        }
    }
}
