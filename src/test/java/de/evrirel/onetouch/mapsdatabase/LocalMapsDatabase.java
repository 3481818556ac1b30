package de.evrirel.onetouch.mapsdatabase;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import de.evrirel.onetouch.backend.BackendManager;
import de.evrirel.onetouch.backend.WorkerHandler;
import de.evrirel.onetouch.vehicle.Vehicle;
import de.ixmevex.asynckit.AsyncCallback;
import de.ixmevex.audiconnector.AudiConnector;
import de.ixmevex.audimapsdatabase.CostBookItem;
import de.ixmevex.audimapsdatabase.DatabaseManager;
import de.ixmevex.audimapsdatabase.Query;
import de.ixmevex.audimapsdatabase.Record;
import de.ixmevex.audimapsdatabase.exceptions.AudiMapsDatabaseException;
import de.ixmevex.audimapsdatabase.exceptions.InvalidDatabaseException;

/**
 * For the cost book and driver's log tests: the app's maps database on a local SQLite file, whose
 * synchronisation goes to a loopback port where no server listens (it fails), one vehicle, and a worker handler whose posted jobs run when {@link #runWork()}
 * is called, on the test's thread.
 */
public class LocalMapsDatabase implements WorkerHandler.ResettableCompletionHandler {

    private final List<Runnable> jobs = new ArrayList<>();
    private final WorkerHandler.ResettableCompletionHandler previousWorkerHandler =
            (WorkerHandler.ResettableCompletionHandler) WorkerHandler.getCompletionHandler();
    public final DatabaseManager databaseManager;
    public final MapsDatabase mapsDatabase;
    public final Vehicle vehicle;

    public LocalMapsDatabase() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        WorkerHandler.INSTANCE.setCompletionHandler(this);
        BackendManager backendManager = BackendManager.getInstance();
        Uri nowhere = Uri.parse("http://127.0.0.1:9/");
        AudiConnector audiConnector = new AudiConnector(context, backendManager.getHttpClient(), "app", "1.0", nowhere, nowhere,
                nowhere, "client", nowhere, "media", "mapsTestToken", this, null);
        databaseManager = new DatabaseManager(context, "test-maps.db", audiConnector, this);
        mapsDatabase = new MapsDatabase(databaseManager);
        vehicle = new Vehicle(de.ixmevex.audiconnector.Vehicle.deserialize(
                new JSONObject("{\"csid\":\"CSID1\",\"vin\":\"WAUZZZ4G0EN000001\"}"), backendManager.getAudiConnector()),
                backendManager.getMbbConnector(), null);
        // The database opens on its own thread.
        for (int i = 0; i < 100; i++) {
            try {
                databaseManager.query(new Query<>("CSID1", new CostBookItem.Filter(null, null, null, null), CostBookItem.class));
                return;
            } catch (InvalidDatabaseException e) {
                Thread.sleep(50);
            }
        }
        throw new IllegalStateException("database not opened");
    }

    public void insert(Record<?, ?, ?> record) throws AudiMapsDatabaseException, InterruptedException {
        final CountDownLatch done = new CountDownLatch(1);
        databaseManager.insert(record, null, new AsyncCallback<Void, AudiMapsDatabaseException>() {
            @Override
            public void onSuccess(Void result) {
                done.countDown();
            }

            @Override
            public void onError(AudiMapsDatabaseException error) {
                throw new AssertionError(error);
            }
        });
        // Without a completion handler the result comes on the main looper.
        for (int i = 0; i < 100 && done.getCount() > 0; i++) {
            done.await(50, TimeUnit.MILLISECONDS);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        if (done.getCount() > 0) {
            throw new AssertionError("insert timed out");
        }
        runWork();
    }

    /** Waits for work posted from the database's own thread, then runs it. */
    public void awaitWork() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            synchronized (jobs) {
                if (!jobs.isEmpty()) {
                    break;
                }
            }
            Thread.sleep(50);
        }
        runWork();
    }

    public void runWork() {
        while (true) {
            Runnable job;
            synchronized (jobs) {
                if (jobs.isEmpty()) {
                    return;
                }
                job = jobs.remove(0);
            }
            job.run();
        }
    }

    public void close() {
        databaseManager.deleteDatabase();
        WorkerHandler.INSTANCE.setCompletionHandler(previousWorkerHandler);
    }

    @Override
    public void post(Runnable runnable) {
        synchronized (jobs) {
            jobs.add(runnable);
        }
    }

    @Override
    public void postDelayed(Runnable runnable, long delay, TimeUnit timeUnit) {
        post(runnable);
    }

    @Override
    public void reset() {
        synchronized (jobs) {
            jobs.clear();
        }
    }
}
