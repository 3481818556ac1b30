package com.google.android.m4b.maps.batchupdate;

import com.google.android.m4b.maps.batchupdate.FoodMessages.FoodAttributes.DietType;
import com.google.protobuf.ak;

/**
 * Maps a raw integer to a DietType, giving DIET_HALAL when the number is unknown.
 */
final class DietConverter implements ak {
    @Override
    public final Object a(Object from) {
        DietType result = DietType.forNumber(((Integer) from).intValue());
        return result == null ? DietType.DIET_HALAL : result;
    }
}
