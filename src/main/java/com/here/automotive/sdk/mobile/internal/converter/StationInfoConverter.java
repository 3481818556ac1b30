/*
 * Converts StationInfo to and from JSON text with one shared Gson instance, using Gson's
 * reflective field mapping in both directions.
 */
package com.here.automotive.sdk.mobile.internal.converter;

import com.google.gson.Gson;
import com.here.automotive.sdk.mobile.place.StationInfo;
import com.raizlabs.android.dbflow.annotation.TypeConverter;

@TypeConverter
public final class StationInfoConverter extends com.raizlabs.android.dbflow.converter.TypeConverter<String, StationInfo> {

    private static final Gson gson = new Gson();

    public static String toJsonString(StationInfo value) {
        return gson.toJson(value);
    }

    public static StationInfo parseStationInfo(String value) {
        return gson.fromJson(value, StationInfo.class);
    }

    @Override
    public String getDBValue(StationInfo model) {
        // This yields the same text as toJsonString, so values written through either path can be
        // read by parseStationInfo.
        return gson.toJson(model);
    }

    @Override
    public StationInfo getModelValue(String data) {
        return parseStationInfo(data);
    }
}
