/*
 * Gathers the schedule status strings as constants of a runtime-retained annotation, for string
 * values that hold one of them.
 */
package de.ixmevex.mbb.remotedeparturetime;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ScheduleStatus
{
    String NOT_REACHABLE = "notReachable";
    String RESERVED = "reserved";
    String TIMER_INVALID = "timerInvalid";
    String SCHEDULE_OK = "scheduleOk";
    String IDLE = "idle";
    String CALCULATE = "calculate";
}
