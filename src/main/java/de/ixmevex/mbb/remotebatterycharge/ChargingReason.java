package de.ixmevex.mbb.remotebatterycharge;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The {@code ChargingReason} annotation defines the possible values for a charging reason.
 *
 * @see ChargingStatus#getChargingReason()
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface ChargingReason {
    /**
     * A value indicating that the charging process was caused by immediate mode.
     */
    String IMMEDIATE = "immediate";

    /**
     * A value indicating that the charging process was caused by a push button event.
     */
    String PUSH_BUTTON = "pushButton";

    /**
     * A value indicating that the charging process was caused by timer 1.
     */
    String TIMER_1 = "timer1";

    /**
     * A value indicating that the charging process was caused by timer 2.
     */
    String TIMER_2 = "timer2";

    /**
     * A value indicating that the charging process was caused by timer 3.
     */
    String TIMER_3 = "timer3";

    /**
     * A value indicating that the charging process was caused by timer 4.
     */
    String TIMER_4 = "timer4";

    /**
     * A value indicating that the charging reason is invalid.
     */
    String INVALID = "invalid";

    /**
     * A value indicating that the charging reason is unsupported.
     */
    String UNSUPPORTED = "unsupported";
}
