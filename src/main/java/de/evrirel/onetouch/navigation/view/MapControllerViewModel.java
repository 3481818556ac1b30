/*
 * Abstract view model that must supply the MapViewViewModel from which the map fragment is built.
 */
package de.evrirel.onetouch.navigation.view;

import android.support.annotation.NonNull;

import de.evrirel.onetouch.map.viewmodel.MapViewViewModel;
import de.ixmevex.quartettappkit.viewmodel.DefaultObservableViewModel;

public abstract class MapControllerViewModel<O> extends DefaultObservableViewModel<O> {

    @NonNull
    public abstract MapViewViewModel getMapViewViewModel();

}
