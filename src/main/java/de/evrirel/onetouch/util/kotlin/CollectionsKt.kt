@file:JvmName("CollectionsKt")

package de.evrirel.onetouch.util.kotlin

/**
 * Joins the collection elements to a string or null, if all elements are blank
 * Elements that are blank will be filtered
 */
fun Collection<String>.joinToStringOrNull(separator: String): String? = if (this.any { it.isNotBlank() }) {
    // For example ["a", " ", "b"] with "," gives "a,b"; an empty collection gives null.
    this
        .filter{ it.isNotBlank() }
        .joinToString(separator = separator)
} else {
    null
}
