/*
 * Enumerates the kinds of vehicle status report action; REQUEST_CURRENT is the only constant.
 */
package de.ixmevex.mbb.status;

public enum VehicleStatusReportActionType {
    REQUEST_CURRENT
}
