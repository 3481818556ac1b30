/*
 * Restricts annotated strings to the two secure element kinds, EMBEDDED and SIM.
 */
package de.ixmevex.mbb.mobiledevicemanagment;

import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
@StringDef({SecureElementType.EMBEDDED, SecureElementType.SIM})
public @interface SecureElementType {
	String EMBEDDED = "EMBEDDED";
	String SIM = "SIM";
}
