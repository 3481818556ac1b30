/*
 * Holds the list of Connectors for a charging station and supports equality, parcelling and
 * cloning over that list. The list starts empty, the setter rejects null and the Parcel
 * constructor builds a new list, so none of the shown paths leaves it null. The getter and setter
 * share the list by reference, while clone builds a new list of cloned connectors.
 */
package com.here.automotive.sdk.mobile.place;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import junit.framework.Assert;

public class StationInfo implements Parcelable, Cloneable {
    private List<Connector> connectors = new ArrayList<Connector>();

    public StationInfo() {
    }

    @NonNull
    public List<Connector> getConnectors() {
        // Returns the live list, so adding connectors through it changes this station.
        return connectors;
    }

    public void setConnectors(@NonNull List<Connector> connectors) {
        Assert.assertNotNull("Connectors list must not be null", connectors);
        // Stores the caller's list itself, so later changes the caller makes to that list show up
        // here.
        this.connectors = connectors;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        StationInfo that = (StationInfo) o;

        // List equality requires the same connectors in the same order.
        return connectors != null ? connectors.equals(that.connectors) : that.connectors == null;

    }

    @Override
    public int hashCode() {
        return connectors != null ? connectors.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "StationInfo{" +
                "connectors=" + connectors +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the list with writeList, which the Parcel constructor reads back with readList.
        dest.writeList(this.connectors);
    }

    protected StationInfo(Parcel in) {
        // readList appends into an existing list, so the list has to be created first.
        this.connectors = new ArrayList<Connector>();
        in.readList(this.connectors, Connector.class.getClassLoader());
    }

    public static final Parcelable.Creator<StationInfo> CREATOR = new Parcelable.Creator<StationInfo>() {
        @Override
        public StationInfo createFromParcel(Parcel source) {
            return new StationInfo(source);
        }

        @Override
        public StationInfo[] newArray(int size) {
            return new StationInfo[size];
        }
    };

    @Override
    public StationInfo clone() {
        StationInfo si = new StationInfo();
        List<Connector> connectors = new ArrayList<>();
        // The empty list is attached before it is filled. This works because setConnectors keeps
        // the reference, and each connector is added as connector.clone().
        si.setConnectors(connectors);
        for (Connector connector: this.connectors) {
            connectors.add(connector.clone());
        }

        return si;
    }
}
