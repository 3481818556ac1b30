/*
 * Produces the authorization headers for one request asynchronously. It asks the
 * AuthenticationManager for a token matching the scope and an optional vin. On success it builds a
 * Bearer Authorization header and an X-Client-ID header and passes them to the result object. On
 * failure it passes the MBBException on. Each call to authorizationHeader triggers a new
 * authentication check.
 */
package de.ixmevex.mbb;

import android.support.annotation.AnyThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.asynckit.AsyncCallback;
import de.ixmevex.httpclient.AuthorizationHeaderProvider;
import de.ixmevex.httpclient.AuthorizationHeaderProviderResult;
import de.ixmevex.mbb.exceptions.MBBException;

import java.util.HashMap;
import java.util.Map;

class MBBAuthorizationHeaderProvider implements AuthorizationHeaderProvider {
    @NonNull
    private final AuthenticationManager authenticationManager;
    @NonNull
    private final String scope;
    /**
     * Stays null when the two-argument constructor is used, so the check then runs for the scope
     * alone.
     */
    @Nullable
    private final String vin;

    MBBAuthorizationHeaderProvider(@NonNull AuthenticationManager authenticationManager, @NonNull String scope) {
        this(authenticationManager, scope, null);
    }

    MBBAuthorizationHeaderProvider(@NonNull AuthenticationManager authenticationManager, @NonNull String scope, @Nullable String vin) {
        this.authenticationManager = authenticationManager;
        this.scope = scope;
        this.vin = vin;
    }

    @NonNull
    String getScope() {
        return this.scope;
    }

    @Nullable
    String getVin() {
        return this.vin;
    }

    @AnyThread
    @Override
    public void authorizationHeader(@NonNull final AuthorizationHeaderProviderResult authorizationHeaderProviderResult) {
        // Passes the connector's completion handler to checkAuthentication together with the
        // callback below.
        this.authenticationManager.checkAuthentication(this.scope, this.vin, this.authenticationManager.getMbbConnector().getMbbCompletionHandler(), new AsyncCallback<AuthenticationToken, MBBException>() {
            @AnyThread
            @Override
            public void onSuccess(@Nullable AuthenticationToken result) {
                // A new map is built for each success, so results never share header maps.
                Map<String, String> authenticationHeaders = new HashMap<>();
                // An access token "abc" gives the header value "Bearer abc".
                authenticationHeaders.put("Authorization", "Bearer " + result.getAccessToken().getToken());
                authenticationHeaders.put("X-Client-ID", result.getClientId());
                authorizationHeaderProviderResult.authorized(authenticationHeaders);
            }

            @AnyThread
            @Override
            public void onError(@NonNull MBBException error) {
                // The error goes through unchanged, and no headers are reported on this path.
                authorizationHeaderProviderResult.error(error);
            }
        });
    }
}
