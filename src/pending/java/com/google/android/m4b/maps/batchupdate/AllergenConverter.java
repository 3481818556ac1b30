/*
 * Converts a stored Integer into its AllergenType, using ALLERGEN_DAIRY for any number that
 * AllergenType.forNumber does not recognize.
 */
package com.google.android.m4b.maps.batchupdate;

import com.google.android.m4b.maps.batchupdate.FoodMessages.FoodAttributes.AllergenType;
import com.google.protobuf.Internal;

final class AllergenConverter implements Internal.ListAdapter.Converter {
    @Override
    public final Object convert(Object from) {
        AllergenType result = AllergenType.forNumber(((Integer) from).intValue());
        return result == null ? AllergenType.ALLERGEN_DAIRY : result;
    }
}
