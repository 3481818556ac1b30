/*
 * Stores a WallTime in an integer column as seconds since midnight and rebuilds it by splitting
 * that count into hours, minutes and seconds.
 */
package com.here.automotive.sdk.mobile.internal.converter;

import com.here.automotive.sdk.mobile.place.WallTime;
import com.raizlabs.android.dbflow.annotation.TypeConverter;

import java.util.concurrent.TimeUnit;

@TypeConverter
public final class WallTimeConverter extends com.raizlabs.android.dbflow.converter.TypeConverter<Integer, WallTime> {

    @Override
    public Integer getDBValue(WallTime model) {
        int hoursInSeconds = (int) TimeUnit.HOURS.toSeconds(model.getHour());
        int minutesInSeconds = (int) TimeUnit.MINUTES.toSeconds(model.getMinute());

        // For 13:05:09, this is 9 + 300 + 46800 = 47109.
        return model.getSecond() + minutesInSeconds + hoursInSeconds;
    }

    @Override
    public WallTime getModelValue(Integer data) {
        return wallTimeFromSeconds(data);
    }

    /**
     * The argument is unboxed, so null throws NullPointerException. For 47109: 47109 % 60 = 9
     * seconds, 785 minutes % 60 = 5, and 13 hours % 24 = 13. Values of 86400 or more wrap into the
     * same day.
     */
    public static WallTime wallTimeFromSeconds(Integer value) {
        int secondsInMinute = 60;

        int seconds = value % secondsInMinute;
        int minutes = (int) TimeUnit.SECONDS.toMinutes(value) % secondsInMinute;
        int hours = (int) TimeUnit.SECONDS.toHours(value) % 24;
        return new WallTime(hours, minutes, seconds);
    }
}
