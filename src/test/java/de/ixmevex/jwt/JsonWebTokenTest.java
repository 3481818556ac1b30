/*
 * Checks that a token is split at its dots into header, payload and signature. The payload is
 * expected to be Base64-URL decoded and parsed as JSON. A token with only two parts, with an empty
 * signature, or with a payload that is not JSON must throw InvalidJsonWebTokenFormatException.
 */
package de.ixmevex.jwt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.Application;
import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JsonWebTokenTest {

  private static String encode(String json) {
    // Uses the URL-safe alphabet without line breaks, as token segments use; padding is not turned
    // off.
    return Base64.encodeToString(json.getBytes(), Base64.NO_WRAP | Base64.URL_SAFE);
  }

  @Test
  public void decodesThePayloadOfAThreePartToken() throws Exception {
    JsonWebToken token = new JsonWebToken("head." + encode("{\"sub\":\"user-1\"}") + ".sig");

    assertEquals("head", token.getHeader());
    assertEquals("sig", token.getSignature());
    assertEquals("user-1", token.getPayloadJson().getString("sub"));
  }

  @Test
  public void decodesAPayloadWhoseBase64UrlFormHoldsAnUnderscore() throws Exception {
    // The payload is encoded with the URL-safe alphabet, so this round trip holds only if the
    // token decodes with that same alphabet.
    assertEquals("???", new JsonWebToken("h." + encode("{\"n\":\"???\"}") + ".s").getPayloadJson().getString("n"));
  }

  @Test
  public void rejectsTokensWithoutThreePartsOrWithAPayloadThatIsNoJson() {
    // The cases are two parts, an empty third part, and a payload that is valid Base64 but not
    // JSON.
    for (String bad : new String[] {"a.b", "a.b.", "a." + encode("not json") + ".c"}) {
      try {
        new JsonWebToken(bad);
        fail("accepted " + bad);
      } catch (InvalidJsonWebTokenFormatException expected) {
        // rejected as it should be
      }
    }
  }
}
