/*
 * Limits annotated Strings to the five heater source values, including invalid and unsupported,
 * with runtime retention.
 */
package de.ixmevex.mbb.remotedeparturetime;

import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
@StringDef({HeaterSource.AUTOMATIC, HeaterSource.AUXILIARY, HeaterSource.ELECTRIC, HeaterSource.INVALID, HeaterSource.UNSUPPORTED})
public @interface HeaterSource {
    String AUTOMATIC = "automatic";
    String AUXILIARY = "auxiliary";
    String ELECTRIC = "electric";
    String INVALID = "invalid";
    String UNSUPPORTED = "unsupported";
}
