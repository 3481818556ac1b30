/*
 * Lists the five accepted theft alarm reason strings. The annotation marks String fields,
 * parameters and returns that should hold one of them.
 */
package de.ixmevex.mbb.theftalarm;

import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
@StringDef({TheftAlarmReason.UNKNOWN, TheftAlarmReason.TRAILER, TheftAlarmReason.MOVEMENT,
		TheftAlarmReason.INTERIOR, TheftAlarmReason.EXTERIOR})
public @interface TheftAlarmReason {
	String UNKNOWN = "UNKNOWN";
	String TRAILER = "TRAILER";
	String MOVEMENT = "MOVEMENT";
	String INTERIOR = "INTERIOR";
	String EXTERIOR = "EXTERIOR";
}
