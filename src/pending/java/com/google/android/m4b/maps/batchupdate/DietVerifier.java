package com.google.android.m4b.maps.batchupdate;

import com.google.android.m4b.maps.batchupdate.FoodMessages.FoodAttributes.DietType;
import com.google.protobuf.Internal;
import com.google.protobuf.ah;

/**
 * Lookup that returns the DietType for a number, or null when the number is unknown.
 */
final class DietVerifier implements ah {
    DietVerifier() {
    }

    @Override
    public final Internal.EnumLite a(int number) {
        return DietType.forNumber(number);
    }
}
