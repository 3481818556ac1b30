/*
 * Limits annotated Strings to the two values programmed and notProgrammed, with runtime retention.
 */
package de.ixmevex.mbb.remotedeparturetime;

import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@SuppressWarnings("WeakerAccess")
@Retention(RetentionPolicy.RUNTIME)
@StringDef({ProgrammedStatus.PROGRAMMED, ProgrammedStatus.NOT_PROGRAMMED})
public @interface ProgrammedStatus {
    String PROGRAMMED = "programmed";
    String NOT_PROGRAMMED = "notProgrammed";
}
