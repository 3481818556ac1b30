/*
 * Runtime-retained annotation holding the two permission values, granted and denied, as strings.
 */
package de.ixmevex.mbb.rolesandrights;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Permission {

    String GRANTED = "granted";
    String DENIED = "denied";
}
