/*
 * Typedef-style annotation whose string constants name the removal states of a mobile key.
 */
package de.ixmevex.mbb.mobilekey;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface MobileKeyRemovalState {
    String IN_REMOVAL = "InRemoval";
    String REMOVAL_FAILED = "RemovalFailed";
    String REMOVED = "Removed";
}
