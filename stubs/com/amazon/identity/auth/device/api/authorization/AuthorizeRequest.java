// Stand-in for the Login with Amazon SDK (com.amazon.identity.auth), which is not served: an interactive authorization request.
package com.amazon.identity.auth.device.api.authorization;

import com.amazon.identity.auth.device.api.workflow.RequestContext;

public class AuthorizeRequest {

    public enum GrantType {
        ACCESS_TOKEN
    }

    final RequestContext requestContext;

    private AuthorizeRequest(RequestContext requestContext) {
        this.requestContext = requestContext;
    }

    public static class Builder {

        private final RequestContext requestContext;

        public Builder(RequestContext requestContext) {
            this.requestContext = requestContext;
        }

        /**
         * Grant type, user-data flag and scopes are dropped in this stub, unlike the SDK, whose
         * request carries them into authorization.
         */
        public Builder forGrantType(GrantType grantType) {
            return this;
        }

        public Builder shouldReturnUserData(boolean returnUserData) {
            return this;
        }

        public Builder addScopes(Scope... scopes) {
            return this;
        }

        public AuthorizeRequest build() {
            return new AuthorizeRequest(requestContext);
        }
    }
}
