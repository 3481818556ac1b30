/*
 * Represents the user's current position as an externally provided point of interest. Its
 * coordinate starts from the location provider's last known position and is replaced on each
 * location update.
 */
package de.evrirel.onetouch.navigation.poiviewmodel

import de.evrirel.onetouch.R
import de.evrirel.onetouch.navigation.NavigationContext
import de.ixmevex.geokit.Coordinate
import de.ixmevex.quartettappkit.AbstractQuartettApplication

class MyLocationPOIViewModel(navigationContext: NavigationContext) :
        POIViewModel(Kind.MY_LOCATION,
                "myLocation",
                POIProvider.EXTERNAL,
                AbstractQuartettApplication.getAppContext().getString(R.string.navigationtourplanning_edit_my_location_title),
                navigationContext.locationProvider.lastKnowPosition,
                null,
                navigationContext) {

    /**
     * Stores the new coordinate before reloading the address, so the reload runs after the
     * coordinate has changed.
     */
    override fun onLocationChanged(currentLocation: Coordinate) {
        geoCoordinate.set(currentLocation)
        address.reload()
    }
}
