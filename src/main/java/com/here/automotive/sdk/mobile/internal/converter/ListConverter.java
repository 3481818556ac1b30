/*
 * Stores a raw List as a JSON array string with Gson and reads it back.
 */
package com.here.automotive.sdk.mobile.internal.converter;

import com.google.gson.Gson;
import com.raizlabs.android.dbflow.annotation.TypeConverter;

import java.util.List;

@TypeConverter
public final class ListConverter extends com.raizlabs.android.dbflow.converter.TypeConverter<String, List> {

    private static final Gson gson = new Gson();

    @Override
    public String getDBValue(List value) {
        return gson.toJson(value);
    }

    @Override
    public List getModelValue(String data) {
        // With the raw List.class type, Gson picks default element types, so a stored 1 reads back
        // as 1.0.
        return gson.fromJson(data, List.class);
    }
}
