/*
 * An hour, minute and second triple with value equality that can move between components as a
 * Parcelable or through Java serialization. The values are stored exactly as given and never
 * normalized.
 */
package com.here.automotive.sdk.mobile.place;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class WallTime implements Parcelable, Serializable {
    private int hour;
    private int minute;
    private int second;

    /**
     * No range check is done, so new WallTime(25, 61, 0) is accepted as it is.
     */
    public WallTime(int hour, int minute, int second) {
        this.hour = hour;
        this.minute = minute;
        this.second = second;
    }

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }

    public int getSecond() {
        return second;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        WallTime wallTime = (WallTime) o;

        if (hour != wallTime.hour) return false;
        if (minute != wallTime.minute) return false;
        return second == wallTime.second;

    }

    @Override
    public int hashCode() {
        // Combines the fields with the factor 31. For example, 08:30:00 gives 8*31+30=278, and
        // then 278*31+0=8618.
        int result = hour;
        result = 31 * result + minute;
        result = 31 * result + second;
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order of hour, minute, second must match the read order in the Parcel
        // constructor, or the fields would be swapped.
        dest.writeInt(this.hour);
        dest.writeInt(this.minute);
        dest.writeInt(this.second);
    }

    protected WallTime(Parcel in) {
        this.hour = in.readInt();
        this.minute = in.readInt();
        this.second = in.readInt();
    }

    public static final Parcelable.Creator<WallTime> CREATOR = new Parcelable.Creator<WallTime>() {
        @Override
        public WallTime createFromParcel(Parcel source) {
            return new WallTime(source);
        }

        @Override
        public WallTime[] newArray(int size) {
            return new WallTime[size];
        }
    };

    @Override
    public String toString() {
        // Prints all three fields as raw numbers with no zero padding, for example hour=8,
        // minute=5.
        return "WallTime{" +
                "hour=" + hour +
                ", minute=" + minute +
                ", second=" + second +
                '}';
    }
}
