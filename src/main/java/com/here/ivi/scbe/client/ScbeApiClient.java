/*
 * Declares the Retrofit endpoints for categories, locations, routes and the category links of
 * locations and routes. Each endpoint returns a Call that does nothing until it is executed or
 * enqueued. Every method sends the same Accept and JSON Content-Type headers. List endpoints page
 * with count and startIndex and filter with q and since. Create endpoints come in single and batch
 * forms on one path. Update endpoints pass an ETag in If-Match, so the server can reject a stale
 * write.
 */
package com.here.ivi.scbe.client;

import com.here.ivi.scbe.model.HereAutoCategory;
import com.here.ivi.scbe.model.HereAutoDataContainer;
import com.here.ivi.scbe.model.HereAutoLink;
import com.here.ivi.scbe.model.HereAutoLocation;
import com.here.ivi.scbe.model.HereAutoRoute;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * HTTP API of the SCBE server.
 */
public interface ScbeApiClient {

    /**
     * The id fills the path segment, and the body is read by the converter factory the Retrofit
     * instance was built with, which ScbeConnector sets to HereAutoConverterFactory.
     */
    @GET("hereAutoCategory/{id}")
    @Headers({"Accept: */*", "Content-Type: application/json"})
    Call<HereAutoCategory> getCategory(@Path("id") String id);

    /**
     * Query values are appended as q, count, startIndex and since. Retrofit leaves a null q out of
     * the URL, while the int and long values are always sent, zero included.
     */
    @GET("hereAutoCategory")
    @Headers({"Accept: */*", "Content-Type: application/json"})
    Call<HereAutoDataContainer<HereAutoCategory>> getCategories(@Query("q") String query, @Query("count") int count,
                                                                @Query("startIndex") int startIndex, @Query("since") long since);

    /**
     * Shares its path with createCategories. Only the body type differs, a single category here
     * and a container there, so the converter decides what is sent.
     */
    @POST("hereAutoCategory")
    @Headers({"Accept: */*", "Content-Type: application/json"})
    Call<HereAutoCategory> createCategory(@Body HereAutoCategory locations);

    @POST("hereAutoCategory")
    @Headers({"Accept: */*", "Content-Type: application/json"})
    Call<HereAutoDataContainer<HereAutoCategory>> createCategories(@Body HereAutoDataContainer<HereAutoCategory> categories);

    /**
     * If-Match carries the category's ETag. Through ScbeConnector's interceptor, a 412 answer
     * surfaces as PreconditionFailedException rather than as a response.
     */
    @PUT("hereAutoCategory/{id}")
    @Headers({"Accept: */*", "Content-Type: application/json"})
    Call<HereAutoCategory> updateCategory(@Body HereAutoCategory locations, @Path("id") String id, @Header("If-Match") String etag);

    /**
     * With a Void body, success is read from the status code alone. A 404 whose body has an nf or
     * ir error code becomes ScbeObjectNotFoundException in the connector's interceptor.
     */
    @DELETE("hereAutoCategory/{id}")
    @Headers({"Accept: */*", "Content-Type: application/json"})
    Call<Void> deleteCategory(@Path("id") String id);

    /**
     * Pages and filters locations with the same four query parameters as getCategories.
     */
    @GET("hereAutoLocation")
    @Headers({"Accept: */*", "Content-Type: application/json"})
    Call<HereAutoDataContainer<HereAutoLocation>> getLocations(@Query("q") String query, @Query("count") int count,
                                                               @Query("startIndex") int startIndex, @Query("since") long since);

    @GET("hereAutoLocation/{id}")
    @Headers({"Accept: */*", "Content-Type: application/json"})
    Call<HereAutoLocation> getLocation(@Path("id") String id);

    @POST("hereAutoLocation")
    @Headers({"Accept: */*", "Content-Type: application/json"})
    Call<HereAutoDataContainer<HereAutoLocation>> createLocations(@Body HereAutoDataContainer<HereAutoLocation> locations);

    @POST("hereAutoLocation")
    @Headers({"Accept: */*", "Content-Type: application/json"})
    Call<HereAutoLocation> createLocation(@Body HereAutoLocation locations);

    /**
     * The location's ETag goes in If-Match, so a changed server copy is rejected with 412 rather
     * than overwritten.
     */
    @PUT("hereAutoLocation/{id}")
    @Headers({"Accept: */*", "Content-Type: application/json"})
    Call<HereAutoLocation> updateLocation(@Body HereAutoLocation location, @Path("id") String id, @Header("If-Match") String etag);

    @DELETE("hereAutoLocation/{id}")
    @Headers({"Accept: */*", "Content-Type: application/json"})
    Call<Void> deleteLocation(@Path("id") String id);

    /**
     * Links between locations and categories have their own path and are created, updated and
     * deleted like the objects themselves.
     */
    @GET("hereAutoLocationCategoryLink")
    @Headers({"Accept: */*", "Content-Type: application/json"})
    Call<HereAutoDataContainer<HereAutoLink>> getLocationLinks(@Query("q") String query, @Query("count") int count,
                                                               @Query("startIndex") int startIndex, @Query("since") long since);

    @POST("hereAutoLocationCategoryLink")
    @Headers({"Accept: */*", "Content-Type: application/json"})
    Call<HereAutoDataContainer<HereAutoLink>> createLocationLinks(@Body HereAutoDataContainer<HereAutoLink> links);

    @POST("hereAutoLocationCategoryLink")
    @Headers({"Accept: */*", "Content-Type: application/json"})
    Call<HereAutoLink> createLocationLink(@Body HereAutoLink link);

    /**
     * The parameter is named header but fills If-Match with the link's ETag, as in the other
     * updates.
     */
    @PUT("hereAutoLocationCategoryLink/{id}")
    @Headers({"Accept: */*", "Content-Type: application/json"})
    Call<HereAutoLink> updateLocationLink(@Body HereAutoLink links, @Path("id") String id, @Header("If-Match") String header);

    @DELETE("hereAutoLocationCategoryLink/{id}")
    @Headers({"Accept: */*", "Content-Type: application/json"})
    Call<Void> deleteLocationLink(@Path("id") String id);

    @GET("hereAutoRoute")
    @Headers({"Accept: */*", "Content-Type: application/json"})
    Call<HereAutoDataContainer<HereAutoRoute>> getRoutes(@Query("q") String query, @Query("count") int count,
                                                         @Query("startIndex") int startIndex, @Query("since") long since);

    @GET("hereAutoRoute/{id}")
    @Headers({"Accept: */*", "Content-Type: application/json"})
    Call<HereAutoRoute> getRoute(@Path("id") String id);

    @POST("hereAutoRoute")
    @Headers({"Accept: */*", "Content-Type: application/json"})
    Call<HereAutoDataContainer<HereAutoRoute>> createRoutes(@Body HereAutoDataContainer<HereAutoRoute> routes);

    @POST("hereAutoRoute")
    @Headers({"Accept: */*", "Content-Type: application/json"})
    Call<HereAutoRoute> createRoute(@Body HereAutoRoute route);

    /**
     * Route updates follow the same If-Match rule as the other updates.
     */
    @PUT("hereAutoRoute/{id}")
    @Headers({"Accept: */*", "Content-Type: application/json"})
    Call<HereAutoRoute> updateRoute(@Body HereAutoRoute route, @Path("id") String id, @Header("If-Match") String etag);

    /**
     * Route-to-category links mirror the location link endpoints under their own path.
     */
    @GET("hereAutoRouteCategoryLink")
    @Headers({"Accept: */*", "Content-Type: application/json"})
    Call<HereAutoDataContainer<HereAutoLink>> getRouteLinks(@Query("q") String query, @Query("count") int count,
                                                            @Query("startIndex") int startIndex, @Query("since") long since);

    @POST("hereAutoRouteCategoryLink")
    @Headers({"Accept: */*", "Content-Type: application/json"})
    Call<HereAutoDataContainer<HereAutoLink>> createRouteLinks(@Body HereAutoDataContainer<HereAutoLink> links);

    @POST("hereAutoRouteCategoryLink")
    @Headers({"Accept: */*", "Content-Type: application/json"})
    Call<HereAutoLink> createRouteLink(@Body HereAutoLink link);

    @PUT("hereAutoRouteCategoryLink/{id}")
    @Headers({"Accept: */*", "Content-Type: application/json"})
    Call<HereAutoLink> updateRouteLink(@Body HereAutoLink linksList, @Path("id") String id, @Header("If-Match") String etag);

    @DELETE("hereAutoRouteCategoryLink/{id}")
    @Headers({"Accept: */*", "Content-Type: application/json"})
    Call<Void> deleteRouteLink(@Path("id") String id);

}
