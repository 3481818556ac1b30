/*
 * Limits annotated Strings to the frequency values single and cyclic, with runtime retention.
 */
package de.ixmevex.mbb.remotedeparturetime;

import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
@StringDef({Frequency.SINGLE, Frequency.CYCLIC})
public @interface Frequency {
    String SINGLE = "single";
    String CYCLIC = "cyclic";
}
