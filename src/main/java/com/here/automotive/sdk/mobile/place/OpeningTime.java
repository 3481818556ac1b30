package com.here.automotive.sdk.mobile.place;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Represents opening hours for a place during one day.
 */

public class OpeningTime implements Parcelable, Serializable {
    /**
     * Both times may be null. equals, hashCode and parceling all handle null.
     */
    private WallTime opensAt;
    private WallTime closesAt;

    public OpeningTime() {
    }

    /**
     * Constructs {@link OpeningTime} date object.
     *
     * @param opensAt  time when place opens
     * @param closesAt time when place closes
     */
    public OpeningTime(WallTime opensAt, WallTime closesAt) {
        // Stores the WallTime references as given, so later changes to them show through this
        // object.
        this.opensAt = opensAt;
        this.closesAt = closesAt;
    }

    /**
     * Gets time when place closes.
     *
     * @return {@link WallTime} time when place closes
     */
    public WallTime getClosesAt() {
        return closesAt;
    }

    /**
     * Sets time when place closes.
     * @param closesAt {@link WallTime} time when place closes
     */
    public void setClosesAt(WallTime closesAt) {
        this.closesAt = closesAt;
    }

    /**
     * Gets time when place opens.
     *
     * @return {@link WallTime} time when place opens
     */
    public WallTime getOpensAt() {
        return opensAt;
    }

    /**
     * Sets time when place opens.
     *
     * @param opensAt {@link WallTime} time when place opens
     */
    public void setOpensAt(WallTime opensAt) {
        this.opensAt = opensAt;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        OpeningTime that = (OpeningTime) o;

        // Two OpeningTimes are equal only when both their opening and closing times match. Nulls
        // match nulls.
        if (opensAt != null ? !opensAt.equals(that.opensAt) : that.opensAt != null) return false;
        return closesAt != null ? closesAt.equals(that.closesAt) : that.closesAt == null;

    }

    @Override
    public int hashCode() {
        int result = opensAt != null ? opensAt.hashCode() : 0;
        result = 31 * result + (closesAt != null ? closesAt.hashCode() : 0);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // opensAt is written before closesAt. OpeningTime(Parcel) must read them back in that same
        // order.
        dest.writeParcelable(this.opensAt, flags);
        dest.writeParcelable(this.closesAt, flags);
    }

    protected OpeningTime(Parcel in) {
        this.opensAt = in.readParcelable(WallTime.class.getClassLoader());
        this.closesAt = in.readParcelable(WallTime.class.getClassLoader());
    }

    public static final Parcelable.Creator<OpeningTime> CREATOR = new Parcelable.Creator<OpeningTime>() {
        @Override
        public OpeningTime createFromParcel(Parcel source) {
            return new OpeningTime(source);
        }

        @Override
        public OpeningTime[] newArray(int size) {
            return new OpeningTime[size];
        }
    };

    @Override
    public String toString() {
        return "OpeningTime{" +
                "opensAt=" + opensAt +
                ", closesAt=" + closesAt +
                '}';
    }
}
