/*
 * Checks the unit conversions of the Measurement subclasses, first against known reference values
 * and then by round trips across every pair of units. Each subclass takes a value and an int unit
 * index, and getValue converts the value into another index. The Factory interface lets one
 * generic round-trip helper build any subclass, so each kind only needs its unit count passed in.
 */
package de.ixmevex.measurement;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MeasurementTest {

    /**
     * Builds one kind of measurement from a value and a unit index, so assertRoundTrips needs no
     * knowledge of the concrete class.
     */
    private interface Factory {
        Measurement create(double value, int unit);
    }

    /** Converting into every other unit and back gives the start value again. */
    private static void assertRoundTrips(String name, int unitCount, double value, Factory factory) {
        // Every ordered pair is tried, including from equal to to, so n units make n times n
        // checks; distance with 4 units makes 16.
        for (int from = 0; from < unitCount; from++) {
            for (int to = 0; to < unitCount; to++) {
                double converted = factory.create(value, from).getValue(to);
                double back = factory.create(converted, to).getValue(from);
                // The tolerance scales with the value: for 12.5 it is 0.00125, which allows for
                // rounding in conversions that are not plain factors, such as those between fuel
                // consumption units.
                assertEquals(name + " " + from + " -> " + to + " -> " + from, value, back, value * 1e-4);
            }
        }
    }

    @Test
    public void convertsBetweenUnits() {
        assertEquals(1.609344, new DistanceMeasurement(1, DistanceUnit.MILE).getValue(DistanceUnit.KILOMETER), 1e-9);
        assertEquals(62.137, new SpeedMeasurement(100, SpeedUnit.KM_PER_H).getValue(SpeedUnit.MI_PER_H), 1e-3);
        // Litres per 100 km and miles per gallon are inversely related, so 5 L/100 km maps to
        // about 47.04 US mpg rather than to a scaled value.
        assertEquals(47.04, new FuelConsumptionMeasurement(5, FuelConsumptionUnit.LITER_PER_100_KM).getValue(FuelConsumptionUnit.MILES_PER_GALLON_US), 1e-2);
        assertEquals(32.19, new EnergyConsumptionMeasurement(20, EnergyConsumptionUnit.KWH_PER_100KM).getValue(EnergyConsumptionUnit.KWH_PER_100MI), 1e-2);
        // Temperature needs an offset as well as a factor: 20 °C times 1.8 plus 32 gives 68 °F,
        // and 20 plus 273.15 gives 293.15 K, which is 2931.5 in tenths of a kelvin.
        assertEquals(68, new TemperatureMeasurement(20, TemperatureUnit.CELSIUS).getValue(TemperatureUnit.FARENHEIT), 1e-9);
        assertEquals(2931.5, new TemperatureMeasurement(20, TemperatureUnit.CELSIUS).getValue(TemperatureUnit.DECI_KELVIN), 1e-6);
        assertEquals(14.5038, new PressureMeasurement(1, PressureUnit.BAR).getValue(PressureUnit.PSI), 1e-4);
        assertEquals(3.785411784, new VolumeMeasurement(1, VolumeUnit.GALLON_US).getValue(VolumeUnit.LITER), 1e-9);
        assertEquals(90, new TimeMeasurement(1.5, TimeUnit.HOUR).getValue(TimeUnit.MINUTE), 1e-9);

        // Each count is the number of unit indices tried, from 0 up to the count minus one.
        assertRoundTrips("distance", 4, 12.5, new Factory() {
            public Measurement create(double value, int unit) { return new DistanceMeasurement(value, unit); }
        });
        assertRoundTrips("speed", 2, 12.5, new Factory() {
            public Measurement create(double value, int unit) { return new SpeedMeasurement(value, unit); }
        });
        assertRoundTrips("fuel", 5, 12.5, new Factory() {
            public Measurement create(double value, int unit) { return new FuelConsumptionMeasurement(value, unit); }
        });
        assertRoundTrips("energy", 6, 12.5, new Factory() {
            public Measurement create(double value, int unit) { return new EnergyConsumptionMeasurement(value, unit); }
        });
        assertRoundTrips("temperature", 4, 12.5, new Factory() {
            public Measurement create(double value, int unit) { return new TemperatureMeasurement(value, unit); }
        });
        assertRoundTrips("pressure", 3, 12.5, new Factory() {
            public Measurement create(double value, int unit) { return new PressureMeasurement(value, unit); }
        });
        assertRoundTrips("volume", 11, 12.5, new Factory() {
            public Measurement create(double value, int unit) { return new VolumeMeasurement(value, unit); }
        });
        assertRoundTrips("time", 8, 12.5, new Factory() {
            public Measurement create(double value, int unit) { return new TimeMeasurement(value, unit); }
        });
    }
}
