/*
 * Formats a nullable numeric value as localized text. A bitmask of FLAG_ constants chooses the
 * number of fraction digits, grouping, sign handling, the placeholder for null and whether a unit
 * follows. Subclasses supply value, targetUnit and the unit text through
 * getFormattedUnit(Context?, Int). Every getFormattedValue variant goes through
 * getFormattedValueWithoutUnit, which builds a DecimalFormat from getDecimalFormatPattern and
 * decimalFormatSymbols; the unit is then appended after a single space when requested.
 */
package de.evrirel.onetouch.formatter

import android.content.Context
import android.support.annotation.StringRes

import de.evrirel.onetouch.OneTouchApplication

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

import kotlin.math.abs

abstract class DecimalFormatter : Formatted {
    /**
     * Each flag is a distinct bit, so flags combine with or; for example, FLAG_TWO_DIGIT or
     * FLAG_WITH_UNIT is 4 + 16 = 20.
     */
    companion object {
        const val FLAG_NO_DIGITS = 1 shl 0
        const val FLAG_ONE_DIGIT = 1 shl 1
        const val FLAG_TWO_DIGIT = 1 shl 2
        const val FLAG_THREE_DIGIT = 1 shl 3
        const val FLAG_WITH_UNIT = 1 shl 4
        const val FLAG_DOUBLE_MINUS_AS_PLACEHOLDER = 1 shl 5
        const val FLAG_NO_NEGATIVE_SIGN = 1 shl 6
        const val FLAG_NO_GROUPING_SEPARATOR = 1 shl 7
    }

    override fun getFormattedValue(): String = getFormattedValue(FLAG_TWO_DIGIT or FLAG_WITH_UNIT or FLAG_DOUBLE_MINUS_AS_PLACEHOLDER)

    /**
     * The unit is skipped for a null value, so a placeholder such as "--" is never followed by a
     * unit.
     */
    override fun getFormattedValue(flags: Int): String {
        return getFormattedValueWithoutUnit(flags).let {
            if (!FormatterUtil.hasFlag(flags, FLAG_WITH_UNIT) || value == null) {
                it
            } else "$it $formattedUnit"
        }
    }

    /**
     * Works like the one-argument form, but the unit text is built for enforcedTargetUnit instead
     * of targetUnit, using the application context.
     */
    fun getFormattedValue(flags: Int,
                          enforcedTargetUnit: Int): String {
        return getFormattedValueWithoutUnit(flags).let {
            if (!FormatterUtil.hasFlag(flags, FLAG_WITH_UNIT) || value == null) {
                it
            } else "$it ${getFormattedUnit(OneTouchApplication.getAppContext(), enforcedTargetUnit)}"
        }
    }

    private fun getFormattedValueWithoutUnit(flags: Int): String {
        return value?.let {
            // With FLAG_NO_NEGATIVE_SIGN and FLAG_TWO_DIGIT, -3.456 becomes 3.456 and is formatted
            // as "3.46", with the decimal separator taken from the symbols.
            val convertedValue = if (!FormatterUtil.hasFlag(flags, FLAG_NO_NEGATIVE_SIGN)) it else abs(it)
            (getDecimalFormat(flags) ?: throw IllegalArgumentException("getFormattedValue(): You need to pass at least one flag for desired format!"))
                    .format(convertedValue)
        } ?: if (FormatterUtil.hasFlag(flags, FLAG_DOUBLE_MINUS_AS_PLACEHOLDER)) {
            "--"
        } else ""
    }

    fun getDecimalFormat(flags: Int): DecimalFormat? {
        return DecimalFormat(getDecimalFormatPattern(flags), decimalFormatSymbols)
    }

    /**
     * Digit flags are checked from fewest to most digits, and the first match wins: FLAG_ONE_DIGIT
     * or FLAG_THREE_DIGIT gives ",##0.0". When no digit flag is set, the pattern falls back to two
     * digits.
     */
    fun getDecimalFormatPattern(flags: Int): String {
        return if (FormatterUtil.hasFlag(flags, FLAG_NO_DIGITS)) {
            /*
             * <pre>
             * 0 value 1      -> "1"
             *        2      -> "2"
             *        3      -> "3"
             *
             * 1 value 1.1234 -> "1.1"
             *        2.34   -> "2.3"
             *        123.567 -> "123.6"
             *
             * 2 value 1.234567 -> "1.23"
             *        2.34     -> "2.34"
             *        12.3456  -> "12.35"
             *        123.4567 -> "123.46"
             *
             * 3 value 1.23456789 -> "1.235"
             *        2.3456     -> "2.346"
             * </pre>
             */
            if (FormatterUtil.hasFlag(flags, FLAG_NO_GROUPING_SEPARATOR)) {
                "##0"
            } else {
                ",##0"
            }
        } else if (FormatterUtil.hasFlag(flags, FLAG_ONE_DIGIT)) {
            if (FormatterUtil.hasFlag(flags, FLAG_NO_GROUPING_SEPARATOR)) {
                "##0.0"
            } else {
                ",##0.0"
            }
        } else if (FormatterUtil.hasFlag(flags, FLAG_TWO_DIGIT)) {
            if (FormatterUtil.hasFlag(flags, FLAG_NO_GROUPING_SEPARATOR)) {
                "##0.00"
            } else {
                ",##0.00"
            }
        } else if (FormatterUtil.hasFlag(flags, FLAG_THREE_DIGIT)) {
            if (FormatterUtil.hasFlag(flags, FLAG_NO_GROUPING_SEPARATOR)) {
                "##0.000"
            } else {
                ",##0.000"
            }
        } else {
            if (FormatterUtil.hasFlag(flags, FLAG_NO_GROUPING_SEPARATOR)) {
                "##0.00"
            } else {
                ",##0.00"
            }
        }
    }

    protected open fun getString(context: Context, @StringRes resourceId: Int): String = context.getString(resourceId)

    /**
     * A new symbol set for the current default locale is built on every access, so a locale change
     * applies from the next format call; subclasses can override this to fix the separators.
     */
    open val decimalFormatSymbols: DecimalFormatSymbols get() = DecimalFormatSymbols(Locale.getDefault())

    override fun getFormattedUnit(): String
        {
            val unit = targetUnit
            return getFormattedUnit(OneTouchApplication.getAppContext(), unit)
        }

    abstract fun getFormattedUnit(context: Context?, targetUnit: Int): String
}
