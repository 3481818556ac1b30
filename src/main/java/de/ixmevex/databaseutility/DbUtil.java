package de.ixmevex.databaseutility;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.utility.util.ExceptionUtil;
import de.ixmevex.utility.util.StringUtil;

import java.util.List;

/**
 * This class provides methods for easier creation of SQLite statements.
 *
 */
public class DbUtil {

  private static final String ALTER_TABLE = "ALTER TABLE ";
  private static final String ADD_COLUMN = " ADD COLUMN ";
  private static final String REMOVE_COLUMN = " REMOVE COLUMN ";

  /**
   * <p>Creates the where selection for the most db.query(xxx) methods.<br/>
   * The number and the order of the selection args in the list have to match the column name.<br/>
   * It has to look like: IN selectionArg(0), selectionArg(1), selectionArg(2)<br/></p>
   *
   * @param columnName   the name of the column
   * @param selectionArg a list of values which are added to selection statement
   * @return the IN selection as a string
   */
  @NonNull
  public static <T> String createWhereInSelection(@NonNull final String columnName, @NonNull final List<T> selectionArg) {
    // The list must hold at least one value; an empty IN list would be rejected here with an
    // exception.
    ExceptionUtil.throwExceptionIfNull(selectionArg, "selection arguments are null. Minimum one argument required");
    ExceptionUtil.throwExceptionIfZeroOrLess(selectionArg.size(),
        "No arguments in the list. minimum one required.");
    // The "?" is a text placeholder replaced below, not a bound parameter, so values are inlined
    // into the SQL.
    String whereInStatement = columnName + " IN (?)";
    String argumentString = "";
    for (int i = 0; i < selectionArg.size(); i++) {
      final T argument = selectionArg.get(i);
      // String values are wrapped in quotes, embedded quotes are doubled.
      if (argument instanceof String) {
        // Example: ids ["1","2"] on column contact_id give contact_id IN ("1", "2"); a value a"b
        // becomes "a""b".
        argumentString += "\"" + ((String) argument).replace("\"", "\"\"") + "\"";
      } else {
        // Non-string values are inserted via their toString form without quoting.
        argumentString += argument;
      }
      if (i < selectionArg.size() - 1) {
        argumentString += ", ";
      }
    }
    whereInStatement = whereInStatement.replace("?", argumentString);
    return whereInStatement;
  }

  /**
   * Executes an ALTER TABLE statement. This method adds a new column to a existing DB table.
   *
   * @param db           SQLiteDatabase to execute the statement
   * @param tablename    the name of the table to alter
   * @param columnName   the name of the new column
   * @param columnType   the value type of the new column.
   * @param defaultValue an optional value for default or null if no default should be set
   * @throws SQLException if the statement fails
   */
  public static void alterTableAddColumn(@NonNull final SQLiteDatabase db, @NonNull final String tablename,
      @NonNull final String columnName, @NonNull @ColumnType final String columnType,
      @Nullable final String defaultValue) throws SQLException {
    final String alterTable = ALTER_TABLE + tablename + ADD_COLUMN + " " + columnName + " " + columnType;
    // A blank default is treated like none, so no DEFAULT clause is appended.
    if (StringUtil.isBlank(defaultValue)) {
      db.execSQL(alterTable);
    } else {
      // The default value is inserted verbatim, so text defaults must already carry their SQL
      // quotes.
      db.execSQL(alterTable + DbConstants.DEFAULT + defaultValue);
    }
  }

  /**
   * Executes an ALTER TABLE statement. This method removes a column from an existing DB table.
   *
   * @param db         SQLiteDatabase to execute the statement
   * @param tablename  the name of the table to alter
   * @param columnName the name of the column to be removed
   * @throws SQLException if the statement fails
   */
  public static void alterTableDropColumn(@NonNull final SQLiteDatabase db, @NonNull final String tablename,
      @NonNull final String columnName) throws SQLException {
    final String alterTable = ALTER_TABLE + tablename + REMOVE_COLUMN + columnName;
    db.execSQL(alterTable);
  }

}
