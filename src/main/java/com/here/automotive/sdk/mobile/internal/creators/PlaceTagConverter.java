/*
 * Turns a PlaceTagPersistable into a PlaceTag by delegating to the wrap it inherits from
 * PlaceTag.Creator.
 */
package com.here.automotive.sdk.mobile.internal.creators;

import com.here.automotive.sdk.mobile.internal.model.PlaceTagPersistable;
import com.here.automotive.sdk.mobile.place.PlaceTag;

public final class PlaceTagConverter extends PlaceTag.Creator {

    public static PlaceTag convert (PlaceTagPersistable persistable) {
        return wrap (persistable);
    }
}
