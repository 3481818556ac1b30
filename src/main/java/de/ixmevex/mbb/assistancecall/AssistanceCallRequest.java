/*
 * Builds and sends one assistance call request for a vehicle and turns the reply into a
 * CallCenter. When the request is built, the country, language and MSISDN are checked first, in
 * that order, so the first bad value throws MBBInvalidParametersException before any HTTP request
 * exists. Only then is a POST to the remote call endpoint assembled with the caller's
 * authorization headers and the body from getBody. The reply is read by createResult, which needs
 * a call center phone number and takes the name when present.
 */
package de.ixmevex.mbb.assistancecall;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.httpclient.HttpRequest;
import de.ixmevex.httpclient.HttpResponse;
import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.mbb.MBBHttpRequestBuilder;
import de.ixmevex.mbb.MBBVehicleAuthorizedRequest;
import de.ixmevex.mbb.Vehicle;
import de.ixmevex.mbb.exceptions.MBBInvalidParametersException;
import de.ixmevex.utility.util.StringUtil;

import java.util.Map;

import org.json.JSONObject;

class AssistanceCallRequest extends MBBVehicleAuthorizedRequest<CallCenter> {

    @CallReason
    @NonNull
    private final String reason;
    @NonNull
    private final CarrierIdentifier carrierIdentifier;
    private final boolean sendToCar;
    @Nullable
    private final String msisdn;
    @Nullable
    private final DevicePosition devicePosition;
    @Nullable
    private final String country;
    @Nullable
    private final String language;

    AssistanceCallRequest(@NonNull final String scope, @NonNull final Vehicle vehicle, @CallReason @NonNull final String reason,
                          @NonNull final CarrierIdentifier carrierIdentifier, final boolean sendToCar, @Nullable final String msisdn,
                          @Nullable final DevicePosition devicePosition, @Nullable final String country, @Nullable final String language) {
        super(scope, vehicle);
        this.reason = reason;
        this.carrierIdentifier = carrierIdentifier;
        this.sendToCar = sendToCar;
        this.msisdn = msisdn;
        this.devicePosition = devicePosition;
        this.country = country;
        this.language = language;
    }

    /**
     * Accepts a null or blank country; otherwise it must be exactly two upper-case letters, so
     * "DE" passes, "DEU" fails the length check and "de" fails the pattern.
     */
    void validateCountry() throws MBBInvalidParametersException {
        if (!StringUtil.isBlank(country)) {
            if (country.length() != 2) {
                throw new MBBInvalidParametersException("Country must have a length of 2.");
            } else if (!country.matches("[A-Z][A-Z]")) {
                throw new MBBInvalidParametersException("Country must have a the format [A-Z][A-Z].");
            }
        }
    }

    /**
     * A null or blank language is allowed; any other value needs at least two characters, so "e"
     * throws while "en" or "en-GB" pass.
     */
    void validateLanguage() throws MBBInvalidParametersException {
        if (!StringUtil.isBlank(language) && language.length() < 2) {
            throw new MBBInvalidParametersException("Language must have at least a length of 2.");
        }
    }

    /**
     * A blank MSISDN is skipped; otherwise it must be digits only and may not begin with 00, so
     * "+49171" and "0049171" are rejected and "49171" passes.
     */
    void validateMsisdn() throws MBBInvalidParametersException {
        if (!StringUtil.isBlank(msisdn)) {
            if (!msisdn.matches("[0-9]+")) {
                throw new MBBInvalidParametersException("MSISDN must have a the format [0-9]+.");
            } else if (msisdn.startsWith("00")) {
                throw new MBBInvalidParametersException("MSISDN may not start with 00.");
            }
        }
    }

    @Override
    @NonNull
    protected HttpRequest request(@Nullable Map<String, String> authorizationHeaders) throws Exception {
        // Validation runs here rather than in the constructor, so bad input surfaces only when the
        // request is built.
        validateCountry();
        validateLanguage();
        validateMsisdn();
        return new MBBHttpRequestBuilder(getMbbConnector(), "POST",
                AssistanceCallConstants.ACALL_ENDPOINT).authorizationHeaders(authorizationHeaders).body(getBody()).build();
    }

    @Override
    @Nullable
    protected CallCenter createResult(@NonNull HttpResponse httpResponse) throws Exception {
        // The phone number is decoded as required and the name as optional, matching CallCenter's
        // nullable name.
        final JSONObject jsonObject = httpResponse.getDataAsJson();
        return new CallCenter(JSON.decodeOptional(Encodable.STRING, jsonObject, "oprRemoteCallResponse", "callCenterName"),
                JSON.decode(Encodable.STRING, jsonObject, "oprRemoteCallResponse", "callCenterPhoneNumber"));
    }

    @NonNull
    JSONObject getBody() {
        // The first encode creates the object and each later call adds to it under
        // oprRemoteCallRequest; blank optional strings and a null position are left out of the
        // body rather than sent empty.
        final JSONObject jsonObject = JSON.encode(Encodable.BOOLEAN, sendToCar, "oprRemoteCallRequest", "requestCarDataFlag");
        JSON.encode(Encodable.STRING, jsonObject, reason, "oprRemoteCallRequest", "actuation");
        JSON.encode(Encodable.STRING, jsonObject, carrierIdentifier.getOperatorId(), "oprRemoteCallRequest", "operatorId");
        if (!StringUtil.isBlank(msisdn)) {
            JSON.encode(Encodable.STRING, jsonObject, msisdn, "oprRemoteCallRequest", "msisdn");
        }
        if (!StringUtil.isBlank(country)) {
            JSON.encode(Encodable.STRING, jsonObject, country, "oprRemoteCallRequest", "country");
        }
        if (!StringUtil.isBlank(language)) {
            JSON.encode(Encodable.STRING, jsonObject, language, "oprRemoteCallRequest", "language");
        }
        if (devicePosition != null) {
            JSON.encode(Encodable.JSON_OBJECT, jsonObject, devicePosition.toJsonBody(), "oprRemoteCallRequest", "devicePosition");
        }
        return jsonObject;
    }
}
