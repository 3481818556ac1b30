/*
 * Limits annotated Strings to the two expiration values, notExpired and expired, with runtime
 * retention.
 */
package de.ixmevex.mbb.remotedeparturetime;

import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
@StringDef({ExpirationStatus.NOT_EXPIRED, ExpirationStatus.EXPIRED})
public @interface ExpirationStatus {
    String NOT_EXPIRED = "notExpired";
    String EXPIRED = "expired";
}
