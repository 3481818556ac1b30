/*
 * Looks up a portal user by email address with a GET request authorized for a vehicle. The URL is
 * the brand appended to the mobile key endpoint, followed by "/DE/users", with the email as a URL
 * query parameter. A 404 is accepted and becomes a null result, meaning no user was found; other
 * accepted responses are parsed into a PortalUserId.
 */
package de.ixmevex.mbb.mobilekey;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.httpclient.HttpRequest;
import de.ixmevex.httpclient.HttpResponse;
import de.ixmevex.httpclient.HttpStatus;
import de.ixmevex.httpclient.ParameterEncoding;
import de.ixmevex.mbb.AppInformation;
import de.ixmevex.mbb.MBBHttpRequestBuilder;
import de.ixmevex.mbb.MBBVehicleAuthorizedRequest;
import de.ixmevex.mbb.Vehicle;
import de.ixmevex.utility.util.ArrayUtil;

import java.util.HashMap;
import java.util.Map;

class PortalUserIdRequest extends MBBVehicleAuthorizedRequest<PortalUserId> {

    /**
     * Statuses that mean no such user rather than an error.
     */
    private static final HttpStatus[] EMPTY_STATUS_CODES = new HttpStatus[]{HttpStatus.NOT_FOUND};

    @NonNull
    private final String emailAddress;

    PortalUserIdRequest(@NonNull String scope, @NonNull Vehicle vehicle, @NonNull String emailAddress) {
        super(scope, vehicle);
        this.emailAddress = emailAddress;
    }

    @NonNull
    @Override
    protected HttpStatus[] getAcceptedHttpStatus() {
        // Adds 404 to the statuses the base accepts, so that response reaches createResult instead
        // of failing the request.
        return ArrayUtil.concat(super.getAcceptedHttpStatus(), EMPTY_STATUS_CODES);
    }

    @NonNull
    @Override
    protected HttpRequest request(@Nullable Map<String, String> authorizationHeaders) throws Exception {
        HashMap<String, String> parameters = getParameters();

        AppInformation appInformation = getMbbConnector().getAppInformation();

        return new MBBHttpRequestBuilder(getMbbConnector(), "GET", MobileKeyConstants.MK_ENDPOINT.appending(appInformation.getBrand()).appending("/DE/users"))
                .authorizationHeaders(authorizationHeaders)
                .parameters(parameters)
                .parameterEncoding(ParameterEncoding.URL)
                .build();
    }

    @Nullable
    @Override
    protected PortalUserId createResult(@NonNull HttpResponse httpResponse) throws Exception {
        // For example, a 404 gives null without reading the body, while any other accepted status
        // has its JSON body parsed by the package-private constructor.
        return ArrayUtil.contains(EMPTY_STATUS_CODES, httpResponse.getStatus()) ? null : new PortalUserId(httpResponse.getDataAsJson());
    }

    @NonNull
    HashMap<String, String> getParameters() {
        HashMap<String, String> parameters = new HashMap<>();

        parameters.put("email", emailAddress);

        return parameters;
    }
}
