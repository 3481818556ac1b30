/*
 * Builds a GET for trips of one type between two timestamps and turns the reply into a single
 * Trip. The range goes out as the URL parameters type=aggregated, from and to. A 204 No Content
 * reply is accepted alongside the superclass statuses and yields a null result instead of being
 * parsed.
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
import de.ixmevex.utility.util.Timestamp;

import java.util.HashMap;
import java.util.Map;

class AggregatedTripRequest extends MBBVehicleAuthorizedRequest<Trip> {
  /**
   * These statuses mean "no trip". They are used both to widen the accepted list and to choose the
   * null result.
   */
  private static final HttpStatus[] EMPTY_STATUS_CODES = new HttpStatus[] { HttpStatus.NO_CONTENT };
  @NonNull
  private final Timestamp from;
  @NonNull
  private final Timestamp to;
  @TripType
  @NonNull
  private final String type;

  AggregatedTripRequest(@NonNull String scope, @NonNull Vehicle vehicle, @NonNull Timestamp from, @NonNull Timestamp to, @TripType @NonNull String type) {
    super(scope, vehicle);
    this.from = from;
    this.to = to;
    this.type = type;
  }

  @NonNull
  @Override
  protected HttpStatus[] getAcceptedHttpStatus() {
    // Extends the superclass list rather than replacing it, so the normal success statuses still
    // apply.
    return ArrayUtil.concat(super.getAcceptedHttpStatus(), EMPTY_STATUS_CODES);
  }

  @NonNull
  @Override
  protected HttpRequest request(@Nullable Map<String, String> authorizationHeaders) throws Exception {
    return new MBBHttpRequestBuilder(getMbbConnector(), "GET", RemoteTripsStatisticsConstants.RTS_ENDPOINT.appending(type))
        .authorizationHeaders(authorizationHeaders)
        .parameters(getParameters())
        .parameterEncoding(ParameterEncoding.URL)
        .build();
  }

  @Nullable
  @Override
  protected Trip createResult(@NonNull HttpResponse httpResponse) throws Exception {
    Trip trip;

    // A 204 has no body, so the Trip is read from the "tripData" object only for the other
    // accepted statuses.
    if(ArrayUtil.contains(EMPTY_STATUS_CODES, httpResponse.getStatus()))
      trip = null;
    else
      trip = new Trip(JSON.decode(Encodable.JSON_OBJECT, httpResponse.getDataAsJson(), "tripData"));

    return trip;
  }

  @NonNull
  HashMap<String, String> getParameters() {
    HashMap<String, String> parameters = new HashMap<>(3);

    parameters.put("type", "aggregated");
    // Both bounds go through toUtcString, so the server receives them in UTC.
    parameters.put("from", from.toUtcString());
    parameters.put("to", to.toUtcString());

    return parameters;
  }
}
