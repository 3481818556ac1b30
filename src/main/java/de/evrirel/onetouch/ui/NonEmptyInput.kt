/*
 * Reports emptyErrorText whenever the value is null, empty or only whitespace.
 */
package de.evrirel.onetouch.ui

import org.jsoup.helper.StringUtil

open class NonEmptyInput(value: String? = null, emptyErrorText : String) : BinaryValidatedInput(value, emptyErrorText, { StringUtil.isBlank(it) })
