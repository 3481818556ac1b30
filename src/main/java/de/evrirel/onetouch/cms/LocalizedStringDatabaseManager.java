/*
 * Persists CMS languages and their translated strings in a local SQLite database and serves string
 * lookups from an in-memory cache. One table holds a metadata row per language, and the other
 * holds one row per key and language code. getInstance returns one shared instance.
 * insertOrUpdateLanguage writes the overview row and all entries in one transaction and drops the
 * cache. The next getStringForResourceId then reloads every translation of the requested language
 * into a map. The cache covers one language at a time, so each switch of language code reloads it.
 */
package de.evrirel.onetouch.cms;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.logger.L;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class LocalizedStringDatabaseManager extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "cmsDatabase.db";
    /**
     * onUpgrade does nothing, so raising this number leaves the existing tables unchanged.
     */
    private static final int DATABASE_VERSION = 1;

    private static final String LANGUAGES_OVERVIEW_TABLE_NAME = "languages_overview";
    private static final String LANGUAGES_OVERVIEW_COLUMN_NAME = "name";
    private static final String LANGUAGES_OVERVIEW_COLUMN_DATE = "date";
    private static final String LANGUAGES_OVERVIEW_COLUMN_LAST_MODIFIED = "lastModified";
    private static final String LANGUAGES_OVERVIEW_COLUMN_COMMENT = "comment";

    private static final String LANGUAGE_ENTRIES_TABLE_NAME = "language_entries";
    private static final String LANGUAGE_ENTRIES_COLUMN_KEY = "key";
    private static final String LANGUAGE_ENTRIES_COLUMN_LANGUAGE = "language";
    private static final String LANGUAGE_ENTRIES_COLUMN_TRANSLATION = "translation";

    /**
     * Created on the first call under the class lock; later calls ignore their context argument.
     */
    @Nullable
    private static LocalizedStringDatabaseManager INSTANCE;

    /**
     * Translations of cachedLanguageCode keyed by resource id; null means there is no cache.
     */
    @Nullable
    private Map<String, String> cachedLocalizedStrings = null;

    /**
     * Language the cache belongs to; it is set and cleared together with the map.
     */
    @Nullable
    private String cachedLanguageCode = null;

    private LocalizedStringDatabaseManager(@NonNull Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public static synchronized LocalizedStringDatabaseManager getInstance(@NonNull Context context) {
        if (INSTANCE == null) {
            INSTANCE = new LocalizedStringDatabaseManager(context);
        }
        return INSTANCE;
    }

    /**
     * SQLiteOpenHelper calls this only when the database file is first created, so both tables and
     * the index come into being together.
     */
    @Override
    public void onCreate(@NonNull SQLiteDatabase db) {
        createLanguagesOverviewTable(db);
        createLanguageEntriesTable(db);
        createLanguageResourceIdTableIndex(db);
    }

    private void createLanguagesOverviewTable(@NonNull SQLiteDatabase db) {
        String creationOperation = String.format("CREATE TABLE %s (%s VARCHAR(100) primary key, %s INTEGER, %s TEXT, %s TEXT)", LANGUAGES_OVERVIEW_TABLE_NAME, LANGUAGES_OVERVIEW_COLUMN_NAME, LANGUAGES_OVERVIEW_COLUMN_DATE, LANGUAGES_OVERVIEW_COLUMN_LAST_MODIFIED, LANGUAGES_OVERVIEW_COLUMN_COMMENT);
        SQLiteStatement statement = db.compileStatement(creationOperation);
        statement.execute();
    }

    private void createLanguageEntriesTable(@NonNull SQLiteDatabase db) {
        // %2$s and %3$s reuse the key and language column names, giving a composite primary key so
        // each key appears at most once per language.
        String creationOperation = String.format("CREATE TABLE %s (%s VARCHAR(200), %s VARCHAR(100), %s TEXT, PRIMARY KEY (%2$s, %3$s))", LANGUAGE_ENTRIES_TABLE_NAME, LANGUAGE_ENTRIES_COLUMN_KEY, LANGUAGE_ENTRIES_COLUMN_LANGUAGE, LANGUAGE_ENTRIES_COLUMN_TRANSLATION);
        SQLiteStatement statement = db.compileStatement(creationOperation);
        statement.execute();
    }

    private void createLanguageResourceIdTableIndex(@NonNull SQLiteDatabase sqLiteDatabase) {
        // Indexes the same two columns that form the primary key.
        String sqlStatement = String.format("CREATE INDEX language_resource_id ON %s(%s, %s)", LANGUAGE_ENTRIES_TABLE_NAME, LANGUAGE_ENTRIES_COLUMN_KEY, LANGUAGE_ENTRIES_COLUMN_LANGUAGE);
        sqLiteDatabase.execSQL(sqlStatement);
    }

    @Override
    public synchronized void onUpgrade(@NonNull SQLiteDatabase db, int oldVersion, int newVersion) {
        // nothing to do here
    }

    /**
     * Returns null when no overview row exists for the code. The SELECT column order matches the
     * Language constructor arguments, with date read as a long.
     */
    @Nullable
    public Language getLanguageForLanguageCode(@NonNull String languageCode) {
        SQLiteDatabase database = getReadableDatabase();

        String sqlStatement = String.format("SELECT %s, %s, %s, %s FROM %s WHERE %s = ?", LANGUAGES_OVERVIEW_COLUMN_NAME, LANGUAGES_OVERVIEW_COLUMN_LAST_MODIFIED, LANGUAGES_OVERVIEW_COLUMN_COMMENT, LANGUAGES_OVERVIEW_COLUMN_DATE, LANGUAGES_OVERVIEW_TABLE_NAME, LANGUAGES_OVERVIEW_COLUMN_NAME);

        Cursor cursor = database.rawQuery(sqlStatement, new String[] {languageCode});

        Language resultingLanguage = null;
        // The name is the primary key, so at most one row can match.
        if(cursor.moveToFirst()) {
            resultingLanguage = new Language(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getLong(3));
        }
        cursor.close();
        return resultingLanguage;
    }

    @Nullable
    String getStringForResourceId(@NonNull String languageCode, @NonNull String resourceId) {
        if(cachedLanguageCode == null || cachedLocalizedStrings == null || !cachedLanguageCode.equals(languageCode)) {
            // Cache is not ready, or no cache for our language -> rebuild it
            rebuildLocalizedStringCache(languageCode);
        }

        String result = null;
        // After a rebuild the map is non-null, and it is empty if the language has no rows.
        if(cachedLocalizedStrings != null) {
            result = cachedLocalizedStrings.get(resourceId);
        }

        return result;
    }

    private void rebuildLocalizedStringCache(@NonNull String language) {
        cachedLocalizedStrings = getLocalizedStringsForLanguage(language);
        cachedLanguageCode = language;
    }

    private void clearLocalizedStringCache() {
        cachedLanguageCode = null;
        cachedLocalizedStrings = null;
    }

    @NonNull
    private Map<String, String> getLocalizedStringsForLanguage(@NonNull String language) {
        Map<String, String> localizedStrings = new HashMap<>();

        SQLiteDatabase database = getReadableDatabase();

        Cursor cursor = database.query(LANGUAGE_ENTRIES_TABLE_NAME, new String[] {LANGUAGE_ENTRIES_COLUMN_KEY, LANGUAGE_ENTRIES_COLUMN_TRANSLATION}, LANGUAGE_ENTRIES_COLUMN_LANGUAGE + " = ?", new String[] {language}, null, null, null);
        while(cursor.moveToNext()) {

            String key = cursor.getString(0);
            String translation = cursor.getString(1);

            localizedStrings.put(key, translation);
        }

        cursor.close();

        return localizedStrings;
    }

    /**
     * The overview row and all entries are written inside one transaction that is marked
     * successful before it ends, so they are committed together.
     */
    public synchronized void insertOrUpdateLanguage(@NonNull Language language, @NonNull Set<LanguageEntry> languageEntries) {
        L.i("insertOrUpdateLanguage(): Inserting language '%s' into the database.", language.getLanguageCode());

        SQLiteDatabase database = getWritableDatabase();
        database.beginTransaction();

        insertOrUpdateLanguageOverviewEntry(language, database);
        insertOrUpdateLanguageEntries(languageEntries, database);

        database.setTransactionSuccessful();
        database.endTransaction();
    }

    private void insertOrUpdateLanguageOverviewEntry(@NonNull Language language, SQLiteDatabase database) {
        ContentValues existingValues = new ContentValues();
        existingValues.put(LANGUAGES_OVERVIEW_COLUMN_NAME, language.getLanguageCode());
        existingValues.put(LANGUAGES_OVERVIEW_COLUMN_COMMENT, language.getComment());
        existingValues.put(LANGUAGES_OVERVIEW_COLUMN_DATE, language.getDownloadedTimestampInMillis());
        existingValues.put(LANGUAGES_OVERVIEW_COLUMN_LAST_MODIFIED, language.getLastModified());

        // With CONFLICT_IGNORE, insert returns -1 when a row with this name already exists, which
        // triggers an in-place update. For example, storing 'en' twice inserts the row the first
        // time and overwrites its comment, date and last-modified the second time.
        if(database.insertWithOnConflict(LANGUAGES_OVERVIEW_TABLE_NAME, null, existingValues, SQLiteDatabase.CONFLICT_IGNORE) == -1) {
            L.d("insertOrUpdateLanguageOverviewEntry(): The entry '%s' is still existing, it will updated now.", language.getLanguageCode());
            String whereCondition = LANGUAGES_OVERVIEW_COLUMN_NAME + " = ?";

            String[] whereArgs = {language.getLanguageCode()};
            database.update(LANGUAGES_OVERVIEW_TABLE_NAME, existingValues, whereCondition, whereArgs);
        } else {
            L.d("insertOrUpdateLanguageOverviewEntry(): The entry '%s' is new, it will created now.", language.getLanguageCode());
        }
    }

    private void insertOrUpdateLanguageEntries(@NonNull Set<LanguageEntry> languageEntries, @NonNull SQLiteDatabase database) {
        // The cache is dropped before writing so the next lookup reloads from the table instead of
        // serving old translations.
        clearLocalizedStringCache();
        for (LanguageEntry languageEntry : languageEntries) {
            Language language = languageEntry.getLanguage();

            // Entries without a language are skipped because the language code is part of the
            // primary key.
            if (language != null) {
                ContentValues existingValues = new ContentValues();
                existingValues.put(LANGUAGE_ENTRIES_COLUMN_KEY, languageEntry.getKey());
                existingValues.put(LANGUAGE_ENTRIES_COLUMN_LANGUAGE, language.getLanguageCode());
                existingValues.put(LANGUAGE_ENTRIES_COLUMN_TRANSLATION, languageEntry.getTranslation());

                // Uses the same insert-or-update pattern as the overview row, matched on key and
                // language code, so a repeated key for the same language overwrites its
                // translation.
                if (database.insertWithOnConflict(LANGUAGE_ENTRIES_TABLE_NAME, null, existingValues, SQLiteDatabase.CONFLICT_IGNORE) == -1) {
                    L.d("insertOrUpdateLanguageEntries(): The entry '%s' is still existing, it will updated now.", languageEntry.getKey());
                    String whereCondition = LANGUAGE_ENTRIES_COLUMN_KEY + " = ? AND " + LANGUAGE_ENTRIES_COLUMN_LANGUAGE + " = ?";

                    String[] whereArgs = {languageEntry.getKey(), language.getLanguageCode()};
                    database.update(LANGUAGE_ENTRIES_TABLE_NAME, existingValues, whereCondition, whereArgs);
                } else {
                    L.d("insertOrUpdateLanguageEntries(): Inserting language entry with key '%s' (translation '%s') and language '%s'", languageEntry.getKey(), languageEntry.getTranslation(), language.getLanguageCode());
                }
            } else {
                L.e("insertOrUpdateLanguageEntries(): The language of the entry is null - the entry was skipped. This should never happen!");
            }
        }
    }

}
