/*
 * Connects the map's bottom buttons and top compass button to a MapViewViewModel. bindToView
 * stores both bindings, creates a FadeAnimator for the compass and attaches click listeners that
 * call into the view model. It then registers for layer changes and map transform updates. Layer
 * changes repaint the layer buttons, and orientation changes, forwarded by
 * MapButtonTransformListener, fade and rotate the compass. unbindFromView clears only the view
 * references, so callbacks arriving afterwards find null bindings and do nothing.
 */
package de.evrirel.onetouch.map.buttons

import android.support.v4.content.ContextCompat
import android.view.View
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import de.evrirel.onetouch.R
import de.evrirel.onetouch.backend.BackendManager
import de.evrirel.onetouch.databinding.LayoutMapButtonsBinding
import de.evrirel.onetouch.databinding.LayoutTopMapButtonsBinding
import de.evrirel.onetouch.map.viewmodel.MapViewViewModel
import de.evrirel.onetouch.navigation.MyLocationUtil
import de.evrirel.onetouch.navigation.view.FadeAnimator
import de.ixmevex.logger.L
import de.ixmevex.quartettuikit.animation.SlideInAnimation
import de.ixmevex.quartettuikit.animation.SlideOutAnimation

/**
 * Adapter used to connect a [LayoutMapButtonsBinding] with the [MapViewViewModel].
 */
open class MapButtonController
/**
 * @param mapViewModel the `MapViewViewModel`
 */
(
        // Model
        private val mapViewModel: MapViewViewModel) {

    // Flips on each toggle and survives unbindFromView, so initMapButton restores the menu's last
    // open or closed state without animation after a rebind.
    private var isMapLayersMenuOpen = false

    // View
    private var mapButtonsBinding: LayoutMapButtonsBinding? = null
    private var mapTopButtonsBinding: LayoutTopMapButtonsBinding? = null
    // Stays null before binding, and also when the layout has no compass button; compass fading is
    // then skipped.
    private var fadeAnimator: FadeAnimator? = null

    private val mapViewModelObserver = object : MapViewViewModel.Observer() {
        override fun onMapLayerChanged(mapViewViewModel: MapViewViewModel) {
            this@MapButtonController.updateLayers()
        }
    }

    /**
     * Internal `MapTransformListener` used to fade and rotate the compass button.
     */
    private val mapTransformListener = MapButtonTransformListener(this)

    /**
     * Method for fading and rotating the compass button.
     *
     * @param orientation orientation of the map
     */
    internal fun updateCompassButton(orientation: Double) {
        // The orientation is rounded to whole degrees before the modulo. So 359.6 becomes 360 and
        // hides the compass just like 0, while 359.4 becomes 359 and shows it. A value of -360
        // also gives 0.
        if (Math.round(orientation).toInt() % 360 == 0) {
            fadeAnimator?.fadeOut()
        } else {
            fadeAnimator?.fadeIn()

            mapTopButtonsBinding?.apply {
                // The icon is rotated by the negated map orientation so that it turns against the
                // map; a map orientation of 90 sets the rotation to -90.
                imageButtonMapButtonsCompass?.rotation = -orientation.toFloat()
            }
        }
    }

    /**
     * @param mapTransformWrapper the `MapTransformWrapper` which controls the map
     * @param mapButtonsBinding wrapper for map buttons view
     * @param mapTopButtonsBinding wrapper for top right buttons of map view
     */
    fun bindToView(mapTransformWrapper: MapTransformWrapper, mapButtonsBinding: LayoutMapButtonsBinding, mapTopButtonsBinding: LayoutTopMapButtonsBinding) {
        this.mapButtonsBinding = mapButtonsBinding
        this.mapTopButtonsBinding = mapTopButtonsBinding

        // Initialize FadeAnimator
        val compassButton = mapTopButtonsBinding.imageButtonMapButtonsCompass
        fadeAnimator = compassButton?.let { FadeAnimator(it) }

        // Listeners are attached before the observers are registered. initMapButton also paints
        // the current layer state and hides the compass.
        initMapButton()
        mapViewModel.addObserver(mapViewModelObserver)
        mapTransformWrapper.addObserver(mapTransformListener)
    }

    /**
     * Clean up
     */
    fun unbindFromView() {
        this.mapButtonsBinding = null
        this.mapTopButtonsBinding = null
        this.fadeAnimator = null
    }

    private fun toggleMapLayerMenu() {
        var animation: Animation? = null
        if (mapButtonsBinding != null) {
            if (!isMapLayersMenuOpen) {
                L.d("toggleMapLayerMenu: open mapController layers")
                animation = SlideInAnimation(mapButtonsBinding!!.linearLayoutFragmentMapViewLayersMenu, 2)
            } else {
                L.d("toggleMapLayerMenu: close mapController layers")
                animation = SlideOutAnimation(mapButtonsBinding!!.linearLayoutFragmentMapViewLayersMenu, 2)
            }

            // The flag flips as soon as the animation is created, so a second tap during a running
            // animation already animates in the other direction.
            isMapLayersMenuOpen = !isMapLayersMenuOpen

            // The duration is read from the mutable companion value on each toggle, so changing
            // that value affects later animations.
            animation!!.duration = MAP_LAYERS_MENU_ANIMATION_DURATION.toLong()
            animation.interpolator = DecelerateInterpolator()

            (mapButtonsBinding!!.linearLayoutFragmentMapViewLayersMenu as View).startAnimation(animation)
        }
    }

    private fun updateLayers() {
        mapButtonsBinding?.apply {
            // Colors are resolved from the application context on every update. An active layer is
            // tinted black and an inactive one medium gray; any value other than true counts as
            // inactive.
            val colorBlack = ContextCompat.getColor(BackendManager.getApplicationContext(), R.color.black)
            val colorGray = ContextCompat.getColor(BackendManager.getApplicationContext(), R.color.grayMedium)

            if (mapViewModel.isPublicTransportMapLayoutVisible == true) {
                imageButtonMapFragmentLayerPublicTransport.setColorFilter(colorBlack)
            } else {
                imageButtonMapFragmentLayerPublicTransport.setColorFilter(colorGray)
            }

            if (mapViewModel.isTrafficMapLayoutVisible == true) {
                imageButtonMapFragmentLayerTraffic.setColorFilter(colorBlack)
            } else {
                imageButtonMapFragmentLayerTraffic.setColorFilter(colorGray)
            }

            // switch map
            if (mapViewModel.isSatelliteMapLayoutVisible == true) {
                // This button shows the layer to switch to: the map icon while satellite is
                // visible, and the satellite icon otherwise.
                imageButtonMapFragmentLayerSatellite.setImageResource(R.drawable.icon_layer_map)
            } else {
                imageButtonMapFragmentLayerSatellite.setImageResource(R.drawable.icon_layer_satellit)
            }
        }
    }

    private fun initMapButton() {
        // MAP CONTROLLER BUTTONS
        mapButtonsBinding?.apply {
            imageButtonMapFragmentMyLocation.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val context = BackendManager.getApplicationContext()
                    // The navigation context is asserted non-null, so a tap before the view model
                    // has one throws.
                    val navigationContext = mapViewModel.navigationContext!!
                    MyLocationUtil.showNotificationOfMyLocationStatus(context, navigationContext.locationProvider)
                    mapViewModel.zoomToMarkers(emptyList(), true)
                }
            })

            imageButtonMapFragmentLayersButton.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    toggleMapLayerMenu()
                }
            })

            linearLayoutFragmentMapViewLayersMenu
                    .visibility = if (isMapLayersMenuOpen) View.VISIBLE else View.GONE

            imageButtonMapFragmentLayerTraffic.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Each layer button passes the negated current value back to the view model.
                    // The tint is not changed here; updateLayers repaints it when the view model
                    // reports a layer change.
                    mapViewModel.setTrafficMapLayersVisibility(!mapViewModel.isTrafficMapLayoutVisible)
                }
            })

            imageButtonMapFragmentLayerPublicTransport.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    mapViewModel.setPublicTransportMapLayoutVisibility(!mapViewModel.isPublicTransportMapLayoutVisible)
                }
            })

            imageButtonMapFragmentLayerSatellite.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    mapViewModel.showSatelliteMapLayers(!mapViewModel.isSatelliteMapLayoutVisible)
                }
            })
        }

        // Reset orientation
        mapTopButtonsBinding?.apply {
            imageButtonMapButtonsCompass?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // The map is rotated to orientation 0. Once that orientation is reported back,
                    // updateCompassButton fades the compass out.
                    mapViewModel.rotateTo(0.0)
                }
            })
        }

        updateLayers()
        // Starting at 0 keeps the compass hidden until a non-zero orientation is reported.
        updateCompassButton(0.0)
    }

    companion object {

        /**
         * Duration in milliseconds of both the opening and closing animations of the layers menu.
         */
        var MAP_LAYERS_MENU_ANIMATION_DURATION = 200
    }
}
