/*
 * Wraps a HERE map carto marker as a dropped-pin POI view model from an external provider. Its id
 * is the string form of the marker location's hash code, its title is the location's place-name
 * field, and it has no resolved address. Details load at once from the marker's phone-number
 * field, and the `getField` extension reads any location info field.
 */
package de.evrirel.onetouch.navigation.poiviewmodel

import com.here.android.mpa.mapping.LocationInfo
import com.here.android.mpa.mapping.MapCartoMarker
import de.evrirel.onetouch.navigation.NavigationContext
import de.evrirel.onetouch.util.kotlin.toCoordinate
import de.ixmevex.asynckit.AsyncCallback

class HereMapMarkerPOIViewModel(private val mapCartoMarker: MapCartoMarker,
                                navigationContext: NavigationContext?) : POIViewModel(
        POIViewModel.Kind.DROPPED_PIN,
        mapCartoMarker.location.hashCode().toString(),
        POIProvider.EXTERNAL,
        mapCartoMarker.getField(LocationInfo.Field.PLACE_NAME),
        mapCartoMarker.location.coordinate.toCoordinate(),
        null,
        navigationContext
) {

    override fun performLoadDetails(requestCallback: AsyncCallback<Details, Throwable>) {
        val details = Details(
                mapCartoMarker.getField(LocationInfo.Field.PLACE_PHONE_NUMBER)
        )
        // The callback is called before the method returns, with only a phone number in the
        // details.
        requestCallback.onSuccess(details)
    }
}

fun MapCartoMarker.getField(field: LocationInfo.Field) = location.info.getField(field)
