/*
 * Holds a place's opening hours decoded from a Places JSON object: an optional list of open/close
 * periods and an optional list of display strings per weekday. A Period pairs a required opening
 * DayTime with an optional closing one. A DayTime is a weekday number from 0 (Sunday) to 6
 * (Saturday) plus a four-digit "HHmm" string. isOpenAt and isAlwaysOpen compare DayTimes by
 * joining the day and time into one string, so the order runs through the week from Sunday "0000"
 * to Saturday "2359". All three types are Serializable values whose equals and hashCode cover
 * their fields.
 */
package de.ixmevex.google.places;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.Size;

import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OpeningHours implements Serializable {

    private static final long serialVersionUID = 5150026013554496190L;

    private static final String JSON_MEMBER_PERIODS = "periods";
    private static final String JSON_MEMBER_WEEKDAY_TEXT = "weekday_text";

    /**
     * Null when the JSON has no "periods" member, which differs from the empty list produced when
     * the member is present but empty. isOpenAt returns null only in the first case.
     */
    @Nullable
    private final List<Period> periods;

    @Nullable
    private final List<String> weekdayTexts;

    OpeningHours(@NonNull JSONObject jsonObject) throws JSONException {
        this.periods = parsePeriods(jsonObject);
        this.weekdayTexts = JSON.decodeListOptional(
                Encodable.STRING,
                jsonObject,
                JSON_MEMBER_WEEKDAY_TEXT
        );
    }

    OpeningHours(@Nullable List<Period> periods, @Nullable List<String> weekdayTexts) {
        this.periods = periods;
        this.weekdayTexts = weekdayTexts;
    }

    @Nullable
    public List<Period> getPeriods() {
        return periods;
    }

    @Nullable
    public List<String> getWeekdayTexts() {
        return weekdayTexts;
    }

    /**
     * True only when there is exactly one period that opens at Sunday "0000" and has no close. Any
     * other layout gives false, for example seven periods that together cover the week.
     */
    boolean isAlwaysOpen() {
        return (periods != null &&
                periods.size() == 1 &&
                periods.get(0).getOpen().equals(new Period.DayTime(Period.DayTime.Day.SUNDAY, "0000")) &&
                periods.get(0).close == null);
    }

    /**
     * Returns a boxed Boolean. It is null when periods is null, meaning the hours are unknown, and
     * false for an empty list. Callers must check for null before unboxing.
     */
    Boolean isOpenAt(@NonNull Period.DayTime dayTimeToCheck) {

        Boolean isOpenAt = null;

        if (periods != null) {

            isOpenAt = false;

            for (Period period : periods) {
                // Stops at the first period that contains the moment. The result is the same
                // whatever order the periods are in.
                if (period.isInside(dayTimeToCheck)) {
                    isOpenAt = true;
                    break;
                }
            }
        }

        return isOpenAt;
    }

    @Override
    public boolean equals(@Nullable Object o) {

        boolean equals = false;

        if (this != o) {

            if (o != null && getClass() == o.getClass()) {

                OpeningHours that = (OpeningHours)o;

                if (periods != null ?
                        periods.equals(that.periods) :
                        that.periods == null) {

                    equals = weekdayTexts != null ?
                            weekdayTexts.equals(that.weekdayTexts) :
                            that.weekdayTexts == null;
                }
            }
        }
        else {
            equals = true;
        }

        return equals;
    }

    @Override
    public int hashCode() {

        int result;

        // Combines the same two fields that equals compares, with null counting as 0, so equal
        // objects get equal hashes.
        result = 31 * (periods != null ? periods.hashCode() : 0);
        result += (weekdayTexts != null ? weekdayTexts.hashCode() : 0);

        return result;
    }

    @Override
    public String toString() {
        return "OpeningHours{" +
                "periods=" + periods +
                ", weekdayTexts=" + weekdayTexts +
                '}';
    }

    /**
     * A present "periods" member is decoded as a required array. getJSONObject throws
     * JSONException for any element that is not an object, which makes the whole constructor fail.
     */
    @Nullable
    private List<Period> parsePeriods(@NonNull JSONObject jsonObject) throws JSONException {

        List<Period> periods;

        if (jsonObject.has(JSON_MEMBER_PERIODS)) {
            periods = new ArrayList<>();

            final JSONArray jsonArray = JSON.decode(
                    Encodable.JSON_ARRAY,
                    jsonObject,
                    JSON_MEMBER_PERIODS
            );

            for (int i = 0; i < jsonArray.length(); i++) {
                periods.add(new Period(jsonArray.getJSONObject(i)));
            }
        }
        else {
            periods = null;
        }

        return periods;
    }

    /**
     * One opening interval in the week. A null close means the interval has no end, which is the
     * shape isAlwaysOpen looks for.
     */
    public static class Period implements Serializable {

        private static final long serialVersionUID = 916873313593658369L;

        @NonNull
        private final DayTime open;

        @Nullable
        private final DayTime close;

        Period(@NonNull JSONObject jsonObject) throws JSONException {
            this.open = new DayTime(JSON.decode(Encodable.JSON_OBJECT, jsonObject, "open"));
            // "close" is optional in the JSON, while "open" is decoded as required.
            this.close = jsonObject.has("close") ?
                    new DayTime(JSON.decode(Encodable.JSON_OBJECT, jsonObject, "close")) :
                    null;
        }

        Period(@NonNull DayTime open, @Nullable DayTime close) {
            this.open = open;
            this.close = close;
        }

        @NonNull
        public DayTime getOpen() {
            return open;
        }

        @Nullable
        public DayTime getClose() {
            return close;
        }

        /**
         * All comparisons use the joined day+time key. With no close, a moment counts if it is at
         * or after open within the week, so Sunday "0000" covers every moment. If open sorts
         * before close, both ends are inclusive: open 1 "0900" and close 1 "1700" contain 1 "1700"
         * but not 1 "1701". Otherwise the interval wraps past Saturday into Sunday. Open 6 "2200"
         * and close 0 "0200" then contain 0 "0100" and 6 "2300". Equal open and close keys fall
         * into the wrap branch and contain every moment.
         */
        boolean isInside(@NonNull DayTime dayTimeToCheck) {

            boolean isInside = true;

            if (close == null) {
                if (open.compareTo(dayTimeToCheck) > 0) {
                    isInside = false;
                }
            }
            else if (open.compareTo(close) < 0) { //closes the same day
                if (open.compareTo(dayTimeToCheck) > 0 || close.compareTo(dayTimeToCheck) < 0) {
                    isInside = false;
                }
            } else { // crosses midnight
                if (open.compareTo(dayTimeToCheck) > 0 && close.compareTo(dayTimeToCheck) < 0) {
                    isInside = false;
                }
            }

            return isInside;
        }

        @Override
        public boolean equals(Object o) {

            boolean equals = false;

            if (this != o) {
                if (o != null && getClass() == o.getClass()) {
                    Period period = (Period) o;

                    if (open.equals(period.open)) {
                        equals = close != null ?
                                close.equals(period.close) :
                                period.close == null;
                    }
                }
            }
            else {
                equals = true;
            }

            return equals;
        }

        @Override
        public int hashCode() {
            return 31 * open.hashCode() + (close != null ? close.hashCode() : 0);
        }

        @Override
        public String toString() {
            return "Period{" +
                    "open=" + open +
                    ", close=" + close +
                    '}';
        }

        /**
         * A moment in the week. The time must stay four digits for compareTo to give chronological
         * order.
         */
        public static class DayTime implements Serializable, Comparable<DayTime> {

            @Retention(RetentionPolicy.RUNTIME)
            public @interface Day {
                int SUNDAY = 0;
                int MONDAY = 1;
                int TUESDAY = 2;
                int WEDNESDAY = 3;
                int THURSDAY = 4;
                int FRIDAY = 5;
                int SATURDAY = 6;
            }

            private static final long serialVersionUID = -6339565790977038410L;

            @Day
            private final int day;

            @NonNull
            @Size(4)
            private final String time;

            /**
             * Both "day" and "time" are decoded as required and stored without range or format
             * checks.
             */
            DayTime(@NonNull JSONObject jsonObject) throws JSONException {
                this.day = JSON.decode(Encodable.INTEGER, jsonObject, "day");
                this.time = JSON.decode(Encodable.STRING, jsonObject, "time");
            }

            DayTime(@Day int day, @NonNull String time) {
                this.day = day;
                this.time = time;
            }

            /**
             * Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1
             * gives the Day constants. For example, Tuesday 9:05 gives day 2 and time "0905".
             * Locale.US keeps the zero-padded digits ASCII whatever the default locale is.
             */
            DayTime(@NonNull Calendar dateCalendar) {
                this.day = dateCalendar.get(Calendar.DAY_OF_WEEK) - 1;
                this.time = String.format(
                        Locale.US,
                        "%02d%02d",
                        dateCalendar.get(Calendar.HOUR_OF_DAY),
                        dateCalendar.get(Calendar.MINUTE)
                );
            }

            @Day
            public int getDay() {
                return day;
            }

            @Size(4)
            @NonNull
            public String getTime() {
                return time;
            }

            @Override
            public boolean equals(@Nullable Object o) {

                boolean equals = false;

                if (this != o) {
                    if (o != null && getClass() == o.getClass()) {
                        DayTime dayTime = (DayTime) o;
                        equals = day == dayTime.day && time.equals(dayTime.time);
                    }
                }
                else {
                    equals = true;
                }

                return equals;
            }

            @Override
            public int hashCode() {
                return 31 * day + time.hashCode();
            }

            @Override
            public String toString() {
                return "DayTime{" +
                        "day=" + day +
                        ", time='" + time + '\'' +
                        '}';
            }

            @Override
            public int compareTo(@NonNull DayTime another) {
                // A plain string comparison is chronological because the day is a single digit and
                // the time has a fixed width. Monday 0930 becomes "10930" and Tuesday 0100 becomes
                // "20100", and "10930" sorts first. A time not four characters long would break
                // this order.
                return (String.valueOf(day) + time).compareTo(
                        String.valueOf(another.day) + another.time
                );
            }

        }
    }

}
