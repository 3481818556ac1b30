/*
 * Fetches the list of the user's vehicles from the vehicle management service. request builds an
 * authorized GET on the vehicles endpoint, and createResult reads the "vehicles" array and builds
 * a Vehicle from each element, each one holding the connector.
 */
package de.ixmevex.audiconnector;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.httpclient.HttpRequest;
import de.ixmevex.httpclient.HttpResponse;
import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Loads all vehicles of the user; "vehicles" is required, one malformed vehicle fails the list.
 */
class GetVehiclesRequest extends AuthenticatedAudiRequest<List<Vehicle>> {

  GetVehiclesRequest(@NonNull AudiConnector audiConnector) {
    super(audiConnector);
  }

  @NonNull
  @Override
  protected HttpRequest request(@Nullable Map<String, String> authorizationHeaders) throws Exception {
    return new AudiHttpRequestBuilder(getAudiConnector(), "GET",
        ServiceMixConstants.VEHICLE_MANAGEMENT.appending(ServiceMixConstants.ENDPOINT_VEHICLES))
        .authorizationHeaders(authorizationHeaders)
        .build();
  }

  @NonNull
  @Override
  protected List<Vehicle> createResult(@NonNull HttpResponse httpResponse) throws Exception {
    JSONArray jsonArray = JSON.decode(Encodable.JSON_ARRAY, httpResponse.getDataAsJson(), "vehicles");
    // The list is sized to the array up front. An empty array gives an empty list, not an error.
    List<Vehicle> vehicles = new ArrayList<>(jsonArray.length());
    for (int i = 0; i < jsonArray.length(); i++) {
      // getJSONObject throws a JSONException when an element is not an object, which ends the loop
      // and fails the whole result.
      vehicles.add(new Vehicle(jsonArray.getJSONObject(i), getAudiConnector()));
    }
    return vehicles;
  }
}
