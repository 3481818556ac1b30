/*
 * Checks how the resolver turns a language and region into the language code sent to Places. A
 * language such as "de" is sent without its region, and "zh" with region "CN" becomes "zh-CN".
 * Combinations outside the supported set, such as "zh" with "SG", or unknown languages, give null,
 * so no language is requested.
 */
package de.ixmevex.googleplacesgeocoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import de.ixmevex.geokit.LanguageSpec;
import de.ixmevex.google.places.GooglePlaceClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GooglePlacesAddressResolverTest {

  @Test
  public void onlyLanguagesThatPlacesKnowsAreAskedFor() {
    // The client is built only because the resolver's constructor needs one; this test sends no
    // request.
    GooglePlacesAddressResolver resolver = new GooglePlacesAddressResolver(
        new GooglePlaceClient(RuntimeEnvironment.getApplication(), "key", "client", null));

    assertEquals("de", resolver.getGooglePlacesLanguage(new LanguageSpec("de", "AT")));
    assertEquals("zh-CN", resolver.getGooglePlacesLanguage(new LanguageSpec("zh", "CN")));
    assertNull(resolver.getGooglePlacesLanguage(new LanguageSpec("zh", "SG")));
    assertNull(resolver.getGooglePlacesLanguage(new LanguageSpec("xx", null)));
  }
}
