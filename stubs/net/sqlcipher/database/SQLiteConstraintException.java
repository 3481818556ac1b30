// Stands in for SQLCipher for Android (net.sqlcipher), whose native library is not served: its constraint error.
package net.sqlcipher.database;

public class SQLiteConstraintException extends RuntimeException {
    public SQLiteConstraintException(String message) {
        super(message);
    }
}
