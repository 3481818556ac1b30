/*
 * String constants for the alert statuses that AlertService maps onto pending action states.
 */
package de.ixmevex.mbb.alerts;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface AlertStatus {

    String ACKNOWLEDGED = "ACKNOWLEDGED";
    String ERROR = "ERROR";
    String PENDING = "PENDING";
    String RESYNC = "RESYNC";
}
