/*
 * Feeds hand-written text search JSON straight into the request's result parser, with no network
 * involved. It checks how the answer's status picks the outcome. "OK" gives places with their
 * geometry and address components plus the next page token. "ZERO_RESULTS" gives an empty result.
 * "OVER_QUERY_LIMIT" throws a dedicated exception carrying the error message. A status the client
 * does not know throws an unrecognized-response exception.
 */
package de.ixmevex.google.places;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import de.ixmevex.google.places.exceptions.GooglePlacesOverQueryLimitException;
import de.ixmevex.httpclient.HttpResponse;
import de.ixmevex.httpclient.HttpStatus;
import de.ixmevex.httpclient.exceptions.HttpUnrecognizedResponseException;

import java.nio.charset.StandardCharsets;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TextSearchRequestTest {

  /**
   * Only key, client, query and language are set; the other arguments stay null because parsing
   * alone does not read them.
   */
  private final TextSearchRequest request =
      new TextSearchRequest("key", "client", "Marienplatz", "de", null, null, null, null, null, null);

  private TextSearchResult parse(String json) throws Exception {
    // Wraps the JSON as a 200 response with a JSON content type, the form in which createResult
    // gets answers from the HTTP client.
    return request.createResult(new HttpResponse(HttpStatus.OK,
        Collections.singletonMap("Content-Type", Collections.singletonList("application/json")),
        json.getBytes(StandardCharsets.UTF_8)));
  }

  @Test
  public void placesOfAnAnswerWithTheirGeometryAndAddressParts() throws Exception {
    TextSearchResult result = parse("{\"status\":\"OK\",\"next_page_token\":\"p2\",\"results\":[{\"place_id\":\"abc\","
        + "\"name\":\"Marienplatz\",\"formatted_address\":\"Marienplatz, 80331 Munich\","
        + "\"geometry\":{\"location\":{\"lat\":48.137,\"lng\":11.575}},"
        + "\"address_components\":[{\"long_name\":\"Munich\",\"short_name\":\"M\",\"types\":[\"locality\"]}]}]}");

    assertEquals("p2", result.getNextPageToken());
    // Places are the keys of the result map; the answer holds one place, so the first key is that
    // place.
    Place place = result.getPlacesMap().keySet().iterator().next();
    assertEquals("abc", place.getPlaceId());
    assertEquals("Marienplatz, 80331 Munich", place.getFormattedAddress());
    assertEquals(48.137, place.getGeometry().getCoordinate().getLatitude(), 1e-9);
    assertEquals("Munich", place.getAddressComponents().get(0).getLongName());
  }

  @Test
  public void statusDecidesBetweenEmptyResultAndErrors() throws Exception {
    TextSearchResult empty = parse("{\"status\":\"ZERO_RESULTS\",\"results\":[]}");
    assertTrue(empty.getPlacesMap().isEmpty());
    // An answer without next_page_token yields a null token.
    assertNull(empty.getNextPageToken());

    try {
      parse("{\"status\":\"OVER_QUERY_LIMIT\",\"error_message\":\"quota\"}");
      fail("over the limit");
    } catch (GooglePlacesOverQueryLimitException expected) {
      assertEquals("quota", expected.getErrorMessage());
    }
    try {
      // A status outside the known set is expected to fail as unrecognized, not to count as empty
      // or as a quota error.
      parse("{\"status\":\"SOMETHING_NEW\"}");
      fail("unknown status");
    } catch (HttpUnrecognizedResponseException expected) {
      // a status the client does not know
    }
  }
}
