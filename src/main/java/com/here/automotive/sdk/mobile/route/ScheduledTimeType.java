package com.here.automotive.sdk.mobile.route;

/**
 * Whether the scheduled time of a route represents arrival or departure.
 */
public enum ScheduledTimeType { DEPARTURE, ARRIVAL }
