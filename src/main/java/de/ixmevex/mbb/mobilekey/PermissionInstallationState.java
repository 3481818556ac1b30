/*
 * String constants for a failed or successful permission installation, gathered in a runtime-kept
 * annotation.
 */
package de.ixmevex.mbb.mobilekey;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface PermissionInstallationState {
    String FAILED = "Failed";
    String SUCCEEDED = "Succeeded";
}
