package de.ixmevex.databaseutility;

/**
 * This annotation defines the SQlite type definitions.
 * Type     Description
 * INTEGER  → Value is a signed integer, stored in 1, 2, 3, 4, 6, or 8 bytes depending on the magnitude of the value.
 * REAL     → Value is a floating point value, stored as an 8-byte IEEE floating point number.
 * TEXT     → Value is a text string, stored using the database encoding (UTF-8, UTF-16BE or UTF-16LE).
 * BLOB     → Value is a blob of data, stored exactly as it was input.
 */
public @interface ColumnType {

  /**
   * @see ColumnType
   */
  String INTEGER = " INTEGER ";
  /**
   * @see ColumnType
   */
  String TEXT = " TEXT ";
  /**
   * @see ColumnType
   */
  String REAL = " REAL ";
  /**
   * @see ColumnType
   */
  String BLOB = " BLOB ";

}
