/*
 * Formats a TimeMeasurement as a duration string through OneTouchDateUtils.formatDuration. The
 * smallest and largest units, the unit count and the flags are fixed at construction, and get(int)
 * overrides only the flags.
 */
package de.evrirel.onetouch.observables;

import android.content.Context;
import android.support.annotation.Nullable;

import de.evrirel.onetouch.OneTouchApplication;
import de.evrirel.onetouch.util.OneTouchDateUtils;
import de.ixmevex.measurement.TimeMeasurement;
import de.ixmevex.measurement.TimeUnit;

public class ObservableDuration extends ObservableFormattedValue<TimeMeasurement> {
    @TimeUnit
    private final int minResolutionUnit;
    @TimeUnit
    private final int maxResolutionUnit;
    private final int unitCount;
    private final int formatFlags;

    public ObservableDuration(@TimeUnit int minResolutionUnit, @TimeUnit int maxResolutionUnit, int unitCount, int formatFlags) {
        super();
        this.minResolutionUnit = minResolutionUnit;
        this.maxResolutionUnit = maxResolutionUnit;
        this.unitCount = unitCount;
        this.formatFlags = formatFlags;
    }

    @Nullable
    @Override
    protected String formatValue(@Nullable TimeMeasurement timeMeasurement) {
        return formatValue(timeMeasurement, formatFlags);
    }

    public String get(int formatFlags) {
        return formatValue(getBaseObject(), formatFlags);
    }

    private String formatValue(@Nullable TimeMeasurement timeMeasurement, int formatFlags) {
        String result = null;
        // The context comes from the application's static accessor, so callers need not supply
        // one.
        Context context = OneTouchApplication.getAppContext();

        // A null measurement yields null, which matches the @Nullable on the override.
        if (timeMeasurement != null) {
            // The value read by getValue(0) is cast to long before it is formatted.
            result = OneTouchDateUtils.formatDuration(context, (long) timeMeasurement.getValue(0),
                    minResolutionUnit, maxResolutionUnit, unitCount, formatFlags);
        }

        return result;
    }
}
