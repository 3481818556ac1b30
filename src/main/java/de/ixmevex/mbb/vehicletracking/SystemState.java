package de.ixmevex.mbb.vehicletracking;

import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Defines the system states of the vehicle.
 */
@Retention(RetentionPolicy.RUNTIME)
@StringDef({
        // Values as they arrive in the "State" key of a push notification; a STATE_CHANGED push
        // must carry that key.
        SystemState.ALARM,
        SystemState.ATTENDANCE,
        SystemState.THEFT
})
public @interface SystemState {
    /**
     * The vehicle has an alarm.
     */
    String ALARM = "alarm";

    /**
     * The vehicle is in attendance state.
     */
    String ATTENDANCE = "attendance";

    /**
     * The vehicle is stolen.
     */
    String THEFT = "theft";
}
