/*
 * Gives the trimmed element at an index, or an empty string for any index outside the list. For
 * example, listOf(" a ", "b").getOrEmpty(0) is "a", and getOrEmpty(2) or getOrEmpty(-1) is "".
 */
@file:JvmName("KayleeGemViewModelKt")

package de.evrirel.onetouch.gem.kaylee

fun List<String>.getOrEmpty(index: Int) = (if (index in (0..lastIndex)) {
    this[index]
} else {
    ""
}).trim()
