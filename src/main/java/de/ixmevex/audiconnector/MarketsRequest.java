/*
 * Fetches the country and language list that is used to choose a market. request sends a plain GET
 * with the connector's default headers only. createResult reads the "countries" array and
 * deserializes each element into a Country.
 */
package de.ixmevex.audiconnector;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.audiconnector.markets.Country;
import de.ixmevex.httpclient.HttpRequest;
import de.ixmevex.httpclient.HttpResponse;
import de.ixmevex.httpclient.exceptions.HttpInvalidResponseException;
import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Loads the countries and their languages from the markets host. No market is needed for it (it
 * is how one is chosen), so it is built without X-Market and without authorization.
 */
class MarketsRequest extends AudiRequest<List<Country>> {

  MarketsRequest(@NonNull AudiConnector audiConnector) {
    super(audiConnector);
  }

  @NonNull
  @Override
  protected HttpRequest request(@Nullable Map<String, String> authorizationHeaders) throws Exception {
    // This uses HttpRequest.Builder directly instead of AudiHttpRequestBuilder, and the
    // authorizationHeaders argument is ignored.
    return new HttpRequest.Builder("GET", getAudiConnector().getMarketsURL(), "")
        .headers(getAudiConnector().getDefaultRequestHeaders())
        .build();
  }

  @NonNull
  @Override
  protected List<Country> createResult(@NonNull HttpResponse httpResponse) throws Exception {
    // "countries" must be present as an array; without it the decode throws and no list is
    // returned.
    JSONArray jsonArray = JSON.decode(Encodable.JSON_ARRAY, httpResponse.getDataAsJson(), "countries");
    List<Country> countries = new ArrayList<>(jsonArray.length());
    for (int i = 0; i < jsonArray.length(); i++) {
      // Country.deserialize returns null for an element it cannot read.
      Country country = Country.deserialize(jsonArray.getJSONObject(i));
      // One bad country fails the whole list, and the message names its index. For example, an
      // invalid third element gives "Invalid country at 2".
      if (country == null) {
        throw new HttpInvalidResponseException("Invalid country at " + i);
      }
      countries.add(country);
    }
    return countries;
  }
}
