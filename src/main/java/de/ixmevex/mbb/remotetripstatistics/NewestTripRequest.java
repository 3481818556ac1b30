/*
 * Builds a GET for the most recent trip of one type, marked by the URL parameter key "newest", and
 * decodes the reply's "tripData" object into a Trip. Like the aggregated request, it accepts 204
 * No Content in addition to the superclass statuses. It treats that status as "no trip" and
 * returns null.
 */
package de.ixmevex.mbb.remotetripstatistics;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.httpclient.HttpRequest;
import de.ixmevex.httpclient.HttpResponse;
import de.ixmevex.httpclient.HttpStatus;
import de.ixmevex.httpclient.ParameterEncoding;
import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.mbb.MBBHttpRequestBuilder;
import de.ixmevex.mbb.MBBVehicleAuthorizedRequest;
import de.ixmevex.mbb.Vehicle;
import de.ixmevex.utility.util.ArrayUtil;

import java.util.HashMap;
import java.util.Map;

class NewestTripRequest extends MBBVehicleAuthorizedRequest<Trip> {
  /**
   * Shared by getAcceptedHttpStatus and createResult, so both agree on which status means an empty
   * reply.
   */
  private static final HttpStatus[] EMPTY_STATUS_CODES = new HttpStatus[] { HttpStatus.NO_CONTENT };
  @TripType
  @NonNull
  private final String type;

  NewestTripRequest(String scope, @NonNull Vehicle vehicle, @TripType @NonNull String type) {
    super(scope, vehicle);
    this.type = type;
  }

  @NonNull
  @Override
  protected HttpStatus[] getAcceptedHttpStatus() {
    // The concatenation keeps the superclass success statuses and adds 204 to them.
    return ArrayUtil.concat(super.getAcceptedHttpStatus(), EMPTY_STATUS_CODES);
  }

  @NonNull
  @Override
  protected HttpRequest request(@Nullable Map<String, String> authorizationHeaders) throws Exception {
    Map<String, String> parameters = getParameters();
    return new MBBHttpRequestBuilder(getMbbConnector(), "GET", RemoteTripsStatisticsConstants.RTS_ENDPOINT.appending(type))
        .authorizationHeaders(authorizationHeaders)
        .parameters(parameters)
        .parameterEncoding(ParameterEncoding.URL)
        .build();
  }

  @Nullable
  @Override
  protected Trip createResult(@NonNull HttpResponse httpResponse) throws Exception {
    Trip trip;

    // A 204 has no body to decode, so null is returned instead of reading "tripData". Any other
    // accepted reply is decoded from that object.
    if(ArrayUtil.contains(EMPTY_STATUS_CODES, httpResponse.getStatus()))
      trip = null;
    else
      trip = new Trip(JSON.decode(Encodable.JSON_OBJECT, httpResponse.getDataAsJson(), "tripData"));

    return trip;
  }

  @NonNull
  Map<String, String> getParameters() {
    Map<String, String> parameters = new HashMap<>(1);
    // TODO Check if the value can be null, if not then remove the key and value to indicate newest
    parameters.put("newest", null);
    return parameters;
  }
}
