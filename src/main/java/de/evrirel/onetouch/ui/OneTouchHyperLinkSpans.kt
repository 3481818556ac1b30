package de.evrirel.onetouch.ui

import android.net.Uri
import android.os.Build
import android.text.Html
import android.text.Spannable
import android.text.style.URLSpan

/**
 * Replaces URLSpans in the span with a custom span, that disables the rendering of underlined links.
 */
fun Spannable.withCustomSpans() : Spannable {
    // The spans are read first, and each one is then removed and re-added over the same range, so
    // the link targets stay where they were.
    getSpans(0, length, URLSpan::class.java).forEach { span ->
        val start = getSpanStart(span)
        val end = getSpanEnd(span)
        removeSpan(span)
        setSpan(URLSpanNoUnderline(span.url), start, end, 0)
    }
    return this
}

/**
 * Uses the Android Html parsing engine to create a linked string from the string.
 * The reference string must use 'href' to define a link.
 */
fun String.linkify() : Spannable {
    val spannable = when {
        // The one-argument fromHtml is deprecated from API 24 on; legacy mode keeps the same
        // parsing on both paths.
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.N -> Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY) as Spannable
        else -> @Suppress("DEPRECATION") Html.fromHtml(this) as Spannable
    }
    return spannable.withCustomSpans()
}

fun Uri.getUserfacingString() : String = this.toString().replace(this.scheme + "://", "")
