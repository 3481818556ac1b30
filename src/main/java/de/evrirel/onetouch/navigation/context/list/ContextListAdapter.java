/*
 * Base adapter for context lists that connects an editable list to its fragment and list view
 * model. Deletions and reorders made in the list are forwarded to the view model as delete and
 * saveOrder calls. Back-press listeners are registered on the fragment. After deletions and list
 * updates the adapter asks the fragment to show or hide its empty screen. A static helper gives
 * filters a case-insensitive substring match.
 */
package de.evrirel.onetouch.navigation.context.list;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import de.evrirel.onetouch.fragment.BindableViewHolder;
import de.evrirel.onetouch.fragment.EditableListAdapter;
import de.evrirel.onetouch.listener.OnBackPressedListener;
import de.evrirel.onetouch.navigation.context.ContextListFragment;
import de.evrirel.onetouch.navigation.context.ContextListViewModel;
import de.ixmevex.logger.L;
import de.ixmevex.quartettappkit.viewmodel.ViewModel;

import java.util.Collection;
import java.util.List;
import java.util.Locale;

public abstract class ContextListAdapter<T extends ViewModel, VH extends BindableViewHolder<T>, F extends ContextListFragment<T, ?>>
        extends EditableListAdapter<T, VH> {

    @NonNull
    protected ContextListViewModel<T, ?> contextListViewModel;

    /**
     * Public so that subclasses and callers can reach the owning fragment, which shows the empty
     * screen and holds the back-press listeners.
     */
    @NonNull
    public final F fragment;

    public ContextListAdapter(@NonNull Class<T> viewModelClass, @NonNull RecyclerView recyclerView,
            @NonNull Filter<T> filter, @NonNull ContextListViewModel<T, ?> contextListViewModel, boolean canDragItems, @NonNull F fragment) {
        super(viewModelClass, recyclerView, filter, canDragItems);

        this.contextListViewModel = contextListViewModel;
        this.fragment = fragment;
    }

    @Override
    protected void onItemDeleted(@NonNull Collection<T> toDelete) {
        L.d("onItemDeleted() called with: toDelete = [" + toDelete + "]");
        // The empty-screen check runs on the adapter's current items before the view model is
        // asked to delete anything.
        List<T> allItems = getAllItems();

        updateEmptyScreen(allItems);
        contextListViewModel.delete(toDelete);
    }

    @Override
    protected void onItemMoved(@NonNull List<T> reorderedList) {
        L.d("onItemMoved() called with: reorderedList = [%s]", reorderedList);
        // The whole reordered list is handed over, so the view model can save the complete new
        // order in one call.
        contextListViewModel.saveOrder(reorderedList);
    }

    @Override
    public void addOnBackPressListener(@NonNull OnBackPressedListener onBackPressedListener) {
        fragment.addOnBackPressedListener(onBackPressedListener);
    }

    @Override
    public void removeOnBackPressListener(@NonNull OnBackPressedListener onBackPressedListener) {
        fragment.removeOnBackPressedListener(onBackPressedListener);
    }

    @Override
    protected boolean isEditable(@NonNull T item) {
        // By default every item can be edited, and subclasses narrow this per item.
        return true;
    }

    /**
     * Shows the empty screen only for an empty list; subclasses override this when some items
     * should not count.
     */
    public void updateEmptyScreen(@NonNull List<T> items) {
        if (items.isEmpty()) {
            fragment.showEmptyScreen();
        } else {
            fragment.hideEmptyScreen();
        }
    }

    public <T1> void updateList(@NonNull List<T1> items) {
        L.d("updateList() called with: items = [%s]", items);
        // After notifying, the empty screen is worked out from getAllItems and not from the passed
        // list, so it matches what the adapter holds.
        notifyItemListChanged(items);
        List<T> allItems = getAllItems();
        updateEmptyScreen(allItems);
    }

    public static boolean containsIgnoreCase(@Nullable String value, @Nullable String searchText) {
        // A null value never matches, and a null search text matches any non-null value. Both
        // sides are lowercased in the default locale, so ("Main Street", "street") is true, (null,
        // "a") is false and ("x", null) is true.
        return value != null && (searchText == null || value.toLowerCase(Locale.getDefault())
                .contains(searchText.toLowerCase(Locale.getDefault())));
    }
}
