/*
 * Lists a country's language names in its language order.
 */
@file:JvmName("MarketChooserFragmentKt")

package de.evrirel.onetouch.market

import de.ixmevex.audiconnector.markets.Country

fun Country.languageNames(): List<String> = languages.map { it.name }
