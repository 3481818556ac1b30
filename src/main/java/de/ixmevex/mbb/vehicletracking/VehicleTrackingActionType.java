/*
 * Enumerates vehicle tracking action kinds; `SET_SPECIAL_MODE` is the only value.
 */
package de.ixmevex.mbb.vehicletracking;

public enum VehicleTrackingActionType {SET_SPECIAL_MODE}
