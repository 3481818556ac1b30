/*
 * Audi request that needs a bearer token: it names the connector's AuthenticationManager as its
 * authorization header provider, so its headers come from that manager.
 */
package de.ixmevex.audiconnector;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.httpclient.AuthorizationHeaderProvider;

abstract class AuthenticatedAudiRequest<Result>
		extends AudiRequest<Result> {

	AuthenticatedAudiRequest(@NonNull AudiConnector audiConnector) {
		super(audiConnector);
	}


	@Override
	@Nullable
	protected AuthorizationHeaderProvider getAuthorizationHeaderProvider() {
		return this.getAudiConnector().getAuthenticationManager();
	}

}
