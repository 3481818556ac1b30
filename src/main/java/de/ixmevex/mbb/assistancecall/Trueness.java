/*
 * String constants for the confidence levels a device position may send as trueness.
 */
package de.ixmevex.mbb.assistancecall;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Trueness {

    String NONE = "none";
    String WEAK = "weak";
    String FAIR = "fair";
    String GOOD = "good";

}
