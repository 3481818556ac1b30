package de.evrirel.onetouch.ui

import android.view.View

/**
 * Moves the [view] vertically by a fraction of the scroll offset to create a parallax effect.
 */
class ParallaxScrollChangedListener @JvmOverloads constructor(val view : View?, val parallaxFactor : Float = 0.5f) : ObservableScrollView.OnScrollChangedListener {
    override fun onScrollChanged(scrollX: Int, scrollY: Int, deltaX: Int, deltaY: Int) {
        // Uses the absolute scroll position, not the delta, so the offset cannot drift; with 0.5,
        // scrollY 200 moves the view by 100.
        view?.translationY = scrollY * parallaxFactor
    }
}
