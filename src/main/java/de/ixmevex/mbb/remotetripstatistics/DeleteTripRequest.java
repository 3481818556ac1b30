/*
 * Sends a DELETE for the listed trip ids of one trip type. The ids are joined into one
 * comma-separated "tripids" URL parameter. Only 204 No Content is accepted and the result is
 * always null.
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
import de.ixmevex.utility.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class DeleteTripRequest extends MBBVehicleAuthorizedRequest<EmptyResult> {
  /**
   * The list is stored by reference and read only when the request is built, so changes made to it
   * before then show up in the parameter.
   */
  @NonNull
  private final List<String> idsToDelete;
  @TripType
  @NonNull
  private final String type;

  DeleteTripRequest(@NonNull String scope, @NonNull Vehicle vehicle, @NonNull List<String> idsToDelete, @TripType @NonNull String type) {
    super(scope, vehicle);
    this.idsToDelete = idsToDelete;
    this.type = type;
  }

  @NonNull
  @Override
  protected HttpStatus[] getAcceptedHttpStatus() {
    // Only 204 is listed here; the superclass statuses are not included.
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
    // There is no body to parse. The service turns this null into a Void success.
    return null;
  }

  @NonNull
  Map<String, String> getParameters() {
    Map<String, String> parameters = new HashMap<>(1);

    // Joins the ids with ",": for example, ids "12" and "34" become "12,34".
    String parameterValue = StringUtil.concatStringsWithSeparator(",", idsToDelete.toArray(new String[0]));
    parameters.put("tripids", parameterValue);

    return parameters;
  }
}
