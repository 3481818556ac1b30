/*
 * Base class for a numeric value tagged with an integer unit code whose meaning each subclass
 * defines; subclasses implement getValue(int) to convert into another code of their own unit
 * family. serialize writes the value and the unit under two JSON keys, and the static deserialize
 * reads them back and builds the requested subclass through its (double, int) constructor, so each
 * subclass must declare one. Equality and hashing compare class, raw value and unit code, so the
 * same quantity stored in two different units is not equal.
 */
package de.ixmevex.measurement;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.jsonutility.JSONSerializable;
import de.ixmevex.logger.L;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class Measurement implements JSONSerializable {
    private static final long serialVersionUID = -2451698827624254338L;
    private static final String SERIALIZED_VALUE = "value";
    private static final String SERIALIZED_UNIT = "unit";

    private double value;
    private int unit;

    public Measurement(double value, int unit) {
        this.value = value;
        this.unit = unit;
    }

    @Nullable
    protected static <T extends Measurement> T deserialize(@NonNull Class<T> clazz, @Nullable JSONObject serialized) {
        T measurement = null;
        if (serialized != null) {
            try {
                // Looks up the subclass constructor taking a primitive double and a primitive int,
                // the signature every subclass constructor here has.
                Constructor<T> constructor = clazz.getDeclaredConstructor(Double.TYPE, Integer.TYPE);
                measurement = constructor.newInstance(
                        JSON.decode(Encodable.DOUBLE, serialized, SERIALIZED_VALUE),
                        JSON.decode(Encodable.INTEGER, serialized, SERIALIZED_UNIT));
            } catch (JSONException | InstantiationException | IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
                L.w(e, "deserialize(): Failed to deserialize measurement from %s.", serialized);
            }
        }
        return measurement;
    }

    @NonNull
    @Override
    public JSONObject serialize() {
        // The first call creates the object from the unit; the second call is given that same
        // object along with the value and its key.
        JSONObject serialized = JSON.encode(Encodable.INTEGER, Integer.valueOf(unit), SERIALIZED_UNIT);
        JSON.encode(Encodable.DOUBLE, serialized, Double.valueOf(value), SERIALIZED_VALUE);

        return serialized;
    }

    protected double getValue() {
        return value;
    }

    protected void setValue(double value) {
        this.value = value;
    }

    protected int getUnit() {
        return unit;
    }

    protected void setUnit(int unit) {
        this.unit = unit;
    }

    protected abstract double getValue(int targetUnit);

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        // Comparing getClass() rather than using instanceof keeps, for example, a distance and a
        // speed with equal numbers and codes from being equal.
        if (o == null || getClass() != o.getClass()) return false;

        Measurement that = (Measurement) o;

        // Double.compare counts NaN as equal to itself and tells 0.0 apart from -0.0, which agrees
        // with the bit pattern hashed below.
        if (Double.compare(that.value, value) != 0) return false;
        if (unit != that.unit) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result;
        long temp;
        // Folds the 64 bits of the double into an int by XORing the high half onto the low half,
        // then mixes in the unit code.
        temp = Double.doubleToLongBits(value);
        result = (int) (temp ^ (temp >>> 32));
        result = 31 * result + unit;
        return result;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + " {" +
                "value=" + value +
                ", unit=" + unit +
                '}';
    }
}
