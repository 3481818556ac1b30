/*
 * Builds HTTP requests against the connector's auth URL and accepts only JSON responses. Headers
 * are not added when they are set but in build(): first the connector's default headers, then the
 * optional authorization headers.
 */
package de.ixmevex.audiconnector;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.httpclient.HttpRequest;
import de.ixmevex.httpclient.Method;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

class AuthHttpRequestBuilder
		extends HttpRequest.Builder {

	/**
	 * Shared read-only set holding the one accepted content type, filled by the anonymous
	 * subclass's initializer before it is wrapped.
	 */
	private static final Set<String> ACCEPTED_CONTENT_TYPES =
			Collections.unmodifiableSet(
					new HashSet<String>() {
						private static final long serialVersionUID = -4752955339856285187L;

						{
							add("application/json");
						}
					}
			);

	@NonNull
	private final AudiConnector connector;

	@Nullable
	private Map<String, String> authorizationHeaders;


	AuthHttpRequestBuilder(
			@NonNull AudiConnector connector,
			@NonNull @Method String method,
			@NonNull AudiEndpoint endpoint
	) {
		super(method, connector.getAuthURL(), endpoint.getEndpoint());
		this.connector = connector;
		this.acceptedContentTypes(ACCEPTED_CONTENT_TYPES);
	}


	/**
	 * Only stores the map; null means build() adds no authorization headers.
	 */
	@NonNull
	AuthHttpRequestBuilder authorizationHeaders(
			@Nullable Map<String, String> authorizationHeaders
	) {
		this.authorizationHeaders = authorizationHeaders;
		return this;
	}

	/**
	 * Collects the connector's default headers at build time, so their current values are used
	 * rather than those at construction.
	 */
	@NonNull
	@Override
	public HttpRequest build() throws Exception {
		this.addHeaders(this.connector.getDefaultRequestHeaders());
		if (this.authorizationHeaders != null) {
			this.addHeaders(this.authorizationHeaders);
		}
		return super.build();
	}
}
