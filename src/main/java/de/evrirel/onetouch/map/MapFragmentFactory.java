/*
 * Returns the map fragment to show, choosing Google Maps or HERE. It reuses a fragment already
 * registered under that implementation's tag before creating a new one.
 */
package de.evrirel.onetouch.map;

import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;

import de.evrirel.onetouch.map.google.GoogleMapFragment;
import de.evrirel.onetouch.map.google.OneTouchGoogleMapFragment;
import de.evrirel.onetouch.map.here.HereMapFragment;
import de.evrirel.onetouch.map.here.OneTouchHereHereMapFragment;
import de.evrirel.onetouch.map.viewmodel.MapViewViewModel;
import de.evrirel.onetouch.map.viewmodel.RouteMapViewViewModel;
import de.evrirel.onetouch.market.MarketManager;
import de.ixmevex.quartettappkit.fragment.FragmentTagProvider;

/**
 * Factory for the MapFragments.
 */
public class MapFragmentFactory {
    /**
     * Key in the default shared preferences. A stored true forces Google Maps even in markets
     * whose configuration does not support it.
     */
    private static final String STORE_USE_GOOGLE_MAPS = "STORE_USE_GOOGLE_MAPS";

    /**
     * Creates a {@link MapFragment}.
     *
     * @param fragmentManager   Needed for getting the existing {@link MapFragment}.
     * @param mapViewViewModel  Needed for the new {@link MapFragment}.
     * @return The new {@link MapFragment}
     */
    @NonNull
    public static MapFragment createMapFragment(@NonNull FragmentManager fragmentManager,
                                                @NonNull MapViewViewModel mapViewViewModel) {
        // Google Maps is chosen if the preference flag is set (false when absent) or the market
        // supports it. Because of the short-circuit ||, the market configuration is read only when
        // the flag is false.
        boolean useGoogleMaps = PreferenceManager.getDefaultSharedPreferences(mapViewViewModel.getApplicationContext())
                .getBoolean(STORE_USE_GOOGLE_MAPS, false)
                || de.evrirel.onetouch.market.MarketManager.getInstance()
                .getStoredMarketConfiguration(mapViewViewModel.getApplicationContext())
                .getMarketSupportsGoogleMaps();
        MapFragment mapFragment;

        if (useGoogleMaps) {
            // The lookup uses the tag of the base GoogleMapFragment class, so any fragment
            // registered under that tag is returned as it is.
            mapFragment = (MapFragment) fragmentManager.findFragmentByTag(FragmentTagProvider.getFragmentTag(
                    GoogleMapFragment.class));
            if (mapFragment == null) {
                mapFragment = OneTouchGoogleMapFragment.newInstance(mapViewViewModel);
            }
        } else {
            mapFragment = (MapFragment) fragmentManager.findFragmentByTag(FragmentTagProvider.getFragmentTag(
                    HereMapFragment.class));
            if (mapFragment == null) {
                // This branch casts the view model to RouteMapViewViewModel, so callers reaching
                // it must pass that subtype or a ClassCastException is thrown.
                mapFragment = OneTouchHereHereMapFragment.newInstance((RouteMapViewViewModel) mapViewViewModel);
            }
        }

        // A reused fragment is returned as found; this method does not hand mapViewViewModel to
        // it.
        return mapFragment;
    }
}
