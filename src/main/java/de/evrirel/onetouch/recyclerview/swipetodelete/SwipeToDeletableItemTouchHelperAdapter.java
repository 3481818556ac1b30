package de.evrirel.onetouch.recyclerview.swipetodelete;

/**
 * Positions passed to removeItem and removeItemPending are adapter positions, even though the
 * parameters are named itemId.
 */
public interface SwipeToDeletableItemTouchHelperAdapter {

	boolean isSwipeToDeleteEnabled();

	/**
	 * @param adapterPosition position of the items view which can be retrieved by {@link RecyclerView.ViewHolder#getAdapterPosition()}
	 * @return true, if swipe to delete is enabled for the given view holder
	 */
	boolean isSwipeToDeleteEnabledForViewHolder(int adapterPosition);

	boolean isSwipeToDeleteRestoringEnabled();

	void removeItem(int itemId);

	void removeItemPending(int itemId);
}
