/*
 * String constants naming the two zone kinds, green and red.
 */
package de.ixmevex.mbb.alerts;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ZoneType {

	String GREEN = "green";
	String RED = "red";

}
