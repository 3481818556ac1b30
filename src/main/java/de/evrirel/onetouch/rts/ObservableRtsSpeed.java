/*
 * Formats a speed measurement as the localized average symbol, a space and the formatted speed,
 * for data binding. Construction fixes the flags used by the binding hook, while get formats the
 * same stored measurement with flags the caller chooses.
 */
package de.evrirel.onetouch.rts;

import android.content.Context;
import android.support.annotation.Nullable;

import de.evrirel.onetouch.OneTouchApplication;
import de.evrirel.onetouch.R;
import de.evrirel.onetouch.formatter.SpeedFormatter;
import de.evrirel.onetouch.observables.ObservableFormattedValue;
import de.ixmevex.measurement.SpeedMeasurement;
import de.ixmevex.utility.util.StringUtil;

public class ObservableRtsSpeed extends ObservableFormattedValue<SpeedMeasurement> {
    private final int formatFlags;

    public ObservableRtsSpeed(int formatFlags) {
        this.formatFlags = formatFlags;
    }

    @Nullable
    @Override
    protected String formatValue(@Nullable SpeedMeasurement object) {
        return formatValue(object, formatFlags);
    }

    public String get(int formatFlags) {
        return formatValue(getBaseObject(), formatFlags);
    }

    /**
     * A missing measurement yields null rather than the symbol on its own.
     */
    private String formatValue(@Nullable SpeedMeasurement baseObject, int formatFlags) {
        Context context = OneTouchApplication.getAppContext();

        String ret = null;
        if (baseObject != null) {
            String symbol = context.getString(R.string.rts_average_symbol);
            SpeedFormatter formatter = new SpeedFormatter(baseObject);
            ret = StringUtil.concatStringsWithSeparator(" ", symbol, formatter.getFormattedValue(formatFlags));
        }
        return ret;
    }
}
