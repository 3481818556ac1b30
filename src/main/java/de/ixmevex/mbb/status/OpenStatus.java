/*
 * Runtime-retained annotation whose constants give integer codes for not-supported, invalid, open
 * and closed states.
 */
package de.ixmevex.mbb.status;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface OpenStatus
{
    int NOT_SUPPORTED = 0;
    int INVALID = 1;
    int OPEN = 2;
    int CLOSED = 3;
}
