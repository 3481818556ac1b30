/*
 * Extends the generic HTTP request builder with connector-specific headers and an endpoint path
 * that is resolved only when build() runs. The setters store authorization headers, a security
 * token and a push-token flag. build() first resolves the endpoint placeholders from those
 * authorization headers, then adds the app name and version headers, the optional X-SecurityToken
 * and X-Address headers, and finally the authorization headers before delegating to the base
 * build.
 */
package de.ixmevex.mbb;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.httpclient.HttpRequest;
import de.ixmevex.httpclient.Method;
import de.ixmevex.utility.util.StringUtil;

import java.util.Map;

public class MBBHttpRequestBuilder extends HttpRequest.Builder {
    @NonNull
    private final MBBConnector mbbConnector;
    @NonNull
    private final MBBEndpoint endpoint;
    /**
     * Used twice in build(): as the source of the token for placeholder resolution and as headers
     * sent with the request.
     */
    @Nullable
    private Map<String, String> authorizationHeaders;
    @Nullable
    private String securityToken = null;
    private boolean includePushToken = false;

    public MBBHttpRequestBuilder(@NonNull MBBConnector mbbConnector, @Method @NonNull String method, @NonNull MBBEndpoint endpoint) {
        // An empty endpoint is passed here because placeholders can only be resolved once the
        // authorization headers are known, which happens in build().
        super(method, mbbConnector.getBaseURL(), "");

        this.mbbConnector = mbbConnector;
        this.endpoint = endpoint;
    }

    @NonNull
    public MBBHttpRequestBuilder authorizationHeaders(@Nullable Map<String, String> authorizationHeaders) {
        this.authorizationHeaders = authorizationHeaders;
        return this;
    }

    public MBBHttpRequestBuilder securityToken(@Nullable String securityToken) {
        this.securityToken = securityToken;
        return this;
    }

    public MBBHttpRequestBuilder includePushToken(boolean includePushToken) {
        this.includePushToken = includePushToken;
        return this;
    }

    @Override
    @NonNull
    public HttpRequest build() throws Exception {
        // Runs before any header is added, so a missing or malformed token makes build() throw
        // before the request is assembled.
        endpoint(endpoint.getPath(authorizationHeaders));
        AppInformation appInformation = mbbConnector.getAppInformation();
        addHeader("X-App-Name", appInformation.getName());
        addHeader("X-App-Version", appInformation.getVersion());
        if (!StringUtil.isBlank(securityToken)) {
            addHeader("X-SecurityToken", securityToken);
        }
        if (includePushToken) {
            String deviceToken = mbbConnector.getNotificationManager().getRegisteredPushNotificationToken();
            // X-Address is set only when a push token is registered; the value is push platform,
            // app id and device token joined with ":", for example "p:id:tok".
            if (deviceToken != null)
                addHeader("X-Address", StringUtil.concatStringsWithSeparator(":", appInformation.getPushPlatform(), appInformation.getId(), deviceToken));
        }
        if (authorizationHeaders != null) {
            addHeaders(authorizationHeaders);
        }
        return super.build();
    }
}
