package com.here.android.mpa.nlp;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Pair;

import com.here.android.mpa.common.GeoBoundingBox;
import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.mapping.Map;
import com.here.android.mpa.mapping.MapFragment;
import com.here.android.mpa.mapping.MapGesture;
import com.here.android.mpa.routing.Route;
import com.here.android.mpa.search.Address;
import com.here.android.mpa.search.CategoryFilter;
import com.here.android.mpa.search.PlaceLink;
import com.nokia.maps.annotation.HybridPlus;
import com.nokia.maps.m;
import com.nokia.maps.nlp.NlpImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * The {@link Nlp} provides voice interaction for viewing, searching and interacting with places
 * and routes. The single instance is obtained with {@link #getInstance()} and has to be
 * initialized with
 * {@link #init(Context, MapFragment, CollectionProvider, SpeechToTextProvider, OnInitializationListener)}
 * or {@link #init(Context, Map, MapGesture, CollectionProvider, SpeechToTextProvider, OnInitializationListener)}
 * before use. Until then calls are ignored and getters return their default values.
 */
@HybridPlus
public final class Nlp {

    /**
     * Stays null until one of the init methods runs. Every public method checks it, so calls made
     * before init do nothing and getters return fixed defaults.
     */
    private NlpImpl nlpImpl;

    private Nlp() {
    }

    static {
        // Runs once when the class loads and gives NlpImpl a way to read the private nlpImpl field
        // of an Nlp, which keeps NlpImpl off the public API.
        NlpImpl.a(new m<Nlp, NlpImpl>() {
            @Override
            public NlpImpl get(Nlp nlp) {
                return nlp.nlpImpl;
            }
        });
    }

    /**
     * This interface defines a listener for receiving a callback when {@link Nlp} initialization
     * has completed.
     */
    @HybridPlus
    public interface OnInitializationListener {
        /**
         * Method is called as soon as NLP initialization is completed.
         *
         * @param error initialization error details
         */
        void onComplete(Error error);
    }

    /**
     * The getter to get the single instance of {@link Nlp}
     *
     * @return returns the instance
     */
    @HybridPlus
    public static Nlp getInstance() {
        return LazyHolder.instance;
    }

    /**
     * Holder idiom: the JVM creates the instance the first time getInstance touches LazyHolder,
     * and class initialization makes that thread-safe without locking.
     */
    private static class LazyHolder {
        static final Nlp instance = new Nlp();
    }

    /**
     * Initialize {@link Nlp} with the map and gesture handling of the given {@link MapFragment}.
     * If the fragment is null, no map and no gesture handling are passed on.
     *
     * @param context                  the context to use
     * @param mapFragment              for displaying search results and UI interactions
     * @param collectionProvider       provides the collections to use
     * @param speechToTextProvider     provides a custom speech to text provider
     * @param onInitializationListener {@link OnInitializationListener} to receive initialization completion
     */
    public void init(@NonNull Context context,
                     @NonNull MapFragment mapFragment,
                     CollectionProvider collectionProvider,
                     SpeechToTextProvider speechToTextProvider,
                     OnInitializationListener onInitializationListener) {

        Map map = null;
        MapGesture mapGesture = null;

        // The parameter is marked NonNull, but a null fragment is still tolerated here: init then
        // goes ahead with a null map and a null gesture.
        if (mapFragment != null) {
            map = mapFragment.getMap();
            mapGesture = mapFragment.getMapGesture();
        }

        // Calls the Map overload, so both entry points share one initialization path.
        init(context, map, mapGesture, collectionProvider, speechToTextProvider, onInitializationListener);
    }

    /**
     * Initialize {@link Nlp} with the given map and gesture handling.
     *
     * @param context                  the context to use
     * @param map                      Map for displaying search results and UI interactions
     * @param mapGesture               Map gesture to be used for gesture events
     * @param collectionProvider       provides the collections to use
     * @param speechToTextProvider     provides a custom speech to text provider
     * @param onInitializationListener {@link OnInitializationListener} to receive initialization completion
     */
    public void init(@NonNull Context context,
                     @NonNull Map map,
                     MapGesture mapGesture,
                     CollectionProvider collectionProvider,
                     SpeechToTextProvider speechToTextProvider,
                     OnInitializationListener onInitializationListener) {

        // Each call replaces the previous NlpImpl. Calling init a second time drops the reference
        // to the old implementation instead of reusing it.
        nlpImpl = NlpImpl.a(context, map, mapGesture, collectionProvider, speechToTextProvider,
                onInitializationListener);
    }

    /**
     * Get the list of Places of interest along the route.
     *
     * @param route the route to be used to get places along it
     * @return the Places along the route, or null if {@link Nlp} is not initialized
     */
    public List<Place> getRoutePlaces(Route route) {
        List<Place> places = null;

        // Returns null, not an empty list, when not initialized, so callers must check for null.
        if (nlpImpl != null)
            places = nlpImpl.a(route);

        return places;
    }

    /**
     * Returns the state of Nlp initialization.
     *
     * @return true if {@link Nlp} is already initialized
     */
    @HybridPlus
    public static boolean isInitialized() {
        // Static, and reads state from NlpImpl directly rather than from nlpImpl. It can report
        // the real initialization state even when this instance's field has not been set.
        return NlpImpl.a() == NlpImpl.a.EInitialized;
    }

    /**
     * Pause {@link Nlp}. Use {@link #resume(Context)} to continue.
     */
    public void pause() {
        if (nlpImpl != null)
            nlpImpl.c();
    }

    /**
     * Reset {@link Nlp} to its starting state.
     */
    public void reset() {
        if (nlpImpl != null)
            nlpImpl.d();
    }

    /**
     * Resume {@link Nlp} after {@link #pause()}.
     *
     * @param context the context to use
     */
    public void resume(@NonNull Context context) {
        if (nlpImpl != null)
            nlpImpl.a(context);
    }

    /**
     * Focus {@link Map} view to the place specified by index of the place along the route.
     *
     * @param routePlaceIndex Index of the {@link Place} the map need to focus to.
     */
    public void setFocusToPlace(final int routePlaceIndex) {
        if (nlpImpl != null)
            nlpImpl.a(routePlaceIndex);
    }

    /**
     * Set {@link PlaceLink} to highlight and focus in map screen.
     *
     * @param placeLink PlaceLink to focus
     */
    public void setFocusToPlace(final PlaceLink placeLink) {
        if (nlpImpl != null)
            nlpImpl.a(placeLink);
    }

    /**
     * Set {@link GeoCoordinate} to highlight and focus in map screen.
     *
     * @param name       name of {@link GeoCoordinate} to focus
     * @param coordinate {@link GeoCoordinate} to focus
     */
    public void setFocusToPlace(String name, GeoCoordinate coordinate) {
        if (nlpImpl != null)
            nlpImpl.a(name, coordinate);
    }

    /**
     * Start or stop location tracking.
     *
     * @param onOff turns tracking on or off
     */
    public void setLocationTrackingEnabled(boolean onOff) {
        if (nlpImpl != null)
            nlpImpl.a(onOff);
    }

    /**
     * Check whether location tracking is enabled or not.
     *
     * @return true if location tracking is enabled, true if {@link Nlp} is not initialized
     */
    public boolean isLocationTrackingEnabled() {
        // The default is true when not initialized, unlike isRepeatAfterMeEnabled and
        // isTalkBackEnabled, which default to false.
        boolean isLocationTrackingEnabled = true;

        if (nlpImpl != null)
            isLocationTrackingEnabled = nlpImpl.e();

        return isLocationTrackingEnabled;
    }

    /**
     * Set the {@link Map} to be used.
     *
     * @param map Map instance to use
     */
    public void setMap(Map map) {
        if (nlpImpl != null)
            nlpImpl.a(map);
    }

    /**
     * Set the map and the map gesture handling of the given {@link MapFragment}. Ignored if the
     * fragment is null.
     *
     * @param mapFragment MapFragment instance to set to Nlp
     */
    public void setMapFragment(MapFragment mapFragment) {
        // Does nothing unless both Nlp is initialized and the fragment is non-null. Map and
        // gesture are then set in that order, each through its own overload.
        if (nlpImpl != null && mapFragment != null) {
            nlpImpl.a(mapFragment.getMap());
            nlpImpl.a(mapFragment.getMapGesture());
        }
    }

    /**
     * Set {@link MapGesture} to use for gesture events.
     *
     * @param mapGesture used for gesture events
     */
    public void setMapGesture(MapGesture mapGesture) {
        if (nlpImpl != null)
            nlpImpl.a(mapGesture);
    }

    /**
     * Enable or disable the metric system for measurements.
     *
     * @param enabled true to use the metric system
     */
    public void setMetricSystemEnabled(boolean enabled) {
        if (nlpImpl != null)
            nlpImpl.b(enabled);
    }

    /**
     * Check if the metric system is used.
     *
     * @return true if the metric system is used, true if {@link Nlp} is not initialized
     */
    public boolean isMetricSystemEnabled() {
        // Reports metric as in use until initialization replaces this value.
        boolean isMetricSystemEnabled = true;

        if (nlpImpl != null)
            isMetricSystemEnabled = nlpImpl.f();

        return isMetricSystemEnabled;
    }

    /**
     * Enable or disable online suggestions.
     *
     * @param isOnlineDeductionEnabled Online suggestions setting.
     */
    public void setOnlineDeductionEnabled(boolean isOnlineDeductionEnabled) {
        if (nlpImpl != null)
            nlpImpl.c(isOnlineDeductionEnabled);
    }

    /**
     * Get Online suggestions setting.
     *
     * @return Online suggestions setting, true if {@link Nlp} is not initialized.
     */
    public boolean isOnlineDeductionEnabled() {
        // Defaults to true while not initialized.
        boolean isOnlineDeductionEnabled = true;

        if (nlpImpl != null)
            isOnlineDeductionEnabled = nlpImpl.g();

        return isOnlineDeductionEnabled;
    }

    /**
     * Set the preferred {@link Route}.
     *
     * @param route set the {@link Route} that user should use
     */
    public void setPreferredRoute(Route route) {
        if (nlpImpl != null)
            nlpImpl.b(route);
    }

    /**
     * Enable or disable "repeat after me" voice function
     *
     * @param enable enable or disable repeat after me functionality
     */
    public void setRepeatAfterMeEnabled(boolean enable) {
        if (nlpImpl != null)
            nlpImpl.d(enable);
    }

    /**
     * Check whether "repeat after me" voice feature is enabled or not.
     *
     * @return true if "repeat after me" feature is enabled, false if {@link Nlp} is not initialized
     */
    public boolean isRepeatAfterMeEnabled() {
        // Defaults to false while not initialized, unlike the location-tracking, metric and
        // online-deduction getters.
        boolean isRepeatAfterMeEnabled = false;

        if (nlpImpl != null)
            isRepeatAfterMeEnabled = nlpImpl.h();

        return isRepeatAfterMeEnabled;
    }

    /**
     * Set the {@link Route} result and the corresponding maneuver names.
     *
     * @param route       that could be handled by the user's application
     * @param maneuverIds List of maneuver Names that application can handle
     */
    public void setRouteResult(Route route, List<Pair<String, String>> maneuverIds) {
        if (nlpImpl != null)
            nlpImpl.a(route, maneuverIds);
    }

    /**
     * Set the results of a category search.
     *
     * @param category            category of the search request
     * @param availablePlaceLinks List of {@link PlaceLink} found
     */
    public void setSearchResults(CategoryFilter category, ArrayList<PlaceLink> availablePlaceLinks) {
        if (nlpImpl != null)
            nlpImpl.a(category, availablePlaceLinks);
    }

    /**
     * Set the results of an address-based search requested from {@link OnSearchListener}
     *
     * @param geoCoordinate the geo coordinate of the search request
     * @param address       address object provided by user's application
     */
    public void setSearchResults(GeoCoordinate geoCoordinate, Address address) {
        if (nlpImpl != null)
            nlpImpl.a(geoCoordinate, address);
    }

    /**
     * Set the results of a text search.
     *
     * @param searchText          the searched text
     * @param availablePlaceLinks List of {@link PlaceLink} found for searchText
     */
    public void setSearchResults(String searchText, ArrayList<PlaceLink> availablePlaceLinks) {
        if (nlpImpl != null)
            nlpImpl.a(searchText, availablePlaceLinks);
    }

    /**
     * Sets the speech volume.
     *
     * @param level speech volume level
     */
    public void setSpeechVolume(int level) {
        if (nlpImpl != null)
            nlpImpl.b(level);
    }

    /**
     * Gets the speech volume.
     *
     * @return current level, 10 if {@link Nlp} is not initialized
     */
    public int getSpeechVolume() {
        // Returns 10 before initialization. The valid range of levels is decided by NlpImpl, not
        // here.
        int level = 10;

        if (nlpImpl != null)
            level = nlpImpl.j();

        return level;
    }

    /**
     * Enable or disable talk back.
     *
     * @param enabled enable or disable talk back
     */
    public void setTalkBackEnabled(boolean enabled) {
        if (nlpImpl != null)
            nlpImpl.e(enabled);
    }

    /**
     * Check whether talk back is enabled.
     *
     * @return true if talk back is enabled, false if {@link Nlp} is not initialized
     */
    public boolean isTalkBackEnabled() {
        // The local variable name differs from the feature, but the value is the talk-back state
        // from nlpImpl.i(). It is false when not initialized.
        boolean isManualVoiceSupportEnabled = false;

        if (nlpImpl != null)
            isManualVoiceSupportEnabled = nlpImpl.i();

        return isManualVoiceSupportEnabled;
    }

    /**
     * Speak the given text with Text To Speech.
     *
     * @param text The text that needs to be spoken
     */
    public void speak(String text) {
        if (nlpImpl != null)
            nlpImpl.a(text);
    }

    /**
     * Start listening using the Microphone.
     */
    public void startListening() {
        if (nlpImpl != null)
            nlpImpl.k();
    }

    /**
     * Stop listening using the Microphone.
     */
    public void stopListening() {
        if (nlpImpl != null)
            nlpImpl.l();
    }

    /**
     * Pass a text input of the user to {@link Nlp} to be understood.
     *
     * @param userInput free flow string input by the user
     * @return true if the input was processed, false if {@link Nlp} is not initialized or the
     * input is null
     */
    public boolean understand(String userInput) {
        // Stays false when the input is null or Nlp is not initialized; otherwise it holds the
        // result from NlpImpl.
        boolean voiceInputProcessed = false;

        if (nlpImpl != null && userInput != null) {
            // NlpImpl takes a list of candidate inputs, so the single string is wrapped in a
            // one-element list. The second argument is passed as null.
            ArrayList<String> userInputs = new ArrayList<>();
            userInputs.add(userInput);
            voiceInputProcessed = nlpImpl.a(userInputs, null);
        }

        return voiceInputProcessed;
    }

    /**
     * Add an implementation of {@link ListenerBase} to the {@link Nlp} instance.
     *
     * @param listener {@link ListenerBase} to be used on callback
     */
    public void addListener(final ListenerBase listener) {
        // A listener added before init is dropped, not queued, so listeners must be added after
        // init.
        if (nlpImpl != null)
            nlpImpl.a(listener);
    }

    /**
     * Removes an implementation of {@link ListenerBase} from the {@link Nlp} instance.
     *
     * @param listener {@link ListenerBase} to be removed from listening
     */
    public void removeListener(final ListenerBase listener) {
        if (nlpImpl != null)
            nlpImpl.b(listener);
    }

    /**
     * Base interface for all listener interfaces.
     */
    public interface ListenerBase {
    }

    /**
     * Interface to listen for route events.
     */
    public interface OnRouteListener extends ListenerBase {
        /**
         * Notifies that route calculation is started.
         */
        public abstract void onStart();

        /**
         * Notifies the {@link Route} and route {@link Place}s.
         *
         * @param error         error details
         * @param route         the route
         * @param places        destinations for the route
         * @param maneuverName  name of the maneuver
         * @param optionalRoute alternative routes
         */
        public abstract void onComplete(Error error, Route route, List<Place> places,
                                        String maneuverName, List<Route> optionalRoute);
    }

    /**
     * Interface to listen for search events.
     */
    public interface OnSearchListener extends ListenerBase {
        /**
         * Notifies a category search is started.
         *
         * @param category the category to search for
         * @param box      geographic bounding box for search area
         */
        public abstract void onStart(CategoryFilter category, GeoBoundingBox box);

        /**
         * Notifies a search around a coordinate is started.
         *
         * @param geoCoordinate as {@link GeoCoordinate} for the input
         */
        public abstract void onStart(GeoCoordinate geoCoordinate);

        /**
         * Notifies a text search is started.
         *
         * @param query  of search
         * @param box    geographic bounding box for search area
         */
        public abstract void onStart(String query, GeoBoundingBox box);

        /**
         * Notifies completion of a search.
         *
         * @param error           error details
         * @param category        the searched category
         * @param titleSpeechText the searched text
         * @param errorText       text describing a failure
         * @param searchPlaceList the {@link PlaceLink}s found
         */
        public abstract void onComplete(Error error, String category, String titleSpeechText,
                                        String errorText, List<PlaceLink>
                                                searchPlaceList);
    }

    /**
     * Recommendation to Nlp on how to handle an intent.
     */
    @HybridPlus
    public enum Reply {
        /**
         * Nlp is recommended to carry on with its processing
         */
        PROCEED,
        /**
         * The client application has consumed the intent.
         */
        CONSUMED
    }

    /**
     * Interface to be notified about recognized intentions.
     */
    public interface OnIntentListener extends ListenerBase {

        /**
         * Notifies a recognized {@link Intention}.
         *
         * @param intention containing all the details about this event.
         * @return how {@link Nlp} should go on
         */
        public abstract Reply onIntent(Intention intention);
    }

    /**
     * Interface to be notified about parameter changes.
     */
    public interface OnParameterListener extends ListenerBase {
        /**
         * Function on parameter change as requested by user.
         *
         * @param error     : error details
         * @param parameter : kind of parameter that user wants to change
         * @param value     : value of the changed parameter
         */
        public abstract void onParameterChanged(Error error, Intention.Field parameter,
                                                Intention.Value value);
    }

    /**
     * Interface to be notified when the focused place changes.
     */
    public interface OnPlaceFocusChangedListener extends ListenerBase {
        /**
         * Notifies the newly focused place.
         *
         * @param placeLink of the focused {@link Place}.
         */
        public abstract void onPlaceFocusChanged(PlaceLink placeLink);
    }

    /**
     * Interface to be notified when a place is removed from the route.
     */
    public interface OnRemoveFromRouteListener extends ListenerBase {
        /**
         * Notifies a place to be removed from the route.
         *
         * @param error                error details
         * @param removeDestinationVia provides place link that should be removed
         */
        public abstract void onRemovedFromRoute(Error error, PlaceLink removeDestinationVia);
    }

    /**
     * Interface to be notified when route results are added.
     */
    public interface OnRouteResultsAddedListener extends ListenerBase {
        /**
         * Notifies an added route.
         *
         * @param error          error details
         * @param route          the added route
         */
        public abstract void onRouteResultsAdded(Error error, Route route);
    }

    /**
     * Interface to be notified about clear requests.
     */
    public interface OnClearListener extends ListenerBase {

        /**
         * Notifies to clear the given {@link Route}
         *
         * @param route the route to clear
         */
        public abstract void onClear(Route route);

        /**
         * Notifies to clear the given search results
         *
         * @param placeLinks List of {@link PlaceLink}s to clear
         */
        public abstract void onClear(List<PlaceLink> placeLinks);

        /**
         * Notifies to clear everything.
         */
        public abstract void onClear();
    }

    /**
     * Interface to be notified about the current address.
     */
    public interface OnCurrentAddressListener extends ListenerBase {
        /**
         * Notifies the current address.
         *
         * @param error   error details
         * @param address the current address
         */
        public abstract void onCurrentAddress(Error error, Address address);
    }

    /**
     * Interface to be notified about a reset.
     */
    public interface OnResetListener extends ListenerBase {
        /**
         * Notifies that the reset is complete.
         */
        public abstract void onComplete();
    }

    /**
     * Interface for getting current local time.
     */
    public interface OnCurrentTimeListener extends ListenerBase {

        /**
         * Notifies the current time.
         *
         * @param error       error details
         * @param currentTime the current time
         */
        public abstract void onCurrentTime(Error error, String currentTime);
    }

    /**
     * Interface to be notified about the battery level of the device.
     */
    public interface OnBatteryLevelListener extends ListenerBase {

        /**
         * Notifies the battery level.
         *
         * @param error        error details
         * @param batteryLevel of user's device
         */
        public abstract void onBatteryLevel(Error error, int batteryLevel);
    }

    /**
     * Interface to be notified about a request to send a location.
     */
    public interface OnSendLocationListener extends ListenerBase {
        /**
         * Notifies a request to send a location to a contact.
         *
         * @param error    error details
         * @param location the location to send
         * @param contact  the receiver of the location
         */
        public abstract void onSendLocation(Error error, GeoCoordinate location, String contact);
    }

    /**
     * Interface to be notified about a request to send an SMS.
     */
    public interface OnSendSMSListener extends ListenerBase {
        /**
         * Notifies a request to send a message to a contact.
         *
         * @param error         error details
         * @param contactNumber where the message has to be sent
         * @param gmvSms        message to be sent to the contact specified.
         */
        public abstract void onSendSMS(Error error, String contactNumber, String gmvSms);
    }

    /**
     * Interface to be notified about the speed.
     */
    public interface OnSpeedListener extends ListenerBase {
        /**
         * Notifies the speed.
         *
         * @param error                       error details
         * @param integerSpeedMetersPerSecond the speed
         */
        public abstract void onSpeed(Error error, int integerSpeedMetersPerSecond);
    }

    /**
     * Interface to be notified when the speed warning is switched.
     */
    public interface OnSpeedWarningSwitchListener extends ListenerBase {
        /**
         * Notifies the speed warning setting.
         *
         * @param error               error details
         * @param isSpeedWarningOnOff whether the speed warning is on
         */
        public abstract void onSpeedWarningSwitch(Error error, boolean isSpeedWarningOnOff);
    }

    /**
     * Interface to be notified about traffic mode changes.
     */
    public interface OnTrafficModeListener extends ListenerBase {
        /**
         * Notifies a traffic mode change.
         *
         * @param error   error details
         * @param isReset whether the mode is reset
         * @param type    of the traffic mode
         */
        public abstract void onTrafficMode(Error error, boolean isReset, String type);
    }

    /**
     * Interface to be notified about the distance between two places.
     */
    public interface OnTravelDistanceListener extends ListenerBase {
        /**
         * Notifies the distance between two places.
         *
         * @param error          error details
         * @param origin         place from where the distance is computed
         * @param end            {@link Place} to where the distance is computed
         * @param metricDistance between the two places
         */
        public abstract void onTravelDistance(Error error, Place origin, Place end,
                                              int metricDistance);
    }

    /**
     * Interface to be notified about the travel time between two places.
     */
    public interface OnTravelTimeListener extends ListenerBase {
        /**
         * Notifies the travel time between two places.
         *
         * @param error  error details
         * @param origin place from where the travel time is computed
         * @param end    {@link Place} to where the travel time is computed
         * @param ioDate total traveling time
         */
        public abstract void onTravelTime(Error error, Place origin, Place end, int ioDate);
    }

    /**
     * Interface to be notified about navigation start and stop.
     */
    public interface OnNavigationListener extends ListenerBase {
        /**
         * Notifies that navigation is started.
         *
         * @param error                  error details
         * @param setNavigationShortcuts routes for the navigation
         * @param navigationManeuver     the maneuver to take
         * @param travelDestinations     list of destinations
         */
        public abstract void onStart(Error error, List<Route> setNavigationShortcuts,
                                     String navigationManeuver,
                                     List<Place> travelDestinations);

        /**
         * Notifies that navigation is stopped.
         */
        public abstract void onStop();
    }

    /**
     * Interface to be notified when the map scheme changes.
     */
    public interface OnMapSchemeChangedListener extends ListenerBase {
        /**
         * Notifies the new map scheme.
         *
         * @param schemeName current scheme name to be used
         */
        public abstract void onMapSchemeChanged(String schemeName);
    }

}
