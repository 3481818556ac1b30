/*
 * Creates map view models. It always returns a RouteMapViewViewModel, typed as the base class,
 * whose constructor is reachable only inside this package.
 */
package de.evrirel.onetouch.map.viewmodel;

import android.support.annotation.NonNull;

import de.evrirel.onetouch.navigation.NavigationContext;

public class MapViewViewModelFactory {

    @NonNull
    public static MapViewViewModel createMapViewViewModel(@NonNull final NavigationContext navigationContext) {
        return new RouteMapViewViewModel(navigationContext);
    }
}
