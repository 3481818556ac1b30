/*
 * Reason strings for a climatisation run: an immediate or push-button start, one of four timers,
 * or the invalid and unsupported markers.
 */
package de.ixmevex.mbb.remotepretripclimatisation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface RemotePretripClimatisationReason {
    String IMMEDIATE = "immediate";
    String PUSH_BUTTON = "pushbutton";
    String TIMER_1 = "timer1";
    String TIMER_2 = "timer2";
    String TIMER_3 = "timer3";
    String TIMER_4 = "timer4";

    String INVALID = "invalid";
    String UNSUPPORTED = "unsupported";
}
