/*
 * Runs a callback once a vehicle service's refresh coordinator reports it has stopped refreshing.
 */
package de.evrirel.onetouch.util.kotlin

import de.ixmevex.mbb.MBBRefreshableVehicleService
import de.ixmevex.mbb.RefreshCoordinator

fun MBBRefreshableVehicleService.refresh(function: () -> Unit) {
	// The observer is added before refresh() is called and removes itself after the callback, so
	// it fires for one completed refresh only.
	refreshCoordinator.addObserver(selfReference {
		didRefresh {
			function()
			refreshCoordinator.removeObserver(self)
		}
	})
	refreshCoordinator.refresh()
}

fun didRefresh(function: () -> Unit): RefreshCoordinator.Observer = object : RefreshCoordinator.Observer {
	override fun onRefreshCoordinatorChanged(refreshCoordinator: RefreshCoordinator) {
		// Notifications received while refreshing is still in progress are ignored.
		if (!refreshCoordinator.isRefreshing) {
			function()
		}
	}
}
