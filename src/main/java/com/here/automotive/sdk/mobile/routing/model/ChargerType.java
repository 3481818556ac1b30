package com.here.automotive.sdk.mobile.routing.model;

/**
 * One charging port of a station: its connector, current and power.
 */
public class ChargerType {

    /** Connector standards, by the names the places service and stored connectors use. */
    public enum ConnectorType {
        /**
         * Values are mapped by name, so renaming a constant breaks the mapping of service and
         * stored values.
         */
        TYPE_1, TYPE_2, TYPE_3, CCS_COMBO_1, CCS_COMBO_2, CHADEMO, TESLA, SCHUKO, GB_T
    }

    /** Kind of current; the names match {@link com.here.automotive.sdk.mobile.place.CurrentType}. */
    public enum CurrentType {
        UNKNOWN, AC, DC
    }

    private ConnectorType connectorType;
    private CurrentType currentType;
    private String chargingType;
    /** Power in watts. */
    private double power;
    private double currentInAmpere;
    private double voltageInVolts;

    public ConnectorType getConnectorType() {
        return connectorType;
    }

    public void setConnectorType(ConnectorType connectorType) {
        this.connectorType = connectorType;
    }

    public CurrentType getCurrentType() {
        return currentType;
    }

    public void setCurrentType(CurrentType currentType) {
        this.currentType = currentType;
    }

    public void setChargingType(String chargingType) {
        this.chargingType = chargingType;
    }

    public double getPower() {
        return power;
    }

    /**
     * Watts, not kilowatts: a 50 kW port is 50000.
     */
    public void setPower(double power) {
        this.power = power;
    }

    public double getCurrentInAmpere() {
        return currentInAmpere;
    }

    public double getVoltageInVolts() {
        return voltageInVolts;
    }
}
