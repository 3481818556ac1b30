/*
 * Resolves ResultType constants by wire number through ResultType.forNumber, giving null for
 * unrecognized numbers.
 */
package com.google.android.m4b.maps.batchupdate;

import com.google.android.m4b.maps.batchupdate.FoodMessages.FoodResult.ResultType;
import com.google.protobuf.Internal;

final class TypeVerifier implements Internal.EnumLiteMap {
    TypeVerifier() {
    }

    @Override
    public final Internal.EnumLite findValueByNumber(int number) {
        return ResultType.forNumber(number);
    }
}
