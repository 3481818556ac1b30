/*
 * Keeps the last known map orientation, center and zoom level and forwards each real change to
 * registered MapTransformListener instances. Callers push new values through the three onXChanged
 * methods. Each method compares the value with the stored one, stores it, and only then asks
 * observerDelegate to notify listeners, so repeated identical values cause no callbacks.
 */
package de.evrirel.onetouch.map.buttons

import android.support.annotation.AnyThread
import de.ixmevex.geokit.Coordinate
import de.ixmevex.observing.NotifyObserverDelegate
import de.ixmevex.observing.ObserverDelegate

class MapTransformWrapper {

    interface MapTransformListener {
        @AnyThread
        fun onOrientationChanged(orientation: Double)

        @AnyThread
        fun onCenterChanged(center: Coordinate)

        @AnyThread
        fun onZoomLevelChanged(zoomLevel: Double)
    }

    private val observerDelegate = ObserverDelegate<MapTransformListener>()

    /**
     * The starting state is coordinate 0,0 with zoom and orientation 0.0, so a first report of
     * exactly 0.0, or of an equal center, counts as no change and sends nothing.
     */
    private var center: Coordinate = Coordinate.getCoordinate(0.0, 0.0)!!

    private var zoomLevel: Double = 0.0

    private var orientation: Double = 0.0

    fun addObserver(observer: MapTransformListener) {
        observerDelegate.addObserver(observer)
    }

    fun removeObserver(observer: MapTransformListener) {
        observerDelegate.removeObserver(observer)
    }

    /**
     * The stored value is replaced before notifying. A NaN orientation never compares equal, so it
     * notifies on every call.
     */
    fun onOrientationChanged(orientation: Double) {
        if (this.orientation != orientation) {
            this.orientation = orientation
            observerDelegate.notifyObservers(object : NotifyObserverDelegate<MapTransformListener> {
                override fun doNotifyObserver(it: MapTransformListener) {
                    it.onOrientationChanged(orientation)
                }
            })
        }
    }

    fun onCenterChanged(center: Coordinate) {
        // Coordinate's equals decides whether two centers count as the same.
        if (this.center != center) {
            this.center = center
            observerDelegate.notifyObservers(object : NotifyObserverDelegate<MapTransformListener> {
                override fun doNotifyObserver(it: MapTransformListener) {
                    it.onCenterChanged(center)
                }
            })
        }
    }

    fun onZoomLevelChanged(zoomLevel: Double) {
        if (this.zoomLevel != zoomLevel) {
            this.zoomLevel = zoomLevel
            observerDelegate.notifyObservers(object : NotifyObserverDelegate<MapTransformListener> {
                override fun doNotifyObserver(it: MapTransformListener) {
                    it.onZoomLevelChanged(zoomLevel)
                }
            })
        }
    }

}
