/*
 * Registers this app as an MBB client. It POSTs a JSON body to the register endpoint on the
 * connector's OAuth base URL and yields the client_id string from the JSON response. The body
 * combines the client name given by the caller with the connector's AppInformation, and
 * AuthenticationManager.authenticate uses the returned id for its token exchange.
 */
package de.ixmevex.mbb;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.httpclient.HttpRequest;
import de.ixmevex.httpclient.HttpResponse;
import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;

import java.util.Map;

import org.json.JSONObject;

class ClientIdRequest extends MBBAuthenticationRequest<String> {

    @NonNull
    private final String clientName;

    ClientIdRequest(@NonNull MBBConnector mbbConnector, @NonNull String clientName) {
        super(mbbConnector);
        this.clientName = clientName;
    }

    @NonNull
    @Override
    protected HttpRequest request(@Nullable Map<String, String> authorizationHeaders) throws Exception {

        return new MBBHttpRequestBuilder(getMbbConnector(), "POST", AuthenticationConstants.REGISTER_ENDPOINT)
                .authorizationHeaders(authorizationHeaders)
                .baseUrl(getMbbConnector().getOAuthURL())
                .body(getBody())
                .build();
    }

    @Nullable
    @Override
    protected String createResult(@NonNull HttpResponse httpResponse) throws Exception {
        return JSON.decode(Encodable.STRING, httpResponse.getDataAsJson(), "client_id");
    }

    /**
     * Keys sent are client_name, platform (the push platform), client_brand, appName, appVersion
     * and appId.
     */
    @NonNull
    JSONObject getBody() {

        final AppInformation appInformation = getMbbConnector().getAppInformation();

        final JSONObject body = JSON.encode(Encodable.STRING, clientName, "client_name");
        JSON.encode(Encodable.STRING, body, appInformation.getPushPlatform(), "platform");
        JSON.encode(Encodable.STRING, body, appInformation.getBrand(), "client_brand");
        JSON.encode(Encodable.STRING, body, appInformation.getName(), "appName");
        JSON.encode(Encodable.STRING, body, appInformation.getVersion(), "appVersion");
        JSON.encode(Encodable.STRING, body, appInformation.getId(), "appId");

        return body;
    }
}
