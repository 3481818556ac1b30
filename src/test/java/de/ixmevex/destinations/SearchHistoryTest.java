/*
 * Checks that SearchHistory keeps at most the given limit of 3 terms, newest first. Remembering a
 * term again moves it to the front instead of storing it twice. The list is stored under the name
 * "history", so a second instance sees the same terms.
 */
package de.ixmevex.destinations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SearchHistoryTest {

  @Test
  public void newestSearchFirstWithoutRepeatsAndUpToTheLimit() {
    SearchHistory history = new SearchHistory(RuntimeEnvironment.getApplication(), 3, "history");
    for (String term : new String[] {"a", "b", "c", "d"}) {
      history.rememberSearch(term);
    }
    // Four terms with a limit of 3: the oldest, "a", is dropped.
    assertEquals(Arrays.asList("d", "c", "b"), history.getRememberedSearchTerms());

    // "b" is already stored, so it moves to the front, giving b, d, c.
    history.rememberSearch("b");
    assertEquals(Arrays.asList("b", "d", "c"), history.getRememberedSearchTerms());

    history.forgetSearchTerm("d");
    // Forgetting a term that is not stored returns false.
    assertFalse(history.forgetSearchTerm("x"));
    // A new instance reads the stored list, so the removal of "d" was persisted.
    assertEquals(Arrays.asList("b", "c"),
        new SearchHistory(RuntimeEnvironment.getApplication(), 3, "history").getRememberedSearchTerms());
  }
}
