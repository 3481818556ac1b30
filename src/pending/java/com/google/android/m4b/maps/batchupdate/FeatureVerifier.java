/*
 * Resolves SpicinessLevel constants by wire number through SpicinessLevel.forNumber, giving null
 * for unrecognized numbers.
 */
package com.google.android.m4b.maps.batchupdate;

import com.google.android.m4b.maps.batchupdate.FoodMessages.FoodAttributes.SpicinessLevel;
import com.google.protobuf.Internal;

final class FeatureVerifier implements Internal.EnumLiteMap {
    FeatureVerifier() {
    }

    @Override
    public final Internal.EnumLite findValueByNumber(int number) {
        return SpicinessLevel.forNumber(number);
    }
}
