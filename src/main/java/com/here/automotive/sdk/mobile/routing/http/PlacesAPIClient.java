package com.here.automotive.sdk.mobile.routing.http;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The places service's charging station search and lookup.
 */
public interface PlacesAPIClient {

    /**
     * Charging stations in a circle; {@code in} is "lat,lon;r=radius", {@code filter} narrows the
     * connector types (null for all).
     */
    @GET("places/v1/discover/explore?cat=ev-charging-station")
    Call<JsonObject> getStations(@Query("app_id") String appId, @Query("app_code") String appCode,
                                 @Query("in") String in, @Query("filter") String filter);

    /**
     * The id is the one returned by the search. Retrofit URL-encodes it as a path segment.
     */
    @GET("places/v1/places/{id}")
    Call<JsonObject> getStationById(@Path("id") String id, @Query("app_id") String appId,
                                    @Query("app_code") String appCode);
}
