package com.google.android.m4b.maps.batchupdate;

import com.google.android.m4b.maps.batchupdate.FoodMessages.FoodResult.ResultType;
import com.google.protobuf.ak;

/**
 * Maps a raw integer to a ResultType, giving TYPE_ANY when the number is unknown.
 */
final class TypeConverter2 implements ak {
    @Override
    public final Object a(Object from) {
        ResultType result = ResultType.forNumber(((Integer) from).intValue());
        return result == null ? ResultType.TYPE_ANY : result;
    }
}
