/*
 * Holds string keys naming vehicle capability parameters, such as fuel consumption support, oil
 * info support and the climate timer count.
 */
package de.evrirel.onetouch.vehicle;

public class AudiParameterId {
    public static final String RTS_FUEL_CONSUMPTION_SUPPORTED = "fuelConsumptionSupported";
    public static final String REMOTE_HEATING_TIMER_COUNT = "climateTimerCount";
    public static final String REMAINING_CLIMATE_TIME_SUPPORTED = "remainingClimateTimeSupported";
    public static final String VEHICLE_STATUS_REPORT_OIL_INFO_SUPPORTED = "oilInfoSupported";
}
