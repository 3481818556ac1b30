/*
 * View helpers: pass a TextInputLayout to KeyboardUtil.showKeyboard, optionally after scrolling to
 * it; convert dp to pixels; filter whitespace out of EditText input.
 */
package de.evrirel.onetouch.ui

import android.content.Context
import android.text.InputFilter
import android.util.DisplayMetrics
import android.widget.EditText
import android.widget.ScrollView
import de.evrirel.onetouch.util.KeyboardUtil
import de.ixmevex.quartettuikit.widget.textinputlayout.TextInputLayout

fun TextInputLayout.requestInput() {

    KeyboardUtil.showKeyboard(this)
}

fun TextInputLayout.requestInput(scrollView: ScrollView) {

    scrollView.smoothScrollTo(0, top-30.dpToPixel(scrollView.context))
    KeyboardUtil.showKeyboard(this)
}

/**
 * Scales by physical xdpi over 160, so with xdpi 320, 30 dp becomes 60 px.
 */
fun Int.dpToPixel(context: Context): Int =  Math.round(this * (context.resources.displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT))

fun EditText.addWhitespaceFilter() {

    val whitespaceFilter =  InputFilter { source, start, end, dest, dstart, dend ->

        for (index in start until end) {
            if (Character.isWhitespace(source[index])) {
                // An empty result drops the whole inserted chunk, so pasting "a b" inserts
                // nothing.
                return@InputFilter ""
            }
        }
        null
    }

    filters = filters.plus(whitespaceFilter)
}
