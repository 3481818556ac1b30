/*
 * Static helpers that return the localized unit string for each RTS metric. Every method except
 * getTimeUnit asks FormatterUtil for the current target system on each call, picks the metric
 * resource when it is Metric and the mile-based resource otherwise. Because nothing is cached, a
 * change of target system shows up on the next call.
 */
package de.evrirel.onetouch.rts;

import android.content.Context;
import android.support.annotation.NonNull;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.formatter.FormatterUtil;

public class RtsMetrics {

    @NonNull
    public static String getFuelConsumptionUnit(@NonNull Context context) {
        final FormatterUtil.TargetSystem targetSystem = FormatterUtil.getTargetSystem();

        String unit;
        // Any system other than Metric takes the else branch, so a further TargetSystem value
        // would get mpg rather than an error.
        if (targetSystem == FormatterUtil.TargetSystem.Metric) {
            unit = context.getString(R.string.general_unit_l_per_100km);
        } else {
            unit = context.getString(R.string.general_unit_mpg);
        }

        return unit;
    }

    @NonNull
    public static String getEnergyConsumptionUnit(@NonNull Context context) {
        final FormatterUtil.TargetSystem targetSystem = FormatterUtil.getTargetSystem();

        String unit;
        if (targetSystem == FormatterUtil.TargetSystem.Metric) {
            unit = context.getString(R.string.general_unit_kwh_per_100km);
        } else {
            unit = context.getString(R.string.general_unit_kwh_per_100mi);
        }

        return unit;
    }

    @NonNull
    public static String getSpeedUnit(@NonNull Context context) {
        final FormatterUtil.TargetSystem targetSystem = FormatterUtil.getTargetSystem();

        String unit;
        if (targetSystem == FormatterUtil.TargetSystem.Metric) {
            unit = context.getString(R.string.general_unit_km_per_h);
        } else {
            unit = context.getString(R.string.general_unit_mph);
        }

        return unit;
    }

    @NonNull
    public static String getDistanceUnit(@NonNull Context context) {
        final FormatterUtil.TargetSystem targetSystem = FormatterUtil.getTargetSystem();

        String unit;
        if (targetSystem == FormatterUtil.TargetSystem.Metric) {
            unit = context.getString(R.string.general_unit_km);
        } else {
            unit = context.getString(R.string.general_unit_mi);
        }

        return unit;
    }

    @NonNull
    public static String getTimeUnit(@NonNull Context context) {
        // Hours are used in both systems, so no target-system lookup is made.
        return context.getString(R.string.general_unit_hours_abbreviated);
    }
}
