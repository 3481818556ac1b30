package de.ixmevex.audimapsdatabase;

import android.support.annotation.NonNull;

/**
 * A {@code DatabaseSynchronizationObserver} interface may be implemented by classes
 * which would like to be notified about the result of database synchronization
 * operations.
 */
public interface DatabaseSynchronizationObserver {

    /**
     * Called once a synchronization has finished, with the result it produced.
     */
    void onDatabaseSynchronisationFinished(@NonNull final SynchronizationResult result);

}
