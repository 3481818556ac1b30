/*
 * Connects ItemTouchHelper to an adapter implementing DragAndDropItemTouchHelperAdapter so list
 * items can be reordered by dragging them up or down. Each time the helper reports the dragged row
 * over another row, onMove passes both adapter positions to onItemMove. When the selection state
 * stops being dragging, onSelectedChanged calls onItemMoved once to signal that the drag has
 * ended. Long-press dragging follows the adapter's answer, and swiping is switched off.
 */
package de.evrirel.onetouch.recyclerview.draganddrop;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import de.ixmevex.logger.L;

/**
 * The DragAndDropItemTouchHelperCallback defines a move behaviour via drag and drop of items within a RecyclerView,
 * the associated Adapter has to implement the {@link DragAndDropItemTouchHelperAdapter}
 */
public class DragAndDropItemTouchHelperCallback extends ItemTouchHelper.Callback {

	@NonNull
	private final DragAndDropItemTouchHelperAdapter adapter;

	/**
	 * Last action state the helper reported. onSelectedChanged compares it with the new state to
	 * detect the end of a drag, so it must be updated only after that check.
	 */
	private int actionState = ItemTouchHelper.ACTION_STATE_IDLE;

	public DragAndDropItemTouchHelperCallback(@NonNull DragAndDropItemTouchHelperAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	public boolean isLongPressDragEnabled() {
		return adapter.isLongPressDragEnabled();
	}

	/**
	 * We do not currently support any swipe to move actions on this Callback.
	 */
	@Override
	public boolean isItemViewSwipeEnabled() {
		return false;
	}

	@Override
	public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
		final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
		final int swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;
		return makeMovementFlags(dragFlags, swipeFlags);
	}

	@Override
	public boolean onMove(
		@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {

		L.d("onMove() called with: recyclerView = [%s], viewHolder = [%s], target = [%s]", recyclerView, viewHolder, target);

		adapter.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());

		// Returning true reports the move as done, so the helper treats the dragged item as now
		// sitting at the target position.
		return true;
	}

	@Override
	public void onSelectedChanged(@NonNull RecyclerView.ViewHolder viewHolder, int actionState) {
		L.d("onSelectedChanged() called with: viewHolder = [%s], actionState = [%s]", viewHolder, actionState);

		if (this.actionState == ItemTouchHelper.ACTION_STATE_DRAG
			&& (actionState == ItemTouchHelper.ACTION_STATE_IDLE || actionState == ItemTouchHelper.ACTION_STATE_SWIPE)) {
			adapter.onItemMoved();
		}
		this.actionState = actionState;
	}

	@Override
	public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {

	}
}
