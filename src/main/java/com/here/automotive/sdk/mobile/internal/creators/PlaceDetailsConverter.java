/*
 * Turns a PlaceDetailsPersistable into a PlaceDetails by delegating to the wrap it inherits from
 * PlaceDetails.Creator.
 */
package com.here.automotive.sdk.mobile.internal.creators;

import com.here.automotive.sdk.mobile.internal.model.PlaceDetailsPersistable;
import com.here.automotive.sdk.mobile.place.PlaceDetails;

public final class PlaceDetailsConverter extends PlaceDetails.Creator {
    public static PlaceDetails convert (PlaceDetailsPersistable persistable) {
        return wrap (persistable);
    }
}
