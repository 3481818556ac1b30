/*
 * Stores a raw Map as a JSON object string with one shared Gson instance, and exposes the same
 * conversions as static helpers.
 */
package com.here.automotive.sdk.mobile.internal.converter;

import com.google.gson.Gson;
import com.raizlabs.android.dbflow.annotation.TypeConverter;

import java.util.Map;

@TypeConverter
public final class MapConverter extends com.raizlabs.android.dbflow.converter.TypeConverter<String, Map> {

    private static final Gson gson = new Gson();

    public static String toJsonString(Map value) {
        return gson.toJson(value);
    }

    public static Map parseMap(String value) {
        // Raw Map.class leaves value types to Gson's defaults: numbers come back as Double and
        // nested objects as maps.
        return gson.fromJson(value, Map.class);
    }

    @Override
    public String getDBValue(Map value) {
        return gson.toJson(value);
    }

    @Override
    public Map getModelValue(String data) {
        return parseMap(data);
    }
}
