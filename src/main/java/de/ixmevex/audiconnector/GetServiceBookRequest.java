/*
 * Lists the service book entries of one vehicle, addressed by its VIN, from the service book
 * service. The accepted statuses are 204 plus those of the base class. A 204 reply gives an empty
 * list. Any other accepted reply is read as a JSON array, and each element becomes one
 * ServiceBookEntry in array order.
 */
package de.ixmevex.audiconnector;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.audiconnector.myaudi.ServiceBookEntry;
import de.ixmevex.httpclient.HttpRequest;
import de.ixmevex.httpclient.HttpResponse;
import de.ixmevex.httpclient.HttpStatus;
import de.ixmevex.utility.util.ArrayUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * AudiRequest getting the service book for a vehicle specified by a VIN.
 *
 * The requests returns an empty list if the service book is empty
 */
class GetServiceBookRequest extends AuthenticatedAudiRequest<List<ServiceBookEntry>> {
    /**
     * Statuses here mean "empty service book": they are added to the accepted set and skip body
     * parsing in createResult.
     */
    private static final HttpStatus[] EMPTY_STATUS_CODES = new HttpStatus[]{HttpStatus.NO_CONTENT};

    @NonNull
    private final String vin;

    GetServiceBookRequest(@NonNull AudiConnector audiConnector, @NonNull String vin) {
        super(audiConnector);
        this.vin = vin;
    }

    @Override
    @NonNull
    protected HttpStatus[] getAcceptedHttpStatus() {
        // 204 is put in front of the base class's statuses, so the request accepts both an empty
        // and a filled service book.
        return ArrayUtil.concat(EMPTY_STATUS_CODES, super.getAcceptedHttpStatus());
    }

    @Override
    @NonNull
    protected HttpRequest request(@Nullable final Map<String, String> authorizationHeaders) throws Exception {
        return new AudiHttpRequestBuilder(getAudiConnector(), "GET", ServiceMixConstants.SERVICE_BOOK.appending("/vehicles/" + this.vin + "/service-book"))
                .authorizationHeaders(authorizationHeaders)
                .build();
    }

    @Override
    @Nullable
    protected List<ServiceBookEntry> createResult(@NonNull final HttpResponse httpResponse) throws Exception {
        List<ServiceBookEntry> serviceBookEntries = new ArrayList<>();


        // Every accepted status except 204 is expected to carry a JSON array body.
        if(!ArrayUtil.contains(EMPTY_STATUS_CODES, httpResponse.getStatus())) {

            // A non-array body or a non-object element throws, so one malformed entry fails the
            // whole list.
            final JSONArray jsonArray = httpResponse.getDataAsJsonArray();

            for (int i = 0; i < jsonArray.length(); ++i) {
                serviceBookEntries.add(new ServiceBookEntry(jsonArray.getJSONObject(i)));
            }
        }

        return serviceBookEntries;
    }
}
