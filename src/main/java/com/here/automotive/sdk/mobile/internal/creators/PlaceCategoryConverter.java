/*
 * Turns a PlaceCategoryPersistable into a PlaceCategory by delegating to the wrap it inherits from
 * PlaceCategory.Creator.
 */
package com.here.automotive.sdk.mobile.internal.creators;

import com.here.automotive.sdk.mobile.internal.model.PlaceCategoryPersistable;
import com.here.automotive.sdk.mobile.place.PlaceCategory;

public final class PlaceCategoryConverter extends PlaceCategory.Creator {
    public static PlaceCategory convert (PlaceCategoryPersistable persistable) {
        return wrap (persistable);
    }
}
