package de.ixmevex.mobilekey;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Runtime retention keeps the annotation readable by reflection; the allowed values are 1 to 4,
 * and no value means success.
 */
@Retention(RetentionPolicy.RUNTIME)
@IntDef({TransmitFailure.NO_CARDLET_PRESENT, TransmitFailure.NO_SESSION_ACQUIRED, TransmitFailure.CONNECTION_CLOSED, TransmitFailure.CONNECTION_BUSY})
public @interface TransmitFailure {
    /**
     * The requested cardlet is not present on the Secure Elements.
     */
    int NO_CARDLET_PRESENT = 1;
    /**
     * The secure element session for the given secure element was not acquired, therefore no connection could be opened with it.
     */
    int NO_SESSION_ACQUIRED = 2;
    /**
     * The secure element on which we tried to transmit commands is closed.
     */
    int CONNECTION_CLOSED = 3;
    /**
     * The secure element on which we tried to transmit commands is busy.
     */
    int CONNECTION_BUSY = 4;
}
