/*
 * The four lowercase strings allowed for values annotated @Trueness; @StringDef lets lint flag
 * other strings, and runtime retention keeps it reflectively visible.
 */
package de.ixmevex.mbb.alerts;

import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
@StringDef({Trueness.NONE, Trueness.WEAK, Trueness.FAIR, Trueness.GOOD})
public @interface Trueness {
    String NONE = "none";
    String WEAK = "weak";
    String FAIR = "fair";
    String GOOD = "good";
}
