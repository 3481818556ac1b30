/*
 * Callbacks an adapter implements so drag-and-drop can reorder its items.
 */
package de.evrirel.onetouch.recyclerview.draganddrop;

public interface DragAndDropItemTouchHelperAdapter {

	boolean isLongPressDragEnabled();

	void onItemMove(int fromPosition, int toPosition);

	void onItemMoved();
}
