/*
 * Base for a content provider backed by one SQLite database, which subclasses describe through an
 * open helper and a version constant. onCreate opens the writable database, then calls the
 * subclass hook. Every protected data method first checks that the database is open; if it is not,
 * the method logs a warning and returns null, -1 or nothing instead of throwing. shutdown closes
 * the database and then the helper.
 */
package de.ixmevex.databaseutility;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.database.sqlite.SQLiteStatement;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.logger.L;

/**
 * Base class for a provider which works with a database.
 */
public abstract class AbstractProviderWithDatabase extends ContentProvider {

  /**
   * Set by initDatabase; stays null if onCreate had no context, which turns every data method into
   * a logged no-op.
   */
  @Nullable
  private SQLiteDatabase writableDatabase;
  /**
   * Holds the helper that opened writableDatabase so shutdown can close it.
   */
  @Nullable
  private SQLiteOpenHelper databaseHandler;

  /**
   * Marked final so subclasses run their setup in onAfterCreate, after the database is open.
   */
  @Override
  public final boolean onCreate() {
    L.v("onCreate()");
    final Context context = getContext();
    if (context != null) {
      initDatabase(getContext());
    }
    // Called even when no context was available, so the hook must cope with a database that is not
    // open.
    onAfterCreate();
    // The provider reports a successful start only if a writable database was obtained.
    return writableDatabase != null;
  }

  /**
   * Closes the database before the helper that created it.
   */
  @Override
  public void shutdown() {
    super.shutdown();
    L.v("shutdown()");
    if (writableDatabase != null) {
      writableDatabase.close();
    }
    if (databaseHandler != null) {
      databaseHandler.close();
    }
  }

  /**
   * Returns {@code true} if the database version differs from the version returned by
   * {@link #getActualVersionFromConstant()}.
   *
   * @return {@code true} if the version of the database has changed
   */
  public boolean hasDatabaseVersionChanged() {
    // Compares the version stored in the open database with the subclass constant; without an open
    // database it reports no change.
    return writableDatabase != null && writableDatabase.getVersion() != getActualVersionFromConstant();
  }

  /**
   * Re-initializes the database.
   *
   * @param context the current context
   */
  public final void reInitDatabase(@NonNull final Context context) {
    // Asks the subclass for a fresh helper and reopens the writable database through it.
    initDatabase(context);
  }

  /**
   * Called on every initialisation, so each call should return the helper that owns this
   * provider's database.
   */
  @NonNull
  protected abstract SQLiteOpenHelper getSqliteOpenHelperInstance(@NonNull final Context context);

  /**
   * The schema version that hasDatabaseVersionChanged checks against the stored version.
   */
  protected abstract int getActualVersionFromConstant();

  /**
   * Runs once at the end of onCreate.
   */
  protected abstract void onAfterCreate();

  @Nullable
  protected final Cursor query(@NonNull final SQLiteQueryBuilder builder, @Nullable final String[] projection,
      @Nullable final String selection, @Nullable final String[] selectionArgs, @Nullable final String sortOrder) {
    Cursor cursor = null;
    if (writableDatabase != null) {
      // No grouping or having clause is passed, so this form only supports plain filtered and
      // sorted queries.
      cursor = builder.query(writableDatabase, projection, selection, selectionArgs, null, null, sortOrder);
    } else {
      L.w("Can't load ReadableDatabase!");
    }
    return cursor;
  }

  @Nullable
  protected final Cursor query(@NonNull final String table, @Nullable final String[] columns,
      @Nullable final String selection, @Nullable final String[] selectionArgs, @Nullable final String groupBy,
      @Nullable final String having, @Nullable final String sortOrder) {
    return query(table, columns, selection, selectionArgs, groupBy, having, sortOrder, null);
  }

  @Nullable
  protected final Cursor query(@NonNull final String table, @Nullable final String[] columns,
      @Nullable final String selection, @Nullable final String[] selectionArgs, @Nullable final String groupBy,
      @Nullable final String having, @Nullable final String sortOrder, @Nullable final String limit) {
    Cursor cursor = null;
    if (writableDatabase != null) {
      // A null limit returns all matching rows.
      cursor = writableDatabase.query(table, columns, selection, selectionArgs, groupBy, having, sortOrder, limit);
    } else {
      L.w("Can't load ReadableDatabase!");
    }
    return cursor;
  }

  protected final long insert(@NonNull final String table, @Nullable final String nullColumnHack,
      @NonNull final ContentValues values) {
    // -1 is returned both when there is no database and when SQLite reports a failed insert, so
    // callers cannot tell these cases apart.
    long id = -1;
    if (writableDatabase != null) {
      id = writableDatabase.insert(table, nullColumnHack, values);
    } else {
      L.w("Can't load ReadableDatabase!");
    }
    return id;
  }

  protected final long replace(@NonNull final String table, @Nullable final String nullColumnHack,
      @Nullable final ContentValues initialValues) {
    long id = -1;
    if (writableDatabase != null) {
      id = writableDatabase.replace(table, nullColumnHack, initialValues);
    } else {
      L.w("Can't load ReadableDatabase!");
    }
    return id;
  }

  protected int update(@NonNull final String table, @Nullable final ContentValues values,
      @Nullable final String whereClause, @Nullable final String[] whereArgs) {
    // -1 marks a missing database, unlike a real count of 0 rows.
    int count = -1;
    if (writableDatabase != null) {
      count = writableDatabase.update(table, values, whereClause, whereArgs);
    } else {
      L.w("Can't load ReadableDatabase!");
    }
    return count;
  }

  protected int delete(@NonNull final String table, @Nullable final String whereClause,
      @Nullable final String[] whereArgs) {
    int count = -1;
    if (writableDatabase != null) {
      count = writableDatabase.delete(table, whereClause, whereArgs);
    } else {
      L.w("Can't load ReadableDatabase!");
    }
    return count;
  }

  /**
   * Callers need to pair this with endTransaction, calling setTransactionSuccessful in between to
   * commit.
   */
  protected final void beginTransaction() {
    if (writableDatabase != null) {
      writableDatabase.beginTransaction();
    } else {
      L.w("Can't load ReadableDatabase!");
    }
  }

  protected final void setTransactionSuccessful() {
    if (writableDatabase != null) {
      writableDatabase.setTransactionSuccessful();
    } else {
      L.w("Can't load ReadableDatabase!");
    }
  }

  protected final void endTransaction() {
    if (writableDatabase != null) {
      writableDatabase.endTransaction();
    } else {
      L.w("Can't load ReadableDatabase!");
    }
  }

  @Nullable
  protected final SQLiteStatement compileStatement(@NonNull final String sql) {
    SQLiteStatement statement = null;
    if (writableDatabase != null) {
      statement = writableDatabase.compileStatement(sql);
    } else {
      L.w("Can't load ReadableDatabase!");
    }
    return statement;
  }

  protected final void execSQL(@NonNull final String sql) {
    if (writableDatabase != null) {
      writableDatabase.execSQL(sql);
    } else {
      L.w("Can't load ReadableDatabase!");
    }
  }

  private void initDatabase(@NonNull final Context context) {
    // The helper is stored before the database is opened, so shutdown can close it even if opening
    // fails.
    databaseHandler = getSqliteOpenHelperInstance(context);
    // getWritableDatabase creates or upgrades the schema through the helper when needed.
    writableDatabase = databaseHandler.getWritableDatabase();
  }

}
