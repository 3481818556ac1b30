/*
 * Runtime-retained annotation holding the two parking brake codes, inactive 0 and active 1.
 */
package de.ixmevex.mbb.status;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ParkingBrakeStatusType
{
    int INACTIVE = 0;
    int ACTIVE = 1;
}
