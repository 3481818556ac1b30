/*
 * Builds HTTP requests for the connector. The constructor fixes the method, the connector's base
 * URL and the endpoint path, and limits accepted responses to JSON in UTF-8. build() then adds
 * headers in a set order: the connector's defaults first, then an X-Market header from the current
 * market, then any authorization headers. A request cannot be built without a selected market.
 * Headers are added only at build time, so the market current at that moment is the one sent.
 */
package de.ixmevex.audiconnector;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.audiconnector.exceptions.AudiNoMarketSelectedException;
import de.ixmevex.audiconnector.markets.Market;
import de.ixmevex.httpclient.HttpRequest;
import de.ixmevex.httpclient.Method;
import de.ixmevex.utility.constants.Charsets;
import de.ixmevex.utility.util.StringUtil;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

class AudiHttpRequestBuilder extends HttpRequest.Builder {
  /**
   * Double-brace initialisation creates an anonymous HashSet subclass, hence the serialVersionUID.
   * The unmodifiable wrapper keeps this shared constant from being changed.
   */
  static final Set<String> ACCEPTED_CONTENT_TYPES = Collections.unmodifiableSet(new HashSet<String>() {
    private static final long serialVersionUID = -4752955339856285187L;

    {
      add("application/json");
    }
  });

  @NonNull
  private final AudiConnector connector;

  @Nullable
  private Map<String, String> authorizationHeaders;

  AudiHttpRequestBuilder(@NonNull AudiConnector connector, @Method @NonNull String method, @NonNull AudiEndpoint endpoint) {
    super(method, connector.getBaseURL(), endpoint.getEndpoint());
    this.connector = connector;

    acceptedContentTypes(ACCEPTED_CONTENT_TYPES);
    acceptedCharset(Charsets.UTF_8);
  }

  @NonNull
  AudiHttpRequestBuilder authorizationHeaders(@Nullable Map<String, String> authorizationHeaders) {
    this.authorizationHeaders = authorizationHeaders;
    return this;
  }

  @NonNull
  @Override
  public HttpRequest build() throws Exception {
    // The current market must be set in order to set its market headers.
    Market market = connector.getCurrentMarket();
    if (market == null) {
      throw new AudiNoMarketSelectedException();
    }
    else {
      // Authorization headers are added after the defaults and the market header.
      addHeaders(connector.getDefaultRequestHeaders());

      // The language code and country code are joined with an underscore. For example, language
      // "de" and country "DE" give "de_DE".
      addHeader("X-Market", StringUtil.concatStringsWithSeparator("_", market.getLanguage().getCode(),
          market.getCountry().getCode()));

      if (authorizationHeaders != null) {
        addHeaders(authorizationHeaders);
      }

      return super.build();
    }
  }
}
