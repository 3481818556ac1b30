/*
 * Converts a stored Integer into its ResultType, using TYPE_ANY for any number that
 * ResultType.forNumber does not recognize.
 */
package com.google.android.m4b.maps.batchupdate;

import com.google.android.m4b.maps.batchupdate.FoodMessages.FoodResult.ResultType;
import com.google.protobuf.Internal;

final class TypeConverter2 implements Internal.ListAdapter.Converter {
    @Override
    public final Object convert(Object from) {
        ResultType result = ResultType.forNumber(((Integer) from).intValue());
        return result == null ? ResultType.TYPE_ANY : result;
    }
}
