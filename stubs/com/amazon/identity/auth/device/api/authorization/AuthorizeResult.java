// Stand-in for the Login with Amazon SDK (com.amazon.identity.auth), which is not served: the result of an authorization or token lookup.
package com.amazon.identity.auth.device.api.authorization;

public class AuthorizeResult {

    private final String accessToken;

    public AuthorizeResult(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
