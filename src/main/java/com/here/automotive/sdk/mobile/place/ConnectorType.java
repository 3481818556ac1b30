package com.here.automotive.sdk.mobile.place;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Represents the connector type.
 */
public class ConnectorType implements Parcelable, Cloneable{

    /**
     * Both fields are Strings, so the shallow clone below already yields an independent object.
     */
    private String id;
    private String name;

    /**
     * Returns the platform supported id value for connector type.
     * @return connector type id
     */
    public String getId() {
        return id;
    }

    /**
     * Sets the platform supported id value for connector type.
     * @param id connector type id
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns the display name for the connector type.
     *
     * @return Connector type
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the display name for the connector type.
     *
     * @param name Connector type
     */
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public ConnectorType clone() {
        ConnectorType connectorType = null;
        // Cannot throw, because this class implements Cloneable. If it did, clone would return
        // null.
        try {
            //use of super.clone() is okay as has only immutable references
            connectorType = (ConnectorType) super.clone();
        } catch (CloneNotSupportedException e) {
            /* not suppose to happen */
        }
        return connectorType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ConnectorType that = (ConnectorType) o;

        // Equality and hash use both id and name. Two types with the same id but different names
        // are unequal.
        if (id != null ? !id.equals(that.id) : that.id != null) return false;
        return name != null ? name.equals(that.name) : that.name == null;

    }

    @Override
    public int hashCode() {
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ConnectorType{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // id is written before name. ConnectorType(Parcel) reads them back in that order.
        dest.writeString(this.id);
        dest.writeString(this.name);
    }

    public ConnectorType() {
    }

    protected ConnectorType(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
    }

    public static final Parcelable.Creator<ConnectorType> CREATOR
            = new Parcelable.Creator<ConnectorType>() {
        @Override
        public ConnectorType createFromParcel(Parcel source) {
            return new ConnectorType(source);
        }

        @Override
        public ConnectorType[] newArray(int size) {
            return new ConnectorType[size];
        }
    };
}
