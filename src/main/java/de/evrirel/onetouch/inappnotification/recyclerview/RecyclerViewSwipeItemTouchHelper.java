/*
 * Lets the swipe touch helper report a dismissed item's adapter position to the adapter.
 */
package de.evrirel.onetouch.inappnotification.recyclerview;

interface RecyclerViewSwipeItemTouchHelper {
    void onItemDismiss(int position);
}
