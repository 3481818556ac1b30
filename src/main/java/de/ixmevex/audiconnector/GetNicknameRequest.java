/*
 * Reads the nickname of one vehicle, addressed by its VIN, from the vehicle management service.
 * The request accepts the base class's statuses plus 404, and a 404 reply is turned into a null
 * result. Any other accepted reply is read as a JSON object and its "nickname" field is decoded as
 * a string.
 */
package de.ixmevex.audiconnector;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.httpclient.HttpRequest;
import de.ixmevex.httpclient.HttpResponse;
import de.ixmevex.httpclient.HttpStatus;
import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.utility.util.ArrayUtil;
import de.ixmevex.utility.util.StringUtil;

import java.util.Map;

/**
 * AudiRequest getting the nickname for the vehicle specified by a VIN.
 *
 * <p>The request returns {@code null} if no nickname is available.</p>
 */
class GetNicknameRequest extends AuthenticatedAudiRequest<String> {
    /**
     * Statuses in this array mean "no nickname set": they are both added to the accepted set and
     * checked again in createResult to skip parsing.
     */
    @NonNull
    private static final HttpStatus[] EMPTY_STATUS_CODES = new HttpStatus[]{HttpStatus.NOT_FOUND};

    @NonNull
    private final String vin;

    GetNicknameRequest(@NonNull AudiConnector audiConnector, @NonNull String vin) {
        super(audiConnector);
        this.vin = vin;
    }

    @Override
    @NonNull
    protected HttpStatus[] getAcceptedHttpStatus() {
        // The base statuses come first and 404 is appended, so the same array decides acceptance
        // here and the null result in createResult.
        return ArrayUtil.concat(super.getAcceptedHttpStatus(), EMPTY_STATUS_CODES);
    }

    @Override
    @NonNull
    protected HttpRequest request(@Nullable final Map<String, String> authorizationHeaders) throws Exception {
        // The path parts are joined with "/" separators to form the nickname path of the given
        // VIN.
        return new AudiHttpRequestBuilder(getAudiConnector(), "GET", ServiceMixConstants.VEHICLE_MANAGEMENT.appending(StringUtil.concatStringsWithSeparator("/", "/vehicles", this.vin, "nickname")))
                .authorizationHeaders(authorizationHeaders)
                .build();
    }

    @Override
    @Nullable
    protected String createResult(@NonNull final HttpResponse httpResponse) throws Exception {
        // A 404 reply has no nickname to decode, so it returns null before any body is touched.
        if(!ArrayUtil.contains(EMPTY_STATUS_CODES, httpResponse.getStatus())) {
            return JSON.decode(Encodable.STRING, httpResponse.getDataAsJson(), "nickname");
        } else {
            return null;
        }
    }
}
