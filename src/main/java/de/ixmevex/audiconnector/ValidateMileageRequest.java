/*
 * Asks the roles-and-rights service whether a mileage reading is valid for a vehicle: request
 * POSTs the JSON built by getBody to the VIN's "/management/.../mileage/verification" path, and
 * createResult reads the boolean "validationSuccessful" from the JSON reply as the result.
 */
package de.ixmevex.audiconnector;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.audiconnector.myaudi.MileageVerification;
import de.ixmevex.httpclient.HttpRequest;
import de.ixmevex.httpclient.HttpResponse;
import de.ixmevex.jsonutility.JSON;

import java.util.Map;

import org.json.JSONObject;

import static de.ixmevex.jsonutility.Encodable.BOOLEAN;
import static de.ixmevex.jsonutility.Encodable.LONG;
import static de.ixmevex.jsonutility.Encodable.STRING;

class ValidateMileageRequest extends AuthenticatedAudiRequest<Boolean> {

    @NonNull
    private final String vin;

    @NonNull
    private final MileageVerification mileageVerification;

    /**
     * Constructor.
     *
     * @param audiConnector audi connector which triggered the request.
     */
    ValidateMileageRequest(@NonNull AudiConnector audiConnector, @NonNull String vin, @NonNull MileageVerification mileageVerification) {
        super(audiConnector);
        this.vin = vin;
        this.mileageVerification = mileageVerification;
    }

    @NonNull
    @Override
    protected HttpRequest request(@Nullable Map<String, String> authorizationHeaders) throws Exception {
        return new AudiHttpRequestBuilder(getAudiConnector(), "POST",
                ServiceMixConstants.ROLES_AND_RIGHTS.appending("/management/" + vin + "/mileage/verification"))
                .authorizationHeaders(authorizationHeaders).body(getBody()).build();
    }

    @Nullable
    @Override
    protected Boolean createResult(@NonNull HttpResponse httpResponse) throws Exception {
        // Only the "validationSuccessful" flag of the reply is used; other fields of the body are
        // not read.
        return JSON.decode(BOOLEAN, httpResponse.getDataAsJson(), "validationSuccessful");
    }

    @NonNull
    JSONObject getBody() {
        // For a reading with value 12000 and unit "km" the body is {"value": 12000, "type": "km"};
        // the unit is sent under the key "type", not "unit".
        final JSONObject data = JSON.encode(LONG, mileageVerification.getValue(),"value");
        JSON.encode(STRING, data, mileageVerification.getUnit(), "type");
        return data;
    }
}
