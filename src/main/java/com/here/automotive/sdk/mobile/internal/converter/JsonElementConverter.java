/*
 * Stores a Gson JsonElement in a text column as its JSON string and parses it back with a shared
 * Gson instance.
 */
package com.here.automotive.sdk.mobile.internal.converter;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.raizlabs.android.dbflow.annotation.TypeConverter;

@TypeConverter
public final class JsonElementConverter extends com.raizlabs.android.dbflow.converter.TypeConverter<String, JsonElement> {

    private static final Gson gson = new Gson();

    public static String toJsonString(JsonElement value) {
        return value.toString();
    }

    public static JsonElement parseJsonElement(String value) {
        return gson.fromJson(value, JsonElement.class);
    }

    @Override
    public String getDBValue(JsonElement value) {
        // Like toJsonString, this writes through JsonElement.toString, which already yields JSON
        // text, instead of using the shared Gson.
        return value.toString();
    }

    @Override
    public JsonElement getModelValue(String value) {
        return parseJsonElement(value);
    }
}
