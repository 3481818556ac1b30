package com.here.automotive.sdk.mobile.place;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Represents a plug (male) or socket (female) to connect charging stations to an electric vehicle.
 */
public class Connector implements Parcelable, Cloneable {
    /**
     * A value type for one connector, which owns its ConnectorType and ChargingPoint. clone copies
     * both rather than sharing them.
     */
    private String supplierName;
    private String chargeCapacity;
    /**
     * Compared and hashed through its raw bits, so NaN equals NaN and 0.0 differs from -0.0.
     */
    private double maxPowerLevel;
    private ConnectorType connectorType;
    private String customerChargeLevel;
    private String customerConnectorName;
    private ChargingPoint chargingPoint;


    /**
     * Gets the specific name or category of the supplier.
     *
     * @return Specific name or category of the supplier
     */
    public String getSupplierName() {
        return supplierName;
    }

    /**
     * Sets the specific name or category of the supplier.
     *
     * @param supplierName Specific name or category of the supplier
     */
    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    /**
     * Gets the charge capacity in Watts.
     *
     * @return The charge capacity in Watts
     */
    public String getChargeCapacity() {
        return chargeCapacity;
    }

    /**
     * Sets the charge capacity in Watts.
     *
     * @param chargeCapacity The charge capacity in Watts
     */
    public void setChargeCapacity(String chargeCapacity) {
        this.chargeCapacity = chargeCapacity;
    }

    /**
     * Gets the maximum power level of electric charging station in kilo Watts [kWh/100km].
     *
     * @return Maximum power level in kWh/100km
     */
    public double getMaxPowerLevel() {
        return maxPowerLevel;
    }

    /**
     * Sets the maximum power level of electric charging station in kilo Watts [kWh/100km].
     *
     * @param maxPowerLevel Maximum power level in kWh/100km
     */
    public void setMaxPowerLevel(double maxPowerLevel) {
        this.maxPowerLevel = maxPowerLevel;
    }

    /**
     * Gets the type of connector.
     *
     * @return The type of connector
     */
    public ConnectorType getConnectorType() {
        return connectorType;
    }

    /**
     * Sets the type of connector.
     *
     * @param connectorType The type of connector
     */
    public void setConnectorType(ConnectorType connectorType) {
        this.connectorType = connectorType;
    }

    /**
     * Gets customer-specific power level name from the original data-set.
     *
     * @return The power level
     */
    public String getCustomerChargeLevel() {
        return customerChargeLevel;
    }

    /**
     * Sets customer-specific power level name from the original data-set
     *
     * @param customerChargeLevel  The power level
     */
    public void setCustomerChargeLevel(String customerChargeLevel) {
        this.customerChargeLevel = customerChargeLevel;
    }

    /**
     * Gets the name allocated to the connector by the customer.
     *
     * @return Name allocated to the connector by the customer
     */
    public String getCustomerConnectorName() {
        return customerConnectorName;
    }

    /**
     * Sets the name allocated to the connector by the customer.
     *
     * @param customerConnectorName Name allocated to the connector by the customer
     */
    public void setCustomerConnectorName(String customerConnectorName) {
        this.customerConnectorName = customerConnectorName;
    }

    /** Returns charging point object
     *
     * @return charging point object
     */
    public ChargingPoint getChargingPoint() {
        return chargingPoint;
    }

    /** Sets charging point object
     *
     * @param chargingPoint charging point object
     */
    public void setChargingPoint(ChargingPoint chargingPoint) {
        this.chargingPoint = chargingPoint;
    }

    @Override
    public Connector clone() {
        Connector connector = null;
        try {
            // Cannot fail, because this class implements Cloneable. If it did, the catch would
            // leave the result null.
            connector = (Connector) super.clone();

            // doing deep copy for all elements
            connector.connectorType = (connectorType != null)
                    ? connectorType.clone() : null;
            // Cloning the ChargingPoint is itself shallow, so its Range objects remain shared with
            // the original.
            connector.chargingPoint = (chargingPoint != null)
                    ? chargingPoint.clone() : null;

        } catch (CloneNotSupportedException e) {
            /* not suppose to happen */
        }
        return connector;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Connector connector = (Connector) o;

        // Double.compare keeps equals consistent with the doubleToLongBits hash below.
        if (Double.compare(connector.maxPowerLevel, maxPowerLevel) != 0) return false;
        if (supplierName != null ? !supplierName.equals(connector.supplierName) :
                connector.supplierName != null)
            return false;
        if (chargeCapacity != null ? !chargeCapacity.equals(connector.chargeCapacity) :
                connector.chargeCapacity != null)
            return false;
        if (connectorType != null ? !connectorType.equals(connector.connectorType) :
                connector.connectorType != null)
            return false;
        if (customerChargeLevel != null ? !customerChargeLevel.equals(
                connector.customerChargeLevel) : connector.customerChargeLevel != null)
            return false;
        if (customerConnectorName != null ? !customerConnectorName.equals(
                connector.customerConnectorName) : connector.customerConnectorName != null)
            return false;
        // Compares the nested ChargingPoint by value, so two connectors with equal but separate
        // charging points are equal.
        return chargingPoint != null ? chargingPoint.equals(connector.chargingPoint) :
                connector.chargingPoint == null;
    }

    @Override
    public int hashCode() {
        int result = supplierName != null ? supplierName.hashCode() : 0;
        result = 31 * result + (chargeCapacity != null ? chargeCapacity.hashCode() : 0);
        long temp;
        temp = Double.doubleToLongBits(maxPowerLevel);
        // Folds the 64-bit pattern of maxPowerLevel into an int by xoring its high and low halves.
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + (connectorType != null ? connectorType.hashCode() : 0);
        result = 31 * result + (customerChargeLevel != null ? customerChargeLevel.hashCode() : 0);
        result = 31 * result + (customerConnectorName != null ? customerConnectorName.hashCode() : 0);
        result = 31 * result + (chargingPoint != null ? chargingPoint.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Connector{" +
                "supplierName='" + supplierName + '\'' +
                ", chargeCapacity='" + chargeCapacity + '\'' +
                ", maxPowerLevel=" + maxPowerLevel +
                ", connectorType=" + connectorType +
                ", customerChargeLevel='" + customerChargeLevel + '\'' +
                ", customerConnectorName='" + customerConnectorName + '\'' +
                ", chargingPoint=" + chargingPoint +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the wire format. Connector(Parcel) must read each field in the same
        // position.
        dest.writeString(this.supplierName);
        dest.writeString(this.chargeCapacity);
        dest.writeDouble(this.maxPowerLevel);
        dest.writeParcelable(this.connectorType, flags);
        dest.writeString(this.customerChargeLevel);
        dest.writeString(this.customerConnectorName);
        dest.writeParcelable(this.chargingPoint, flags);
    }

    public Connector() {
    }

    protected Connector(Parcel in) {
        this.supplierName = in.readString();
        this.chargeCapacity = in.readString();
        this.maxPowerLevel = in.readDouble();
        // Nested Parcelables need their own class loader. A null written here reads back as null.
        this.connectorType = in.readParcelable(ConnectorType.class.getClassLoader());
        this.customerChargeLevel = in.readString();
        this.customerConnectorName = in.readString();
        this.chargingPoint = in.readParcelable(ChargingPoint.class.getClassLoader());
    }

    public static final Parcelable.Creator<Connector> CREATOR = new Parcelable.Creator<Connector>() {
        @Override
        public Connector createFromParcel(Parcel source) {
            return new Connector(source);
        }

        @Override
        public Connector[] newArray(int size) {
            return new Connector[size];
        }
    };
}
