/*
 * Keeps a selected date inside a minimum–maximum range and builds the day, hour and minute wheel
 * lists from it. Every setter changes one input and then calls update. update clamps the date and
 * rebuilds the lists top-down: a day is offered only if it has hours, and an hour only if it has
 * in-range minutes. It then snaps the selection onto an offered hour and minute. List observers
 * hear only of lists whose dates changed, and selection observers only of a selection that moved.
 * Positions are looked up on demand from the current lists.
 */
package de.ixmevex.quartettuikit.datetimepicker;

import android.support.annotation.NonNull;
import android.text.format.DateFormat;

import de.ixmevex.observing.NotifyObserverDelegate;
import de.ixmevex.quartettappkit.viewmodel.DefaultObservableViewModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Model of the day, hour and minute wheels: offers the days, hours and minutes (in steps of
 * minuteSteps) that lie between the minimum and the maximum date, and keeps the selected date on
 * one of them. Observers hear of each new selected date, date lists observers of each new list.
 */
public class DateTimePickerViewModel extends DefaultObservableViewModel<DateTimePickerViewModel.Observer> {

    public interface Observer {
        void selectedDateChanged(@NonNull Date date);
    }

    public interface DateListsObserver {
        void dayListChanged(@NonNull List<DateRepresentation> dayList, int selectedDayPosition);

        void hourListChanged(@NonNull List<DateRepresentation> hourList, int selectedHourPosition);

        void minuteListChanged(@NonNull List<DateRepresentation> minuteList, int selectedMinutePosition);
    }

    /**
     * Copy-on-write, so an observer may add or remove observers while update iterates over them.
     * Adding the same observer twice keeps a single entry.
     */
    @NonNull
    private final Set<DateListsObserver> dateListsObservers = new CopyOnWriteArraySet<>();

    @NonNull
    private Date minimumDate;

    @NonNull
    private Date maximumDate;

    @NonNull
    private Date selectedDate;

    /**
     * Forced to at least 1 so the minute loop always advances. For example, 15 offers 00, 15, 30
     * and 45, while 7 offers 00 up to 56.
     */
    private final int minuteSteps;

    /**
     * Label used for the day entry of the current day in place of the formatted date.
     */
    @NonNull
    private final String todayString;

    /**
     * Only stored for the view; update never reads it.
     */
    private boolean dayPickerVisible = true;

    @NonNull
    private List<DateRepresentation> dayList = new ArrayList<>();

    @NonNull
    private List<DateRepresentation> hourList = new ArrayList<>();

    @NonNull
    private List<DateRepresentation> minuteList = new ArrayList<>();

    public DateTimePickerViewModel(@NonNull Date minimumDate, @NonNull Date maximumDate, @NonNull Date selectedDate,
                                   int minuteSteps, @NonNull String todayString) {
        this.minimumDate = minimumDate;
        this.maximumDate = maximumDate;
        this.selectedDate = selectedDate;
        this.minuteSteps = Math.max(1, minuteSteps);
        this.todayString = todayString;
        // Runs before any date list observer can register, so it only builds the lists and snaps
        // the initial selection onto the grid.
        update();
    }

    // Selection

    public void setCurrentDay(int year, int dayOfYear) {
        // Only the year and day of year change; hour and minute are kept, and update moves them to
        // the nearest offered slot if the new day lacks them.
        Calendar calendar = calendarOf(selectedDate);
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.DAY_OF_YEAR, dayOfYear);
        selectedDate = calendar.getTime();
        update();
    }

    public void setCurrentHour(int hourOfDay) {
        Calendar calendar = calendarOf(selectedDate);
        // The default lenient Calendar accepts values outside 0–23 and rolls them over; for
        // example, 24 becomes 00 of the next day.
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        selectedDate = calendar.getTime();
        update();
    }

    public void setCurrentMinute(int minute) {
        Calendar calendar = calendarOf(selectedDate);
        // The minute need not lie on the step grid, because update snaps it. With steps of 15,
        // minute 37 becomes 30: 30 is seven minutes away against eight for 45.
        calendar.set(Calendar.MINUTE, minute);
        selectedDate = calendar.getTime();
        update();
    }

    public void setMinimumDate(@NonNull Date minimumDate) {
        // The selection is not reset here; update clamps it into the new range.
        this.minimumDate = minimumDate;
        update();
    }

    public void setMaximumDate(@NonNull Date maximumDate) {
        this.maximumDate = maximumDate;
        update();
    }

    public boolean isDayPickerVisible() {
        return dayPickerVisible;
    }

    public void setDayPickerVisible(boolean dayPickerVisible) {
        this.dayPickerVisible = dayPickerVisible;
    }

    // Lists

    @NonNull
    public List<DateRepresentation> getDayList() {
        // update replaces the list rather than changing it, so a caller holding this reference
        // keeps the old entries after the next update.
        return dayList;
    }

    @NonNull
    public List<DateRepresentation> getHourList() {
        return hourList;
    }

    @NonNull
    public List<DateRepresentation> getMinuteList() {
        return minuteList;
    }

    public int getSelectedDayPosition() {
        // Matching uses day of year together with year.
        return positionOf(dayList, Calendar.DAY_OF_YEAR);
    }

    public int getSelectedHourPosition() {
        return positionOf(hourList, Calendar.HOUR_OF_DAY);
    }

    public int getSelectedMinutePosition() {
        return positionOf(minuteList, Calendar.MINUTE);
    }

    public void addDateListsObserver(@NonNull DateListsObserver dateListsObserver) {
        dateListsObservers.add(dateListsObserver);
    }

    public void removeDateListsObserver(@NonNull DateListsObserver dateListsObserver) {
        dateListsObservers.remove(dateListsObserver);
    }

    // Private methods

    /**
     * Rebuilds the three lists around the selected date, moves the selection to the nearest
     * offered minute, and tells the observers what changed.
     */
    private void update() {
        // The old date and lists are kept to compare against the rebuilt ones. Comparing date by
        // date keeps observers quiet when a rebuild yields the same entries.
        final Date previousDate = selectedDate;
        final List<DateRepresentation> previousDays = dayList;
        final List<DateRepresentation> previousHours = hourList;
        final List<DateRepresentation> previousMinutes = minuteList;

        // Clamps into the range. The hour and minute lists follow this clamped date, while the day
        // list depends on the range alone.
        Date date = selectedDate.before(minimumDate) ? minimumDate : selectedDate.after(maximumDate) ? maximumDate : selectedDate;
        dayList = buildDayList();
        hourList = buildHourList(date);
        // Returns the entry with the same hour, else the offered hour closest in time, or null
        // when the day offers none; in that case the date keeps its own hour.
        Date hour = nearest(hourList, date, Calendar.HOUR_OF_DAY);
        if (hour != null) {
            Calendar calendar = calendarOf(hour);
            // Hour entries sit at minute 0 with seconds zeroed, so copying the minute across gives
            // a date whose seconds match the minute grid.
            calendar.set(Calendar.MINUTE, calendarOf(date).get(Calendar.MINUTE));
            date = calendar.getTime();
        }
        minuteList = buildMinuteList(date);
        Date minute = nearest(minuteList, date, Calendar.MINUTE);
        // With no offered minute, the clamped date stays selected as it is, off the grid.
        selectedDate = minute != null ? minute : date;

        // selectedDate is already final here, so list observers get positions of the new
        // selection; selection observers are told last.
        if (!sameDates(previousDays, dayList)) {
            for (DateListsObserver observer : dateListsObservers) {
                observer.dayListChanged(dayList, getSelectedDayPosition());
            }
        }
        if (!sameDates(previousHours, hourList)) {
            for (DateListsObserver observer : dateListsObservers) {
                observer.hourListChanged(hourList, getSelectedHourPosition());
            }
        }
        if (!sameDates(previousMinutes, minuteList)) {
            for (DateListsObserver observer : dateListsObservers) {
                observer.minuteListChanged(minuteList, getSelectedMinutePosition());
            }
        }
        if (!selectedDate.equals(previousDate)) {
            // A final copy for the anonymous class, so later updates cannot change what this
            // notification reports.
            final Date changedDate = selectedDate;
            notifyObservers(new NotifyObserverDelegate<Observer>() {
                @Override
                public void doNotifyObserver(@NonNull Observer observer) {
                    observer.selectedDateChanged(changedDate);
                }
            });
        }
    }

    /**
     * Every day from the minimum's to the maximum's; the first and last only when they still
     * offer a minute.
     */
    @NonNull
    private List<DateRepresentation> buildDayList() {
        List<DateRepresentation> days = new ArrayList<>();
        // The skeleton asks for weekday, day and short month, and the platform arranges them for
        // the default locale.
        SimpleDateFormat format = new SimpleDateFormat(DateFormat.getBestDateTimePattern(Locale.getDefault(), "EEEdMMM"), Locale.getDefault());
        Calendar day = startOfDay(minimumDate);
        Calendar lastDay = startOfDay(maximumDate);
        // The current day at rebuild time, so the today label can go stale after midnight until
        // the next update.
        Calendar today = startOfDay(new Date());
        while (!day.after(lastDay)) {
            // Days between the two ends are always offered. The first and last day are offered
            // only if some minute of theirs lies in range; for example, a maximum at exactly 00:00
            // with steps of 15 still offers its day through 00:00.
            if ((!day.equals(startOfDay(minimumDate)) && !day.equals(lastDay)) || !buildHourList(day.getTime()).isEmpty()) {
                String label = day.equals(today) ? todayString : format.format(day.getTime());
                days.add(new DateRepresentation(label, day.getTime()));
            }
            // Adding a calendar day keeps the time at midnight across daylight saving changes,
            // which adding 24 hours would not.
            day.add(Calendar.DATE, 1);
        }
        return days;
    }

    /**
     * The hours of the date's day that offer at least one minute.
     */
    @NonNull
    private List<DateRepresentation> buildHourList(@NonNull Date date) {
        List<DateRepresentation> hours = new ArrayList<>();
        Calendar hour = startOfDay(date);
        // Each of the 24 hours probes up to 60/minuteSteps minutes, for example 96 checks per day
        // with steps of 15, and buildDayList repeats this for the first and last day.
        for (int hourOfDay = 0; hourOfDay < 24; hourOfDay++) {
            hour.set(Calendar.HOUR_OF_DAY, hourOfDay);
            if (!buildMinuteList(hour.getTime()).isEmpty()) {
                hours.add(new DateRepresentation(String.format(Locale.US, "%02d", hourOfDay), hour.getTime()));
            }
        }
        return hours;
    }

    /**
     * The minutes of the date's hour, in steps of minuteSteps from 0, between minimum and maximum.
     */
    @NonNull
    private List<DateRepresentation> buildMinuteList(@NonNull Date date) {
        List<DateRepresentation> minutes = new ArrayList<>();
        Calendar minute = calendarOf(date);
        // Seconds and milliseconds are zeroed so entries lie exactly on the grid and compare equal
        // across rebuilds.
        minute.set(Calendar.SECOND, 0);
        minute.set(Calendar.MILLISECOND, 0);
        for (int minuteOfHour = 0; minuteOfHour < 60; minuteOfHour += minuteSteps) {
            minute.set(Calendar.MINUTE, minuteOfHour);
            Date time = minute.getTime();
            // Both ends are inclusive; for example, a maximum of 14:30 with steps of 15 offers
            // 14:00, 14:15 and 14:30.
            if (!time.before(minimumDate) && !time.after(maximumDate)) {
                minutes.add(new DateRepresentation(String.format(Locale.US, "%02d", minuteOfHour), time));
            }
        }
        return minutes;
    }

    /**
     * The entry with the same field value as the date, else the one closest in time.
     */
    private static Date nearest(@NonNull List<DateRepresentation> list, @NonNull Date date, int field) {
        int value = calendarOf(date).get(field);
        Date nearest = null;
        for (DateRepresentation entry : list) {
            // An equal field value wins at once, even when another entry is closer in time.
            if (entry.getCalendar().get(field) == value) {
                return entry.getDate();
            }
            // Strict less-than keeps the earlier entry on a tie in distance; an empty list leaves
            // null.
            if (nearest == null || Math.abs(entry.getDate().getTime() - date.getTime()) < Math.abs(nearest.getTime() - date.getTime())) {
                nearest = entry.getDate();
            }
        }
        return nearest;
    }

    private int positionOf(@NonNull List<DateRepresentation> list, int field) {
        Calendar selected = calendarOf(selectedDate);
        for (int position = 0; position < list.size(); position++) {
            Calendar entry = list.get(position).getCalendar();
            // For days, the year separates the same day of year in two different years. Hour and
            // minute entries all lie within one day, so for them the year always matches.
            if (entry.get(field) == selected.get(field) && entry.get(Calendar.YEAR) == selected.get(Calendar.YEAR)) {
                return position;
            }
        }
        // 0 stands both for the first entry and for no match, including an empty list.
        return 0;
    }

    /**
     * Compares position by position on the millisecond value only; labels are ignored, so a change
     * of the today label alone is not reported.
     */
    private static boolean sameDates(@NonNull List<DateRepresentation> first, @NonNull List<DateRepresentation> second) {
        if (first.size() != second.size()) {
            return false;
        }
        for (int i = 0; i < first.size(); i++) {
            if (!first.get(i).getDate().equals(second.get(i).getDate())) {
                return false;
            }
        }
        return true;
    }

    @NonNull
    private static Calendar calendarOf(@NonNull Date date) {
        // Uses the default time zone and locale, read on each call, so all lists and positions
        // follow the device zone.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    @NonNull
    private static Calendar startOfDay(@NonNull Date date) {
        Calendar calendar = calendarOf(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }
}
