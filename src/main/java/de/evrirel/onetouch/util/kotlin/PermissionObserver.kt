/*
 * Holds a one-shot permission result handler. When a final result for its permission arrives, the
 * handler removes itself from PermissionManager and then calls the success handler or the optional
 * error handler.
 */
package de.evrirel.onetouch.util.kotlin

import android.content.pm.PackageManager

import de.evrirel.onetouch.util.PermissionManager

class PermissionObserver(val permission: String, val successHandler: () -> Unit, val errorHandler: (() -> Unit)?) {
	/**
	 * selfReference lets the anonymous observer refer to itself as self without a named variable.
	 */
	val permissionResultHandler: PermissionManager.PermissionRequestObserver = selfReference {
		object : PermissionManager.PermissionRequestObserver {
			override fun onPermissionRequestResult(permissions: Array<String>, grantResults: IntArray) {
				val grantResult = PermissionManager.getGrantResult(permission, permissions, grantResults)
				// a grant result of -2 is ignored and the observer stays registered
				if (grantResult != -2) {
					PermissionManager.getInstance().removePermissionRequestObserver(self)
					// Any other final result, including a denial, runs errorHandler if one was
					// given.
					if (grantResult == PackageManager.PERMISSION_GRANTED) {
						successHandler()
					} else {
						errorHandler?.invoke()
					}
				}
			}
		}
	}
}
