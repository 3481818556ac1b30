/*
 * String constants for permission states; ACCEPTED matches the literal rejectPermission checks
 * when it refuses to reject a permission.
 */
package de.ixmevex.mbb.mobilekey;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface PermissionState {
    String ACCEPTED = "Accepted";
    String CONFIRMED = "Confirmed";
    String DISCARDED = "Discarded";
    String ENDED = "Ended";
    String FAILED = "Failed";
    String PENDING = "Pending";
    String USED = "Used";
}
