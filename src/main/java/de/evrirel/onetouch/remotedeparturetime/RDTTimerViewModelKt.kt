/*
 * Copies one calendar field, such as hour or minute, from a timestamp into a Calendar, leaving
 * other fields untouched.
 */
@file:JvmName("RDTTimerViewModelKt")

package de.evrirel.onetouch.remotedeparturetime

import de.ixmevex.utility.util.Timestamp
import java.util.Calendar

fun Calendar.setFieldFromTimestamp(field: Int, timestamp: Timestamp) {

    val tempCal = Calendar.getInstance()
    tempCal.time = timestamp.date
    this.set(field, tempCal.get(field))
}
