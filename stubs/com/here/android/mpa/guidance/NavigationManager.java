// Stands in for the HERE map SDK (com.here.android.mpa), which is not served (a map renderer, router and place search): a plain stand-in.
package com.here.android.mpa.guidance;

import com.here.android.mpa.common.GeoPosition;
import com.here.android.mpa.mapping.Map;
import com.here.android.mpa.routing.Maneuver;
import com.here.android.mpa.routing.Route;
import com.here.android.mpa.routing.RouteResult;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.EnumSet;
import java.util.List;

/**
 * Turn-by-turn guidance without a guidance engine: a started route runs (its first maneuver is
 * next, no position is tracked) until it is stopped; listeners hear of the running state.
 */
public final class NavigationManager {
    private static final NavigationManager INSTANCE = new NavigationManager();

    public enum Error {
        NONE, INVALID_PARAMETERS, INVALID_OPERATION, NOT_READY
    }

    public enum NavigationState {
        IDLE, RUNNING, PAUSED
    }

    public enum NavigationMode {
        NONE, NAVIGATION, SIMULATION
    }

    public enum MapUpdateMode {
        NONE, POSITION, ROADVIEW
    }

    public enum AudioEvent {
        MANEUVER, ROUTE, SPEED_LIMIT, SAFETY_SPOT, GPS
    }

    public static final class RoadView {
        public enum Orientation {
            NORTH_UP, DYNAMIC
        }

        private Orientation orientation = Orientation.NORTH_UP;

        public Orientation getOrientation() {
            return orientation;
        }

        public void setOrientation(Orientation orientation) {
            this.orientation = orientation;
        }
    }

    public abstract static class PositionListener {
        public void onPositionUpdated(GeoPosition geoPosition) {
        }
    }

    public abstract static class NewInstructionEventListener {
        public void onNewInstructionEvent() {
        }
    }

    public abstract static class GpsSignalListener {
        public void onGpsLost() {
        }

        public void onGpsRestored() {
        }
    }

    public abstract static class NavigationManagerEventListener {
        public void onRunningStateChanged() {
        }

        public void onNavigationModeChanged() {
        }

        public void onEnded(NavigationMode navigationMode) {
        }
    }

    public abstract static class RerouteListener {
        public void onRerouteBegin() {
        }

        public void onRerouteEnd(RouteResult routeResult) {
        }

        public void onRerouteFailed() {
        }
    }

    private final RoadView roadView = new RoadView();
    private final List<WeakReference<NavigationManagerEventListener>> eventListeners = new ArrayList<>();
    private NavigationState runningState = NavigationState.IDLE;
    private NavigationMode navigationMode = NavigationMode.NONE;
    private MapUpdateMode mapUpdateMode = MapUpdateMode.NONE;
    private EnumSet<AudioEvent> enabledAudioEvents = EnumSet.allOf(AudioEvent.class);
    private Route route;
    private Map map;
    private VoiceSkin voiceSkin;

    public static NavigationManager getInstance() {
        return INSTANCE;
    }

    public Error startNavigation(Route route) {
        return start(route, NavigationMode.NAVIGATION);
    }

    /**
     * The speed argument is ignored here, while in the SDK the simulated position moves along the
     * route at that speed; nothing moves in this stub.
     */
    public Error simulate(Route route, long speed) {
        return start(route, NavigationMode.SIMULATION);
    }

    private Error start(Route route, NavigationMode mode) {
        if (route == null) {
            return Error.INVALID_PARAMETERS;
        }
        this.route = route;
        navigationMode = mode;
        setRunningState(NavigationState.RUNNING);
        return Error.NONE;
    }

    public void pause() {
        if (runningState == NavigationState.RUNNING) {
            setRunningState(NavigationState.PAUSED);
        }
    }

    public Error resume() {
        if (runningState != NavigationState.PAUSED) {
            return Error.INVALID_OPERATION;
        }
        setRunningState(NavigationState.RUNNING);
        return Error.NONE;
    }

    public void stop() {
        if (runningState == NavigationState.IDLE) {
            return;
        }
        NavigationMode endedMode = navigationMode;
        route = null;
        navigationMode = NavigationMode.NONE;
        setRunningState(NavigationState.IDLE);
        for (NavigationManagerEventListener listener : listeners()) {
            listener.onEnded(endedMode);
        }
    }

    private void setRunningState(NavigationState state) {
        runningState = state;
        for (NavigationManagerEventListener listener : listeners()) {
            listener.onRunningStateChanged();
        }
    }

    private List<NavigationManagerEventListener> listeners() {
        List<NavigationManagerEventListener> result = new ArrayList<>();
        for (WeakReference<NavigationManagerEventListener> reference : eventListeners) {
            NavigationManagerEventListener listener = reference.get();
            if (listener != null) {
                result.add(listener);
            }
        }
        return result;
    }

    public NavigationState getRunningState() {
        return runningState;
    }

    public Maneuver getNextManeuver() {
        return route != null && !route.getManeuvers().isEmpty() ? route.getManeuvers().get(0) : null;
    }

    public Maneuver getAfterNextManeuver() {
        return route != null && route.getManeuvers().size() > 1 ? route.getManeuvers().get(1) : null;
    }

    /**
     * Fixed at 0 in this stub, where the SDK gives the distance still left to the next maneuver.
     */
    public long getNextManeuverDistance() {
        return 0;
    }

    /**
     * Gives the full length of the route, not the distance still to go as the SDK does, because no
     * position is tracked.
     */
    public long getDestinationDistance() {
        return route != null ? route.getLength() : 0;
    }

    /**
     * The wholeRoute argument is ignored: the time is now plus the whole route's travel time for
     * the given mode, so with no route it is simply the current time.
     */
    public Date getEta(boolean wholeRoute, Route.TrafficPenaltyMode mode) {
        long seconds = route != null ? route.getTta(mode, Route.WHOLE_ROUTE).getDuration() : 0;
        return new Date(System.currentTimeMillis() + seconds * 1000);
    }

    public RoadView getRoadView() {
        return roadView;
    }

    public MapUpdateMode getMapUpdateMode() {
        return mapUpdateMode;
    }

    /**
     * Every mode is accepted and stored, but unlike the SDK no map set through setMap is ever
     * moved by guidance.
     */
    public Error setMapUpdateMode(MapUpdateMode mapUpdateMode) {
        this.mapUpdateMode = mapUpdateMode;
        return Error.NONE;
    }

    public void setMap(Map map) {
        this.map = map;
    }

    public void setVoiceSkin(VoiceSkin voiceSkin) {
        this.voiceSkin = voiceSkin;
    }

    public EnumSet<AudioEvent> getEnabledAudioEvents() {
        return EnumSet.copyOf(enabledAudioEvents);
    }

    public void setEnabledAudioEvents(EnumSet<AudioEvent> audioEvents) {
        enabledAudioEvents = audioEvents.isEmpty() ? EnumSet.noneOf(AudioEvent.class) : EnumSet.copyOf(audioEvents);
    }

    public void addNavigationManagerEventListener(WeakReference<NavigationManagerEventListener> listener) {
        eventListeners.add(listener);
    }

    /** No positions are tracked, so position listeners are never called. */
    public void addPositionListener(WeakReference<PositionListener> listener) {
    }

    /** The next maneuver does not change while a route runs, so no instruction event comes. */
    public void addNewInstructionEventListener(WeakReference<NewInstructionEventListener> listener) {
    }

    /** There is no GPS signal to lose. */
    public void addGpsSignalListener(WeakReference<GpsSignalListener> listener) {
    }

    /** Without position tracking the route is never left, so no reroute happens. */
    public void addRerouteListener(WeakReference<RerouteListener> listener) {
    }
}
