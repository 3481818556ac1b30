/*
 * Gathers the known service id strings as one Android @StringDef annotation. Lint can then flag
 * any other string passed where a value is annotated with @ServiceId. Each constant must be listed
 * both as a field and in the StringDef set to be accepted. RUNTIME retention keeps the annotation
 * visible through reflection.
 */
package de.ixmevex.mbb.rolesandrights;

import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Adding an id means adding it here and as a field below, or lint rejects the new constant.
 */
@SuppressWarnings("WeakerAccess")
@StringDef({ServiceId.ASSISTANCE_CALL,
        ServiceId.VEHICLE_STATUS_REPORT,
        ServiceId.DESTINATION_IMPORT,
        ServiceId.GEOFENCING,
        ServiceId.SPEED_ALERT,
        ServiceId.TWITTER,
        ServiceId.NAV_COMPANION_DESTINATION_SYNC,
        ServiceId.REMOTE_TRIP_STATISTICS,
        ServiceId.REMOTE_DEPARTURE_TIMER,
        ServiceId.REMOTE_LOCK_UNLOCK,
        ServiceId.THEFT_ALARM,
        ServiceId.CAR_FINDER,
        ServiceId.VEHICLE_TRACKING,
        ServiceId.REMOTE_PRETRIP_CLIMATISATION,
        ServiceId.REMOTE_HEATING,
        ServiceId.TWITTER_V1,
        ServiceId.TWITTER_V3,
        ServiceId.MOBILE_KEY,
        ServiceId.REMOTE_HONK_AND_FLASH,
        ServiceId.SERVICE_APPOINTMENT,
        ServiceId.VALET_ALERT,
        ServiceId.REMOTE_BATTERY_CHARGE})
@Retention(RetentionPolicy.RUNTIME)
public @interface ServiceId {
    String ASSISTANCE_CALL = "cc_breakdown_v2";
    String VEHICLE_STATUS_REPORT = "statusreport_v1";
    String DESTINATION_IMPORT = "zieleinspeisung_v1";
    String GEOFENCING = "geofence_v1";
    String SPEED_ALERT = "speedalert_v1";
    // TWITTER, TWITTER_V1 and TWITTER_V3 are three separate id strings, and none of them matches
    // another.
    String TWITTER = "carapp_news";
    String NAV_COMPANION_DESTINATION_SYNC = "nc_destsync_v1";
    String REMOTE_TRIP_STATISTICS = "trip_statistic_v1";
    String REMOTE_DEPARTURE_TIMER = "timerprogramming_v1";
    String REMOTE_LOCK_UNLOCK = "rlu_v1";
    String THEFT_ALARM = "dwap";
    String CAR_FINDER = "carfinder_v1";
    String VEHICLE_TRACKING = "vts_v1";
    String REMOTE_PRETRIP_CLIMATISATION = "rclima_v1";
    String REMOTE_HEATING = "rheating_v1";
    String TWITTER_V1 = "twitter_v1";
    String TWITTER_V3 = "twitter_v3";
    String MOBILE_KEY = "mobilekey_sales_v1";
    String REMOTE_HONK_AND_FLASH = "rhonk_v1";
    String SERVICE_APPOINTMENT = "dealerappoint_v1";
    String VALET_ALERT = "valetalert_v1";
    String REMOTE_BATTERY_CHARGE = "rbatterycharge_v1";
}
