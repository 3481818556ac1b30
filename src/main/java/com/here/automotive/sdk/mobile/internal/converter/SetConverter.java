/*
 * Stores a raw Set as a JSON array string with Gson and reads it back.
 */
package com.here.automotive.sdk.mobile.internal.converter;

import com.google.gson.Gson;
import com.raizlabs.android.dbflow.annotation.TypeConverter;

import java.util.Set;

@TypeConverter
public final class SetConverter extends com.raizlabs.android.dbflow.converter.TypeConverter<String, Set> {

    private static final Gson gson = new Gson();

    @Override
    public String getDBValue(Set value) {
        return gson.toJson(value);
    }

    @Override
    public Set getModelValue(String data) {
        // With the raw Set.class type, Gson picks default element types, so a stored 2 reads back
        // as 2.0.
        return gson.fromJson(data, Set.class);
    }
}
