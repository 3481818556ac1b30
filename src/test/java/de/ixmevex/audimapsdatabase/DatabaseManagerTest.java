/*
 * Drives DatabaseManager end to end with no real backend. The AudiConnector sends its requests
 * through a MockRequestManager that has no handlers, and DIRECT runs every callback inline. The
 * test waits until the database is open, then inserts two items, checks a sum query and deletes
 * one item. Last, it checks that synchronize fails without sign-in and leaves both the local rows
 * and the last sync date untouched. await turns each callback-based call into a blocking one.
 */
package de.ixmevex.audimapsdatabase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.asynckit.AsyncCallback;
import de.ixmevex.asynckit.CompletionHandler;
import de.ixmevex.audiconnector.AudiConnector;
import de.ixmevex.audimapsdatabase.CostBookItem.Aggregation;
import de.ixmevex.audimapsdatabase.CostBookItem.CostType;
import de.ixmevex.audimapsdatabase.CostBookItem.Filter;
import de.ixmevex.audimapsdatabase.exceptions.AudiMapsDatabaseException;
import de.ixmevex.audimapsdatabase.exceptions.InvalidDatabaseException;
import de.ixmevex.httpclient.HttpClient;
import de.ixmevex.httpclient.requestmanager.mock.MockRequestHandler;
import de.ixmevex.httpclient.requestmanager.mock.MockRequestManager;
import de.ixmevex.utility.util.Timestamp;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DatabaseManagerTest {

  /**
   * Runs posted work at once on the calling thread and ignores the delay, so a callback has fired
   * by the time post returns.
   */
  private static final CompletionHandler DIRECT = new CompletionHandler() {
    @Override
    public void post(@NonNull Runnable runnable) {
      runnable.run();
    }

    @Override
    public void postDelayed(@NonNull Runnable runnable, long delay, @NonNull TimeUnit timeUnit) {
      runnable.run();
    }
  };

  /**
   * The future completes with "ok" on success or with the exception on error, so callers compare
   * against "ok" or check instanceof. If neither callback fires, get throws a TimeoutException
   * after 10 seconds.
   */
  private static Object await(AsyncStep step) throws Exception {
    final CompletableFuture<Object> done = new CompletableFuture<>();
    step.run(new AsyncCallback<Void, AudiMapsDatabaseException>() {
      @Override
      public void onSuccess(@Nullable Void result) {
        done.complete("ok");
      }

      @Override
      public void onError(@NonNull AudiMapsDatabaseException error) {
        done.complete(error);
      }
    });
    return done.get(10, TimeUnit.SECONDS);
  }

  /**
   * Lets await take lambdas and method references such as manager::synchronize, whose body may
   * throw.
   */
  interface AsyncStep {
    void run(AsyncCallback<Void, AudiMapsDatabaseException> callback) throws Exception;
  }

  @Test
  public void recordsAreStoredQueriedAndDeletedAndASyncWithoutSignInChangesNothing() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    // Every connector endpoint points at this one local URI; the mock request manager answers
    // before anything goes over a network.
    Uri local = Uri.parse("http://127.0.0.1:9");
    // No backend: every request is answered by the mock manager with 501.
    AudiConnector connector = new AudiConnector(app, new HttpClient(new MockRequestManager(new MockRequestHandler[0], -1,
        TimeUnit.MILLISECONDS)), "app", "1.0", local, local, local, "client", local, "media", "token", DIRECT, null);
    final DatabaseManager manager = new DatabaseManager(app, "manager.db", connector, DIRECT);

    Query<Filter, Aggregation, CostBookItem> car1 =
        new Query<>("CAR1", new Filter(null, null, null, null), Aggregation.SUM_PRICE, CostBookItem.class);
    // The database opens on the manager's own thread after construction.
    for (int i = 0; i < 100; i++) {
      // Tries up to 100 times, 20 ms apart, which is about two seconds. If the database is still
      // closed after that, the loop ends quietly and the first real query below throws.
      try {
        manager.query(car1);
        break;
      } catch (InvalidDatabaseException notYetOpen) {
        Thread.sleep(20);
      }
    }

    // The fuel item has no note and sets the eighth constructor argument. The tax item carries the
    // note "tax", which identifies it after the query.
    final CostBookItem fuel = new CostBookItem(CostType.FUEL, "CAR1", Timestamp.from(1000L), 50.0, null, null, null, 1.5, null);
    final CostBookItem tax = new CostBookItem(CostType.TAXES, "CAR1", Timestamp.from(2000L), 200.0, null, null, null, null, "tax");
    assertEquals("ok", await(callback -> manager.insert(fuel, callback)));
    assertEquals("ok", await(callback -> manager.insert(tax, callback)));

    QueryResult<Filter, Aggregation, CostBookItem> result = manager.query(car1);
    assertEquals(2, result.getRowCount());
    // 50 + 200 = 250 from the two inserted rows.
    assertEquals(250.0, result.getAggregatedValue(), 1e-9);

    // Newest first puts the tax row (2000) ahead of the fuel row (1000).
    final CostBookItem stored = result.getRecord(0);
    assertEquals("tax", stored.getNote());
    assertEquals("ok", await(callback -> manager.delete(stored, callback)));
    assertEquals(1, manager.query(car1).getRowCount());

    // Without sign-in the failure arrives through onError as an AudiMapsDatabaseException. The
    // last sync date stays at 0 and the local row survives.
    assertTrue(await(manager::synchronize) instanceof AudiMapsDatabaseException);
    assertEquals(0L, manager.getLastSyncDate().getMillis());
    assertEquals(1, manager.query(car1).getRowCount());
    manager.stop(true);
  }
}
