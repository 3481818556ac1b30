package de.evrirel.onetouch.ui

import android.text.TextPaint
import android.text.style.URLSpan

/**
 * A custom span that prevents underline from being rendered for URLSpans
 */
class URLSpanNoUnderline(url: String) : URLSpan(url) {
    override fun updateDrawState(drawState: TextPaint) {
        super.updateDrawState(drawState)
        // Must follow the superclass call, which turns the underline on.
        drawState.isUnderlineText = false
    }
}
