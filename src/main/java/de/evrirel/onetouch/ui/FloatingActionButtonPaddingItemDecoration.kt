package de.evrirel.onetouch.ui

import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View

/**
 * This decoration is used to insert a padding at the bottom of a [RecyclerView].
 * The last item gets the height of the [floatingActionButton] as additional bottom padding,
 * unless the button is gone, so the button doesn't cover the item.
 * @param floatingActionButton is the button whose height is used as padding
 */
class FloatingActionButtonPaddingItemDecoration(private val floatingActionButton: View) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val itemPosition = parent.getChildAdapterPosition(view)
        // Only the last adapter position gets the extra space; every other item keeps the offsets
        // set by the superclass.
        if (itemPosition == parent.adapter!!.itemCount - 1) {
            if (!(floatingActionButton.visibility == View.GONE))
                // Before the button is laid out its height is still 0, so the measured height is
                // used as the fallback.
                outRect.bottom += if (floatingActionButton.height != 0) floatingActionButton.height else  floatingActionButton.measuredHeight
        }
    }
}
