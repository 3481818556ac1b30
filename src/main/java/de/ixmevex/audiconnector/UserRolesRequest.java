/*
 * Fetches the current user's roles for one vehicle, chosen by VIN, from the roles-and-rights
 * service, and treats a 404 reply as the vehicle having no roles rather than as an error.
 */
package de.ixmevex.audiconnector;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.httpclient.HttpRequest;
import de.ixmevex.httpclient.HttpResponse;
import de.ixmevex.httpclient.HttpStatus;

import java.util.Map;

class UserRolesRequest extends AuthenticatedAudiRequest<Vehicle.UserRoles> {

    @NonNull
    private final String vin;

    /**
     * Constructor.
     *
     * @param audiConnector audi connector which triggered the request.
     * @param vin VIN of the vehicle for which the user roles should be downloaded.
     */
    UserRolesRequest(@NonNull AudiConnector audiConnector, @NonNull String vin) {
        super(audiConnector);
        this.vin = vin;
    }

    /**
     * Accepting NOT_FOUND next to OK lets a 404 reply reach createResult, which then returns null
     * instead of failing the request.
     */
    @NonNull
    @Override
    protected HttpStatus[] getAcceptedHttpStatus() {
        return new HttpStatus[] {
                HttpStatus.OK, HttpStatus.NOT_FOUND
        };
    }

    @NonNull
    @Override
    protected HttpRequest request(@Nullable Map<String, String> authorizationHeaders) throws Exception {
        // For a VIN such as "ABC123" the path becomes "/vehicles/ABC123" under the
        // ROLES_AND_RIGHTS base.
        return new AudiHttpRequestBuilder(getAudiConnector(), "GET",
                ServiceMixConstants.ROLES_AND_RIGHTS.appending("/vehicles/" + vin))
                .authorizationHeaders(authorizationHeaders).build();
    }

    @Nullable
    @Override
    protected Vehicle.UserRoles createResult(@NonNull HttpResponse httpResponse) throws Exception {
        return (httpResponse.getStatus() == HttpStatus.NOT_FOUND) ? null
                : new Vehicle.UserRoles(httpResponse.getDataAsJson());
    }
}
