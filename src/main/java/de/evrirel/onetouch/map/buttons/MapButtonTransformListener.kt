/*
 * Forwards only orientation changes to MapButtonController, posting updateCompassButton to the UI
 * thread so that the compass view is touched there. Center and zoom changes are ignored.
 */
package de.evrirel.onetouch.map.buttons

import de.evrirel.onetouch.navigation.view.UIThreadUtil
import de.ixmevex.geokit.Coordinate

/**
 * Used to listen for map state changes to rotate compass.
 */
class MapButtonTransformListener(private val controller: MapButtonController) : MapTransformWrapper.MapTransformListener {

    override fun onCenterChanged(coordinate: Coordinate) {

    }

    override fun onZoomLevelChanged(zoomLevel: Double) {

    }

    override fun onOrientationChanged(orientation: Double) {
        UIThreadUtil.runOnUiThread(Runnable { controller.updateCompassButton(orientation) })
    }
}
