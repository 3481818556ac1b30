/*
 * Small null-handling helpers and list joining: enumeration drops null entries first, then uses
 * StringFormatter's "and" variant only when useAnd is true.
 */
package de.evrirel.onetouch.util.kotlin

import android.content.Context

import de.evrirel.onetouch.formatter.StringFormatter

fun String?.takeIfNotBlank() = this?.takeIf(String::isNotBlank)

fun Throwable?.notNull() = this ?: NullPointerException("Throwable is null")

fun List<String?>.enumeration(context: Context, useAnd: Boolean = false): String =
	if (useAnd) {
		StringFormatter.formatToEnumerationAnd(context, filterNotNull())
	} else {
		StringFormatter.formatToEnumeration(context, filterNotNull())
	}

private inline fun <reified T> Any.cast() = this as T
