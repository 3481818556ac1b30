/*
 * Turns an energy consumption measurement into display text made of the localized average symbol
 * and the formatted value, as an observable value for data binding. The binding hook uses the
 * flags fixed at construction, while get formats the same stored measurement with flags the caller
 * picks; both go through one private helper.
 */
package de.evrirel.onetouch.rts;

import android.support.annotation.Nullable;

import de.evrirel.onetouch.OneTouchApplication;
import de.evrirel.onetouch.R;
import de.evrirel.onetouch.formatter.EnergyConsumptionFormatter;
import de.evrirel.onetouch.observables.ObservableFormattedValue;
import de.ixmevex.measurement.EnergyConsumptionMeasurement;
import de.ixmevex.utility.util.StringUtil;

public class ObservableRtsEnergyConsumption extends ObservableFormattedValue<EnergyConsumptionMeasurement> {
    private final int formatFlags;

    public ObservableRtsEnergyConsumption(int formatFlags) {
        this.formatFlags = formatFlags;
    }

    @Nullable
    @Override
    protected String formatValue(@Nullable EnergyConsumptionMeasurement object) {
        return formatValue(object, formatFlags);
    }

    public String get(int formatFlags) {
        return formatValue(getBaseObject(), formatFlags);
    }

    /**
     * Returns null when no measurement is set. Otherwise it reads the symbol from the application
     * context on each call and joins it to the formatted value with a single space.
     */
    private String formatValue(@Nullable EnergyConsumptionMeasurement baseObject, int formatFlags) {
        String ret = null;
        if (baseObject != null) {
            String symbol = OneTouchApplication.getAppContext().getString(R.string.rts_average_symbol);
            EnergyConsumptionFormatter energyConsumptionFormatter = new EnergyConsumptionFormatter(baseObject);
            ret = StringUtil.concatStringsWithSeparator(" ", symbol, energyConsumptionFormatter.getFormattedValue(formatFlags));
        }
        return ret;
    }
}
