package de.ixmevex.audimapsdatabase;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Pair;

import de.ixmevex.asynckit.AsyncCallback;
import de.ixmevex.asynckit.AsyncCallbackUtil;
import de.ixmevex.asynckit.CompletionHandler;
import de.ixmevex.asynckit.ScheduledExecutorServiceCompletionHandler;
import de.ixmevex.audiconnector.AudiConnector;
import de.ixmevex.audiconnector.exceptions.AudiException;
import de.ixmevex.audiconnector.profile.Attribute;
import de.ixmevex.audiconnector.profile.Entry;
import de.ixmevex.audimapsdatabase.exceptions.AudiConnectorOccurredException;
import de.ixmevex.audimapsdatabase.exceptions.AudiMapsDatabaseException;
import de.ixmevex.audimapsdatabase.exceptions.DatabaseManagerAlreadyShutDownException;
import de.ixmevex.audimapsdatabase.exceptions.InternalDataInconsistencyException;
import de.ixmevex.audimapsdatabase.exceptions.InvaidRecordTypeException;
import de.ixmevex.audimapsdatabase.exceptions.InvalidDatabaseException;
import de.ixmevex.audimapsdatabase.exceptions.SQLExceptionOccurredException;
import de.ixmevex.audimapsdatabase.exceptions.SynchronizationException;
import de.ixmevex.logger.L;
import de.ixmevex.logger.PrintOnExceptionThreadPoolExecutor;
import de.ixmevex.observing.NotifyObserverDelegate;
import de.ixmevex.observing.ObserverDelegate;
import de.ixmevex.utility.util.CollectionUtil;
import de.ixmevex.utility.util.Timestamp;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;

/**
 * Offers a method to work offline for the <i>CostBook</i> and <i>DriverLog</i>.
 */
@SuppressWarnings("JavaDoc")
public final class DatabaseManager {

    private static final String KEY_LAST_SYNCHRONISATION = "lastSynchronisationDate";
    private static final String PREFERENCE_FILE = "MAPSDatabaseManager";

    @NonNull
    private final ExecutorService databaseExecutorService = new PrintOnExceptionThreadPoolExecutor();

    @NonNull
    private final ExecutorService synchronizationExecutorService = new PrintOnExceptionThreadPoolExecutor();

    @Nullable
    private SQLiteDatabase database;

    @NonNull
    private final DatabaseHelper databaseHelper;

    @Nullable
    private final CompletionHandler defaultCompletionHandler;

    @NonNull
    private final ScheduledExecutorServiceCompletionHandler connectorCompletionHandler;

    @NonNull
    private final AudiConnector audiConnector;

    @NonNull
    private final Context context;

    @NonNull
    private final SharedPreferences sharedPreferences;

    @NonNull
    private final ObserverDelegate<DatabaseSynchronizationObserver> observerDelegate = new ObserverDelegate<>();

    private volatile long lastSyncDate;

    /**
     * Creates a database manager working on the database with the given name and opens this database asynchronously.
     */
    public DatabaseManager(@NonNull Context context, @NonNull String databaseName, @NonNull AudiConnector audiConnector, @Nullable CompletionHandler defaultCompletionHandler) {
        this.context = context;
        this.sharedPreferences = context.getSharedPreferences(PREFERENCE_FILE, Context.MODE_PRIVATE);
        this.audiConnector = audiConnector;
        this.lastSyncDate = sharedPreferences.getLong(KEY_LAST_SYNCHRONISATION, 0);
        this.databaseHelper = new DatabaseHelper(context, databaseName);
        this.defaultCompletionHandler = defaultCompletionHandler;
        this.connectorCompletionHandler = new ScheduledExecutorServiceCompletionHandler(5, defaultCompletionHandler);

        try {
            // Opening the database runs on the database executor, so calls made right after
            // construction may still see a null database and throw InvalidDatabaseException.
            perform(new Runnable() {
                @Override
                public void run() {
                    try {
                        database = databaseHelper.getWritableDatabase();
                    } catch (SQLiteException e) {
                        // This exception is thrown only if after creating an SQLiteDatabase object opening or creating database failed.
                        // We ignore and log this exception. Anyway, if an SQLiteDatabase object can not be obtained, all further work
                        // with the database will be exiting gracefully, yielding an InvalidDatabaseException to the corresponding completion handler
                        L.e(e, "DatabaseManager(): Unable to get writable database.");
                    }
                }
            });
        } catch (AudiMapsDatabaseException e) {
            // This exception is thrown only if the database executor service was already shut down.
            // We ignore and log this exception. Anyway, if an SQLiteDatabase object can not be obtained, all further work
            // with the database will be exiting gracefully, yielding an InvalidDatabaseException
            L.e(e, "DatabaseManager(): Data base manager already shut down.");
        }
    }

    /**
     * Adds {@code observer} as observer to receive {@link SynchronizationResult}s with every {@link #synchronize(AsyncCallback)} call.
     */
    public void addObserver(@NonNull DatabaseSynchronizationObserver observer) {
        observerDelegate.addObserver(observer);
    }

    /**
     * Removes {@code observer} as observer to {@link SynchronizationResult}s from {@link #synchronize(AsyncCallback)} calls.
     */
    public void removeObserver(@NonNull DatabaseSynchronizationObserver observer) {
        observerDelegate.removeObserver(observer);
    }

    /**
     * Returns the date when the last database synchronization took place.
     */
    @NonNull
    public Timestamp getLastSyncDate() {
        return Timestamp.from(lastSyncDate);
    }

    /**
     * Sets the date when the last database synchronization took place and persists it to disk afterwards.
     */
    private void setLastSyncDate(long lastSyncDate) {
        this.lastSyncDate = lastSyncDate;
        // apply writes asynchronously; the in-memory value is updated first so readers see it at
        // once.
        sharedPreferences.edit().putLong(KEY_LAST_SYNCHRONISATION, lastSyncDate).apply();
    }

    /**
     * Deletes the user data of the {@link DatabaseManager}, by <b>deleting the corresponding database on the filesystem</b>.
     */
    public void deleteDatabase() {
        // Clearing the field first makes later insert, delete and query calls fail with
        // InvalidDatabaseException instead of using a closed database.
        if (database != null) {
            // Unset local database member to prevent it from use while it's closed
            database = null;
        }
        databaseHelper.close();
        context.deleteDatabase(databaseHelper.getDatabaseName());
        // Resetting to 0 makes the next synchronization load all entries again into the new empty
        // database.
        setLastSyncDate(0);
    }

    /**
     * Call this method if the database manager should be destroyed now.
     *
     * @param immediately Whether the stop should be done immediately or if all remaining items should be performed before.
     */
    public void stop(boolean immediately) {
        // Unset own database
        database = null;

        if (immediately) {
            // Use shutdownNow to really stop immediately instead of processing the remaining queued items
            synchronizationExecutorService.shutdownNow();
            databaseExecutorService.shutdownNow();
        } else {
            synchronizationExecutorService.shutdown();
            databaseExecutorService.shutdown();
        }

        // Stopping the connector handler prevents pending backend callbacks from touching the
        // database after it is closed.
        connectorCompletionHandler.stop(true);
        databaseHelper.close();
    }

    /**
     * Inserts the given {@link Record} to the database or updates an already existing entry.
     * Use the {@code RecordType} instead of the abstract class {@link Record} when inserting into cost book or driver log.
     *
     * @param record   The {@link CostBookItem} or {@link DriverLogItem} to insert or update.
     * @param callback {@link AsyncCallback} to receive a completion result, with no actual result but a potential error.
     */
    public <RecordType extends Record<?, ?, ?>> void insert(@NonNull final RecordType record, @NonNull final AsyncCallback<Void, AudiMapsDatabaseException> callback) throws AudiMapsDatabaseException {
        insert(record, this.defaultCompletionHandler, callback);
    }

    /**
     * Inserts the given {@link Record} to the database or updates an already existing entry.
     * Use the {@code RecordType} instead of the abstract class {@link Record} when inserting into cost book or driver log.
     *
     * @param record            The {@link CostBookItem} or {@link DriverLogItem} to add or update.
     * @param completionHandler {@link CompletionHandler} to use as the completionHandler for the {@code callback}.
     * @param callback          {@link AsyncCallback} to receive a completion result, with no actual result but a potential error.
     */
    public <RecordType extends Record<?, ?, ?>> void insert(@NonNull final RecordType record, @Nullable final CompletionHandler completionHandler, @NonNull final AsyncCallback<Void, AudiMapsDatabaseException> callback) throws AudiMapsDatabaseException {
        // Checked on the caller thread; the database can still be cleared before the queued task
        // runs.
        if (database == null) {
            throw new InvalidDatabaseException();
        }

        perform(new Runnable() {
            @Override
            public void run() {
                try {
                    record.insertOrUpdate(database);
                    AsyncCallbackUtil.postResult(null, completionHandler, callback);
                } catch (SQLException e) {
                    L.e(e, "insert(): Insert for record = %s failed.", record);
                    AsyncCallbackUtil.postError(new SQLExceptionOccurredException(e), completionHandler, callback);
                }
            }
        });
    }

    /**
     * Deletes the given {@link Record} from the database.
     * Use the {@code RecordType} instead of the abstract class {@link Record} when deleting from cost book or driver log.
     *
     * @param record   The {@link CostBookItem} or {@link DriverLogItem} to delete.
     * @param callback {@link AsyncCallback} to receive a completion result, with no actual result but a potential error.
     */
    public <RecordType extends Record<?, ?, ?>> void delete(@NonNull final RecordType record, @NonNull final AsyncCallback<Void, AudiMapsDatabaseException> callback) throws AudiMapsDatabaseException {
        delete(record, this.defaultCompletionHandler, callback);
    }

    /**
     * Deletes the given {@link Record} from the database.
     * Use the {@code RecordType} instead of the abstract class {@link Record} when deleting from cost book or driver log.
     *
     * @param record            The {@link CostBookItem} or {@link DriverLogItem} to delete.
     * @param completionHandler {@link CompletionHandler} to use as the completionHandler for the {@code callback}.
     * @param callback          {@link AsyncCallback} to receive a completion result, with no actual result but a potential error.
     */
    public <RecordType extends Record<?, ?, ?>> void delete(@NonNull final RecordType record, @Nullable final CompletionHandler completionHandler, @NonNull final AsyncCallback<Void, AudiMapsDatabaseException> callback) throws AudiMapsDatabaseException {
        if (database == null) {
            throw new InvalidDatabaseException();
        }

        perform(new Runnable() {
            @Override
            public void run() {
                try {
                    record.delete(database);
                    AsyncCallbackUtil.postResult(null, completionHandler, callback);
                } catch (SQLException e) {
                    L.e(e, "delete(): Deletion of record = %s failed.", record);
                    AsyncCallbackUtil.postError(new SQLExceptionOccurredException(e), completionHandler, callback);
                }
            }
        });
    }

    /**
     * Searches the database for entries matching the given {@code query}.
     * Use the {@link Query <RecordType...>} instead of the abstract class {@link Query} when performing a query for cost book or driver log.
     *
     * @param query {@link Query} which filters to apply to the database entries and optionally an {@link RecordAggregation} type.
     */
    public <Filter extends RecordFilter, Aggregation extends RecordAggregation, RecordType extends Record<?, Filter, Aggregation>> QueryResult<Filter, Aggregation, RecordType> query(@NonNull final Query<Filter, Aggregation, RecordType> query) throws AudiMapsDatabaseException {
        // Unlike insert and delete, the query runs synchronously on the caller thread, not on the
        // database executor.
        if (database == null) {
            throw new InvalidDatabaseException();
        }

        try {
            // The result class needs an accessible no-argument constructor; otherwise
            // InvaidRecordTypeException is thrown.
            RecordType record = query.getResultClass().newInstance();
            List<Long> rowIds = record.query(database, query);
            Double aggregationResult = record.aggregationQuery(database, query);
            return new QueryResult<>(database, query, rowIds, aggregationResult);

        } catch (InstantiationException | IllegalAccessException e) {
            L.e(e, "getRecord(): Unable to call generic constructor for class %s.", query.getResultClass().getSimpleName());
            throw new InvaidRecordTypeException();
        } catch (SQLException e) {
            throw new SQLExceptionOccurredException(e);
        }
    }

    /**
     * This function should be called to synchronize cost book and driver log entries with the MAPS backend.
     * It loads the entries changed since the last synchronization (or all entries, if there was none) from the backend
     * to create an up-to-date working draft. Then, the local changes are sent to the backend and the database contents
     * are updated with the backend response.
     * The result of the synchronization is provided to all registered {@link DatabaseSynchronizationObserver}s.
     *
     * @param callback {@link AsyncCallback} to receive notice of completion with a {@code null} result in case of success and otherwise an error.
     */
    public void synchronize(@Nullable AsyncCallback<Void, AudiMapsDatabaseException> callback) {
        synchronize(defaultCompletionHandler, callback);
    }

    /**
     * This function should be called to synchronize cost book and driver log entries with the MAPS backend.
     * It loads the entries changed since the last synchronization (or all entries, if there was none) from the backend
     * to create an up-to-date working draft. Then, the local changes are sent to the backend and the database contents
     * are updated with the backend response.
     * The result of the synchronization is provided to all registered {@link DatabaseSynchronizationObserver}s.
     *
     * @param callback {@link AsyncCallback} to receive notice of completion with a {@code null} result in case of success and otherwise an error.
     */
    public void synchronize(@Nullable final CompletionHandler completionHandler, @Nullable final AsyncCallback<Void, AudiMapsDatabaseException> callback) {
        // After stop the executor rejects work, so the caller gets an error instead of a
        // RejectedExecutionException.
        if (!synchronizationExecutorService.isShutdown()) {
            synchronizationExecutorService.submit(new Runnable() {
                @Override
                public void run() {
                    // Captured before loading so changes made on the backend during this run are
                    // fetched again next time rather than missed.
                    final long syncDate = System.currentTimeMillis();

                    // Load data from backend
                    final CountDownLatch loadBackendEntries = new CountDownLatch(2);

                    final EntriesAsyncCallback costBookEntriesCallback = new EntriesAsyncCallback(loadBackendEntries);
                    final EntriesAsyncCallback driverLogEntriesCallback = new EntriesAsyncCallback(loadBackendEntries);
                    Timestamp lastSyncDate = Timestamp.from(DatabaseManager.this.lastSyncDate);

                    // A stored value of 0 means never synchronized, which also holds after
                    // deleteDatabase, so everything is loaded.
                    if (lastSyncDate.getMillis() == 0) {
                        audiConnector.loadAllEntries("CostItem", connectorCompletionHandler, costBookEntriesCallback);
                        audiConnector.loadAllEntries("DriversLogItem", connectorCompletionHandler, driverLogEntriesCallback);
                    } else {
                        final Timestamp finalLastSyncDate = lastSyncDate;
                        audiConnector.loadNewEntries("CostItem", finalLastSyncDate, connectorCompletionHandler, costBookEntriesCallback);
                        audiConnector.loadNewEntries("DriversLogItem", finalLastSyncDate, connectorCompletionHandler, driverLogEntriesCallback);
                    }

                    try {
                        // Wait until every loadEntries-call has called its completion handler
                        loadBackendEntries.await();

                        // Local data is only changed when both loads succeeded; otherwise the cost
                        // book error takes precedence in what is reported.
                        if (costBookEntriesCallback.audiException == null && driverLogEntriesCallback.audiException == null) {

                            // Update local database and send local changes
                            try {
                                final CountDownLatch uploadLocalChangesLatch = new CountDownLatch(1);
                                perform(new Runnable() {

                                    @Override
                                    public void run() {
                                        try {
                                            if (database != null) {
                                                Changes<CostBookItem> costBookItemChanges;
                                                Changes<DriverLogItem> driverLogItemChanges;

                                                try {
                                                    // Both tables are updated in one transaction so a
                                                    // failure in either leaves the local data as it was.
                                                    database.beginTransactionNonExclusive();
                                                    // Apply remote changes for local database contents
                                                    costBookItemChanges = applyRemoteChanges(costBookEntriesCallback.entriesResult, database, CostBookItem.class);
                                                    driverLogItemChanges = applyRemoteChanges(driverLogEntriesCallback.entriesResult, database, DriverLogItem.class);

                                                    database.setTransactionSuccessful();
                                                } finally {
                                                    database.endTransaction();
                                                }

                                                // The upload runs on the connector handler, not on
                                                // this database thread; the latch below keeps this
                                                // synchronization task waiting until it reports
                                                // back.
                                                uploadLocalChanges(database, connectorCompletionHandler, costBookItemChanges, driverLogItemChanges, new AsyncCallback<Void, AudiMapsDatabaseException>() {
                                                    @Override
                                                    public void onSuccess(@Nullable Void result) {
                                                        // The sync date is only advanced after a successful
                                                        // upload, so a failed run repeats from the previous
                                                        // date.
                                                        setLastSyncDate(syncDate);
                                                        final SynchronizationResult synchronizationResult = new SynchronizationResult(costBookItemChanges, driverLogItemChanges);

                                                        if (callback != null) {
                                                            AsyncCallbackUtil.postResult(null, completionHandler, callback);
                                                        }

                                                        notifyObservers(synchronizationResult);
                                                        // Every path in this runnable must count down, or
                                                        // the synchronization thread blocks forever at the
                                                        // await.
                                                        uploadLocalChangesLatch.countDown();
                                                    }

                                                    @Override
                                                    public void onError(@NonNull AudiMapsDatabaseException error) {
                                                        if (callback != null) {
                                                            AsyncCallbackUtil.postError(error, completionHandler, callback);
                                                        }
                                                        uploadLocalChangesLatch.countDown();
                                                    }
                                                });
                                            } else {
                                                if (callback != null) {
                                                    AsyncCallbackUtil.postError(new InvalidDatabaseException(), completionHandler, callback);
                                                }
                                                uploadLocalChangesLatch.countDown();
                                            }
                                        } catch (SQLException e) {
                                            if (callback != null) {
                                                AsyncCallbackUtil.postError(new SQLExceptionOccurredException(e), completionHandler, callback);
                                            }
                                            uploadLocalChangesLatch.countDown();
                                        } catch (AudiMapsDatabaseException e) {
                                            if (callback != null) {
                                                AsyncCallbackUtil.postError(e, completionHandler, callback);
                                            }
                                            uploadLocalChangesLatch.countDown();
                                        }
                                    }
                                });

                                // Make sure all changes on the database are applied before continuing
                                uploadLocalChangesLatch.await();
                            } catch (AudiMapsDatabaseException e) {
                                if (callback != null) {
                                    AsyncCallbackUtil.postError(e, completionHandler, callback);
                                }
                            }
                        } else if (costBookEntriesCallback.audiException != null) {
                            if (callback != null) {
                                AsyncCallbackUtil.postError(new AudiConnectorOccurredException(costBookEntriesCallback.audiException), completionHandler, callback);
                            }
                        } else {
                            if (callback != null) {
                                AsyncCallbackUtil.postError(new AudiConnectorOccurredException(driverLogEntriesCallback.audiException), completionHandler, callback);
                            }
                        }

                    } catch (InterruptedException e) {
                        if (callback != null) {
                            AsyncCallbackUtil.postError(new SynchronizationException(e), completionHandler, callback);
                        }
                    }
                }
            });
        } else {
            if (callback != null) {
                AsyncCallbackUtil.postError(new DatabaseManagerAlreadyShutDownException(), completionHandler, callback);
            }
        }
    }

    @SuppressWarnings("TryFinallyCanBeTryWithResources")
    @NonNull
    private <RecordType extends InternalRecord<RecordType, ?, ?, ?>> Changes<RecordType> applyRemoteChanges(@NonNull List<Entry> loadEntriesResult, @NonNull SQLiteDatabase database, @NonNull Class<RecordType> recordItemClass) throws AudiMapsDatabaseException {
        RecordType record;
        try {
            //noinspection ClassNewInstance
            record = recordItemClass.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            L.e(e, "applyRemoteChanges(): Unable to call generic constructor for class %s.", recordItemClass.getSimpleName());
            throw new InvaidRecordTypeException();
        }

        List<RecordType> deletedItems = new ArrayList<RecordType>(),
                addedItems = new ArrayList<RecordType>(),
                updatedItems = new ArrayList<RecordType>();
        Map<Entry, AudiMapsDatabaseException> erroneousEntries = new HashMap<Entry, AudiMapsDatabaseException>();

        // With no backend entries, nothing local is touched and the returned Changes is empty.
        if (!loadEntriesResult.isEmpty()) {
            Set<Entry> deletedEntries = CollectionUtil.filteredSet(loadEntriesResult, new CollectionUtil.Predicate<Entry>() {
                @Override
                public boolean test(@NonNull Entry item) {
                    return item.isDeleted();
                }
            });
            RecordColumns columns = record.getColumns();
            String webIdColumnName = columns.getWebId().getName();

            if (!deletedEntries.isEmpty()) {
                // Read the local rows of the deleted entries, so the result reports them
                for (Entry entry : deletedEntries) {
                    Cursor deletedCursor = database.query(record.getTableName(), null, webIdColumnName + " = ?", new String[] { entry.getId() }, null, null, null);
                    if (deletedCursor != null) {
                        try {
                            while (deletedCursor.moveToNext()) {
                                deletedItems.add(record.createFromCursor(deletedCursor));
                            }
                        } finally {
                            deletedCursor.close();
                        }
                    }
                }

                // Delete the deleted items from the local database
                database.delete(record.getTableName(), webIdColumnName + " IN (" + TextUtils.join(", ", getEscapedWebIds(deletedEntries)) + ")", null);
            }

            // Handle new/updated entries
            Set<Entry> notDeletedEntries = new HashSet<Entry>(loadEntriesResult);
            notDeletedEntries.removeAll(deletedEntries);

            // Get the WebIds of all entities that are marked as modified but already contain a WebId.
            // These entities are not updated from the backend entries, so their local changes are kept.
            List<String> modifiedEntriesId = new ArrayList<String>();

            Cursor cursor = database.query(record.getTableName(), new String[] { webIdColumnName }, columns.getModified().getName() + " = 1 AND " + webIdColumnName + " IS NOT NULL", null, null, null, null);
            if (cursor != null) {
                try {
                    while (cursor.moveToNext()) {
                        modifiedEntriesId.add(cursor.getString(0));
                    }
                } finally {
                    cursor.close();
                }
            }

            for (Entry entry : notDeletedEntries) {
                // A linear contains over the list; runtime grows with modified rows times backend
                // entries.
                if (!modifiedEntriesId.contains(entry.getId())) {
                    try {
                        Pair<Integer, RecordType> insertedOrUpdatedEntry = record.insertOrUpdate(entry, database);

                        // The first pair value is read as 2 for an update and 1 for an insert; any
                        // other value is recorded as an inconsistency rather than failing the
                        // whole sync.
                        switch (insertedOrUpdatedEntry.first) {
                            case 2:
                                updatedItems.add(insertedOrUpdatedEntry.second);
                                break;

                            case 1:
                                addedItems.add(insertedOrUpdatedEntry.second);
                                break;

                            default:
                                erroneousEntries.put(entry, new InternalDataInconsistencyException());
                                break;
                        }
                    } catch (AudiException e) {
                        erroneousEntries.put(entry, new AudiConnectorOccurredException(e));
                    }
                }
            }
        }

        return new Changes<RecordType>(addedItems, updatedItems, deletedItems, erroneousEntries);
    }

    private void uploadLocalChanges(@NonNull final SQLiteDatabase database, @NonNull final ScheduledExecutorServiceCompletionHandler completionHandler, @NonNull final Changes<CostBookItem> costBookItemChanges, @NonNull final Changes<DriverLogItem> driverLogItemChanges, @NonNull final AsyncCallback<Void, AudiMapsDatabaseException> callback) {
        completionHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    CostBookItem costBookItem = new CostBookItem();
                    DriverLogItem driverLogItem = new DriverLogItem();
                    final LocalChanges<CostBookItem> localCostBookChanges = costBookItem.getChanges(database);
                    final LocalChanges<DriverLogItem> localDriverLogChanges = driverLogItem.getChanges(database);

                    final List<CostBookItem> addedCostBookItems = localCostBookChanges.getAddedItems();
                    final List<DriverLogItem> addedDriverLogItems = localDriverLogChanges.getAddedItems();

                    final List<CostBookItem> updatedCostBookItems = localCostBookChanges.getUpdatedItems();
                    final List<DriverLogItem> updatedDriverLogItems = localDriverLogChanges.getUpdatedItems();

                    final List<CostBookItem> deletedCostBookItems = localCostBookChanges.getDeletedItems();
                    final List<DriverLogItem> deletedDriverLogItems = localDriverLogChanges.getDeletedItems();

                    // Prepare parameters for AudiConnector calls
                    final List<Pair<String, List<Attribute>>> newEntries = new ArrayList<Pair<String, List<Attribute>>>();
                    for (CostBookItem item : addedCostBookItems) {
                        newEntries.add(new Pair<String, List<Attribute>>(item.getRemoteTableName(), item.getAttributes()));
                    }
                    for (DriverLogItem item : addedDriverLogItems) {
                        newEntries.add(new Pair<String, List<Attribute>>(item.getRemoteTableName(), item.getAttributes()));
                    }

                    List<Entry> updatedEntries = new ArrayList<Entry>();
                    for (CostBookItem item : updatedCostBookItems) {
                        updatedEntries.add(item.toEntry());
                    }
                    for (DriverLogItem item : updatedDriverLogItems) {
                        updatedEntries.add(item.toEntry());
                    }

                    // Prepare number of callbacks to wait for
                    int count = deletedCostBookItems.size() + 2 + deletedDriverLogItems.size();
                    final CountDownLatch countDownLatch = new CountDownLatch(count);

                    // Prepare callbacks
                    final UpdateResultCallback updateEntriesCallback = new UpdateResultCallback(updatedCostBookItems, updatedDriverLogItems, countDownLatch, costBookItemChanges, driverLogItemChanges);
                    if (!updatedEntries.isEmpty()) {
                        audiConnector.updateEntries(updatedEntries, connectorCompletionHandler, updateEntriesCallback);
                    } else {
                        countDownLatch.countDown();
                    }

                    final AddEntriesAsyncCallback newEntriesCallback = new AddEntriesAsyncCallback(addedCostBookItems, addedDriverLogItems, countDownLatch, costBookItemChanges, driverLogItemChanges);
                    if (!newEntries.isEmpty()) {
                        audiConnector.addEntries(newEntries, connectorCompletionHandler, newEntriesCallback);
                    } else {
                        countDownLatch.countDown();
                    }

                    // Filled from connector callbacks and read after the latch await, so it is
                    // only complete once every delete callback has counted down.
                    final List<Pair<String, Entry>> deletedEntries = new ArrayList<Pair<String, Entry>>();
                    for (final CostBookItem item : localCostBookChanges.getDeletedItems()) {
                        final Entry entry = item.toEntry();
                        if (entry != null) {
                            audiConnector.deleteEntry(entry, connectorCompletionHandler, new AsyncCallback<Void, AudiException>() {
                                @Override
                                public void onSuccess(@Nullable Void result) {
                                    costBookItemChanges.addSendDeletedItem(item);
                                    // Only deletions the backend confirmed are recorded and later
                                    // removed locally; a failed delete keeps its row so it is sent
                                    // again next time.
                                    deletedEntries.add(new Pair(item.getTableName(), entry));
                                    countDownLatch.countDown();
                                }

                                @Override
                                public void onError(@NonNull AudiException error) {
                                    countDownLatch.countDown();
                                }
                            });
                        } else {
                            countDownLatch.countDown();
                        }
                    }

                    for (final DriverLogItem item : localDriverLogChanges.getDeletedItems()) {
                        final Entry entry = item.toEntry();
                        if (entry != null) {
                            audiConnector.deleteEntry(entry, connectorCompletionHandler, new AsyncCallback<Void, AudiException>() {
                                @Override
                                public void onSuccess(@Nullable Void result) {
                                    driverLogItemChanges.addSendDeletedItem(item);
                                    deletedEntries.add(new Pair(item.getTableName(), entry));
                                    countDownLatch.countDown();
                                }

                                @Override
                                public void onError(@NonNull AudiException error) {
                                    countDownLatch.countDown();
                                }
                            });
                        } else {
                            countDownLatch.countDown();
                        }
                    }

                    // Only proceed if all calls are (at least partially) successful
                    try {
                        countDownLatch.await();
                        // A failed update aborts the whole upload result, even though deletions
                        // may already have succeeded on the backend.
                        if (updateEntriesCallback.audiException != null) {
                            throw new AudiConnectorOccurredException(updateEntriesCallback.audiException);
                        } else if (newEntriesCallback.entriesResult.size() != newEntries.size()) {
                            // If we have a sync error object, use this to create the AudiMapsDatabaseException
                            if (newEntriesCallback.audiException != null) {
                                throw new AudiConnectorOccurredException(newEntriesCallback.audiException);
                            } else {
                                // In case we receive no sync error object, create an exception that indicates this data inconsistency
                                throw new InternalDataInconsistencyException();
                            }
                        } else {
                            // Set WebID for added items, reset modified flag for updated items and
                            // delete items with deleted flag set
                            perform(new Runnable() {

                                @Override
                                public void run() {
                                    try {
                                        try {
                                            // Assigning WebIds, clearing modified flags and
                                            // removing sent deletions happen in one transaction,
                                            // so a failure leaves every local change marked for
                                            // the next synchronization.
                                            database.beginTransaction();
                                            int addedCostBookItemsCount = addedCostBookItems.size();
                                            int index = 0;
                                            for (Entry entry : newEntriesCallback.entriesResult) {
                                                InternalRecord<?, ?, ?, ?> record;
                                                // The backend results are matched to local items by
                                                // position, in the order newEntries was built: all
                                                // added cost book items first, then all added driver
                                                // log items. Example: with 2 added cost items and 3
                                                // added driver log items, index 0 and 1 map to cost
                                                // items and index 2 to 4 map to driver log items 0
                                                // to 2.
                                                if (index < addedCostBookItemsCount) {
                                                    record = addedCostBookItems.get(index);
                                                } else {
                                                    record = addedDriverLogItems.get(index - addedCostBookItemsCount);
                                                }

                                                record.update(entry.getId(), database);
                                                index++;
                                            }

                                            InternalRecord.resetModifiedFlag(database, costBookItem.getTableName(), getRowIds(updatedCostBookItems));
                                            InternalRecord.resetModifiedFlag(database, driverLogItem.getTableName(), getRowIds(updatedDriverLogItems));
                                            for (Pair<String, Entry> entry : deletedEntries) {
                                                InternalRecord.deleteEntry(database, entry.first, entry.second);
                                            }

                                            database.setTransactionSuccessful();
                                        } finally {
                                            database.endTransaction();
                                        }
                                        callback.onSuccess(null);
                                    } catch (SQLException e) {
                                        callback.onError(new SQLExceptionOccurredException(e));
                                    } catch (AudiMapsDatabaseException e) {
                                        callback.onError(e);
                                    }
                                }
                            });
                        }
                    } catch (InterruptedException e) {
                        throw new SynchronizationException(e);
                    }

                } catch (SQLException e) {
                    callback.onError(new SQLExceptionOccurredException(e));
                } catch (AudiMapsDatabaseException e) {
                    callback.onError(e);
                }
            }
        });
    }

    private static class EntriesAsyncCallback implements AsyncCallback<List<Entry>, AudiException> {

        @NonNull
        final List<Entry> entriesResult = new ArrayList<Entry>();

        @Nullable
        AudiException audiException = null;

        @NonNull
        final CountDownLatch countDownLatch;

        private EntriesAsyncCallback(@NonNull CountDownLatch countDownLatch) {
            this.countDownLatch = countDownLatch;
        }

        @Override
        public void onSuccess(@Nullable List<Entry> entries) {
            // A null result counts as an empty list, so applyRemoteChanges sees no entries.
            if (entries != null) {
                entriesResult.addAll(entries);
            }
            countDownLatch.countDown();
        }

        @Override
        public void onError(@NonNull AudiException e) {
            // Written on a connector thread and read after the latch await; the latch provides the
            // visibility.
            audiException = e;
            countDownLatch.countDown();
        }
    }

    private class UpdateResultCallback implements AsyncCallback<Void, AudiException> {

        @Nullable
        private AudiException audiException = null;

        @NonNull
        private final List<CostBookItem> updatedCostBookItems;

        @NonNull
        private final List<DriverLogItem> updatedDriverLogItems;

        @NonNull
        private final CountDownLatch countDownLatch;

        @NonNull
        private final Changes<CostBookItem> costBookItemChanges;

        @NonNull
        private final Changes<DriverLogItem> driverLogItemChanges;

        private UpdateResultCallback(@NonNull List<CostBookItem> updatedCostBookItems, @NonNull List<DriverLogItem> updatedDriverLogItems, @NonNull CountDownLatch countDownLatch, @NonNull Changes<CostBookItem> costBookItemChanges, @NonNull Changes<DriverLogItem> driverLogItemChanges) {
            this.updatedCostBookItems = updatedCostBookItems;
            this.updatedDriverLogItems = updatedDriverLogItems;
            this.countDownLatch = countDownLatch;
            this.costBookItemChanges = costBookItemChanges;
            this.driverLogItemChanges = driverLogItemChanges;
        }

        @Override
        public void onSuccess(@Nullable Void result) {
            // Both item lists are marked as sent only when the single batch update call succeeds.
            costBookItemChanges.addSendUpdatedItems(updatedCostBookItems);
            driverLogItemChanges.addSendUpdatedItems(updatedDriverLogItems);
            countDownLatch.countDown();
        }

        @Override
        public void onError(@NonNull AudiException error) {
            audiException = error;
            countDownLatch.countDown();
        }
    }

    private static class AddEntriesAsyncCallback extends EntriesAsyncCallback {

        @NonNull
        private final List<CostBookItem> addedCostBookItems;

        @NonNull
        private final List<DriverLogItem> addedDriverLogItems;

        @NonNull
        private final Changes<CostBookItem> costBookItemChanges;

        @NonNull
        private final Changes<DriverLogItem> driverLogItemChanges;


        private AddEntriesAsyncCallback(@NonNull List<CostBookItem> addedCostBookItems, @NonNull List<DriverLogItem> addedDriverLogItems, @NonNull CountDownLatch countDownLatch, @NonNull Changes<CostBookItem> costBookItemChanges, @NonNull Changes<DriverLogItem> driverLogItemChanges) {
            super(countDownLatch);
            this.addedCostBookItems = addedCostBookItems;
            this.addedDriverLogItems = addedDriverLogItems;
            this.costBookItemChanges = costBookItemChanges;
            this.driverLogItemChanges = driverLogItemChanges;
        }

        @Override
        public void onSuccess(@Nullable List<Entry> entries) {
            // Items are marked as sent before the entry count is checked; a count mismatch later
            // still fails the synchronization.
            costBookItemChanges.addSendNewItems(addedCostBookItems);
            driverLogItemChanges.addSendNewItems(addedDriverLogItems);

            super.onSuccess(entries);
        }
    }

    private void perform(@NonNull Runnable runnable) throws AudiMapsDatabaseException {
        // Throws instead of submitting so callers learn at once that the manager was stopped.
        if (!databaseExecutorService.isShutdown()) {
            databaseExecutorService.submit(runnable);
        } else {
            throw new DatabaseManagerAlreadyShutDownException();
        }
    }

    private void notifyObservers(@NonNull final SynchronizationResult synchronizationResult) {
        observerDelegate.notifyObservers(new NotifyObserverDelegate<DatabaseSynchronizationObserver>() {
            @Override
            public void doNotifyObserver(@NonNull DatabaseSynchronizationObserver databaseSynchronizationObserver) {
                databaseSynchronizationObserver.onDatabaseSynchronisationFinished(synchronizationResult);
            }
        });
    }

    @NonNull
    private Set<String> getEscapedWebIds(@NonNull Collection<Entry> entries) {
        Set<String> webIds = new HashSet<String>(entries.size());
        for (Entry entry : entries) {
            // Escaping quotes each WebId, so the values can be joined directly into the IN clause.
            webIds.add(DatabaseUtils.sqlEscapeString(entry.getId()));
        }

        return webIds;
    }

    @NonNull
    private <T extends InternalRecord<?, ?, ?, ?>> List<Long> getRowIds(@NonNull List<T> records) {
        List<Long> rowIds = new ArrayList<Long>(records.size());
        for (T record : records) {
            // Row ids are used to clear modified flags only for the items that were actually sent.
            rowIds.add(record.getRowId());
        }

        return rowIds;
    }
}
