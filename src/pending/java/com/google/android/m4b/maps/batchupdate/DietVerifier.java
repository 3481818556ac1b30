/*
 * Resolves DietType constants by wire number through DietType.forNumber, giving null for
 * unrecognized numbers.
 */
package com.google.android.m4b.maps.batchupdate;

import com.google.android.m4b.maps.batchupdate.FoodMessages.FoodAttributes.DietType;
import com.google.protobuf.Internal;

final class DietVerifier implements Internal.EnumLiteMap {
    DietVerifier() {
    }

    @Override
    public final Internal.EnumLite findValueByNumber(int number) {
        return DietType.forNumber(number);
    }
}
