/*
 * Lists the field campaigns for one vehicle, addressed by its VIN, from the field campaign
 * service. The request is built with the caller's authorization headers. The accepted replies are
 * 200 or 204. A 200 body is read as a JSON array and each element becomes one FieldCampaign in
 * array order. A 204 leaves the list empty, so callers get an empty list rather than null.
 */
package de.ixmevex.audiconnector;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.audiconnector.myaudi.FieldCampaign;
import de.ixmevex.httpclient.HttpRequest;
import de.ixmevex.httpclient.HttpResponse;
import de.ixmevex.httpclient.HttpStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * AudiRequest class getting all applicable FieldCampaigns for a vehicle specified by a VIN.
 *
 * <p>The request returns an empty list if no FieldCampaigns are available.</p>
 */
class GetFieldCampaignsRequest extends AuthenticatedAudiRequest<List<FieldCampaign>> {
    @NonNull
    private final String vin;

    GetFieldCampaignsRequest(@NonNull AudiConnector audiConnector, @NonNull String vin) {
        super(audiConnector);
        this.vin = vin;
    }

    @Override
    @NonNull
    protected HttpStatus[] getAcceptedHttpStatus() {
        return new HttpStatus[]{HttpStatus.OK, HttpStatus.NO_CONTENT};
    }

    @Override
    @NonNull
    protected HttpRequest request(@Nullable final Map<String, String> authorizationHeaders) throws Exception {
        // The VIN is concatenated into the path as given, so for vin "ABC" the path becomes
        // "/vehicles/ABC/field-campaigns" under the service base.
        return new AudiHttpRequestBuilder(getAudiConnector(), "GET", ServiceMixConstants.FIELD_CAMPAIGNS.appending("/vehicles/" + this.vin + "/field-campaigns"))
                .authorizationHeaders(authorizationHeaders)
                .build();
    }

    @Override
    @Nullable
    protected List<FieldCampaign> createResult(@NonNull final HttpResponse httpResponse) throws Exception {
        // The list is created before the status check so that a 204 reply still returns an empty,
        // non-null list.
        List<FieldCampaign> fieldCampaigns = new ArrayList<>();

        if(httpResponse.getStatus().equals(HttpStatus.OK)) {

            final JSONArray jsonObject = httpResponse.getDataAsJsonArray();

            // Elements are read with getJSONObject, so an element that is not an object makes the
            // whole call fail instead of being skipped.
            for(int index = 0; index < jsonObject.length(); ++index) {
                fieldCampaigns.add(new FieldCampaign(jsonObject.getJSONObject(index)));
            }

        }

        return fieldCampaigns;
    }
}
