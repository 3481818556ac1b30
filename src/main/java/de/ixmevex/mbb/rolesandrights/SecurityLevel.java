/*
 * Runtime-retained annotation listing security level strings; the HG_2 values end in lowercase
 * letters, unlike their field names.
 */
package de.ixmevex.mbb.rolesandrights;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface SecurityLevel {
    String HG_0 = "HG_0";
    String HG_1 = "HG_1";
    String HG_2A = "HG_2a";
    String HG_2B = "HG_2b";
    String HG_2C = "HG_2c";
}
