/*
 * A mutable holder for a charging station's ids, title, coordinates and charging ports, filled
 * through setters that check nothing.
 */
package com.here.automotive.sdk.mobile.routing.model;

import java.util.List;

/**
 * A charging station found by a {@link com.here.automotive.sdk.mobile.routing.ChargingStationProvider}.
 */
public class ChargingStation {

    private String id;
    /**
     * Has a setter but no getter here, so this class only stores it.
     */
    private String refId;
    private String title;
    /**
     * Both coordinates are 0 until they are set.
     */
    private double latitude;
    private double longitude;
    private List<ChargerType> chargerTypes;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setRefId(String refId) {
        this.refId = refId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public List<ChargerType> getChargerTypes() {
        return chargerTypes;
    }

    /**
     * Stores the given list itself, and getChargerTypes returns that same list, so changes made by
     * either side are shared; the field stays null until it is set.
     */
    public void setChargerTypes(List<ChargerType> chargerTypes) {
        this.chargerTypes = chargerTypes;
    }
}
