package de.evrirel.onetouch.map.here;

import android.support.annotation.Nullable;

import de.ixmevex.logger.L;

/**
 * Logs the map objects that the map controller cannot show.
 */
final class LogFacadeGuard {

    private LogFacadeGuard() {
    }

    /**
     * Logs a warning and nothing more; null is accepted.
     */
    static void warnUnknown(@Nullable Object mapObject) {
        L.w("Unknown map object [%s] is not shown", mapObject);
    }
}
