package de.evrirel.onetouch.fragment;

import android.databinding.Observable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import de.evrirel.onetouch.listener.OnBackPressedListener;
import de.evrirel.onetouch.util.KeyboardUtil;
import de.evrirel.onetouch.util.OnEditorEnterOrDonePressedListener;
import de.ixmevex.logger.L;
import de.ixmevex.observing.NotifyObserverDelegate;
import de.ixmevex.observing.ObserverDelegate;
import de.ixmevex.utility.util.StringUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A generic {@link android.support.v7.widget.RecyclerView.Adapter} implementation for
 * {@link EditModeFragment editable} {@link RecyclerView lists}, analogous to {@link ListAdapter}.
 * <p>
 * @param <MainType> the type of the items contained in this list.
 * @param <VH> the type of the {@link RecyclerView.ViewHolder}s used to display the items.
 * @see EditModeFragment
 */
public abstract class EditableListAdapter<MainType, VH extends BindableViewHolder<MainType>> extends ListAdapter<MainType, VH> {
    /**
     * A filter based on an input text.
     * <p>
     * @param <T> the type of the items which should be filtered.
     */
    public interface Filter<T> {
        /**
         * Filters an item by an input text.
         * <p>
         * @param currentItem the item from the list to check for filtering.
         * @param filterText the current filter text.
         * @return true if and only if {@code currentItem} should be included in the filtered list.
         */
        boolean filter(@NonNull T currentItem, @Nullable String filterText);
    }

    /**
     * A listener for when the selected state of items in the list changes.
     * <p>
     * @param <T> the type of the items which this listener is listening for.
     * @see EditableListAdapter#addObserver(ItemSelectedObserver)
     * @see EditableListAdapter#removeObserver(ItemSelectedObserver)
     */
    interface ItemSelectedObserver<T> {
        /**
         * Callback for when the selected state of any items changes.
         * <p>
         * @param items the currently selected items.
         */
        void itemsSelected(@NonNull List<T> items);
    }

    public enum SwipeToDeleteEnabledMode {
        normalMode, editMode, always
    }

    @NonNull
    protected final Filter<MainType> filter;

    @NonNull
    private final ItemSelectedCallback itemSelectedCallback = new ItemSelectedCallback();

    @NonNull
    protected List<Object> filteredItems;

    @NonNull
    private List<EditModeViewState<MainType>> viewStates = new ArrayList<>();

    @Nullable
    private String filterText;

    private boolean isInEditMode = false;

    @Nullable
    private CancelRenamingOnBackPressedListener onBackPressedListener;

    @NonNull
    private SwipeToDeleteEnabledMode swipeToDeleteEnabledMode = SwipeToDeleteEnabledMode.editMode;

    /**
     * A callback listening for changes of the view states, which notifies the {@link ItemSelectedObserver}s.
     */
    public class ItemSelectedCallback extends Observable.OnPropertyChangedCallback {
        @Override
        public void onPropertyChanged(@NonNull  Observable observable, int propertyId) {
            notifyItemSelectedObserver();
        }
    }

    /**
     * A listener for when the current renaming of an item should be cancelled.
     * <p>
     * This listener is simply added as a back press listener via {@link EditableListAdapter#addOnBackPressListener} and reacts to the
     * back press action if the current EditText of the {@link InlineEditTextView} is currently being edited.
     */
    private class CancelRenamingOnBackPressedListener implements OnBackPressedListener {
        @NonNull
        private final InlineEditTextView inlineEditTextView;

        @NonNull private final MainType item;

        CancelRenamingOnBackPressedListener(@NonNull InlineEditTextView inlineEditTextView, @NonNull MainType item) {
            this.inlineEditTextView = inlineEditTextView;
            this.item = item;
        }

        @Override
        public boolean onHandleBackPress() {
            boolean handled = false;
            if (inlineEditTextView.isInEditMode()) {
                finishRenaming(item, inlineEditTextView, true);
                handled = true;
            }
            return handled;
        }
    }

    @NonNull
    private ObserverDelegate<ItemSelectedObserver<MainType>> observers = new ObserverDelegate<>();

    /**
     * Create a new adapter with a filter.
     * <p>
     * @param mainTypeClass the class of the main type.
     * @param rv the {@link RecyclerView} on this adapter.
     * @param filter the {@link Filter} to use for this adapter.
     * @param canDragItems whether items of this adapter can be dragged.
     */
    public EditableListAdapter(@NonNull Class<MainType> mainTypeClass, @NonNull RecyclerView rv, @NonNull Filter<MainType> filter, boolean canDragItems) {
        super(mainTypeClass, rv, canDragItems, true);
        this.filter = filter;
        filteredItems = new ArrayList<>();
    }

    /**
     * Create a new adapter with a filter.
     * <p>
     * @param mainTypeClass the class of the main type.
     * @param editModeFragment the {@link EditModeFragment} which wants to use this adapter.
     * @param filter the {@link Filter} to use for this adapter.
     * @param canDragItems whether items of this adapter can be dragged.
     * @see EditModeFragment#getRecyclerView()
     * @see EditableListAdapter#EditableListAdapter(Class, RecyclerView, Filter, boolean)
     */
    public EditableListAdapter(
            @NonNull Class<MainType> mainTypeClass,
            @NonNull EditModeFragment<MainType, ?> editModeFragment,
            @NonNull Filter<MainType> filter,
            boolean canDragItems) {
        this(mainTypeClass, editModeFragment.getRecyclerView(), filter, canDragItems);
    }

    /**
     * @return a new list of the currently selected items in the list.
     */
    @NonNull
    public final List<MainType> getSelectedItems() {
        List<MainType> selectedItems = new ArrayList<>();
        for (final EditModeViewState<MainType> viewState : viewStates) {
            if (viewState.getIsSelectable().get() && viewState.getIsSelected().get()) {
                selectedItems.add(viewState.getItem());
            }
        }
        return selectedItems;
    }

    /**
     * Resets view states for all items.
     * <p>
     * In case the list structure is not modified, but other states of the list need to be reinitialized.
     */
    public void resetViewStates() {
        for (int i = 0; i < viewStates.size(); i++) {
            final MainType item = viewStates.get(i).getItem();
            final EditModeViewState<MainType> viewState = createViewState(item, itemSelectedCallback, super.isLongPressDragEnabled() && isDragEnabled(item));
            viewStates.set(i, viewState);
            notifyItemChanged(i);
        }
    }

    int getSelectableItemsCount() {
        int selectableItems = 0;
        synchronized (listLock) {
            // View states are looked up per item, because positions in items and viewStates do
            // not match once items holds other objects or hidden entries keep their states.
            for (int i = 0; i < items.size(); i++) {
                Object item = items.get(i);

                EditModeViewState<MainType> viewState = mainTypeClass.isInstance(item) ? getViewStateForItem((MainType) item) : null;
                if (viewState != null && viewState.getIsSelectable().get()) {
                    selectableItems++;
                }
            }
        }
        return selectableItems;
    }

    protected final boolean isInEditMode() {
        return isInEditMode;
    }

    final void unSelectAllItems() {
        L.d("unSelectAllItems() called");
        for (final EditModeViewState<MainType> viewState : viewStates) {
            viewState.getIsSelected().set(false);
        }
    }

    final void selectAllItems() {
        L.d("selectAllItems() called");
        for (final EditModeViewState<MainType> viewState : viewStates) {
            viewState.getIsSelected().set(true);
        }
    }

    final void startEditMode() {
        L.d("startEditMode() called");
        synchronized (listLock) {
            isInEditMode = true;
            for (int i = 0; i < getItemCount(); i++) {
                Object item = items.get(i);
                // Items that are not MainType or not editable are parked in filteredItems while
                // edit mode is on, so they disappear from the list. finishEditMode puts them back.
                if (!mainTypeClass.isInstance(item) || !isEditable((MainType) item)) {
                    filteredItems.add(item);
                } else {
                    EditModeViewState<MainType> viewState = getViewStateForItem((MainType) item);
                    if (viewState != null) {
                        viewState.getIsEditModeEnabled().set(true);
                    }
                }
            }
            // Removal runs in a second pass, because removing during the loop above would shift
            // indices and skip entries.
            int itemsCount = filteredItems.size();
            items.beginBatchedUpdates();
            for (int i = 0; i < itemsCount; i++) {
                Object item = filteredItems.get(i);
                items.remove(item);
            }
            items.endBatchedUpdates();
        }
    }

    final void finishEditMode() {
        L.d("finishEditMode() called");
        synchronized (listLock) {
            // The loop bound is re-read through getItemCount() on every pass. Nothing is removed
            // inside this loop, so the count stays fixed.
            for (int i = 0; i < getItemCount(); i++) {
                Object item = items.get(i);
                if (mainTypeClass.isInstance(item) && isEditable((MainType) item)) {
                    EditModeViewState<MainType> viewState = getViewStateForItem((MainType) item);
                    if (viewState != null) {
                        viewState.getIsRenamingEnabled().set(false);
                        viewState.getIsEditModeEnabled().set(false);
                    }
                }
            }
            // Every parked entry, whether hidden by edit mode or by the filter, is restored first.
            // The current filter text is then applied again from scratch, so only filtered-out
            // entries stay hidden.
            items.beginBatchedUpdates();
            items.addAll(filteredItems);
            filteredItems.clear();
            for (int i = 0; i < getItemCount(); i++) {
                Object item = items.get(i);
                applyFilterToItem(filterText, item, filteredItems);
            }
            for (int i = 0; i < filteredItems.size(); i++) {
                items.remove(filteredItems.get(i));
            }
            items.endBatchedUpdates();

            // A rename still open when edit mode ends would otherwise keep its back-press listener
            // registered.
            if (onBackPressedListener != null) {
                removeOnBackPressListener(onBackPressedListener);
            }

            isInEditMode = false;
        }
    }

    /**
     * Return the {@link EditModeViewState} for a specific item from the list.
     * <p>
     * The {@link EditModeViewState} holds the state of an item's view, including the actual item itself in this list.
     * <p>
     * @param item the item of which the corresponding {@link EditModeViewState} should be returned.
     * @return the {@link EditModeViewState} for the {@code item} (if there is one) or null (if there is no {@link EditModeViewState} for the given item).
     */
    @Nullable
    public EditModeViewState<MainType> getViewStateForItem(@NonNull MainType item) {
        EditModeViewState<MainType> viewStateForItem = null;
        for (final EditModeViewState<MainType> viewState : viewStates) {
            // This matches by equals(), so two equal items share the first view state found.
            if (viewState.getItem().equals(item)) {
                viewStateForItem = viewState;
                break;
            }
        }
        return viewStateForItem;
    }

    @NonNull
    @Override
    public final List getAllItems() {
        synchronized(listLock) {
            // filteredItems is included, so callers see hidden entries as well as visible ones.
            List<Object> allItems = super.getAllItems();
            allItems.addAll(filteredItems);
            return allItems;
        }
    }

    @Override
    public <T> void notifyItemListChanged(@NonNull List<T> newItemList) {
        L.d("notifyItemListChanged() called with: newItemList = [%s]", newItemList);
        synchronized(listLock) {
            List<Object> newItems = new ArrayList<>();
            newItems.addAll(newItemList);
            List<Object> toRemoveFromFiltered = new ArrayList<>();
            // Entries that are still present in the new list stay hidden and are taken out of
            // newItems. Entries that no longer exist are dropped from filteredItems. For example,
            // if the new list is [a, b, c] and a and x are hidden, a stays hidden, x is forgotten,
            // and newItems becomes [b, c].
            for (Object filterListElement : filteredItems) {
                if (newItemList.contains(filterListElement)) {
                    newItems.remove(filterListElement);
                } else {
                    toRemoveFromFiltered.add(filterListElement);
                }
            }
            filteredItems.removeAll(toRemoveFromFiltered);

            List<Object> toRemoveFromNewItems = new ArrayList<>();
            for (Object o : newItems) {
                // Outside edit mode every entry is run through the filter. In edit mode only
                // editable MainType entries are filtered, and all others are parked directly, as
                // in startEditMode.
                if (!isInEditMode || (mainTypeClass.isInstance(o) && isEditable(mainTypeClass.cast(o)))) {
                    // Apply filter to items.

                    boolean isFiltered = applyFilterToItem(filterText, o, filteredItems);
                    if (isFiltered) {
                        toRemoveFromNewItems.add(o);
                    }
                } else {
                    toRemoveFromNewItems.add(o);
                    filteredItems.add(o);
                }
            }
            newItems.removeAll(toRemoveFromNewItems);
            // The comparator receives the complete new list, including hidden entries, so their
            // order is known once they are shown again.
            if (comparator instanceof IndexComparator) {
                List<Object> newObjectsList = new ArrayList<>();
                newObjectsList.addAll(newItemList);
                ((IndexComparator)comparator).updateList(newObjectsList);
            }
            items.beginBatchedUpdates();
            items.clear();
            items.addAll(newItems);
            items.endBatchedUpdates();

            // viewStates is rebuilt to follow the visible order. Existing states are reused, so
            // selection and renaming flags survive the update. Hidden items keep a state as well,
            // so it is there when they reappear.
            List<EditModeViewState<MainType>> newViewStates = new ArrayList<>();
            for (int i = 0; i < items.size() + filteredItems.size(); i++) {
                Object object = i < items.size() ? items.get(i) : filteredItems.get(i - items.size());
                if (mainTypeClass.isInstance(object)) {
                    final EditModeViewState<MainType> viewState = getViewStateForItem((MainType) object);
                    if (viewState == null) {
                        newViewStates.add(createViewState((MainType)object, itemSelectedCallback, super.isLongPressDragEnabled() && isDragEnabled((MainType) object)));
                    } else {
                        newViewStates.add(viewState);
                    }
                }
            }
            viewStates = newViewStates;
        }
    }

    /**
     * Creates the {@link EditModeViewState} for an item of this list.
     * <p>
     * This is called when the view states are reset and when the item list changes.
     * <p>
     * @param item the item for which a view state should be created.
     * @param itemSelectedCallback the callback to notify on changes of the view state.
     * @param isDragEnabled whether the item can be dragged.
     * @return an new {@link EditModeViewState} instance for the given {@code item}.
     */
    @NonNull
    public EditModeViewState<MainType> createViewState(@NonNull MainType item, @NonNull ItemSelectedCallback itemSelectedCallback, boolean isDragEnabled) {
        return new EditModeViewState<>(item, itemSelectedCallback, isDragEnabled);
    }

    /**
     * @return the current view states for the items of this adapter.
     * @see #createViewState
     */
    @NonNull
    public List<EditModeViewState<MainType>> getViewStates() {
        return viewStates;
    }

    @Override
    public final boolean isSwipeToDeleteEnabled() {
        boolean enabled;

        // Any value not handled above is treated like editMode, which is also the default.
        switch (swipeToDeleteEnabledMode) {
            case always:
                enabled = true;
                break;
            case normalMode:
                enabled = !isInEditMode;
                break;
            case editMode:
            default:
                enabled = isInEditMode;
                break;
        }

        return enabled;
    }

    @Override
    public boolean isSwipeToDeleteEnabledForViewHolder(int swipedPosition) {
        boolean enabled = false;

        // An out-of-range position can arrive here, and it simply disables swipe.
        if (swipedPosition < 0 || swipedPosition >= items.size()) {
            return enabled;
        }

        Object item = items.get(swipedPosition);
        if ((mainTypeClass.isInstance(item) && isEditable((MainType)item))) {
            enabled = true;
        }
        return enabled;
    }

    /**
     * Deletes all elements in the given collection.
     * <p>
     * This is also responsible for removing the {@link EditModeViewState} corresponding to the item as well as notifying
     * the {@link ItemSelectedObserver}s.
     * <p>
     * @param toDelete all elements of this list which should be removed from the list.
     * @see EditableListAdapter#getViewStateForItem
     */
    @Override
    public final void deleteElements(@NonNull Collection<MainType> toDelete) {
        super.deleteElements(toDelete);
        for (final MainType itemToDelete : toDelete) {
            // If no state is found, remove(null) is called, which leaves the list unchanged.
            viewStates.remove(getViewStateForItem(itemToDelete));
        }
        notifyItemSelectedObserver();
    }


    /**
     * Determines whether or not the given {@code item} is currently draggable.
     * <p>
     * By default, all items can be dragged.
     * <p>
     * @param item the item which will be checked for dragability.
     * @return true if and only if the element is draggable.
     */
    protected boolean isDragEnabled(@NonNull MainType item) {
        return true;
    }

    /**
     * Checks whether an item in this list is eligible for being edited, i.e. {@link #isInEditMode edit mode} can be applied.
     * <p>
     * @param item the item to check for editability.
     * @return true if and only if the given item can be edited.
     */
    protected abstract boolean isEditable(@NonNull MainType item);

    /**
     * Binds an item from this list together with its {@link EditModeViewState} to the given view holder.
     */
    @Override
    public void onBindViewHolder(@NonNull VH holder, @NonNull MainType item) {
        // The state may be null when the item has no view state.
        final EditModeViewState<MainType> editModeViewState = getViewStateForItem(item);
        holder.bindData(item, editModeViewState);
    }

    /**
     * Starts renaming of the selected item, if exactly one item is selected and its view holder is currently shown.
     */
    final void activateRenamingForSelectedItem() {
        final List<MainType> selectedItems = getSelectedItems();
        if (selectedItems.size() == 1) {
            // The position is only correct while viewStates and items stay aligned. If the row is
            // scrolled off screen, findViewHolderForAdapterPosition returns null and nothing
            // happens.
            int position = items.indexOf(selectedItems.get(0));
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
            if (holder != null && holder instanceof EditModeViewHolder) {
                final EditModeViewHolder editableViewHolder = (EditModeViewHolder) holder;
                final InlineEditTextView inlineEditTextView = editableViewHolder.getInlineEditTextView();
                startRenaming(selectedItems.get(0), inlineEditTextView);
            }
        } else {
            L.w("activateRenamingForSelectedItem: only a single item can be renamed");
        }
    }

    /**
     * Finishes renaming when {@link InlineEditTextView#getEditableTextView()} got it's "DONE"-Button clicked, or when pressing back button.
     * <p>
     * Sets {@link EditModeViewState#getIsRenamingEnabled()} of {@code item} to {@code false}.
     * <p>
     * @param item the item for which renaming was finished.
     * @param inlineEditTextView this is the view that has been used for renaming.
     * @param cancel should renaming be cancelled, which means that {@link #onEditedItem} is not called.
     * @see InlineEditTextView#isInEditMode
     */
    private void finishRenaming(@NonNull MainType item, @NonNull InlineEditTextView inlineEditTextView, boolean cancel) {
        // This is removed before the state change, so a back press during the teardown cannot
        // cancel the rename a second time.
        if (onBackPressedListener != null) {
            removeOnBackPressListener(onBackPressedListener);
        }

        final EditModeViewState<MainType> viewState = getViewStateForItem(item);
        if (viewState != null) {
            viewState.getIsRenamingEnabled().set(false);
            // The editor listener is cleared so that a second DONE press cannot call onEditedItem
            // again.
            inlineEditTextView.getEditableTextView().setOnEditorActionListener(null);
            KeyboardUtil.hideKeyboard(inlineEditTextView);
            if (!cancel) {
                onEditedItem(item, viewState);
            }
        }
    }

    /**
     * Starts renaming of the given {@code item} via the given {@code inlineEditTextView}.
     * <p>
     * Sets {@link EditModeViewState#getIsRenamingEnabled()} of {@code item} to {@code true}.
     * <p>
     * @param item the item which will be renamed.
     * @param inlineEditTextView the view that is used as user interface for renaming.
     * @see InlineEditTextView#isInEditMode
     */
    private void startRenaming(@NonNull final MainType item, @NonNull final InlineEditTextView inlineEditTextView) {
        final EditModeViewState<MainType> viewState = getViewStateForItem(item);
        if (viewState != null) {
            final EditText editText = inlineEditTextView.getEditableTextView();
            editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
            viewState.getIsRenamingEnabled().set(true);
            editText.setOnEditorActionListener(new OnEditorEnterOrDonePressedListener() {
                @Override
                protected boolean onEditorEnterOrDonePressed() {
                    finishRenaming(item, inlineEditTextView, false);
                    return true;
                }
            });
        }

        // The listener is registered even when no view state exists. It replaces the field without
        // unregistering an earlier listener.
        onBackPressedListener = new CancelRenamingOnBackPressedListener(inlineEditTextView, item);
        addOnBackPressListener(onBackPressedListener);
    }

    /**
     * Needs to be implemented to store any changes which were made to the item.
     * <p>
     * This method is called by {@link #finishRenaming} and therefore the action taken within the implementation of this do not need to
     * modify {@link EditModeViewState#getIsRenamingEnabled()} any further.
     * <p>
     * @param item the edited item which needs to be stored somewhere.
     * @param viewState the view state of the edited item.
     * @see EditModeViewState#getIsRenamingEnabled()
     */
    protected abstract void onEditedItem(@NonNull MainType item, @NonNull EditModeViewState<MainType> viewState);

    /**
     * Registers an {@link ItemSelectedObserver} which is notified when the selected state of any items changes.
     * <p>
     * @param observer the observer to register.
     */
    public final void addObserver(@NonNull ItemSelectedObserver<MainType> observer) {
        observers.addObserver(observer);
    }

    /**
     * Removes an {@link ItemSelectedObserver}.
     * <p>
     * @param observer the observer to remove.
     * @see #addObserver
     */
    public final void removeObserver(@NonNull ItemSelectedObserver<MainType> observer) {
        observers.removeObserver(observer);
    }

    /**
     * Notifies the observers with the currently selected items.
     * <p>
     * This is called by {@link ItemSelectedCallback} when a view state changes and by {@link #deleteElements}.
     */
    private void notifyItemSelectedObserver() {
        // Each observer receives its own fresh list from getSelectedItems().
        observers.notifyObservers(new NotifyObserverDelegate<ItemSelectedObserver<MainType>>() {
            @Override
            public void doNotifyObserver(@NonNull ItemSelectedObserver<MainType> observer) {
                observer.itemsSelected(getSelectedItems());
            }
        });
    }

    /**
     * Register an {@link OnBackPressedListener} in the activity in which this adapter is used.
     * <p>
     * Adding this back press listener allows you to manually react to when the back button is pressed.
     * <p>
     * @param listener the listener to set.
     */
    public abstract void addOnBackPressListener(@NonNull OnBackPressedListener listener);

    public void reApplyFilter() {
        filter(filterText);
    }

    /**
     * Applies a filter to the items of this list, i.e. moves all items which are excluded by the given {@code filter} to
     * {@link #filteredItems}.
     * <p>
     * @param filter the filter to apply to all items in the list.
     * @see Filter#filter
     * @see EditModeViewHolder#colorText(String)
     * @see EditModeViewState#getFilterText()
     */
    public final void filter(@Nullable String filter) {
        synchronized (listLock) {
            filterText = filter;
            items.beginBatchedUpdates();
            // The filter is always applied to the full set. Previously hidden entries are merged
            // back first, so narrowing and widening the filter both work.
            items.addAll(filteredItems);
            filteredItems.clear();
            for (int i = 0; i < getItemCount(); i++) {
                Object item = items.get(i);
                if (!isInEditMode || (mainTypeClass.isInstance(item) && isEditable(mainTypeClass.cast(item)))) {
                    applyFilterToItem(filter, item, filteredItems);
                } else {
                    filteredItems.add(item);
                }
            }
            for (int i = 0; i < filteredItems.size(); i++) {
                items.remove(filteredItems.get(i));
            }
            items.endBatchedUpdates();
        }
    }

    private boolean applyFilterToItem(@Nullable final String filter, @NonNull Object item, @NonNull List<Object> filteredList) {
        final boolean isFiltered;
        if (mainTypeClass.isInstance(item)) {
            final EditModeViewState<MainType> viewState = getViewStateForItem(mainTypeClass.cast(item));
            if (viewState != null) {
                viewState.getFilterText().set(filter);
            }

            // Rows currently on screen are recolored right away. Off-screen rows pick up the
            // filter text through their view state when they are bound.
            final RecyclerView.ViewHolder holder = recyclerView.findViewHolderForItemId(getItemId(mainTypeClass.cast(item)));
            if (holder instanceof EditModeViewHolder) {
                ((EditModeViewHolder)holder).colorText(filter);
            }
        }

        // Entries that are not MainType are hidden whenever the filter text is non-blank, and
        // shown when it is blank. MainType entries are decided by the Filter.
        if ((!mainTypeClass.isInstance(item) && !StringUtil.isBlank(filter))
                || (mainTypeClass.isInstance(item) && !this.filter.filter(mainTypeClass.cast(item), filter))) {
            filteredList.add(item);

            isFiltered = true;
        } else {
            isFiltered = false;
        }
        return isFiltered;
    }

    protected final void setSwipeToDeleteEnabledMode(@NonNull SwipeToDeleteEnabledMode swipeToDeleteEnabledMode) {
        this.swipeToDeleteEnabledMode = swipeToDeleteEnabledMode;
    }

    /**
     * Remove a previously registered {@link OnBackPressedListener} from the activity in which this adapter is used.
     * <p>
     * @param onBackPressListener the listener to remove.
     */
    public abstract void removeOnBackPressListener(@NonNull OnBackPressedListener onBackPressListener);
}
