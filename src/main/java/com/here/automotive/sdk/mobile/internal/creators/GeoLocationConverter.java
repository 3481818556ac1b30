/*
 * Turns a GeoLocationPersistable into a GeoLocation by delegating to the fromPersistable it
 * inherits from GeoLocation.Creator.
 */
package com.here.automotive.sdk.mobile.internal.creators;

import com.here.automotive.sdk.mobile.internal.model.GeoLocationPersistable;
import com.here.automotive.sdk.mobile.place.GeoLocation;

public final class GeoLocationConverter extends GeoLocation.Creator {
    public static GeoLocation convert(GeoLocationPersistable persistable) {
        return fromPersistable (persistable);
    }
}
