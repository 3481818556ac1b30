/*
 * Keeps RecyclerView rows in a SortedList of Objects ordered by a comparator, and its callback
 * forwards inserts, removals, moves and changes to the adapter's notify methods. Rows are
 * main-type items or, when the subclass also implements ItemExtension, extension items; ids, view
 * types, holder creation, binding and identity checks all dispatch on that split and throw
 * IllegalArgumentException for anything else. The default IndexComparator orders rows by their
 * place in a list replaced on each notifyItemListChanged, and drag moves reorder that list. The
 * constructor attaches one ItemTouchHelper for drag and drop and one for swipe to delete. Most
 * reads and updates of the sorted list run synchronized on listLock.
 */
package de.evrirel.onetouch.fragment;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.util.SortedList;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.ViewGroup;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.recyclerview.draganddrop.DragAndDropItemTouchHelperAdapter;
import de.evrirel.onetouch.recyclerview.draganddrop.DragAndDropItemTouchHelperCallback;
import de.evrirel.onetouch.recyclerview.swipetodelete.SwipeToDeletableItemTouchHelperAdapter;
import de.evrirel.onetouch.recyclerview.swipetodelete.SwipeToDeletableItemTouchHelperCallback;
import de.ixmevex.logger.L;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

@SuppressWarnings("NullableProblems")
public abstract class ListAdapter<MainType, VH extends BindableViewHolder<MainType>> extends RecyclerView.Adapter<BindableViewHolder<Object>> implements SwipeToDeletableItemTouchHelperAdapter, DragAndDropItemTouchHelperAdapter {
    /**
     * Runtime class used with isInstance and cast to tell main items from extension items.
     */
    @NonNull
    protected final Class<MainType> mainTypeClass;
    @NonNull
    protected final RecyclerView recyclerView;
    /**
     * Stored so subclasses can start drags through getDragItemTouchHelper; the swipe helper is
     * attached but not kept.
     */
    @NonNull
    protected final ItemTouchHelper dragItemTouchHelper;
    /**
     * Typed as Object so main and extension items share one ordered list.
     */
    @NonNull
    protected final SortedList<Object> items;
    /**
     * Assigned once from getComparator; SortedListCallback delegates every compare to it, and list
     * updates and drag moves keep its order only when it is an IndexComparator.
     */
    @NonNull
    final Comparator<Object> comparator;
    /**
     * Filled by deleteItemsPending, deleted again by removePendingDeletedItems and emptied by
     * restorePendingDeletedItems.
     */
    @NonNull
    private final List<MainType> pendingItemsToRemove = new ArrayList<>();
    final @NonNull Object listLock = new Object();
    private final boolean canDragItems;
    private boolean isSwipeToDeleteEnabled;

    /**
     * The comparator is set before the SortedList is created because the callback's compare reads
     * it. Stable ids are on, so getItemId and getExtensionId must give each row a fixed, unique
     * id.
     */
    public ListAdapter(@NonNull Class<MainType> mainTypeClass, @NonNull RecyclerView recyclerView, boolean canDragItems, boolean isSwipeToDeleteEnabled) {
        this.mainTypeClass = mainTypeClass;
        this.comparator = getComparator();
        this.recyclerView = recyclerView;
        this.dragItemTouchHelper = createDragAndDropItemTouchHelper(recyclerView);
        this.createSwipeToDeleteItemTouchHelper(recyclerView);
        recyclerView.setHasFixedSize(true);
        this.items = new SortedList<>(Object.class, new SortedListCallback());
        this.canDragItems = canDragItems;
        this.isSwipeToDeleteEnabled = isSwipeToDeleteEnabled;
        setHasStableIds(true);
    }

    private void createSwipeToDeleteItemTouchHelper(@NonNull RecyclerView recyclerView) {
        Context context = recyclerView.getContext();
        // The swipe callback gets the localized delete label and the white color from resources.
        ItemTouchHelper.Callback swipeToDeletableItemTouchHelperCallback = new SwipeToDeletableItemTouchHelperCallback(context, this, context.getString(R.string.general_delete_button_title), ContextCompat.getColor(context, R.color.white));
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(swipeToDeletableItemTouchHelperCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }

    @NonNull
    private ItemTouchHelper createDragAndDropItemTouchHelper(@NonNull RecyclerView recyclerView) {
        ItemTouchHelper.Callback dragAndDropItemTouchHelperCallback = new DragAndDropItemTouchHelperCallback(this);
        ItemTouchHelper dragItemTouchHelper = new ItemTouchHelper(dragAndDropItemTouchHelperCallback);
        dragItemTouchHelper.attachToRecyclerView(recyclerView);
        return dragItemTouchHelper;
    }

    @NonNull
    protected ItemTouchHelper getDragItemTouchHelper() {
        return dragItemTouchHelper;
    }

    /**
     * Must stay fixed for the same item across list updates, since stable ids are enabled.
     */
    protected abstract long getItemId(@NonNull MainType item);

    @Override
    public final long getItemId(int position) {
        synchronized (listLock) {
            Object type = items.get(position);
            if (mainTypeClass.isInstance(type)) {
                return getItemId(mainTypeClass.cast(type));
            } else if (this instanceof ItemExtension) {
                return ((ItemExtension) this).getExtensionId(type);
            }
            throw new IllegalArgumentException("Invalid Item Type " + type);
        }
    }

    @Override
    public final int getItemViewType(int position) {
        synchronized (listLock) {
            Object type = items.get(position);
            if (mainTypeClass.isInstance(type)) {
                return getMainItemViewType();
            } else if (this instanceof ItemExtension) {
                return ((ItemExtension) this).getExtensionViewType(type);
            }
            throw new IllegalArgumentException("Unknown Item Type " + type);
        }
    }

    /**
     * Derived from the main class name's hash. onCreateViewHolder tests this value before asking
     * ItemExtension, so an extension view type equal to it would get a main-type holder.
     */
    protected int getMainItemViewType() {
        return mainTypeClass.getName().hashCode();
    }

    @NonNull
    public abstract VH onCreateViewHolder(@NonNull ViewGroup parent);

    @Override
    public final void onBindViewHolder(@NonNull BindableViewHolder<Object> holder, int position) {
        synchronized (listLock) {
            Object type = items.get(position);
            if (mainTypeClass.isInstance(type)) {
                //noinspection unchecked
                onBindViewHolder((VH) holder, mainTypeClass.cast(type));
            } else if (this instanceof ItemExtension) {
                //noinspection unchecked
                ((ItemExtension) this).onBindExtensionViewHolder(holder, type);
            } else {
                throw new IllegalArgumentException("Unknown Item Type " + type);
            }
        }
    }

    /**
     * getAllItems already locks; taking listLock again here works because Java monitors are
     * reentrant.
     */
    public List<MainType> getMainTypeItems() {
        List<MainType> mainTypeItems = new ArrayList<>();
        synchronized (listLock) {
            for (Object item : getAllItems()) {
                if (mainTypeClass.isInstance(item)) {
                    mainTypeItems.add(mainTypeClass.cast(item));
                }
            }
        }
        return mainTypeItems;
    }

    protected abstract void onBindViewHolder(@NonNull VH holder, @NonNull MainType item);

    @Override
    public final @NonNull
    BindableViewHolder<Object> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        synchronized (listLock) {
            if (viewType == getMainItemViewType()) {
                //noinspection unchecked
                return (BindableViewHolder) onCreateViewHolder(parent);
            } else if (this instanceof ItemExtension) {
                //noinspection unchecked
                return ((ItemExtension) this).onCreateExtensionViewHolder(parent);
            }
            throw new IllegalArgumentException("Unknown Item Type " + viewType);
        }
    }

    /**
     * Get the item for the given adapter position.
     *
     * @param position adapter position
     * @return object at given position
     */
    @SuppressWarnings("unchecked")
    @NonNull
    protected <T> T getItemForPosition(int position) {
        // The cast is unchecked, so a wrong T only fails where the caller uses the result.
        synchronized (listLock) {
            return (T) items.get(position);
        }
    }


    @Override
    public int getItemCount() {
        synchronized (listLock) {
            return items.size();
        }
    }

    @NonNull
    public List<Object> getAllItems() {
        return getCurrentItems();
    }

    /**
     * Copies element by element under the lock, giving callers a snapshot they can iterate while
     * the SortedList changes.
     */
    @NonNull
    List<Object> getCurrentItems() {
        List<Object> items = new ArrayList<>();
        synchronized (listLock) {
            for (int i = 0; i < this.items.size(); i++) {
                items.add(this.items.get(i));
            }
        }
        return items;
    }

    /**
     * The comparator's list must be replaced before addAll, because addAll sorts with it; a fresh
     * ArrayList is passed so later drag moves never change the caller's list. For [C, A, B] the
     * indexes are C=0, A=1, B=2, so the rows keep that order. The batch makes the SortedList send
     * its notifications when endBatchedUpdates runs.
     */
    public <T> void notifyItemListChanged(@NonNull List<T> newItemList) {
        L.d("notifyItemListChanged() called with: newItemList = [%s]", newItemList);
        synchronized (listLock) {
            if (comparator instanceof IndexComparator) {
                List<Object> asObjects = new ArrayList<>();
                asObjects.addAll(newItemList);
                ((IndexComparator) comparator).updateList(asObjects);
            }
            items.beginBatchedUpdates();
            items.clear();
            items.addAll(newItemList.toArray());
            items.endBatchedUpdates();
        }
    }

    /**
     * SortedList.remove locates each item through the comparator; the comparator's list is not
     * changed here, so removed items stay in it. onItemDeleted runs after the lock is released and
     * receives the same collection.
     */
    protected void deleteElements(@NonNull Collection<MainType> toDelete) {
        synchronized (listLock) {
            items.beginBatchedUpdates();
            for (MainType item : toDelete) {
                items.remove(item);
            }
            items.endBatchedUpdates();
        }
        onItemDeleted(toDelete);
    }

    protected abstract void onItemDeleted(@NonNull Collection<MainType> deletedItems);

    /**
     * Receives the comparator's whole order list after a drag, which can include entries not
     * currently shown.
     */
    protected abstract void onItemMoved(@NonNull List<MainType> movedItems);

    /**
     * @return true if swipeToRemove is enabled for all ViewHolders in this list.
     */
    @Override
    public boolean isSwipeToDeleteEnabled() {
        return this.isSwipeToDeleteEnabled;
    }

    /**
     * Every position can be swiped while swipe to delete is enabled.
     */
    @Override
    public boolean isSwipeToDeleteEnabledForViewHolder(int swipedPosition) {
        return true;
    }

    @Override
    public boolean isSwipeToDeleteRestoringEnabled() {
        return true;
    }

    /**
     * Lets each holder release its bound state when the RecyclerView reuses it.
     */
    @Override
    public final void onViewRecycled(@NonNull BindableViewHolder<Object> holder) {
        super.onViewRecycled(holder);
        holder.recycle();
    }


    /**
     * Wraps the swiped item in a one-element list and goes through deleteItemsPending.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void removeItemPending(int swipedPosition) {
        MainType itemForPosition = (MainType) getItemForPosition(swipedPosition);
        List<MainType> elementsToRemove = new ArrayList<>();
        elementsToRemove.add(itemForPosition);
        deleteItemsPending(elementsToRemove);
    }

    /**
     * Remembers the given items as pending and requests their deletion.
     */
    public void deleteItemsPending(@NonNull List<MainType> elementsToRemove) {
        // Clearing first means each call replaces the pending set rather than adding to it. The
        // default didRequestItemDeletion removes the items at once; it is public and not final, so
        // a subclass can delay that.
        this.pendingItemsToRemove.clear();
        this.pendingItemsToRemove.addAll(elementsToRemove);
        didRequestItemDeletion(elementsToRemove);
    }

    /**
     * Triggers a deletion.
     *
     * @param elementsToRemove a list of Elements, which should be removed
     */
    public void didRequestItemDeletion(@NonNull List<MainType> elementsToRemove) {
        // Deletes immediately through deleteElements, which also reports to onItemDeleted.
        deleteElements(elementsToRemove);
    }

    public void removePendingDeletedItems() {
        // Passes the field itself, not a copy, so onItemDeleted sees the same list object later
        // calls clear.
        deleteElements(pendingItemsToRemove);
    }

    /**
     * Forgets the pending items and rebinds every current row, from 0 to the row count.
     */
    public void restorePendingDeletedItems() {
        this.pendingItemsToRemove.clear();
        notifyItemRangeChanged(0, getCurrentItems().size());
    }

    @SuppressWarnings("unchecked")
    @Override
    public void removeItem(int swipedPosition) {
        // Deletes the swiped item right away without recording it as pending.
        deleteElements(Collections.singleton((MainType) items.get(swipedPosition)));
    }

    /**
     * With the comparator list [A, B, C], dragging A from row 0 to row 2 looks up indexes 0 and 2,
     * moveItem yields [B, C, A], and recalculating row 0 moves A to the end of the SortedList,
     * which reports the move to the RecyclerView.
     */
    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        L.d("onItemMove() called with: fromPosition = [%s], toPosition = [%s]", fromPosition, toPosition);
        if (comparator instanceof ListAdapter.IndexComparator) {
            IndexComparator indexComparator = (IndexComparator) comparator;
            synchronized (listLock) {
                // The positions are adapter positions; the comparator's list also holds hidden
                // entries, so the moved and the target item are looked up there.
                indexComparator.moveItem(indexComparator.indexOf(items.get(fromPosition)), indexComparator.indexOf(items.get(toPosition)));
                // After moveItem the comparator's list is the new order, and re-placing the moved
                // item sorts it by that order.
                items.recalculatePositionOfItemAt(fromPosition);
            }
        } else {
            L.w("onItemMove: Cannot move items without an indexComparator");
        }

    }

    /**
     * Does nothing unless the comparator is an IndexComparator, since only that keeps a drag
     * order.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onItemMoved() {
        L.d("onItemMoved() called");
        if (comparator instanceof IndexComparator) {
            IndexComparator indexComparator = (IndexComparator) comparator;
            List<MainType> sortedObjects = indexComparator.getSortedList();
            onItemMoved(sortedObjects);
        }
    }

    /**
     * Returns a new IndexComparator; the caller's assignment fixes T.
     */
    @NonNull
    public <T> Comparator<T> getComparator() {
        return new IndexComparator<>();
    }

    @Override
    public final boolean isLongPressDragEnabled() {
        return this.canDragItems;
    }

    /**
     * Used by the SortedList to match items and by IndexComparator.indexOf to find an item's
     * place.
     */
    protected abstract boolean areItemsTheSame(@NonNull MainType item1,
                                               @NonNull MainType item2);

    /**
     * Items of different runtime classes never match, so a main item never equals an extension
     * item; objects that are neither main items nor handled by an extension also never match.
     */
    private boolean areItemsTheSameInternal(@NonNull Object item1,
                                            @NonNull Object item2) {
        if (!item1.getClass().equals(item2.getClass())) {
            return false;
        } else if (mainTypeClass.isInstance(item1) && mainTypeClass.isInstance(item2)) {
            //noinspection unchecked
            return areItemsTheSame(mainTypeClass.cast(item1), mainTypeClass.cast(item2));
        } else if (this instanceof ItemExtension) {
            //noinspection unchecked
            return ((ItemExtension) this).areExtensionItemsTheSame(item1, item2);
        } else {
            return false;
        }
    }

    /**
     * Implemented by the adapter subclass itself; the adapter checks this with instanceof and
     * routes every non-main row here.
     */
    public interface ItemExtension<T, VH extends BindableViewHolder<T>> {
        int getExtensionViewType(@NonNull T item);

        long getExtensionId(@NonNull T item);

        void onBindExtensionViewHolder(@NonNull VH holder, @NonNull T item);

        @NonNull VH onCreateExtensionViewHolder(@NonNull ViewGroup parent);

        boolean areExtensionItemsTheSame(@NonNull T item1, @NonNull T item2);
    }

    /**
     * areContentsTheSame uses equals, so when an item matched by areItemsTheSame has changed
     * content, the SortedList reports it through onChanged and the row is rebound.
     */
    private class SortedListCallback extends SortedList.Callback<Object> implements Serializable {
        private static final long serialVersionUID = 8224580990571207732L;

        @Override
        public int compare(@NonNull Object a, @NonNull Object b) {
            return comparator.compare(a, b);
        }

        @Override
        public void onInserted(int position, int count) {
            notifyItemRangeInserted(position, count);
        }

        @Override
        public void onRemoved(int position, int count) {
            notifyItemRangeRemoved(position, count);
        }

        @Override
        public void onMoved(int fromPosition, int toPosition) {
            notifyItemMoved(fromPosition, toPosition);
        }

        @Override
        public void onChanged(int position, int count) {
            notifyItemRangeChanged(position, count);
        }

        @Override
        public boolean areContentsTheSame(@NonNull Object oldItem, @NonNull Object newItem) {
            return oldItem.equals(newItem);
        }

        @Override
        public boolean areItemsTheSame(@NonNull Object item1, @NonNull Object item2) {
            return areItemsTheSameInternal(item1, item2);
        }
    }

    /**
     * Orders items by where areItemsTheSameInternal finds them in sortedList, scanning linearly on
     * each compare. Null or unlisted items get -1 and sort before all listed ones; for [X, Y],
     * compare(Y, X) is compare(1, 0), which is positive.
     */
    class IndexComparator<T> implements Comparator<T>, Serializable {
        private static final long serialVersionUID = 3380052276162319346L;

        @NonNull
        private List<T> sortedList = new ArrayList<>();

        void updateList(@NonNull List<T> list) {
            // Keeps the given list itself; notifyItemListChanged passes a new copy.
            sortedList = list;
        }

        /**
         * A position of -1 from indexOf makes get throw IndexOutOfBoundsException. remove(Object)
         * drops the first element equal to this one, which is the one at fromPosition unless an
         * earlier element is equal to it.
         */
        void moveItem(int fromPosition, int toPosition) {
            L.d("moveItem() called with: fromPosition = [%s], toPosition = [%s]", fromPosition, toPosition);
            T element = sortedList.get(fromPosition);
            sortedList.remove(element);
            sortedList.add(toPosition, element);
        }

        private int indexOf(@Nullable T item) {
            int index = -1;
            if (item != null) {
                for (int i = 0; i < sortedList.size(); i++) {
                    if (areItemsTheSameInternal(sortedList.get(i), item)) {
                        index = i;
                        break;
                    }
                }
            }
            return index;
        }

        @Override
        public int compare(@Nullable T o1, @Nullable T o2) {
            return Integer.compare(indexOf(o1), indexOf(o2));
        }

        @NonNull
        List<T> getSortedList() {
            return sortedList;
        }
    }
}
