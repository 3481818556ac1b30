// Stands in for the HERE map SDK (com.here.android.mpa), which is not served (a map renderer, router and place search): a plain stand-in.
package com.here.android.mpa.mapping;

import java.util.EnumMap;

/** Named details of a place on the map. */
public class LocationInfo {
    public enum Field {
        PLACE_NAME, PLACE_PHONE_NUMBER
    }

    private final EnumMap<Field, String> fields = new EnumMap<>(Field.class);

    /**
     * No field is ever filled here, so this always gives null, unlike the SDK.
     */
    public String getField(Field field) {
        return fields.get(field);
    }
}
