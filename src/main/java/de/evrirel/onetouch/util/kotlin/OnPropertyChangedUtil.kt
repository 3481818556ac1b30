/*
 * Wraps a lambda as a data-binding property callback, passing the observable and discarding the
 * property id.
 */
package de.evrirel.onetouch.util.kotlin

import android.databinding.Observable

fun onPropertyChanged(callback: (Observable?) -> Unit): Observable.OnPropertyChangedCallback = object : Observable.OnPropertyChangedCallback() {
	override fun onPropertyChanged(observable: Observable?, propertyId: Int) {
		callback(observable)
	}
}
