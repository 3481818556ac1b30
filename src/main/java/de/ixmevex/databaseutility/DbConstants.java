package de.ixmevex.databaseutility;

/**
 * Description of the constants used for writting the SQL stmts.
 *
 */
public interface DbConstants {

  /**
   * Constants include their own surrounding spaces, so they can be concatenated directly with
   * names.
   */
  String DROP_TABLE_IF_EXISTS = "DROP TABLE IF EXISTS ";
  String CREATE_TABLE = "CREATE TABLE ";
  String DEFAULT = " DEFAULT ";
  String NOT_NULL = " NOT NULL ";
  String PRIMARY_KEY = " PRIMARY KEY ";
  String SORT_ORDER_ASCENDING = " ASC";
  String SORT_ORDER_DESCENDING = " DESC";

}
