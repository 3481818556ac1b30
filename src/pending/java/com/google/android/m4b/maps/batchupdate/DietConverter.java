/*
 * Converts a stored Integer into its DietType, using DIET_HALAL for any number that
 * DietType.forNumber does not recognize.
 */
package com.google.android.m4b.maps.batchupdate;

import com.google.android.m4b.maps.batchupdate.FoodMessages.FoodAttributes.DietType;
import com.google.protobuf.Internal;

final class DietConverter implements Internal.ListAdapter.Converter {
    @Override
    public final Object convert(Object from) {
        DietType result = DietType.forNumber(((Integer) from).intValue());
        return result == null ? DietType.DIET_HALAL : result;
    }
}
