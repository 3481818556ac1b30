/*
 * Pins how the distance, speed, temperature and fuel-consumption formatters render values under
 * the default Locale. The locale picks metric or imperial units and the separators. Each test sets
 * Locale.setDefault itself, and the @After method puts back the locale captured when the instance
 * was made, so no test leaks its locale into others. Flags ORed from DecimalFormatter constants
 * choose the number of decimals and whether the unit is appended.
 */
package de.evrirel.onetouch.formatter;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

import de.ixmevex.mbb.remotepretripclimatisation.TargetTemperatureMeasurement;
import de.ixmevex.measurement.DistanceMeasurement;
import de.ixmevex.measurement.DistanceUnit;
import de.ixmevex.measurement.FuelConsumptionMeasurement;
import de.ixmevex.measurement.FuelConsumptionUnit;
import de.ixmevex.measurement.SpeedMeasurement;
import de.ixmevex.measurement.SpeedUnit;
import de.ixmevex.measurement.TemperatureUnit;

/** Distances, speeds, temperatures and consumption are shown in the units of the device's market. */
@RunWith(RobolectricTestRunner.class)
public class MarketUnitFormattersTest {

    /**
     * JUnit makes a fresh instance per test method, so this holds the locale from before that test
     * changed it.
     */
    private final Locale defaultLocale = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(defaultLocale);
    }

    @Test
    public void metricMarketShowsMetersBelowOneKilometerAndLocalSeparators() {
        Locale.setDefault(Locale.GERMANY);
        // 850 m is below one kilometre, so it stays in metres, and FLAG_NO_DIGITS drops the
        // decimals.
        assertEquals("850 m", new DistanceFormatter(new DistanceMeasurement(850, DistanceUnit.METER))
                .getFormattedValue(DecimalFormatter.FLAG_NO_DIGITS | DecimalFormatter.FLAG_WITH_UNIT));
        // With no flags the result has two decimals and a unit, with German grouping dot and
        // decimal comma: 1234.5 km gives "1.234,50 km".
        assertEquals("1.234,50 km", new DistanceFormatter(new DistanceMeasurement(1234.5, DistanceUnit.KILOMETER)).getFormattedValue());
        // The magnitude decides the unit: -1200 m is beyond one kilometre and is shown as -1,20
        // km.
        assertEquals("-1,20 km", new DistanceFormatter(new DistanceMeasurement(-1200, DistanceUnit.METER)).getFormattedValue());
        // Without the switch to the lower unit, short distances stay in kilometers.
        assertEquals("0,85 km", new DistanceFormatter(new DistanceMeasurement(850, DistanceUnit.METER), false).getFormattedValue());
        // A null measurement gives "--" by default.
        assertEquals("--", new DistanceFormatter(null).getFormattedValue());
        // With FLAG_WITH_UNIT a null measurement gives an empty string instead.
        assertEquals("", new DistanceFormatter(null).getFormattedValue(DecimalFormatter.FLAG_WITH_UNIT));
    }

    @Test
    public void imperialMarketShowsYardsBelowOneMileAndMiles() {
        Locale.setDefault(Locale.US);
        // 1000 m is about 1093.6 yd, rounded to 1094 and grouped with the US comma.
        assertEquals("1,094 yd", new DistanceFormatter(new DistanceMeasurement(1000, DistanceUnit.METER))
                .getFormattedValue(DecimalFormatter.FLAG_NO_DIGITS | DecimalFormatter.FLAG_WITH_UNIT));
        // 5 km divided by about 1.609 gives about 3.107 mi, shown with one digit as 3.1.
        assertEquals("3.1 mi", new DistanceFormatter(new DistanceMeasurement(5, DistanceUnit.KILOMETER))
                .getFormattedValue(DecimalFormatter.FLAG_ONE_DIGIT | DecimalFormatter.FLAG_WITH_UNIT));
        // 1760 yd is exactly one mile, so the boundary already counts as miles.
        assertEquals("1.0 mi", new DistanceFormatter(new DistanceMeasurement(1760, DistanceUnit.YARD))
                .getFormattedValue(DecimalFormatter.FLAG_ONE_DIGIT | DecimalFormatter.FLAG_WITH_UNIT));
    }

    @Test
    public void speedTemperatureAndConsumptionFollowTheMarket() {
        Locale.setDefault(Locale.GERMANY);
        assertEquals("100 km/h", new SpeedFormatter(new SpeedMeasurement(100, SpeedUnit.KM_PER_H))
                .getFormattedValue(DecimalFormatter.FLAG_NO_DIGITS | DecimalFormatter.FLAG_WITH_UNIT));
        assertEquals("21,5 \u2103", new TemperatureFormatter(new TargetTemperatureMeasurement(21.5, TemperatureUnit.CELSIUS))
                .getFormattedValue(DecimalFormatter.FLAG_ONE_DIGIT | DecimalFormatter.FLAG_WITH_UNIT));
        // 20 km per litre is converted to 100 / 20 = 5.0 l/100 km.
        assertEquals("5,0 l/100 km", new FuelConsumptionFormatter(new FuelConsumptionMeasurement(20, FuelConsumptionUnit.KILOMETER_PER_LITER))
                .getFormattedValue(DecimalFormatter.FLAG_ONE_DIGIT | DecimalFormatter.FLAG_WITH_UNIT));

        Locale.setDefault(Locale.US);
        // 100 km/h divided by about 1.609 is about 62.1, shown as 62 mph.
        assertEquals("62 mph", new SpeedFormatter(new SpeedMeasurement(100, SpeedUnit.KM_PER_H))
                .getFormattedValue(DecimalFormatter.FLAG_NO_DIGITS | DecimalFormatter.FLAG_WITH_UNIT));
        assertEquals("70.7 \u2109", new TemperatureFormatter(new TargetTemperatureMeasurement(21.5, TemperatureUnit.CELSIUS))
                .getFormattedValue(DecimalFormatter.FLAG_ONE_DIGIT | DecimalFormatter.FLAG_WITH_UNIT));
        // 5 l/100 km becomes about 235.2 / 5 = 47.04, shown as 47.0 mpg.
        assertEquals("47.0 mpg", new FuelConsumptionFormatter(new FuelConsumptionMeasurement(5, FuelConsumptionUnit.LITER_PER_100_KM))
                .getFormattedValue(DecimalFormatter.FLAG_ONE_DIGIT | DecimalFormatter.FLAG_WITH_UNIT));
    }
}
