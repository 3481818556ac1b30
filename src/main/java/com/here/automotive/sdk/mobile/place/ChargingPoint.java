/*
 * Holds the electrical details of one charging point: charge mode, phase count, connector count,
 * voltage and current ranges, current type, and two deprecated text ranges. Instances travel
 * through Parcel: writeToParcel writes the fields in a fixed order and the Parcel constructor
 * reads them back in that same order. equals and hashCode use all eight fields. toString leaves
 * out the two deprecated strings. clone is shallow, so a copy and its original share the same
 * Range objects.
 */
package com.here.automotive.sdk.mobile.place;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

public class ChargingPoint implements Parcelable, Cloneable {

    private String chargeMode;
    @Deprecated
    private String voltsRange;
    @Deprecated
    private String ampsRange;

    private int phases;
    private int numberOfConnectors;
    private Range voltageRange;
    private Range currentRange;
    /**
     * Starts as UNKNOWN, but setCurrentType or a parcel holding -1 can make it null.
     */
    private CurrentType currentType = CurrentType.UNKNOWN;


    /**
     * A pair of bounds held in public, mutable double fields; nothing checks that lower is at most
     * upper.
     */
    public static class Range implements Parcelable {
        public double upper;
        public double lower;

        /**
         * Upper comes first, so new Range(32, 6) sets upper to 32 and lower to 6.
         */
        public Range(double upper, double lower) {
            this.upper = upper;
            this.lower = lower;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            Range range = (Range) o;

            // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0. This
            // agrees with the bit patterns that hashCode uses.
            return (Double.compare(range.upper, upper) == 0 &&
                    Double.compare(range.lower, lower) == 0);
        }

        @Override
        public int hashCode() {
            long temp = Double.doubleToLongBits(upper);
            // Folds the 64-bit pattern of upper into 32 bits by XOR-ing its high and low halves,
            // the same way Double.hashCode does.
            int result = (int) (temp ^ (temp >>> 32));
            temp = Double.doubleToLongBits(lower);
            result = 31 * result + (int) (temp ^ (temp >>> 32));
            return result;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Upper is written before lower, and Range(Parcel) must read them in that order.
            dest.writeDouble(this.upper);
            dest.writeDouble(this.lower);
        }

        protected Range(Parcel in) {
            this.upper = in.readDouble();
            this.lower = in.readDouble();
        }

        /**
         * ChargingPoint(Parcel) reaches this through readParcelable when it rebuilds voltageRange
         * and currentRange.
         */
        public static final Parcelable.Creator<Range> CREATOR =
                new Parcelable.Creator<Range>() {
                    @Override
                    public Range createFromParcel(Parcel source) {
                        return new Range(source);
                    }

                    @Override
                    public Range[] newArray(int size) {
                        return new Range[size];
                    }
                };

        @Override
        public String toString() {
            return "Range{" +
                    "upper=" + upper +
                    ", lower=" + lower +
                    '}';
        }
    }


    /**
     * Leaves the strings and ranges null, phases and numberOfConnectors 0, and currentType
     * UNKNOWN.
     */
    public ChargingPoint() {
    }

    public String getChargeMode() {
        return chargeMode;
    }

    public void setChargeMode(String chargeMode) {
        this.chargeMode = chargeMode;
    }

    public int getPhases() {
        return phases;
    }

    public void setPhases(int phases) {
        this.phases = phases;
    }

    public int getNumberOfConnectors() {
        return numberOfConnectors;
    }

    public void setNumberOfConnectors(int numberOfConnectors) {
        this.numberOfConnectors = numberOfConnectors;
    }

    @Nullable
    public Range getVoltageRange() {
        return voltageRange;
    }

    public void setVoltageRange(@Nullable Range voltageRange) {
        this.voltageRange = voltageRange;
    }

    @Nullable
    public Range getCurrentRange() {
        return currentRange;
    }

    /**
     * Null is accepted here, and it survives parcelling as null.
     */
    public void setCurrentRange(Range currentRange) {
        this.currentRange = currentRange;
    }

    public CurrentType getCurrentType() {
        return currentType;
    }

    /**
     * Null is allowed, and writeToParcel stores it as -1.
     */
    public void setCurrentType(CurrentType currentType) {
        this.currentType = currentType;
    }

    @Deprecated
    public String getVoltsRange() {
        return voltsRange;
    }

    @Deprecated
    public void setVoltsRange(String voltsRange) {
        this.voltsRange = voltsRange;
    }

    @Deprecated
    public String getAmpsRange() {
        return ampsRange;
    }

    @Deprecated
    public void setAmpsRange(String ampsRange) {
        this.ampsRange = ampsRange;
    }

    /**
     * Object.clone copies the fields one by one, so voltageRange and currentRange in the copy are
     * the same instances as in the original. Changing upper or lower through one therefore shows
     * in the other. If super.clone threw, the method would return null.
     */
    @Override
    public ChargingPoint clone() {
        ChargingPoint chargingPoint = null;
        try {
            chargingPoint = (ChargingPoint) super.clone();
        } catch (CloneNotSupportedException e) {
            /* not suppose to happen */
        }
        return chargingPoint;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ChargingPoint that = (ChargingPoint) o;

        // The ints are checked first; each nullable field then counts as equal only when both
        // sides are null or equals holds.
        if (phases != that.phases) return false;
        if (numberOfConnectors != that.numberOfConnectors) return false;
        if (chargeMode != null ? !chargeMode.equals(that.chargeMode) : that.chargeMode != null)
            return false;
        if (voltsRange != null ? !voltsRange.equals(that.voltsRange) : that.voltsRange != null)
            return false;
        if (ampsRange != null ? !ampsRange.equals(that.ampsRange) : that.ampsRange != null)
            return false;
        if (voltageRange != null ? !voltageRange.equals(that.voltageRange) :
                that.voltageRange != null)
            return false;
        if (currentRange != null ? !currentRange.equals(that.currentRange) :
                that.currentRange != null)
            return false;
        // Enum constants are singletons, so reference comparison is enough and also handles null.
        return currentType == that.currentType;

    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, so equal charging points get equal hashes.
        int result = chargeMode != null ? chargeMode.hashCode() : 0;
        result = 31 * result + (voltsRange != null ? voltsRange.hashCode() : 0);
        result = 31 * result + (ampsRange != null ? ampsRange.hashCode() : 0);
        result = 31 * result + phases;
        result = 31 * result + numberOfConnectors;
        result = 31 * result + (voltageRange != null ? voltageRange.hashCode() : 0);
        result = 31 * result + (currentRange != null ? currentRange.hashCode() : 0);
        result = 31 * result + (currentType != null ? currentType.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ChargingPoint{" +
                "chargeMode='" + chargeMode + '\'' +
                ", phases=" + phases +
                ", numberOfConnectors=" + numberOfConnectors +
                ", voltageRange=" + voltageRange +
                ", currentRange=" + currentRange +
                ", currentType=" + currentType +
                '}';
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the format: the Parcel constructor reads the same types in
        // the same sequence. Adding or moving a field means changing both places.
        dest.writeString(this.chargeMode);
        dest.writeString(this.voltsRange);
        dest.writeString(this.ampsRange);
        dest.writeInt(this.phases);
        dest.writeInt(this.numberOfConnectors);
        // A null range is written as a null marker, and readParcelable returns null for it.
        dest.writeParcelable(this.voltageRange, flags);
        dest.writeParcelable(this.currentRange, flags);
        // Stores the position of the constant in CurrentType's declaration, or -1 for null. For
        // example, DC is written as 2. Reordering CurrentType changes what these numbers mean.
        dest.writeInt(this.currentType == null ? -1 : this.currentType.ordinal());
    }

    protected ChargingPoint(Parcel in) {
        this.chargeMode = in.readString();
        this.voltsRange = in.readString();
        this.ampsRange = in.readString();
        this.phases = in.readInt();
        this.numberOfConnectors = in.readInt();
        this.voltageRange = in.readParcelable(Range.class.getClassLoader());
        this.currentRange = in.readParcelable(Range.class.getClassLoader());
        int tmpCurrentType = in.readInt();
        // Turns -1 back into null and any other number into a constant, so 1 becomes AC. A number
        // outside the enum's range throws ArrayIndexOutOfBoundsException.
        this.currentType = tmpCurrentType == -1 ? null : CurrentType.values()[tmpCurrentType];
    }

    /**
     * Parcel uses this to rebuild instances and typed arrays; createFromParcel delegates to the
     * Parcel constructor.
     */
    public static final Parcelable.Creator<ChargingPoint> CREATOR =
            new Parcelable.Creator<ChargingPoint>() {
                @Override
                public ChargingPoint createFromParcel(Parcel source) {
                    return new ChargingPoint(source);
                }

                @Override
                public ChargingPoint[] newArray(int size) {
                    return new ChargingPoint[size];
                }
            };
}
