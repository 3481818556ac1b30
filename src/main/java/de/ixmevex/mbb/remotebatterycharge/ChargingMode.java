package de.ixmevex.mbb.remotebatterycharge;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The {@code ChargingMode} annotation defines the possible values for a charging mode.
 *
 * @see ChargingStatus#getChargingMode()
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface ChargingMode {
    /**
     * A value indicating the charging mode of alternating current.
     */
    String AC = "AC";

    /**
     * A value indicating the charging mode of alternating current while air conditioning is running.
     */
    String AC_AND_COND = "ACandCond";

    /**
     * A value indicating the charging mode of air conditioning is running.
     */
    String CONDITIONING = "conditioning";

    /**
     * A value indicating the charging mode of direct current.
     */
    String DC = "DC";

    /**
     * A value indicating the charging mode of direct current while air conditioning is running.
     */
    String DC_AND_COND = "DCandCond";

    /**
     * A value indicating the charging mode off.
     */
    String OFF = "off";

    /**
     * A value indicating that the charging mode is invalid.
     */
    String INVALID = "invalid";

    /**
     * A value indicating that the charging mode is unsupported.
     */
    String UNSUPPORTED = "unsupported";
}
