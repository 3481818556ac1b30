package com.here.automotive.sdk.mobile.internal.creators;

import android.support.annotation.NonNull;
import android.util.Base64;

import com.here.automotive.sdk.mobile.internal.model.PlaceEntity;
import com.here.automotive.sdk.mobile.place.GeoLocation;
import com.here.automotive.sdk.mobile.place.Place;

import java.nio.charset.Charset;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class PlaceConverter extends Place.Creator {

    /**
     * Five fixed decimals, so 52.5 becomes "52.50000"; a value below one has no leading zero, e.g.
     * ".12345".
     */
    private static final DecimalFormat COORDINATE_FORMAT =
            new DecimalFormat("#.00000", new DecimalFormatSymbols(Locale.US));

    /**
     * Converts {@link PlaceEntity} to <code>Place</code>
     * @param data Place data object
     * @return converted <code>Place</code>
     */
    @NonNull
    public static Place convert(PlaceEntity data) {

        return wrap (data);
    }

    /**
     * Converts {@link List} of {@link PlaceEntity} objects to list of <code>Place</code>
     * @param data {@link List} of Place data objects
     * @return list of converted <code>Places</code>
     */
    @NonNull
    public static List<Place> convertAll(@NonNull List<PlaceEntity> data) {

        List<Place> store;
        // Presized to the input so the loop never grows the list; output order matches input
        // order.
        store = new ArrayList<> (data.size());

        for (PlaceEntity each : data) {
            store.add (wrap (each));
        }

        return store;
    }

    // Builds an "auto-loc" id from the Base64 of the rounded coordinates and the description.
    public static String toAutoLoc(@NonNull GeoLocation location, String description) {
        // DecimalFormat is not thread-safe, and this shared static instance is used without
        // locking.
        String latStr = COORDINATE_FORMAT.format(location.getLatitude());
        String lngStr = COORDINATE_FORMAT.format(location.getLongitude());
        // A null description gives a trailing comma, e.g. "52.50000,13.40000,", so it equals the
        // empty-description id.
        String autoloc = latStr + "," + lngStr + "," + ( description != null ? description : "");
        return String.format(Locale.US, "%s%s", "auto-loc",
                Base64.encodeToString(autoloc.getBytes(Charset.defaultCharset()), Base64.NO_WRAP));
    }
}
