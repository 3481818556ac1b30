/*
 * Schedules a lambda to run once on a Timer after delay milliseconds.
 */
package de.evrirel.onetouch.util.kotlin

import java.util.Timer
import java.util.TimerTask

fun Timer.schedule(delay: Int, runnable: () -> Unit) {
	schedule(object : TimerTask() {
		override fun run() {
			runnable()
		}
	}, delay.toLong())
}
