/*
 * Sends a DELETE to the trip endpoint for one trip type, with the single URL parameter key "all"
 * instead of a list of trip ids. Only 204 No Content is accepted. The result is always null, since
 * a successful delete carries nothing to parse.
 */
package de.ixmevex.mbb.remotetripstatistics;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.httpclient.HttpRequest;
import de.ixmevex.httpclient.HttpResponse;
import de.ixmevex.httpclient.HttpStatus;
import de.ixmevex.httpclient.ParameterEncoding;
import de.ixmevex.httpclient.defaults.EmptyResult;
import de.ixmevex.mbb.MBBHttpRequestBuilder;
import de.ixmevex.mbb.MBBVehicleAuthorizedRequest;
import de.ixmevex.mbb.Vehicle;

import java.util.HashMap;
import java.util.Map;

class DeleteAllTripsRequest extends MBBVehicleAuthorizedRequest<EmptyResult> {
  @TripType
  @NonNull
  private final String type;

  DeleteAllTripsRequest(String scope, @NonNull Vehicle vehicle, @TripType @NonNull String type) {
    super(scope, vehicle);
    this.type = type;
  }

  @NonNull
  @Override
  protected HttpStatus[] getAcceptedHttpStatus() {
    // Replaces the superclass statuses entirely, so 204 is the only accepted status for this
    // request.
    return new HttpStatus[] { HttpStatus.NO_CONTENT };
  }

  @NonNull
  @Override
  protected HttpRequest request(@Nullable Map<String, String> authorizationHeaders) throws Exception {
    Map<String, String> parameters = getParameters();
    return new MBBHttpRequestBuilder(getMbbConnector(), "DELETE", RemoteTripsStatisticsConstants.RTS_ENDPOINT.appending(type))
        .authorizationHeaders(authorizationHeaders)
        .parameters(parameters)
        .parameterEncoding(ParameterEncoding.URL)
        .build();
  }

  @Nullable
  @Override
  protected EmptyResult createResult(@NonNull HttpResponse httpResponse) throws Exception {
    // There is nothing to read here. The service maps this null onto a Void success for its own
    // caller.
    return null;
  }

  @NonNull
  Map<String, String> getParameters() {
    Map<String, String> parameters = new HashMap<>(1);
    // TODO Check if the value can be null, if not then remove the key and value to indicate all
    parameters.put("all", null);

    return parameters;
  }
}
