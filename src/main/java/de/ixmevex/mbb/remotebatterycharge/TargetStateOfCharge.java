package de.ixmevex.mbb.remotebatterycharge;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The enumeration TargetStateOfCharge lists all valid target state of charge field values.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface TargetStateOfCharge {

    String MINIMAL = "minSOC";

    String MAXIMUM = "maxSOC";

    /**
     * Values are plain strings that must match the server field; INVALID and UNSUPPORTED are
     * distinct from the two real targets.
     */
    String INVALID = "invalid";

    String UNSUPPORTED = "unsupported";

}
