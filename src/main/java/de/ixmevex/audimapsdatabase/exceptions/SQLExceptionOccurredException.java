package de.ixmevex.audimapsdatabase.exceptions;

import android.database.SQLException;
import android.support.annotation.NonNull;

/**
 * This exception is thrown if a SQLException occurred while accessing the database.
 */
public class SQLExceptionOccurredException extends AudiMapsDatabaseException {

    private static final long serialVersionUID = 2684617425918357219L;

    /**
     * Instantiates a new SQL exception occurred exception.
     *
     * @param throwable the SQLException
     */
    public SQLExceptionOccurredException(@NonNull SQLException throwable) {
        super(throwable);
    }

    @Override
    public synchronized SQLException getCause() {
        // The cast holds because the only constructor takes a SQLException as the cause.
        return (SQLException) super.getCause();
    }
}
