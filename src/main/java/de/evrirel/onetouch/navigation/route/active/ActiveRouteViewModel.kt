/*
 * Runs turn-by-turn guidance for one segment of a route and forwards its progress to observers.
 * startRoute picks the segment, styles the map, registers the five navigation listeners and then
 * starts real or simulated navigation. The listeners feed position, maneuver, reroute, GPS and
 * running-state events back into the view model, which fans them out through notifyObservers. The
 * state shared by those callbacks is currentRoute, lastManeuver, lastRunningState and the near-car
 * flag. The route ends either through the confirmation dialog from finishRequested or when
 * guidance goes idle after an END maneuver; both paths call finishActiveRoute, which tears down
 * the map and navigation before telling observers.
 */
package de.evrirel.onetouch.navigation.route.active

import android.databinding.ObservableBoolean
import android.os.Handler
import android.os.Looper
import android.preference.PreferenceManager
import android.view.View
import com.here.android.mpa.common.GeoPosition
import com.here.android.mpa.guidance.NavigationManager
import com.here.android.mpa.guidance.VoiceCatalog
import com.here.android.mpa.routing.Maneuver
import com.here.android.mpa.routing.Route
import com.here.android.mpa.routing.RouteResult
import de.evrirel.onetouch.R
import de.evrirel.onetouch.inappnotification.InAppNotificationManager
import de.evrirel.onetouch.inappnotification.notificationtypes.ErrorNotificationViewModel
import de.evrirel.onetouch.inappnotification.notificationtypes.FeedbackNotificationViewModel
import de.evrirel.onetouch.inappnotification.notificationtypes.InformationNotificationViewModel
import de.evrirel.onetouch.map.viewmodel.MapViewViewModel
import de.evrirel.onetouch.map.viewmodel.RouteMapViewViewModel
import de.evrirel.onetouch.navigation.NavigationContext
import de.evrirel.onetouch.navigation.route.RouteSegmentViewModel
import de.evrirel.onetouch.navigation.route.RouteViewModel
import de.evrirel.onetouch.util.BackendExceptionUtil
import de.evrirel.onetouch.util.kotlin.Fail
import de.evrirel.onetouch.util.kotlin.Success
import de.evrirel.onetouch.util.kotlin.toCoordinate
import de.ixmevex.asynckit.AsyncCallback
import de.ixmevex.audiui.dialog.AlertDialogViewModel
import de.ixmevex.audiui.dialog.DialogManager
import de.ixmevex.logger.L
import de.ixmevex.quartettappkit.viewmodel.DefaultObservableViewModel
import java.lang.ref.WeakReference
import java.util.Date
import java.util.EnumSet

/**
 * The constructor accepts any MapViewViewModel, but init throws a RuntimeException unless it is a
 * RouteMapViewViewModel, so mapViewModel is always that subtype.
 */
class ActiveRouteViewModel(mapViewViewModel: MapViewViewModel, private val navigationContext: NavigationContext) : DefaultObservableViewModel<ActiveRouteViewModel.Observer>() {

    companion object {
        /**
         * The guidance audio set counted as "audio on": isAudioEnabled() requires all three
         * events, and toggleAudioMode switches between this set and an empty one.
         */
        private val ENABLED_AUDIO_EVENTS = EnumSet.of(NavigationManager.AudioEvent.MANEUVER, NavigationManager.AudioEvent.ROUTE, NavigationManager.AudioEvent.GPS)
        /**
         * Shared-preferences key read in startRoute; when it is true, the route is simulated
         * instead of navigated from the real position.
         */
        private const val STORE_SIMULATE_ROUTE = "STORE_SIMULATE_ROUTE"
    }

    /**
     * Only FIRST_MILE on a multimodal route saves the destination as recent, marks the route
     * active on the backend and enables the near-vehicle banner.
     */
    enum class Mode {
        FIRST_MILE,
        LAST_MILE
    }

    /**
     * Every callback defaults to a no-op, so subclasses override only what they need;
     * notifyObservers broadcasts to all observers, while notifyImmediately replays the current
     * state to one.
     */
    abstract class Observer {
        open fun onRouteChanged(route: Route, routeSegmentViewModel: RouteSegmentViewModel) {}
        open fun onManeuverUpdate(nextManeuver: Maneuver, afterNextManeuvers: Maneuver?, distanceToNextManeuver: Long) {}
        open fun onDistanceUpdate(nextManeuver: Maneuver, distanceToNextManeuver: Long) {}
        open fun onDistanceTimeToDestinationUpdate(eta: Date, destinationDistanceInMeters: Long) {}
        open fun finishActiveRoute() {}
    }

    val mapViewModel: RouteMapViewViewModel

    /**
     * Stays null until startRoute runs; userNearDestination does nothing while it differs from
     * FIRST_MILE.
     */
    private var mode: Mode? = null

    /**
     * Set only when startRoute finds a segment at the requested index; while it is null,
     * finishRequested shows no dialog and notifyImmediately sends nothing.
     */
    var currentRouteSegmentViewModel: RouteSegmentViewModel? = null
        private set
    var routeViewModel: RouteViewModel? = null
        private set

    /**
     * The listeners are held in fields because the navigation manager receives them only as
     * WeakReferences; without these strong references they could be garbage collected and silently
     * stop receiving events.
     */
    private val navigationManagerEventListener = NavigationManagerEventListener()
    private val newInstructionEventListener = NewInstructionEventListener()
    private val positionUpdateListener = PositionUpdateListener()
    private val gpsSignalListener = GpsSignalListener()
    private val rerouteListener = RerouteListener()

    /**
     * Keeps the near-vehicle banner to once per started or rerouted route; it also suppresses the
     * arrival feedback banner in onRunningStateChanged.
     */
    private var showedNearCarNotification: Boolean = false
    /**
     * The route actually handed to the navigation manager; onRerouteEnd replaces it, while
     * currentRouteSegmentViewModel keeps the original segment.
     */
    var currentRoute: Route? = null
    /**
     * Last next-maneuver seen by the instruction listener; a running state of IDLE after an END
     * action here counts as arrival.
     */
    private var lastManeuver: Maneuver? = null

    private val navigationManager: NavigationManager by lazy { NavigationManager.getInstance() }

    // Last observed running state, used to detect when navigation enters RUNNING
    private var lastRunningState = NavigationManager.NavigationState.IDLE

    // Whether all guidance audio events are currently enabled
    @get:JvmName("getIsAudioEnabled")
    val isAudioEnabled = ObservableBoolean()
    /**
     * true means the map follows the vehicle in ROADVIEW with a tilt of 70; toggleMapMode flips
     * it.
     */
    private var roadView = true

    init {
        if (mapViewViewModel is RouteMapViewViewModel) {
            mapViewModel = mapViewViewModel
        } else {
            throw RuntimeException("ActiveRoute cannot be used with another mapViewModel as RouteMapViewViewModel $mapViewViewModel")
        }
    }

    /**
     * On success, observers get the full state through notifyImmediately; an invalid segment, a
     * start error other than NONE, or any exception raises an error banner and then tells
     * observers to finish.
     */
    fun startRoute(routeViewModel: RouteViewModel,
                   segmentIndex: Int,
                   mode: Mode = Mode.FIRST_MILE) {
        var successful = false
        L.d("startRoute() called with: routeViewModel = [%s], segmentIndex = [%s]", routeViewModel, segmentIndex)
        this.mode = mode

        try {
            this.routeViewModel = routeViewModel
            // Runs before the segment lookup, so recent and active are recorded even when the
            // index later turns out to be invalid.
            if (routeViewModel.isMultiModalRoute && mode == Mode.FIRST_MILE) {
                addDestinationAsRecent(routeViewModel)
                setRouteActive(routeViewModel, true)
            }
            // getOrNull turns an out-of-range index or a null segment list into null; for example,
            // index 3 of a two-segment route takes the error path with no error code and no
            // exception.
            val currentRouteSegmentViewModel = routeViewModel.getRouteSegmentViewModels()?.getOrNull(segmentIndex)
            if (currentRouteSegmentViewModel == null) {
                handleStartNavigationError(null, null)
            } else {
                this.currentRouteSegmentViewModel = currentRouteSegmentViewModel

                setNavigationStyle(navigationManager)
                currentRouteSegmentViewModel.route.start.toCoordinate()?.let { mapViewModel.startTurnByTurn(navigationManager, it) }
                // Listeners are registered before navigation starts, so events raised when
                // guidance starts reach them.
                addNavigationManagerListener(navigationManager)

                navigationManager.setVoiceSkin(VoiceCatalog.getInstance().localVoiceSkins[1])
                // Copies the navigation manager's current audio set into the observable so the UI
                // matches it before any toggle.
                isAudioEnabled.set(isAudioEnabled())
                showedNearCarNotification = false
                currentRoute = currentRouteSegmentViewModel.route

                val simulate = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                        .getBoolean(STORE_SIMULATE_ROUTE, false)

                // Both calls return a NavigationManager.Error, so real and simulated starts share
                // the same success check.
                val startNavigationError = if (simulate) {
                    navigationManager.simulate(currentRoute, 20)
                } else {
                    navigationManager.startNavigation(currentRoute)
                }

                if (startNavigationError == NavigationManager.Error.NONE) {
                    successful = true
                    L.d("startRoute: Navigation started")
                    notifyObservers { observer ->
                        notifyImmediately(observer)
                    }
                } else {
                    handleStartNavigationError(startNavigationError, null)
                }
            }
        } catch (ex: Exception) {
            // Also catches failures after partial setup, such as listeners already being
            // registered.
            handleStartNavigationError(null, ex)
        }

        // successful is set only on the NONE path, so every other path, including the catch, ends
        // with finishActiveRoute on observers.
        if (!successful) {
            notifyObservers { observer ->
                observer.finishActiveRoute()
            }
        }
    }

    /**
     * Draws the route and its via points, then posts two main-thread tasks: after 100 ms map
     * following is switched off and the view zooms to the whole route; after 200 ms
     * setNavigationStyle returns to ROADVIEW, which gives a short overview before the map follows
     * again.
     */
    override fun viewAttached() {
        super.viewAttached()
        mapViewModel.updateRoutes(listOf(routeViewModel), routeViewModel)
        routeViewModel?.let {
            it.getViaPoints()?.let { viaPoints ->
                mapViewModel.updatePOIViewModels(viaPoints) }
        }

        Handler(Looper.getMainLooper()).postDelayed(object : Runnable {
            override fun run() {
                navigationManager.mapUpdateMode = NavigationManager.MapUpdateMode.NONE
                routeViewModel?.let { mapViewModel.zoomToRoute(it) }
            }
        }, 100)

        Handler(Looper.getMainLooper()).postDelayed(object : Runnable {
            override fun run() {
                setNavigationStyle(navigationManager)
            }
        }, 200)
    }

    /**
     * The backend is called only when activating or when the route is currently active, so
     * deactivating an already inactive route is skipped; both outcomes are only passed to L.d, and
     * errors go to BackendExceptionUtil token handling first.
     */
    private fun setRouteActive(route: RouteViewModel, active: Boolean) {
        if (active || route.isActive)
            navigationContext.tourManager.setActiveRoute(active, route, object : AsyncCallback<RouteViewModel, Exception> {
                override fun onSuccess(result: RouteViewModel?) {
                    L.d("setActiveRoute() [%s] routeViewModel = [%s]", Success<RouteViewModel, Exception>(result), routeViewModel)
                }

                override fun onError(error: Exception?) {
                    if (!BackendExceptionUtil.handleTokenExceptions(error)) {
                        L.d("setActiveRoute() [%s] routeViewModel = [%s]", Fail<RouteViewModel, Exception>(error), routeViewModel)
                    }
                }
            })
    }

    /**
     * The save result is only passed to L.d; failures do not affect starting navigation.
     */
    private fun addDestinationAsRecent(routeViewModel: RouteViewModel) {
        val recent = navigationContext.recentPOIManager
        recent.save(routeViewModel.destination) {
            result -> L.d("invoke() called with: result = [%s]", result)
        }
    }

    /**
     * Either argument may be null; a missing segment passes both as null, and the user sees the
     * same banner in every case.
     */
    private fun handleStartNavigationError(error: NavigationManager.Error?, exception: Exception?) {
        L.w(exception, "handleStartNavigationError() called with: error = [%s]", error)
        val title = getString(R.string.navigationturnbyturn_navigation_error_banner_title)
        val message = getString(R.string.navigationturnbyturn_failed_to_start_navigation_banner_message)

        InAppNotificationManager.getInstance().addNotification(ErrorNotificationViewModel(title, message))
    }

    /**
     * Also called 200 ms after viewAttached to restore following after the route overview.
     */
    private fun setNavigationStyle(navigationManager: NavigationManager) {
        navigationManager.roadView.orientation = NavigationManager.RoadView.Orientation.DYNAMIC
        navigationManager.mapUpdateMode = NavigationManager.MapUpdateMode.ROADVIEW
    }

    /**
     * Example: from the initial roadView true, one call sets false, stops following, flattens the
     * tilt to 0 and zooms to the whole route; a second call tilts to 70 and follows again.
     */
    fun toggleMapMode() {
        roadView = !roadView
        if (roadView) {
            mapViewModel.tiltTo(70.0)
            navigationManager.mapUpdateMode = NavigationManager.MapUpdateMode.ROADVIEW
        } else {
            navigationManager.mapUpdateMode = NavigationManager.MapUpdateMode.NONE
            mapViewModel.tiltTo(0.0)
            routeViewModel?.let { mapViewModel.zoomToRoute(it) }
        }
    }

    private fun addNavigationManagerListener(navigationManager: NavigationManager) {
        navigationManager.addPositionListener(WeakReference<NavigationManager.PositionListener>(positionUpdateListener))
        navigationManager.addNewInstructionEventListener(WeakReference<NavigationManager.NewInstructionEventListener>(newInstructionEventListener))
        navigationManager.addGpsSignalListener(WeakReference<NavigationManager.GpsSignalListener>(gpsSignalListener))
        navigationManager.addNavigationManagerEventListener(WeakReference<NavigationManager.NavigationManagerEventListener>(navigationManagerEventListener))
        navigationManager.addRerouteListener(WeakReference<NavigationManager.RerouteListener>(rerouteListener))
    }

    /**
     * Pauses guidance while the dialog is open; the positive button ends the route for good and
     * the negative button resumes it.
     */
    fun finishRequested() {
        if (currentRouteSegmentViewModel != null) {
            // Pause NavigationManager and show a dialog asking user if route should be cancelled
            NavigationManager.getInstance().pause()
            val title = getString(R.string.navigationturnbyturn_stop_navigation_alert_title)
            // The segment destination's title fills the placeholder in the message string.
            val message = getString(R.string.navigationturnbyturn_stop_navigation_alert_stop_all_button_title, currentRouteSegmentViewModel?.destination?.title?.valueOrEmpty)
            val okMessage = getString(R.string.navigationturnbyturn_stop_navigation_alert_stop_button_title)
            val cancelMessage = getString(R.string.general_cancel_button_title)
            val alertDialogViewModel = AlertDialogViewModel.Builder()
                    .title(title)
                    .message(message)
                    .positiveButtonTitle(okMessage)
                    .negativeButtonTitle(cancelMessage)
                    .positiveButtonOnClickListener(View.OnClickListener { finishActiveRoute() })
                    .negativeButtonOnClickListener(View.OnClickListener { NavigationManager.getInstance().resume() })
                    .build()

            DialogManager.getInstance().showDialog(alertDialogViewModel)
        }
    }

    /**
     * Shared by the dialog and by arrival detection: it ends turn-by-turn on the map, stops
     * navigation, clears the drawn routes, deactivates the backend route if it is active, and only
     * then tells observers.
     */
    private fun finishActiveRoute() {
        mapViewModel.endTurnByTurn(NavigationManager.getInstance())
        NavigationManager.getInstance().stop()
        mapViewModel.removeRoutes()
        routeViewModel?.let { setRouteActive(it, false) }

        notifyObservers { observer ->
            observer.finishActiveRoute()
        }
    }

    /**
     * Sends nothing until the manager has a next maneuver; the ETA uses the OPTIMAL traffic
     * penalty, and the destination distance comes straight from the manager.
     */
    private fun notifyPositionChanged(observer: Observer) {
        val nextManeuver = navigationManager.nextManeuver
        if (nextManeuver != null) {
            observer.onDistanceUpdate(nextManeuver, navigationManager.nextManeuverDistance)
            val eta = navigationManager.getEta(false, Route.TrafficPenaltyMode.OPTIMAL)
            observer.onDistanceTimeToDestinationUpdate(eta, navigationManager.destinationDistance)
        }
    }

    /**
     * Broadcasts to all observers, not just one; it reads the maneuvers once and reads the
     * distance per observer.
     */
    private fun notifyManeuverObserver() {
        val nextManeuver = navigationManager.nextManeuver
        if (nextManeuver != null) {
            notifyObservers { observer ->
                observer.onManeuverUpdate(nextManeuver, navigationManager.afterNextManeuver, navigationManager.nextManeuverDistance)
            }
        }
    }

    /**
     * Replays route, distance, ETA and maneuver state for an observer, for example one that has
     * just attached or after navigation enters RUNNING; it does nothing without a current segment.
     */
    override fun notifyImmediately(observer: Observer) {
        currentRouteSegmentViewModel?.let { currentRouteSegmentViewModel ->
            val route = currentRouteSegmentViewModel.route
            observer.onRouteChanged(route, currentRouteSegmentViewModel)
            notifyPositionChanged(observer)
            notifyManeuverObserver()
            if (navigationManager.nextManeuver != null) {
                observer.onManeuverUpdate(navigationManager.nextManeuver, navigationManager.afterNextManeuver, navigationManager.nextManeuverDistance)
            }
        }
    }

    private fun notifyRouteChanged(route: Route, currentRoute: RouteSegmentViewModel) {
        notifyObservers { observer ->
            observer.onRouteChanged(route, currentRoute)
        }
    }

    /**
     * Decides from the observable rather than the manager, then re-reads the manager so the
     * observable reflects what was actually applied.
     */
    fun toggleAudioMode() {
        if (isAudioEnabled.get()) {
            navigationManager.setEnabledAudioEvents(EnumSet.noneOf(NavigationManager.AudioEvent::class.java))
        } else {
            navigationManager.setEnabledAudioEvents(ENABLED_AUDIO_EVENTS)
        }
        isAudioEnabled.set(isAudioEnabled())
    }

    /**
     * Extra enabled events do not matter; with only MANEUVER and ROUTE enabled, the result is
     * false because GPS is missing.
     */
    private fun isAudioEnabled(): Boolean {
        return navigationManager.enabledAudioEvents.containsAll(ENABLED_AUDIO_EVENTS)
    }

    /**
     * The position's larger accuracy is added to its distance from the destination, so it errs
     * toward staying silent. Example: 40 plus max(8, 12) gives 52, which is not below 50, so no
     * banner; 30 plus 12 gives 42, which shows the banner once.
     */
    private fun userNearDestination(userPosition: GeoPosition) {
        if (currentRoute != null && routeViewModel?.isMultiModalRoute == true && mode == Mode.FIRST_MILE) {
            val distanceToDestinationWithAccuracy = userPosition.coordinate.distanceTo(currentRoute?.destination) + Math.max(userPosition.latitudeAccuracy, userPosition.longitudeAccuracy)
            if (!showedNearCarNotification && distanceToDestinationWithAccuracy < 50) {
                showedNearCarNotification = true
                val informationViewModel = InformationNotificationViewModel(getString(R.string.navigationturnbyturn_arrived_at_vehicle_banner_title), getString(R.string.navigationturnbyturn_arrived_at_vehicle_banner_message))
                InAppNotificationManager.getInstance().addNotification(informationViewModel)
            }
        }
    }

    /**
     * Qualified with this@ActiveRouteViewModel so the call resolves to the single-observer
     * overload rather than to this no-argument one.
     */
    private fun notifyPositionChanged() {
        notifyObservers { observer: Observer -> this@ActiveRouteViewModel.notifyPositionChanged(observer) }
    }

    private inner class RerouteListener : NavigationManager.RerouteListener() {
        override fun onRerouteBegin() {}
        /**
         * Resets the near-vehicle flag so the banner can show again for the new route, and
         * notifies observers with the new route paired with the unchanged segment view model.
         */
        override fun onRerouteEnd(routeResult: RouteResult) {
            showedNearCarNotification = false
            currentRoute = routeResult.route
            currentRoute?.let { r ->
                currentRouteSegmentViewModel?.let { routeSegment ->
                    notifyRouteChanged(r, routeSegment) }
            }
        }

        override fun onRerouteFailed() {}
    }

    private inner class GpsSignalListener : NavigationManager.GpsSignalListener() {

        /**
         * Holds only the most recent GPS-lost banner; if the signal is lost twice before it is
         * restored, only the second banner is removed.
         */
        private var errorNoGPSViewModel: ErrorNotificationViewModel? = null

        override fun onGpsLost() {
            L.d("onGpsLost() called")
            val title = this@ActiveRouteViewModel.getString(R.string.navigationturnbyturn_error_position_not_available_banner_title)
            val errorText = this@ActiveRouteViewModel.getString(R.string.navigationturnbyturn_error_position_not_available)
            ErrorNotificationViewModel(title, errorText).also {
                InAppNotificationManager.getInstance().addNotification(it)
                errorNoGPSViewModel = it
            }
        }

        override fun onGpsRestored() {
            L.d("onGpsRestored() called")
            errorNoGPSViewModel?.let { InAppNotificationManager.getInstance().removeNotification(it) }
        }

    }

    /**
     * Public, unlike the other listeners; it compares each running state with the previous one to
     * detect entering RUNNING and arrival.
     */
    inner class NavigationManagerEventListener : NavigationManager.NavigationManagerEventListener() {
        override fun onRunningStateChanged() {
            val runningState = navigationManager.runningState
            L.d("onRunningStateChanged() called with [%s]", runningState)

            // Notify observers only when navigation switches into RUNNING
            if (lastRunningState != NavigationManager.NavigationState.RUNNING && runningState == NavigationManager.NavigationState.RUNNING) {
                notifyObservers { observer: Observer -> notifyImmediately(observer) }
            }

            // Finish the route once the destination has been reached
            if (runningState == NavigationManager.NavigationState.IDLE && lastManeuver?.action == Maneuver.Action.END) {
                if (!this@ActiveRouteViewModel.showedNearCarNotification) {
                    InAppNotificationManager.getInstance().addNotification(FeedbackNotificationViewModel(getString(R.string.navigationturnbyturn_arrived_at_last_mile_destination_banner_title)))
                }
                finishActiveRoute()
            }
            // Updated after both checks, so the next callback compares against this state.
            lastRunningState = runningState
        }

        override fun onEnded(navigationMode: NavigationManager.NavigationMode) {
            L.d("onEnded() called with: navigationMode = [%s]", navigationMode)
        }

        override fun onNavigationModeChanged() {
            L.d("onNavigationModeChanged() called")
        }
    }

    private inner class PositionUpdateListener : NavigationManager.PositionListener() {
        /**
         * The near-destination check runs before the broadcast, and both run on every position
         * update.
         */
        override fun onPositionUpdated(geoPosition: GeoPosition) {
            L.d("onPositionUpdated() called with: geoCoordinate = [%s], heading = [%s]", geoPosition.coordinate, geoPosition.heading)
            userNearDestination(geoPosition)
            notifyPositionChanged()
        }
    }

    private inner class NewInstructionEventListener : NavigationManager.NewInstructionEventListener() {
        override fun onNewInstructionEvent() {
            // lastManeuver is assigned even when this is null, so a later event with no next
            // maneuver clears a recorded END.
            val maneuver = navigationManager.nextManeuver
            if (maneuver != null) {
                L.d("onNewInstructionEvent: maneuver: %s %s %s", maneuver.action, maneuver.roadName, maneuver.turn)
                notifyManeuverObserver()
            }
            lastManeuver = maneuver
        }
    }
}
