/*
 * Stores a map from sets of days to opening times as one JSON object string. On write,
 * RouteTagConverter encodes each day set into a key. On read, each key is parsed as an integer and
 * decoded back into a day set. getDBValue and getModelValue only delegate to toJsonString and
 * parseMap, which can also be called directly.
 */
package com.here.automotive.sdk.mobile.internal.converter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.here.automotive.sdk.mobile.internal.model.ValueHolder.RouteTagConverter;
import com.here.automotive.sdk.mobile.common.DayOfWeek;
import com.here.automotive.sdk.mobile.place.OpeningTime;
import com.raizlabs.android.dbflow.converter.TypeConverter;

import java.lang.reflect.Type;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public final class EnumKeyedMapConverter extends TypeConverter<String, Map<EnumSet<DayOfWeek>, OpeningTime>> {

    private static final Gson gson = new Gson();

    /**
     * The map must not be null. Each EnumSet key is swapped for its encoding so it can serve as a
     * JSON object key. Two sets with the same encoding end up as one entry, and the later put
     * wins.
     */
    public static String toJsonString(Map<EnumSet<DayOfWeek>, OpeningTime> value) {
        Map<Object, OpeningTime> encodedMap = new HashMap<>();
        for (Map.Entry<EnumSet<DayOfWeek>, OpeningTime> pair : value.entrySet()) {
            encodedMap.put(RouteTagConverter.encodeDays(pair.getKey()), pair.getValue());
        }
        return gson.toJson(encodedMap);
    }

    /**
     * A null string gives an empty, mutable HashMap rather than null.
     */
    public Map<EnumSet<DayOfWeek>, OpeningTime> parseMap(String value) {
        Map<EnumSet<DayOfWeek>, OpeningTime> map = new HashMap<>();
        if (value != null) {
            Type type = new TypeToken<Map<String, OpeningTime>>() {
            }.getType();
            Map<String, OpeningTime> encodedMap = gson.fromJson(value, type);
            for (Map.Entry<String, OpeningTime> pair : encodedMap.entrySet()) {
                // JSON object keys come back as strings, so each key goes through Integer.valueOf
                // before decoding. A key that is not an integer string throws
                // NumberFormatException.
                map.put(RouteTagConverter.decodeDays(Integer.valueOf(pair.getKey())), pair.getValue());
            }
        }
        return map;
    }

    @Override
    public String getDBValue(Map<EnumSet<DayOfWeek>, OpeningTime> value) {
        return toJsonString(value);
    }

    @Override
    public Map<EnumSet<DayOfWeek>, OpeningTime> getModelValue(String data) {
        return parseMap(data);
    }
}
