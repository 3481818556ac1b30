/*
 * Entry points for runtime permission requests through PermissionManager. They build a
 * PermissionObserver, register its handler, and then start the request.
 */
package de.evrirel.onetouch.util.kotlin

import android.app.Activity

import de.evrirel.onetouch.util.PermissionManager

fun permissionObserver(permission: String, successHandler: () -> Unit, errorHandler: (() -> Unit)?) = PermissionObserver(permission, successHandler, errorHandler)

fun permissionObserver(permission: String, successHandler: () -> Unit) = PermissionObserver(permission, successHandler, null)

fun requestManagerPermission(activity: Activity, permissionObserver: PermissionObserver): Unit = with(PermissionManager.getInstance()) {
	// Registration comes before the request so the handler is in place when the result is
	// reported.
	addPermissionRequestObserver(permissionObserver.permissionResultHandler)
	requestPermission(activity, permissionObserver.permission)
}

/**
 * Calls successHandler(true) at once when the permission is already held. Otherwise it requests
 * the permission and passes true on grant, or false on any other final result.
 */
fun requestPermissionOrPerform(activity: Activity, permission: String, successHandler: (granted: Boolean) -> Unit) {
	val permissionGranted = PermissionManager.isPermissionGranted(permission)
	if (permissionGranted) {
		successHandler(true)
	} else {
		val manager = permissionObserver(permission, { successHandler(true) }, { successHandler(false) })
		requestManagerPermission(activity, manager)
	}
}
