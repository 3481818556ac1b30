/*
 * Confirms a user's email address with the user-management service by POSTing the email and
 * verification code to its "/verify" path. Unlike the other requests it extends AudiRequest, yet
 * request still hands any authorization headers it gets to the builder. A reply counts as success
 * only when its "code" field is "105". Server errors go through getConnectorError, which turns a
 * recognized code into a user-verification exception and any other into a generic server
 * exception.
 */
package de.ixmevex.audiconnector;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.audiconnector.exceptions.AudiException;
import de.ixmevex.audiconnector.exceptions.AudiServerException;
import de.ixmevex.audiconnector.exceptions.AudiUserVerificationException;
import de.ixmevex.httpclient.HttpRequest;
import de.ixmevex.httpclient.HttpResponse;
import de.ixmevex.httpclient.defaults.EmptyResult;
import de.ixmevex.httpclient.exceptions.HttpInvalidResponseException;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.utility.constants.Charsets;

import java.util.Map;

import org.json.JSONObject;

import static de.ixmevex.jsonutility.Encodable.STRING;

class VerifyUserRequest extends AudiRequest<EmptyResult> {

    private static final String ENDPOINT_VERIFY = "/verify";

    private static final String BODY_FIELD_EMAIL = "email";
    /**
     * The validation code is sent under "doiCode", so the JSON key and the field name differ.
     */
    private static final String BODY_FIELD_DOI_CODE = "doiCode";

    @NonNull
    private final String email;

    @NonNull
    private final String validationCode;

    /**
     * Constructor.
     *
     * @param audiConnector audi connector which triggered this request.
     */
    VerifyUserRequest(@NonNull AudiConnector audiConnector, @NonNull String email, @NonNull String validationCode) {
        super(audiConnector);
        this.email = email;
        this.validationCode = validationCode;
    }

    @NonNull
    JSONObject getBody() {
        // Builds {"email": ..., "doiCode": ...} from the values given to the constructor.
        final JSONObject data = JSON.encode(STRING, email, BODY_FIELD_EMAIL);
        JSON.encode(STRING, data, validationCode, BODY_FIELD_DOI_CODE);
        return data;
    }

    @NonNull
    @Override
    protected HttpRequest request(@Nullable Map<String, String> authorizationHeaders) throws Exception {
        return new AudiHttpRequestBuilder(getAudiConnector(), "POST",
                ServiceMixConstants.USER_MANAGEMENT.appending(ENDPOINT_VERIFY)).
                authorizationHeaders(authorizationHeaders).acceptedCharset(Charsets.UTF_8).body(getBody()).build();
    }

    @NonNull
    @Override
    protected EmptyResult createResult(@NonNull HttpResponse httpResponse) throws Exception {
        String code = JSON.decode(STRING, httpResponse.getDataAsJson(), "code");
        // A reply that reaches this point but carries any other code, such as "200", becomes an
        // HttpInvalidResponseException instead of a success.
        if (!code.equals("105")) {
            throw new HttpInvalidResponseException("Unexpected success with wrong status code");
        }
        return new EmptyResult();
    }

    @NonNull
    @Override
    protected AudiException getConnectorError(@NonNull AudiJsonServerError jsonServerError) {
        AudiException error;
        // The raw server error code is mapped through getUserVerificationErrorCode; a null result
        // means it is not one of the known verification codes.
        String userVerificationErrorCode = AudiUserVerificationException.getUserVerificationErrorCode(
                jsonServerError.getErrorCode());
        if (userVerificationErrorCode == null) {
            error = new AudiServerException(jsonServerError);
        } else {
            error = new AudiUserVerificationException(userVerificationErrorCode);
        }
        return error;
    }
}
