/*
 * Turns boxed integers from a protobuf list into AllergenType values, so the list reads as enums.
 */
package com.google.android.m4b.maps.batchupdate;

import com.google.android.m4b.maps.batchupdate.FoodMessages.FoodAttributes.AllergenType;
import com.google.protobuf.Internal;

/**
 * Same mapping as AllergenConverter: unknown numbers become ALLERGEN_DAIRY.
 */
final class AllergenConverterAlt implements Internal.ListAdapter.Converter {
    @Override
    public final Object convert(Object from) {
        // A null element here throws NullPointerException, and a non-Integer throws
        // ClassCastException.
        AllergenType result = AllergenType.forNumber(((Integer) from).intValue());
        return result == null ? AllergenType.ALLERGEN_DAIRY : result;
    }
}
