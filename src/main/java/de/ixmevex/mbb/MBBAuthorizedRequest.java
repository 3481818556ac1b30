/*
 * Base for requests that need a logged-in scope. It stores the scope and, whenever headers are
 * requested, gives a provider that gets a token for that scope from the connector's
 * AuthenticationManager.
 */
package de.ixmevex.mbb;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.httpclient.AuthorizationHeaderProvider;

public abstract class MBBAuthorizedRequest<Result> extends MBBRequest<Result> {
    @NonNull
    private final String scope;

    protected MBBAuthorizedRequest(@NonNull MBBConnector mbbConnector, @NonNull String scope) {
        super(mbbConnector);
        this.scope = scope;
    }

    @NonNull
    protected final String getScope() {
        return this.scope;
    }

    @Nullable
    @Override
    protected AuthorizationHeaderProvider getAuthorizationHeaderProvider() {
        // Creates a new provider on each call, without a vin, so the token is requested for the
        // scope only.
        return new MBBAuthorizationHeaderProvider(this.getMbbConnector().getAuthenticationManager(), this.getScope());
    }
}
