/*
 * Holds the flags given at construction for the data binding path, and lets get apply other flags
 * to the same stored measurement; both routes share one private helper.
 */
package de.evrirel.onetouch.rts;

import android.content.Context;
import android.support.annotation.Nullable;

import de.evrirel.onetouch.OneTouchApplication;
import de.evrirel.onetouch.R;
import de.evrirel.onetouch.formatter.FuelConsumptionFormatter;
import de.evrirel.onetouch.observables.ObservableFormattedValue;
import de.ixmevex.measurement.FuelConsumptionMeasurement;
import de.ixmevex.utility.util.StringUtil;

/**
 * Formats a fuel consumption value with the average symbol placed
 * before the actual value, for use with databinding.
 */
public class ObservableRtsFuelConsumption extends ObservableFormattedValue<FuelConsumptionMeasurement> {

    private final int formatFlags;

    public ObservableRtsFuelConsumption(int formatFlag) {
        this.formatFlags = formatFlag;
    }

    @Nullable
    @Override
    protected String formatValue(@Nullable FuelConsumptionMeasurement object) {
        return formatValue(object, formatFlags);
    }

    /**
     * Formats the current base object with the given flags instead of the stored ones, and returns
     * null if no measurement is set.
     */
    public String get(int formatFlags) {
        return formatValue(getBaseObject(), formatFlags);
    }

    /**
     * The context is fetched even for a null measurement, but the symbol lookup and the formatter
     * run only for a non-null value. The result is the symbol, one space, then the formatted
     * consumption.
     */
    private String formatValue(@Nullable FuelConsumptionMeasurement baseObject, int formatFlags) {
        Context context = OneTouchApplication.getAppContext();

        String ret = null;
        if (baseObject != null) {
            String symbol = context.getString(R.string.rts_average_symbol);
            FuelConsumptionFormatter fuelConsumptionFormatter = new FuelConsumptionFormatter(baseObject);
            ret = StringUtil.concatStringsWithSeparator(" ", symbol, fuelConsumptionFormatter.getFormattedValue(formatFlags));
        }
        return ret;
    }
}
