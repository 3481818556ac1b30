/*
 * Extends ScrollView to forward each scroll change to one optional listener, passing the current
 * scroll position plus the change since the previous position. Setting a new listener replaces the
 * old one, so only the most recently set listener receives callbacks.
 */
package de.evrirel.onetouch.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView

/**
 * A ScrollView that has the ability to give feedback about its current scrolling state.
 */
class ObservableScrollView : ScrollView {
    private var mOnScrollChangedListener: OnScrollChangedListener? = null

    public interface OnScrollChangedListener {
        fun onScrollChanged(scrollX: Int, scrollY: Int, deltaX: Int, deltaY: Int)
    }

    constructor(context: Context) : super(context) {
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
    }

    override fun onScrollChanged(scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        super.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY)

        // Copied into a local so the null check and the call use the same listener.
        val mOnScrollChangedListener = this.mOnScrollChangedListener
        if (mOnScrollChangedListener != null) {
            // The deltas come from the framework's old and new offsets; for example, scrolling
            // from 100 to 130 gives deltaY 30.
            mOnScrollChangedListener.onScrollChanged(this.scrollX, this.scrollY, scrollX - oldScrollX, scrollY - oldScrollY)
        }
    }

    fun setOnScrollChangedListener(listener: OnScrollChangedListener) {
        mOnScrollChangedListener = listener
    }
}
