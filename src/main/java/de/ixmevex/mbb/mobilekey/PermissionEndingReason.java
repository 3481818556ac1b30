/*
 * String constants for the reasons a permission ended, gathered in an annotation kept at runtime.
 */
package de.ixmevex.mbb.mobilekey;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface PermissionEndingReason {
    String DECLINED = "Declined";
    String EXPIRED = "Expired";
    String IDENTITY_CHANGED = "IdentityChanged";
    String INSTALLATION_FAILED = "InstallationFailed";
    String RETURNED = "Returned";
    String REVOKED = "Revoked";
    String SERVICE_DEACTIVATED = "ServiceDeactivated";
    String SWITCHED_PU = "SwitchedPU";
}
