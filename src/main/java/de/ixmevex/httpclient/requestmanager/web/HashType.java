/*
 * Constrains int values to the fingerprint hash kinds a pin can carry, and keeps this constraint
 * visible at runtime.
 */
package de.ixmevex.httpclient.requestmanager.web;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
@IntDef({HashType.NONE, HashType.SHA1, HashType.SHA256})
public @interface HashType {
    int NONE = 0;
    int SHA1 = 1;
    int SHA256 = 2;
}
