package de.evrirel.onetouch.util.kotlin

/**
 * Joins the inner lists into one, skipping the inner lists that are null.
 */
fun <T> Iterable<Iterable<T>?>.flattenNotNull(): List<T> = filterNotNull().flatten()
