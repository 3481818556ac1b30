/*
 * Normalises decimal input as it is typed. The first dot or comma becomes the default locale's
 * decimal separator, any later separators are dropped, and at most two fraction digits are kept.
 */
package de.evrirel.onetouch.textwatcher

import android.text.Editable
import android.text.Selection
import android.text.Spanned

import de.evrirel.onetouch.util.SimpleTextWatcher
import de.ixmevex.utility.util.StringUtil

import java.text.DecimalFormatSymbols
import java.util.Locale

import kotlin.math.min

class LocalizedDecimalTextWatcher : SimpleTextWatcher() {
    override fun afterTextChanged(s: Editable) {
        val decimalSeparator = DecimalFormatSymbols(Locale.getDefault()).decimalSeparator.toString()
        val splittedDecimal = s.split("[.,]".toRegex(), 2)
        // Example: "12,345.6" splits into "12" and "345.6"; removing the separators gives "3456",
        // and take(2) leaves "34".
        val decimals = splittedDecimal.getOrNull(1)?.replace("[.,]".toRegex(), "")
            ?.take(2)
        val newInput = if (decimals != null) {
            StringUtil.concatStringsWithSeparator(decimalSeparator, splittedDecimal.component1(), decimals)
        } else {
            splittedDecimal.component1()
        }
        // Rewriting only on a real change stops the loop, because replace fires this watcher again
        // and the second pass finds nothing to change.
        if (s.toString() != newInput) {
            val previousSpanStart = s.getSpanStart(Selection.SELECTION_START)
            val previousSpanEnd = s.getSpanStart(Selection.SELECTION_END)
            s.replace(0, s.length, newInput)
            // The old cursor positions are clamped to the length of the new text, which may be
            // shorter.
            val spanStart = min(s.length, previousSpanStart)
            val spanEnd = min(s.length, previousSpanEnd)
            s.setSpan(Selection.SELECTION_START, spanStart, spanEnd, Spanned.SPAN_POINT_POINT)
            s.setSpan(Selection.SELECTION_END, spanStart, spanEnd, Spanned.SPAN_POINT_POINT)
        }
    }
}
