/*
 * Lists the three user role strings as an Android @StringDef annotation, so lint can flag other
 * strings passed where @UserRole is declared.
 */
package de.ixmevex.mbb.rolesandrights;

import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@SuppressWarnings("WeakerAccess")
@StringDef({UserRole.PRIMARY_USER, UserRole.SECONDARY_USER, UserRole.GUEST_USER})
@Retention(RetentionPolicy.RUNTIME)
public @interface UserRole {
    String PRIMARY_USER = "PRIMARY_USER";
    String SECONDARY_USER = "SECONDARY_USER";
    String GUEST_USER = "GUEST_USER";
}
