/*
 * String constants for the call reasons a request sends as its actuation.
 */
package de.ixmevex.mbb.assistancecall;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface CallReason {

    String INCIDENT = "incident";
    String BREAKDOWN = "breakdown";

}
