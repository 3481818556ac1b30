/*
 * Runtime-retained annotation whose string constants name the parameters a service can report,
 * grouped by service in the constant prefix. Many strings repeat across groups; for example,
 * auxDisclaimerRequired appears under four constants. A string alone therefore does not tell which
 * group it came from.
 */
package de.ixmevex.mbb.rolesandrights;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ParameterId {
    /**
     * The only remote battery charge parameter; no other group shares its string.
     */
    String REMOTE_BATTERY_CHARGE_ELECTRIC_RANGE_SUPPORTED = "electricRangeSupportedRBC";

    /**
     * The departure timer and pretrip climatisation groups share the same strings for target
     * temperature, mirror window heating, heater source selection and the four zone settings.
     */
    String REMOTE_DEPARTURE_TIMER_CHANGE_TARGET_TEMPERATURE_SUPPORTED = "changeTargetTemperatureSupported";
    String REMOTE_DEPARTURE_TIMER_MIRROR_WINDOW_HEATING_SUPPORTED = "mirrorWindowHeatingSupported";
    String REMOTE_DEPARTURE_TIMER_SET_DEPARTURE_TIMERS_AND_PROFILES_AUX_AUTO_DISCLAIMER_REQUIRED = "auxDisclaimerRequired";
    String REMOTE_DEPARTURE_TIMER_ALLOW_HEATER_SOURCE_SELECTION = "heaterSourceSelectionAllowed";
    String REMOTE_DEPARTURE_TIMER_CHARGE_TIMER_COUNT = "chargeTimerCount";
    String REMOTE_DEPARTURE_TIMER_CLIMATE_TIMER_COUNT = "climateTimerCount";
    String REMOTE_DEPARTURE_TIMER_ZONE_SETTING_SUPPORTED_FRONT_LEFT = "zoneSettingSupportedFL";
    String REMOTE_DEPARTURE_TIMER_ZONE_SETTING_SUPPORTED_FRONT_RIGHT = "zoneSettingSupportedFR";
    String REMOTE_DEPARTURE_TIMER_ZONE_SETTING_SUPPORTED_REAR_LEFT = "zoneSettingSupportedRL";
    String REMOTE_DEPARTURE_TIMER_ZONE_SETTING_SUPPORTED_REAR_RIGHT = "zoneSettingSupportedRR";

    /**
     * Both remote heating constants carry the same string, which the departure timer and pretrip
     * climatisation groups also use.
     */
    String REMOTE_HEATING_SET_DEPARTURE_TIMERS_AUX_DISCLAIMER_REQUIRED = "auxDisclaimerRequired";
    String REMOTE_HEATING_START_AUX_DISCLAIMER_REQUIRED = "auxDisclaimerRequired";

    String REMOTE_PRETRIP_CLIMATISATION_CHANGE_TARGET_TEMPERATURE_SUPPORTED = "changeTargetTemperatureSupported";
    String REMOTE_PRETRIP_CLIMATISATION_MIRROR_WINDOW_HEATING_SUPPORTED = "mirrorWindowHeatingSupported";
    String REMOTE_PRETRIP_CLIMATISATION_START_AUX_AUTO_DISCLAIMER_REQUIRED = "auxDisclaimerRequired";
    /**
     * Only the pretrip climatisation group has a remaining-time parameter.
     */
    String REMOTE_PRETRIP_CLIMATISATION_REMAINING_TIME_SUPPORTED = "remainingClimateTimeSupported";
    String REMOTE_PRETRIP_CLIMATISATION_ALLOW_HEATER_SOURCE_SELECTION = "heaterSourceSelectionAllowed";
    String REMOTE_PRETRIP_CLIMATISATION_ZONE_SETTING_SUPPORTED_FRONT_LEFT = "zoneSettingSupportedFL";
    String REMOTE_PRETRIP_CLIMATISATION_ZONE_SETTING_SUPPORTED_FRONT_RIGHT = "zoneSettingSupportedFR";
    String REMOTE_PRETRIP_CLIMATISATION_ZONE_SETTING_SUPPORTED_REAR_LEFT = "zoneSettingSupportedRL";
    String REMOTE_PRETRIP_CLIMATISATION_ZONE_SETTING_SUPPORTED_REAR_RIGHT = "zoneSettingSupportedRR";

    String REMOTE_TRIP_STATISTICS_ZERO_EMISSION_DISTANCE_SUPPORTED = "zeroEmissionDistanceSupported";

    /**
     * profileCount and activeProfileCount appear again under the speed alert group with identical
     * values.
     */
    String GEOFENCING_DEFINITION_LIST_PROFILE_COUNT = "profileCount";
    String GEOFENCING_DEFINITION_LIST_ACTIVE_PROFILE_COUNT = "activeProfileCount";

    String SPEED_ALERT_DEFINITION_LIST_PROFILE_COUNT = "profileCount";
    String SPEED_ALERT_DEFINITION_LIST_ACTIVE_PROFILE_COUNT = "activeProfileCount";

    String VEHICLE_STATUS_REPORT_WARNING_MESSAGES_SUPPORTED = "warningMessagesSupported";
    String VEHICLE_STATUS_REPORT_OIL_INFO_SUPPORTED = "oilInfoSupported";
}
