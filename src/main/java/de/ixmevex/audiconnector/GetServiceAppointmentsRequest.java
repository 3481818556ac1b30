/*
 * Lists service appointments from the service appointment service. The list can be narrowed by an
 * optional VIN and an optional maximum age in days, each sent only when set. A 200 body is decoded
 * from its raw bytes as UTF-8 into a JSON array, and each element becomes a ServiceAppointment. A
 * 204 reply gives an empty list. A 200 reply with no body fails with a JSONException.
 */
package de.ixmevex.audiconnector;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.audiconnector.myaudi.ServiceAppointment;
import de.ixmevex.httpclient.HttpRequest;
import de.ixmevex.httpclient.HttpResponse;
import de.ixmevex.httpclient.HttpStatus;
import de.ixmevex.utility.constants.Charsets;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

class GetServiceAppointmentsRequest extends AuthenticatedAudiRequest<List<ServiceAppointment>> {
    /**
     * Null means the appointments are not filtered by vehicle and no "vin" parameter is sent.
     */
    @Nullable
    private final String vin;

    /**
     * Null omits the "max-age" parameter; a value such as 30 is sent as the string "30".
     */
    @Nullable
    private final Integer maxAgeInDays;

    GetServiceAppointmentsRequest(@NonNull AudiConnector audiConnector, @Nullable String vin, @Nullable Integer maxAgeInDays) {
        super(audiConnector);
        this.vin = vin;
        this.maxAgeInDays = maxAgeInDays;
    }

    @Override
    @NonNull
    protected HttpStatus[] getAcceptedHttpStatus() {
        return new HttpStatus[]{HttpStatus.OK, HttpStatus.NO_CONTENT};
    }

    @Override
    @NonNull
    protected HttpRequest request(@Nullable final Map<String, String> authorizationHeaders) throws Exception {

        // Capacity 2 matches the at most two parameters this request can add.
        final Map<String, String> parameters = new HashMap<>(2);

        if(this.vin != null) {
            parameters.put("vin", this.vin);
        }

        if(this.maxAgeInDays != null) {
            parameters.put("max-age", String.valueOf(this.maxAgeInDays));
        }

        // An empty map is replaced by null so the builder gets no parameters at all when neither
        // filter is set.
        return new AudiHttpRequestBuilder(getAudiConnector(), "GET", ServiceMixConstants.SERVICE_APPOINTMENT.appending("/appointments"))
                .authorizationHeaders(authorizationHeaders)
                .parameters(parameters.isEmpty() ? null : parameters)
                .build();
    }

    @Override
    @Nullable
    protected List<ServiceAppointment> createResult(@NonNull final HttpResponse httpResponse) throws Exception {
        final List<ServiceAppointment> result = new ArrayList<>();

        if(HttpStatus.OK.equals(httpResponse.getStatus())) {

            // A 200 without data is treated as malformed JSON rather than as an empty list; only
            // 204 means empty.
            if(httpResponse.getData() == null) {
                throw new JSONException("empty body received");
            }

            // The body bytes are decoded explicitly as UTF-8 and parsed as a top-level JSON array.
            final JSONArray jsonArray = new JSONArray(new String(httpResponse.getData(), Charsets.UTF_8));

            for(int i = 0; i < jsonArray.length(); ++i) {
                result.add(new ServiceAppointment(jsonArray.getJSONObject(i)));
            }
        }

        return result;
    }
}
