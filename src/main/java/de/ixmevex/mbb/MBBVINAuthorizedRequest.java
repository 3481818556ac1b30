package de.ixmevex.mbb;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.httpclient.AuthorizationHeaderProvider;

/**
 * Abstract subclass of de.ixmevex.mbb.MBBAuthorizedRequest used for VIN specific requests. This class automatically creates an instance of de.ixmevex.mbb.MBBAuthorizationHeaderProvider configuring it for a specific scope and VIN.
 *
 * @param <Result> the class of the entity that represents the payload of the request
 * @see de.ixmevex.mbb.MBBAuthorizedRequest
 */
public abstract class MBBVINAuthorizedRequest<Result> extends MBBAuthorizedRequest<Result> {

    @NonNull
    private final String vin;

    protected MBBVINAuthorizedRequest(@NonNull MBBConnector mbbConnector, @NonNull String scope, @NonNull String vin) {
        super(mbbConnector, scope);
        this.vin = vin;
    }

    @NonNull
    protected final String getVin() {
        return vin;
    }

    @Nullable
    @Override
    protected AuthorizationHeaderProvider getAuthorizationHeaderProvider() {
        // The provider is not cached, so it always uses the connector's current authentication
        // manager.
        return new MBBAuthorizationHeaderProvider(getMbbConnector().getAuthenticationManager(), getScope(), vin);
    }

}
