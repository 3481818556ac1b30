/*
 * Immutable pair of a mileage number and a unit string with value equality; it has no JSON code of
 * its own.
 */
package de.ixmevex.audiconnector.myaudi;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MileageVerification {
    private final long value;

    /**
     * Meant to hold one of the Unit strings; the constructor stores whatever string it receives.
     */
    @MileageVerification.Unit
    @NonNull
    private final String unit;

    public MileageVerification(long value, @Unit @NonNull String unit) {
        this.value = value;
        this.unit = unit;
    }

    public long getValue() {
        return value;
    }

    @Unit
    @NonNull
    public String getUnit() {
        return unit;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) return true;
        if ((obj == null) || (getClass() != obj.getClass())) return false;

        MileageVerification that = (MileageVerification) obj;

        return (value == that.value) && unit.equals(that.unit);
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit value into 32 bits by XOR of its high and low halves, e.g. 2^32 becomes
        // 2^32 + 1, whose int cast is 1, before the unit is mixed in.
        int result = (int) (value ^ (value >>> 32));
        result = 31 * result + unit.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "MileageVerification{" +
                "value=" + value +
                ", unit='" + unit + '\'' +
                '}';
    }

    /**
     * The annotation type also holds the unit strings; the constant named KILOMETERS holds the
     * text KILOMETRES, and equals compares those string values.
     */
    @Retention(RetentionPolicy.RUNTIME)
    public @interface Unit {
        String KILOMETERS = "KILOMETRES";
        String MILES = "MILES";
    }
}
