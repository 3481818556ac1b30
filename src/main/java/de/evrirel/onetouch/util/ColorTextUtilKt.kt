/*
 * Extension functions that recolor a view's current text by swapping it for a highlighted copy
 * built by ColorTextUtil.
 */
@file:JvmName("ColorTextUtilKt")

package de.evrirel.onetouch.util

import android.support.annotation.DrawableRes
import android.widget.TextView

import de.evrirel.onetouch.fragment.InlineEditTextView

fun TextView.colorText(colorText: String?, @DrawableRes color: Int) {
    // toString drops any spans already on the text, so earlier highlights are replaced, not added
    // to.
    this.text = ColorTextUtil.getColoredString(this.context, this.text.toString(), colorText, color)
}

fun InlineEditTextView.colorText(colorText: String?, @DrawableRes color: Int) {
    this.text = ColorTextUtil.getColoredString(this.context, this.text.toString(), colorText, color)
}
