/*
 * Gives the alert list each item's optional schedule and active flag for sectioning.
 */
package de.evrirel.onetouch.alertservices;

import android.support.annotation.Nullable;

import de.ixmevex.mbb.alerts.DateInterval;

public interface AlertListItem {
    @Nullable
    DateInterval getSchedule();

    boolean isActive();
}
