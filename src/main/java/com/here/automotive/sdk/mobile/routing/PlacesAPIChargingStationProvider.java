/*
 * Queries a remote places service over HTTP for EV charging stations and turns the JSON replies
 * into ChargingStation objects with their charger ports. A single Retrofit client is built once
 * when the class loads and is shared by every instance. Each instance holds the app id and code
 * sent with each request, plus an optional connector filter. getStations builds an area string and
 * an optional plug-type filter, runs the call synchronously and hands the body to parseStations,
 * which skips stations and ports it cannot read. getStationById fetches one place and builds a
 * station from its location and extended EV ports; both calls block the calling thread and report
 * HTTP or I/O failures only through the log.
 */
package com.here.automotive.sdk.mobile.routing;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.here.automotive.sdk.mobile.AutomotiveSdk;
import com.here.automotive.sdk.mobile.routing.http.GsonConverter;
import com.here.automotive.sdk.mobile.routing.http.PlacesAPIClient;
import com.here.automotive.sdk.mobile.routing.model.ChargerType;
import com.here.automotive.sdk.mobile.routing.model.ChargingStation;

import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * This is an implementation of {@link ChargingStationProvider} using HERE places API as a data source.
 * @see com.here.automotive.sdk.mobile.routing.model.ChargingStation
 */
public final class PlacesAPIChargingStationProvider implements ChargingStationProvider{

    private static final String LOG_TAG = PlacesAPIChargingStationProvider.class.getSimpleName();

    private static final URI  BASE_URI = URI.create("https://places.cc.api.here.com/").normalize();

    /**
     * Assigned once in the static block below and shared by all instances; its replies are turned
     * into JsonObject by the Gson converter.
     */
    private static final PlacesAPIClient placesApiClient;

    static {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder()
                .client(builder.build());

        retrofitBuilder.client(new OkHttpClient.Builder().build());

        // Retrofit resolves the relative request paths declared in PlacesAPIClient against this
        // base address.
        Retrofit retrofit = retrofitBuilder
                .baseUrl(BASE_URI.toString())
                .addConverterFactory(new GsonConverter())
                .build();

        placesApiClient = retrofit.create(PlacesAPIClient.class);
    }

    private final String appId;
    private final String appCode;
    /**
     * Empty means no filter, and getStations then leaves the plug-type filter null. It is filled
     * only in the constructor and never changed afterwards.
     */
    private final List<ChargerType.ConnectorType> acceptableConnectors = new ArrayList<>();

    /**
     *
     * @param credentials {@link AutomotiveSdk.Settings}
     * @param acceptableConnectors the types of the connectors you look for.
     *                             Pass <code>null</code>
     *                             to receive all station types.
     */
    public PlacesAPIChargingStationProvider(@NonNull AutomotiveSdk.Settings credentials,
                                            List<ChargerType.ConnectorType> acceptableConnectors) {
        appId = credentials.getHerePlacesAppId();
        appCode = credentials.getHerePlacesAppCode();

        // The elements are copied, so later changes to the caller's list do not alter the filter;
        // null leaves the filter empty.
        if (acceptableConnectors != null) {
            this.acceptableConnectors.addAll(acceptableConnectors);
        }
    }

    /**
     *
     * @param credentials {@link AutomotiveSdk.Settings}
     */
    public PlacesAPIChargingStationProvider(@NonNull AutomotiveSdk.Settings credentials) {

        this(credentials, null);
    }

    /**
     * This is the concrete implementation, which works with
     * HERE places API as a data source for EV stations.
     * It runs a synchronous HTTP request, so don't run it on the main thread.
     * @param lat the search center's latitude
     * @param lon the search center's longitude
     * @param radius the radius of the search area.
     * @return the non-null List of {@link ChargingStation}. If nothing found the empty List is returned.
     */
    @Override
    final public List<ChargingStation> getStations(double lat, double lon, long radius) {
        List<ChargingStation> retVal = new ArrayList<>();
        // The search circle has the form lat,lon;r=radius; for example 52.5, 13.4 and 500 give
        // "52.5,13.4;r=500".
        String at = lat + "," + lon + ";r=" + radius;

        String cs = null;
        // With connectors A and B the filter becomes "ev.em_plug_type:A,B", joined from each
        // enum's string form; with no connectors cs stays null.
        if (!acceptableConnectors.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            sb.append("ev.em_plug_type");
            sb.append(":");
            sb.append(TextUtils.join(",", acceptableConnectors));
            cs = sb.toString();
        }

        Call<JsonObject> call = placesApiClient.getStations(appId, appCode, at, cs);
        try {
            // execute blocks until the reply arrives. A non-successful reply leaves the empty
            // list. Only IOException is caught, so a body that parseStations cannot walk, such as
            // one without results or items, throws out of this method.
            Response<JsonObject> response = call.execute();
            if (response.isSuccessful()) {
                retVal = parseStations(response.body());
            } else {
                Log.e(LOG_TAG, "Unable to execute call for EV stations " + response.message());
            }
        } catch (IOException e) {
            Log.e(LOG_TAG, "Unable to retrieve EV stations ", e);
        }

        return retVal;
    }

    /**
     * Returns null when the request fails, when the reply is not successful, or when the place has
     * no extended EV ports section. Otherwise it returns a station with id, position and every
     * port whose connector type is a known enum name; that port list can be empty.
     */
    @Override
    final public ChargingStation getStationById(String stedgeId) {
        ChargingStation retVal = null;
        Call<JsonObject> call = placesApiClient.getStationById(stedgeId, appId, appCode);
        try {
            Response<JsonObject> response = call.execute();
            if (response.isSuccessful()) {
                JsonObject place = response.body();
                ChargingStation cs = new ChargingStation();
                // A missing id or position below throws an unchecked exception that is not caught
                // here, so a partial response fails the whole call.
                cs.setId(place.get("placeId").getAsString());

                // position holds latitude at index 0 and longitude at index 1.
                JsonObject location = place.getAsJsonObject("location");
                JsonArray coords = location.getAsJsonArray("position");
                cs.setLatitude(coords.get(0).getAsDouble());
                cs.setLongitude(coords.get(1).getAsDouble());

                cs.setId(place.get("placeId").getAsString());

                place.getAsJsonObject("address");

                JsonObject extended = place.getAsJsonObject("extended");

                // A missing extended or ev section becomes null here, so the check below returns
                // null instead of throwing.
                JsonObject evo = extended == null ? null : extended.getAsJsonObject("ev");

                JsonArray evPorts = evo == null ? null : evo.getAsJsonArray("ports");
                if (evPorts == null) {
                    Log.w(LOG_TAG, "getStationById: station has no charging ports section");
                    return null;
                }

                List<ChargerType> chargerTypes = new ArrayList<>();
                for (JsonElement ptype : evPorts) {
                    ChargerType chinfo = new ChargerType();
                    JsonObject evportO = ptype.getAsJsonObject();
                    // An unknown connector name makes valueOf throw IllegalArgumentException,
                    // and that port is skipped.
                    try {
                        chinfo.setConnectorType(ChargerType.ConnectorType.valueOf(evportO.get("connectorType").getAsString()));
                    } catch (IllegalArgumentException e) {
                        Log.w(LOG_TAG, "getStationById: unknown connector type", e);
                        continue;
                    }

                    chargerTypes.add(chinfo);
                }

                cs.setChargerTypes(chargerTypes);
                retVal = cs;
            } else {
                Log.e(LOG_TAG, "Unable to execute call for EV stations " + response.message());
            }
        } catch (IOException e) {
            Log.e(LOG_TAG, "Unable to retrieve EV stations ", e);
        }

        return retVal;
    }

    /**
     * Converts a places search response into charging stations,
     * skipping entries and ports that cannot be parsed.
     */
    private static List<ChargingStation> parseStations(JsonObject pstations) {
        // results and items must exist, or this method throws. Each item is parsed inside its own
        // try, so a failing item is logged and dropped while the other items are kept.
        List<ChargingStation> retVal = new ArrayList<>();

        JsonObject resObj = pstations.getAsJsonObject("results");
        JsonArray sarray = resObj.getAsJsonArray("items");

        for (JsonElement se : sarray) {

            try {
                ChargingStation cs = new ChargingStation();
                JsonObject evtst = se.getAsJsonObject();
                JsonElement title = evtst.get("title");
                if (title != null) {
                    cs.setTitle(title.getAsString());
                }

                JsonArray coords = evtst.getAsJsonArray("position");
                cs.setLatitude(coords.get(0).getAsDouble());
                cs.setLongitude(coords.get(1).getAsDouble());

                // Both the item id and the nested reference id are required; a missing one throws
                // and drops the whole item through the outer catch.
                cs.setId(evtst.get("id").getAsString());
                cs.setRefId(evtst.get("references").getAsJsonObject().getAsJsonObject("yellowmap").get("id").getAsString());

                // attributes.ev.ports must exist, otherwise the item is dropped.
                JsonArray evPorts = evtst.get("attributes").getAsJsonObject().getAsJsonObject("ev").getAsJsonArray("ports");

                List<ChargerType> chargerTypes = new ArrayList<>();
                for (JsonElement ptype : evPorts) {
                    ChargerType chinfo = new ChargerType();
                    JsonObject evportO = ptype.getAsJsonObject();

                    // A port without connectorType is skipped before any of its other fields are
                    // read.
                    if (evportO.get("connectorType") == null) {
                        Log.w(LOG_TAG, "fromPlacesApiStations: invalid charging port" +
                                            " connectorType is" + evportO.get("connectorType") +
                                            " power is " + evportO.get("powerInKW"));
                        continue;
                    }

                    try {
                        // a port without a readable current is skipped by the catch below
                        evportO.get("currentInA").getAsInt();

                        if (evportO.get("chargingType") != null) {
                            chinfo.setChargingType(evportO.get("chargingType").getAsString());
                        }

                        if (evportO.get("currentType") != null) {
                            // An unknown currentType or connectorType name makes valueOf throw,
                            // which drops only this port.
                            chinfo.setCurrentType(ChargerType.CurrentType.valueOf(evportO.get("currentType").getAsString()));
                        }
                        // type
                        chinfo.setConnectorType(
                                ChargerType.ConnectorType.valueOf(evportO.get("connectorType").getAsString())
                        );

                        JsonElement powerKwO = evportO.get("powerInKW");
                        // Power is stored in watts, so 50 kW becomes 50000. A missing value or 0
                        // falls back to 22000.
                        if (powerKwO != null && powerKwO.getAsDouble() != 0) {
                            chinfo.setPower(powerKwO.getAsDouble() * 1000);
                        } else {
                            // default value
                            chinfo.setPower(22000);
                        }
                        chargerTypes.add(chinfo);
                    } catch (Exception e) {
                        Log.w(LOG_TAG, "fromPlacesApiStations: error parsing the charging station", e);
                    }
                }

                // A station is kept only if at least one port parsed, so every returned station
                // has a non-empty charger list.
                if (chargerTypes.isEmpty()) {
                    Log.w(LOG_TAG, "fromPlacesApiStations: charing station doesn't contain valide charging ports");
                    continue;
                }
                cs.setChargerTypes(chargerTypes);
                retVal.add(cs);
            } catch (Exception e) {
                Log.w(LOG_TAG, "fromPlacesApiStations: failed to parse charging station info", e);
            }
        }

        return retVal;
    }

}
