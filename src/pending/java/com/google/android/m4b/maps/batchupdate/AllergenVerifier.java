/*
 * Resolves AllergenType constants by wire number through AllergenType.forNumber, giving null for
 * unrecognized numbers.
 */
package com.google.android.m4b.maps.batchupdate;

import com.google.android.m4b.maps.batchupdate.FoodMessages.FoodAttributes.AllergenType;
import com.google.protobuf.Internal;

final class AllergenVerifier implements Internal.EnumLiteMap {
    AllergenVerifier() {
    }

    @Override
    public final Internal.EnumLite findValueByNumber(int number) {
        return AllergenType.forNumber(number);
    }
}
