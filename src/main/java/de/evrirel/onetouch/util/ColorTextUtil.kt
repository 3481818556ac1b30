/*
 * Highlights each case-insensitive match of a search text in a string with a foreground color
 * span. getColoredString wraps the string and hands it to colorText, which adds spans to the given
 * Spannable in place.
 */
package de.evrirel.onetouch.util

import android.content.Context
import android.support.annotation.DrawableRes
import android.support.v4.content.ContextCompat
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan

import kotlin.jvm.JvmStatic

object ColorTextUtil {

    @JvmStatic
    fun getColoredString(context: Context, string: String?, searchText: String?, @DrawableRes color: Int): SpannableString {
        // A null string gives an empty span with no coloring.
        return if (string != null) {
            val wordToSpan = SpannableString(string)
            colorText(context, string, searchText, wordToSpan, color)
            wordToSpan
        } else {
            SpannableString("")
        }
    }

    @JvmStatic
    fun colorText(context: Context, string: String, searchText: String?, spannable: Spannable, @DrawableRes color: Int) {
        if (searchText != null) {
            // Turns the resource id into a color int once, before the loop.
            val color = ContextCompat.getColor(context, color)
            var searchTextStartIndex = 0
            while (searchTextStartIndex <= string.length) {
                searchTextStartIndex = string.toLowerCase().indexOf(searchText.toLowerCase(), searchTextStartIndex, ignoreCase = false)
                if (searchTextStartIndex == -1) {
                    break
                }
                spannable.setSpan(ForegroundColorSpan(color), searchTextStartIndex, searchTextStartIndex + searchText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                // Moving on by one, not by the match length, spans overlapping matches too: "aaa"
                // with "aa" colors 0–2 and 1–3.
                searchTextStartIndex += 1
            }
        }
    }

}
