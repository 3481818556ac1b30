/*
 * Lets the user pick a date and time between a minimum and a maximum, using separate wheels for
 * day, hour, minute and the half of the day inside one inflated layout. Each wheel shows the
 * formatted text of a matching list of Date or AmPm values. Those lists are rebuilt from the
 * bounds and from the currently selected day and hour. When the user turns one wheel, its value is
 * stored and the other wheels are rebuilt, keeping their visible label where it still exists.
 * Listeners then receive the combined date from getSelectedDate. Both bounds must be set before
 * any wheel fills and before setSelectedDate does anything.
 */
package de.evrirel.onetouch.ui;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.aigestudio.wheelpicker.WheelPicker;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.util.OneTouchDateUtils;
import de.ixmevex.observing.NotifyObserverDelegate;
import de.ixmevex.observing.ObserverDelegate;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DateTimeWheelPicker extends FrameLayout {

    /**
     * The four wheels are looked up once in initView, and the refresh methods call setData on them
     * directly, so the inflated layout must contain all four ids.
     */
    @Nullable
    private WheelPicker dayPicker;
    @Nullable
    private WheelPicker hourPicker;
    @Nullable
    private WheelPicker minutePicker;
    @Nullable
    private WheelPicker amPmPicker;
    /**
     * These flags are only stored and applied by the setters below; initView does not read them,
     * so wheel visibility starts as the layout defines it.
     */
    private boolean showDayComponent;
    private boolean showTimeComponent;

    public DateTimeWheelPicker(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public DateTimeWheelPicker(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DateTimeWheelPicker(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public DateTimeWheelPicker(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * Inflates with attachToRoot false, adds the view itself, then resolves the wheels from this
     * view's hierarchy. refreshData(true) runs before any bounds exist, so every Date list stays
     * empty and the am/pm list gets both halves. The selection listeners are attached only
     * afterwards, so events raised while filling reach none of them.
     */
    private void initView(@NonNull Context context) {
        View monthYearPickerLayout = LayoutInflater.from(context).inflate(R.layout.layout_date_time_wheel_picker, this, false);
        addView(monthYearPickerLayout);

        dayPicker = findViewById(R.id.wheelPicker_day_picker);
        hourPicker = findViewById(R.id.wheelPicker_hour_picker);
        minutePicker = findViewById(R.id.wheelPicker_minute_picker);
        amPmPicker = findViewById(R.id.wheelPicker_ampm_picker);

        refreshData(true);

        dayPicker.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(@NonNull WheelPicker wheelPicker, @Nullable Object selectedObject, int selectedPosition) {
                // The position indexes daysToShow directly, which holds because the wheel's items
                // are built from that list in the same order. Date equality compares milliseconds,
                // so reselecting the current entry does nothing.
                Date newSelectedDay = daysToShow.get(selectedPosition);
                if (!newSelectedDay.equals(selectedDay)) {
                    // The field is assigned before the rebuilds because refreshHoursToShow,
                    // refreshMinutesToShow and refreshAmPmToShow read selectedDay to choose their
                    // start.
                    selectedDay = newSelectedDay;
                    refreshHourData(true);
                    refreshMinuteData(true);
                    refreshAmPmData(true);
                    selectedDateDidChange();
                }
            }
        });
        hourPicker.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(@NonNull WheelPicker wheelPicker, @Nullable Object selectedObject, int selectedPosition) {
                Date newSelectedHour = hoursToShow.get(selectedPosition);
                if (!newSelectedHour.equals(selectedHour)) {
                    // The day list depends only on the bounds, so rebuilding it yields the same
                    // entries, while the minute and am/pm lists are recomputed from the new
                    // selectedHour.
                    selectedHour = newSelectedHour;
                    refreshDayData(true);
                    refreshMinuteData(true);
                    refreshAmPmData(true);
                    selectedDateDidChange();
                }
            }
        });
        minutePicker.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(@NonNull WheelPicker wheelPicker, @Nullable Object selectedObject, int selectedPosition) {
                Date newSelectedMinute = minutesToShow.get(selectedPosition);
                if (!newSelectedMinute.equals(selectedMinute)) {
                    // No list builder reads selectedMinute, so these rebuilds only re-apply the
                    // same inputs; they still move any wheel whose label is no longer present to
                    // its first item.
                    selectedMinute = newSelectedMinute;
                    refreshDayData(true);
                    refreshHourData(true);
                    refreshAmPmData(true);
                    selectedDateDidChange();
                }
            }
        });
        // is12HourFormat always returns false, so this listener is never registered and the am/pm
        // wheel is hidden; the half of the day then comes from the hour wheel's own Date entries.
        if (is12HourFormat()) {
            amPmPicker.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
                @Override
                public void onItemSelected(@NonNull WheelPicker wheelPicker, @Nullable Object selectedObject, int selectedPosition) {
                    AmPm newSelectedAmPm = amPmToShow.get(selectedPosition);
                    if (!newSelectedAmPm.equals(selectedAmPm)) {
                        selectedAmPm = newSelectedAmPm;
                        refreshDayData(true);
                        refreshHourData(true);
                        refreshMinuteData(true);
                        selectedDateDidChange();
                    }
                }
            });
        } else {
            amPmPicker.setVisibility(GONE);
        }
    }

    public boolean getShowDayComponent() {
        return this.showDayComponent;
    }

    public boolean getShowTimeComponent() {
        return this.showTimeComponent;
    }

    /**
     * Hiding the wheel does not change selectedDay, so getSelectedDate keeps using the hidden
     * wheel's value.
     */
    public void setShowDayComponent(boolean showDayComponent) {
        this.showDayComponent = showDayComponent;
        if (dayPicker != null) {
            if (showDayComponent) {
                dayPicker.setVisibility(VISIBLE);
            } else {
                dayPicker.setVisibility(GONE);
            }
        }
    }

    /**
     * Only the hour and minute wheels are affected; the am/pm wheel keeps the visibility initView
     * gave it.
     */
    public void setShowTimeComponent(boolean showTimeComponent) {
        this.showTimeComponent = showTimeComponent;
        if (hourPicker != null && minutePicker != null) {
            if (showTimeComponent) {
                hourPicker.setVisibility(VISIBLE);
                minutePicker.setVisibility(VISIBLE);
            } else {
                hourPicker.setVisibility(GONE);
                minutePicker.setVisibility(GONE);
            }
        }
    }

    /**
     * Stores a copy so later changes to the caller's Date object cannot move the bound.
     * refreshData(false) replaces each Date wheel's items without restoring positions and leaves
     * the selected fields as they were.
     */
    public void setMinimumDate(@NonNull Date date) {
        minimumDate = new Date(date.getTime());
        refreshData(false);
    }

    public void setMaximumDate(@NonNull Date date) {
        maximumDate = new Date(date.getTime());
        refreshData(false);
    }

    /**
     * Does nothing until both bounds are set. The value is clamped into the bounds: with bounds
     * day 1 10:30 to day 3 15:00, a request for day 5 becomes day 3 15:00. All three selected
     * fields get the same Date because each consumer reads only its own fields from it.
     */
    public void setSelectedDate(@NonNull Date selectedDate) {
        if (minimumDate == null || maximumDate == null) {
            return;
        }
        Date newSelectedDate;
        if (selectedDate.before(minimumDate)) {
            newSelectedDate = new Date(minimumDate.getTime());
        } else if (selectedDate.after(maximumDate)) {
            newSelectedDate = new Date(maximumDate.getTime());
        } else {
            newSelectedDate = new Date(selectedDate.getTime());
        }
        selectedDay = newSelectedDate;
        selectedHour = newSelectedDate;
        selectedMinute = newSelectedDate;
        // Rebuilds all lists from the new selections first, so the label lookups below search the
        // lists the wheels now show.
        refreshData(false);

        // Positions are found by matching formatted labels, not by Date equality, because list
        // entries carry the minimum's time of day or seconds and rarely equal the requested
        // instant. A missing label leaves that wheel's position untouched by this method.
        String formattedDay = getFormattedDay(selectedDay);
        List<String> formattedDayItems = getFormattedDayItems();
        int selectedDayIndex = formattedDayItems.indexOf(formattedDay);
        if (dayPicker != null && selectedDayIndex >= 0) {
            dayPicker.setSelectedItemPosition(selectedDayIndex);
        }

        String formattedHour = getFormattedHour(selectedHour);
        List<String> formattedHourItems = getFormattedHourItems();
        int selectedHourIndex = formattedHourItems.indexOf(formattedHour);
        if (hourPicker != null && selectedHourIndex >= 0) {
            hourPicker.setSelectedItemPosition(selectedHourIndex);
        }

        String formattedMinute = getFormattedMinute(selectedMinute);
        List<String> formattedMinuteItems = getFormattedMinuteItems();
        int selectedMinuteIndex = formattedMinuteItems.indexOf(formattedMinute);
        if (minutePicker != null && selectedMinuteIndex >= 0) {
            minutePicker.setSelectedItemPosition(selectedMinuteIndex);
        }

        // selectedAmPm is never assigned here, so the am/pm wheel is only moved to the half that
        // was already selected.
        if (selectedAmPm != null) {
            String formattedAmPm = getFormattedAmPm(selectedAmPm);
            List<String> formattedAmPmItems = getFormattedAmPmItems();
            int selectedAmPmIndex = formattedAmPmItems.indexOf(formattedAmPm);
            if (amPmPicker != null && selectedAmPmIndex >= 0) {
                amPmPicker.setSelectedItemPosition(selectedAmPmIndex);
            }
        }

        // Listeners are notified even when the clamped value equals the previous selection.
        selectedDateDidChange();
    }

    /**
     * Order matters: hours read selectedDay, and minutes and am/pm read both selectedDay and
     * selectedHour. When restoring, each rebuilt list therefore sees the selection restored by the
     * step before it.
     */
    private void refreshData(boolean restoreSelectedValue) {
        refreshDayData(restoreSelectedValue);
        refreshHourData(restoreSelectedValue);
        refreshMinuteData(restoreSelectedValue);
        refreshAmPmData(restoreSelectedValue);
    }

    /**
     * When restoring, the wheel's current label is captured from the old list, the list is
     * rebuilt, and the label is searched in the new list. A hit keeps the wheel on that label and
     * updates selectedDay; a miss falls back to the first entry. Without restoreSelectedValue only
     * the items are replaced.
     */
    private void refreshDayData(boolean restoreSelectedValue) {
        String previouslySelectedDay = null;
        if (restoreSelectedValue) {
            // The size check avoids reading a label from an empty list, which is the state right
            // after construction.
            if (dayPicker == null || daysToShow.size() <= 0) {
                previouslySelectedDay = null;
            } else {
                // The position is still valid for the old list because daysToShow has not been
                // rebuilt yet; reading it after the rebuild would index the new list.
                int previouslySelectedDayPosition = dayPicker.getCurrentItemPosition();
                if (previouslySelectedDayPosition >= 0) {
                    List<String> formattedDayItems = getFormattedDayItems();
                    previouslySelectedDay = formattedDayItems.get(previouslySelectedDayPosition);
                }
            }
        }
        refreshDaysToShow();
        List<String> refreshedDayItems = getFormattedDayItems();
        dayPicker.setData(refreshedDayItems);
        if (restoreSelectedValue) {
            boolean foundEntry = false;
            if (previouslySelectedDay != null) {
                for (int i = 0; i < refreshedDayItems.size(); i++) {
                    if (previouslySelectedDay.equals(refreshedDayItems.get(i))) {
                        dayPicker.setSelectedItemPosition(i);
                        selectedDay = daysToShow.get(i);
                        foundEntry = true;
                        break;
                    }
                }
            }
            if (!foundEntry) {
                // Fallback when nothing matched; on an empty list the wheel is still set to 0 but
                // selectedDay keeps its old value.
                dayPicker.setSelectedItemPosition(0);
                if (daysToShow.size() > 0) {
                    selectedDay = daysToShow.get(0);
                }
            }
        }
    }

    /**
     * Same capture, rebuild and match sequence for hours. After a day change, the wheel stays on
     * the same clock hour if the new day lists that label. For example, if the formatted hour
     * ignores minutes, moving from the first day (hours from 10:30) to a later day (hours from
     * 00:00) keeps the 14 o'clock label, whose position changes from 4 to 14.
     */
    private void refreshHourData(boolean restoreSelectedValue) {
        String previouslySelectedHour = null;
        if (restoreSelectedValue) {
            if (hourPicker == null || hoursToShow.size() <= 0) {
                previouslySelectedHour = null;
            } else {
                int previouslySelectedHourPosition = hourPicker.getCurrentItemPosition();
                if (previouslySelectedHourPosition >= 0) {
                    List<String> formattedHourItems = getFormattedHourItems();
                    previouslySelectedHour = formattedHourItems.get(previouslySelectedHourPosition);
                }
            }
        }
        refreshHoursToShow();
        List<String> refreshedHourItems = getFormattedHourItems();
        hourPicker.setData(refreshedHourItems);
        if (restoreSelectedValue) {
            boolean foundEntry = false;
            if (previouslySelectedHour != null) {
                for (int i = 0; i < refreshedHourItems.size(); i++) {
                    if (previouslySelectedHour.equals(refreshedHourItems.get(i))) {
                        hourPicker.setSelectedItemPosition(i);
                        selectedHour = hoursToShow.get(i);
                        foundEntry = true;
                        break;
                    }
                }
            }
            if (!foundEntry) {
                hourPicker.setSelectedItemPosition(0);
                if (hoursToShow.size() > 0) {
                    selectedHour = hoursToShow.get(0);
                }
            }
        }
    }

    /**
     * Same sequence for minutes; a minute label present in both the old and the new list keeps its
     * value when only the hour or day changed.
     */
    private void refreshMinuteData(boolean restoreSelectedValue) {
        String previouslySelectedMinute = null;
        if (restoreSelectedValue) {
            if (minutePicker == null || minutesToShow.size() <= 0) {
                previouslySelectedMinute = null;
            } else {
                int previouslySelectedMinutePosition = minutePicker.getCurrentItemPosition();
                if (previouslySelectedMinutePosition >= 0) {
                    List<String> formattedMinuteItems = getFormattedMinuteItems();
                    previouslySelectedMinute = formattedMinuteItems.get(previouslySelectedMinutePosition);
                }
            }
        }
        refreshMinutesToShow();
        List<String> refreshedMinuteItems = getFormattedMinuteItems();
        minutePicker.setData(refreshedMinuteItems);
        if (restoreSelectedValue) {
            boolean found = false;
            if (previouslySelectedMinute != null) {
                for (int i = 0; i < refreshedMinuteItems.size(); i++) {
                    if (previouslySelectedMinute.equals(refreshedMinuteItems.get(i))) {
                        minutePicker.setSelectedItemPosition(i);
                        selectedMinute = minutesToShow.get(i);
                        found = true;
                        break;
                    }
                }
            }
            if (!found) {
                minutePicker.setSelectedItemPosition(0);
                if (minutesToShow.size() > 0) {
                    selectedMinute = minutesToShow.get(0);
                }
            }
        }
    }

    /**
     * Unlike the other three, the wheel's items are replaced only when restoreSelectedValue is
     * true; with false only amPmToShow is rebuilt and the wheel keeps its earlier items.
     */
    private void refreshAmPmData(boolean restoreSelectedValue) {
        String previouslySelectedAmPm = null;
        if (restoreSelectedValue) {
            if (amPmPicker == null || amPmToShow.size() <= 0) {
                previouslySelectedAmPm = null;
            } else {
                int previouslySelectedAmPmPosition = amPmPicker.getCurrentItemPosition();
                if (previouslySelectedAmPmPosition >= 0) {
                    List<String> formattedAmPmItems = getFormattedAmPmItems();
                    previouslySelectedAmPm = formattedAmPmItems.get(previouslySelectedAmPmPosition);
                }
            }
        }
        refreshAmPmToShow();
        if (restoreSelectedValue) {
            List<String> refreshedAmPmItems = getFormattedAmPmItems();
            amPmPicker.setData(refreshedAmPmItems);
            boolean found = false;
            if (previouslySelectedAmPm != null) {
                for (int i = 0; i < refreshedAmPmItems.size(); i++) {
                    if (previouslySelectedAmPm.equals(refreshedAmPmItems.get(i))) {
                        amPmPicker.setSelectedItemPosition(i);
                        selectedAmPm = amPmToShow.get(i);
                        found = true;
                        break;
                    }
                }
            }
            if (!found) {
                amPmPicker.setSelectedItemPosition(0);
                if (amPmToShow.size() > 0) {
                    selectedAmPm = amPmToShow.get(0);
                }
            }
        }
    }

    /**
     * Steps one calendar day at a time from the minimum, keeping its time of day, and stops at the
     * first step that is not before the maximum. With minimum day 1 10:30 and maximum day 3 15:00,
     * this gives days 1, 2 and 3 at 10:30. With maximum day 3 09:00, day 3 is left out. A minimum
     * at or after the maximum gives an empty list.
     */
    private void refreshDaysToShow() {
        if (minimumDate == null || maximumDate == null) {
            return;
        }
        daysToShow.clear();
        Date dateToStart = (Date) minimumDate.clone();
        Calendar calendarToIterate = Calendar.getInstance();
        calendarToIterate.setTime(dateToStart);
        while (calendarToIterate.getTime().before(maximumDate)) {
            daysToShow.add(calendarToIterate.getTime());
            calendarToIterate.add(Calendar.DATE, 1);
        }
    }

    /**
     * The first day's entry equals the minimum, is therefore not after it, and starts at the
     * minimum itself; later days start at hour and minute 0. The loop stops at the maximum or at
     * the next-day limit. Example: a minimum of 10:30 gives 10:30, 11:30 and so on up to 23:30, 14
     * entries, because the next 00:30 is not before the limit 00:30.
     */
    private void refreshHoursToShow() {
        if (minimumDate == null || maximumDate == null) {
            return;
        }
        hoursToShow.clear();
        Date dateToStart;
        if (selectedDay == null || !selectedDay.after(minimumDate)) {
            dateToStart = minimumDate;
        } else {
            dateToStart = clearHourAndMinuteFromDate(selectedDay);
        }
        Calendar calendarToIterate = Calendar.getInstance();
        calendarToIterate.setTime(dateToStart);
        Calendar nextDayCalendar = calculateNextDay(dateToStart);
        while (calendarToIterate.getTime().before(maximumDate) && calendarToIterate.before(nextDayCalendar)) {
            hoursToShow.add(calendarToIterate.getTime());
            calendarToIterate.add(Calendar.HOUR_OF_DAY, 1);
        }
    }

    /**
     * Rebuilds the minute list for the hour currently in effect. The start is today's date with
     * minute 0; the day is replaced by the selected day and the hour by the selected hour, each
     * only when it does not lie before the minimum date. If that start is not after the minimum, the
     * minimum itself is used. This way the first hour lists only minutes from the minimum onward.
     */
    private void refreshMinutesToShow() {
        if (minimumDate == null || maximumDate == null) {
            return;
        }
        minutesToShow.clear();
        Calendar currentSelectedDateCalendar = Calendar.getInstance();
        // Calendar.getInstance starts from the current clock, so when neither selection applies
        // the start lies in the present hour; seconds and milliseconds of the current clock are
        // not cleared.
        currentSelectedDateCalendar.set(Calendar.MINUTE, 0);
        if (selectedDay != null && !selectedDay.before(minimumDate)) {
            int selectedDayValue = getFieldValueOfDate(selectedDay, Calendar.DAY_OF_MONTH);
            currentSelectedDateCalendar.set(Calendar.DAY_OF_MONTH, selectedDayValue);
            int selectedMonthValue = getFieldValueOfDate(selectedDay, Calendar.MONTH);
            currentSelectedDateCalendar.set(Calendar.MONTH, selectedMonthValue);
            int selectedYearValue = getFieldValueOfDate(selectedDay, Calendar.YEAR);
            currentSelectedDateCalendar.set(Calendar.YEAR, selectedYearValue);
        }
        // Example with minimum 10:30 and the first hour entry 10:30 selected: the start is 10:00
        // on the minimum's day, which is not after the minimum, so the list runs from 10:30 to
        // 10:59, 30 entries. Selecting 11:30 gives a start of 11:00 and 60 entries up to 11:59.
        if (selectedHour != null && !selectedHour.before(minimumDate)) {
            int selectedHourValue = getFieldValueOfDate(selectedHour, Calendar.HOUR_OF_DAY);
            currentSelectedDateCalendar.set(Calendar.HOUR_OF_DAY, selectedHourValue);
        }
        Date currentSelectedDate = currentSelectedDateCalendar.getTime();

        Date dateToStart;
        if (currentSelectedDate.after(minimumDate)) {
            dateToStart = currentSelectedDate;
        } else {
            dateToStart = minimumDate;
        }
        Calendar calendarToIterate = Calendar.getInstance();
        calendarToIterate.setTime(dateToStart);
        Calendar nextHourCalendar = calculateNextHour(dateToStart);
        while (calendarToIterate.getTime().before(maximumDate) && calendarToIterate.before(nextHourCalendar)) {
            minutesToShow.add(calendarToIterate.getTime());
            calendarToIterate.add(Calendar.MINUTE, 1);
        }
    }

    /**
     * Without bounds both halves are offered. Otherwise AM appears only when the start lies before
     * noon, and PM only when the maximum lies after noon, judged by the maximum alone. Start 09:00
     * with maximum 20:00 gives both; start 14:00 gives only PM; start 14:00 with a maximum of
     * 11:00 on a later day gives an empty list.
     */
    private void refreshAmPmToShow() {
        amPmToShow.clear();
        if (minimumDate == null || maximumDate == null) {
            amPmToShow.add(AmPm.AM);
            amPmToShow.add(AmPm.PM);
            return;
        }
        Calendar currentSelectedDateCalendar = Calendar.getInstance();
        currentSelectedDateCalendar.set(Calendar.MINUTE, 0);
        // Unlike refreshMinutesToShow, these checks use after, so a selection equal to the minimum
        // is ignored and the current clock's day or hour stays in the start.
        if (selectedDay != null && selectedDay.after(minimumDate)) {
            int selectedDayValue = getFieldValueOfDate(selectedDay, Calendar.DAY_OF_MONTH);
            currentSelectedDateCalendar.set(Calendar.DAY_OF_MONTH, selectedDayValue);
            int selectedMonthValue = getFieldValueOfDate(selectedDay, Calendar.MONTH);
            currentSelectedDateCalendar.set(Calendar.MONTH, selectedMonthValue);
            int selectedYearValue = getFieldValueOfDate(selectedDay, Calendar.YEAR);
            currentSelectedDateCalendar.set(Calendar.YEAR, selectedYearValue);
        }
        if (selectedHour != null && selectedHour.after(minimumDate)) {
            int selectedHourValue = getFieldValueOfDate(selectedHour, Calendar.HOUR_OF_DAY);
            currentSelectedDateCalendar.set(Calendar.HOUR_OF_DAY, selectedHourValue);
        }
        Date currentSelectedDate = currentSelectedDateCalendar.getTime();

        Date dateToStart;
        if (currentSelectedDate.after(minimumDate)) {
            dateToStart = currentSelectedDate;
        } else {
            dateToStart = minimumDate;
        }
        int amPmValueOfDateToStart = getFieldValueOfDate(dateToStart, Calendar.AM_PM);
        if (amPmValueOfDateToStart == Calendar.AM) {
            amPmToShow.add(AmPm.AM);
        }
        if (getFieldValueOfDate(maximumDate, Calendar.AM_PM) == Calendar.PM) {
            amPmToShow.add(AmPm.PM);
        }
    }

    @NonNull
    private List<String> getFormattedDayItems() {
        // Rebuilt on every call, index for index with daysToShow; this and the other formatted
        // lists let the refresh methods and setSelectedDate map wheel positions and labels back to
        // list entries.
        List<String> dayItemsToShow = new ArrayList<>();
        for (Date day : daysToShow) {
            dayItemsToShow.add(getFormattedDay(day));
        }
        return dayItemsToShow;
    }

    @NonNull
    private List<String> getFormattedHourItems() {
        List<String> hourItemsToShow = new ArrayList<>();
        for (Date hour : hoursToShow) {
            hourItemsToShow.add(getFormattedHour(hour));
        }
        return hourItemsToShow;
    }

    @NonNull
    private List<String> getFormattedMinuteItems() {
        List<String> minuteItemsToShow = new ArrayList<>();
        for (Date minute : minutesToShow) {
            minuteItemsToShow.add(getFormattedMinute(minute));
        }
        return minuteItemsToShow;
    }

    @NonNull
    private List<String> getFormattedAmPmItems() {
        List<String> amPmItemsToShow = new ArrayList<>();
        for (AmPm amPm : amPmToShow) {
            amPmItemsToShow.add(getFormattedAmPm(amPm));
        }
        return amPmItemsToShow;
    }

    public void addDateSelectedListener(@NonNull DateSelectedListener dateSelectedListener) {
        // Listeners added here are called from selectedDateDidChange after a wheel selection
        // changes or setSelectedDate runs.
        dateSelectedListeners.addObserver(dateSelectedListener);
    }

    public void removeDateSelectedListener(@NonNull DateSelectedListener dateSelectedListener) {
        dateSelectedListeners.removeObserver(dateSelectedListener);
    }

    private void selectedDateDidChange() {
        // Computed once, so every listener receives the same Date object.
        final Date newSelectedDate = getSelectedDate();
        dateSelectedListeners.notifyObservers(new NotifyObserverDelegate<DateSelectedListener>() {
            @Override
            public void doNotifyObserver(@NonNull DateSelectedListener dateSelectedListener) {
                dateSelectedListener.dateSelected(newSelectedDate);
            }
        });
    }

    @NonNull
    public Date getSelectedDate() {
        // Starts from the current clock and overwrites only the fields it has selections for, so
        // seconds and milliseconds come from the present moment. If the hour or minute selection
        // is missing, the time of day is the current one.
        Calendar newSelectedDateCalendar = Calendar.getInstance();

        if (selectedDay != null) {
            int selectedDayValue = getFieldValueOfDate(selectedDay, Calendar.DAY_OF_MONTH);
            newSelectedDateCalendar.set(Calendar.DAY_OF_MONTH, selectedDayValue);
            int selectedMonthValue = getFieldValueOfDate(selectedDay, Calendar.MONTH);
            newSelectedDateCalendar.set(Calendar.MONTH, selectedMonthValue);
            int selectedYearValue = getFieldValueOfDate(selectedDay, Calendar.YEAR);
            newSelectedDateCalendar.set(Calendar.YEAR, selectedYearValue);
        }
        if (selectedHour != null && selectedMinute != null) {
            int selectedHourIn12hFormatValue = getFieldValueOfDate(selectedHour, Calendar.HOUR);
            int selectedHourDefaultAmPmValue = getFieldValueOfDate(selectedHour, Calendar.AM_PM);
            int selectedMinuteValue = getFieldValueOfDate(selectedMinute, Calendar.MINUTE);
            // The hour goes in as the 12-hour HOUR plus AM_PM, which together give the hour of
            // day: an hour entry at 15:00 yields HOUR 3 and PM, so 15.
            newSelectedDateCalendar.set(Calendar.HOUR, selectedHourIn12hFormatValue);
            newSelectedDateCalendar.set(Calendar.MINUTE, selectedMinuteValue);
            // With is12HourFormat returning false this branch is skipped and the half comes from
            // the hour entry itself; the default case can only run if AmPm gains constants.
            if (is12HourFormat() && selectedAmPm != null) {
                switch (selectedAmPm) {
                    case AM:
                        newSelectedDateCalendar.set(Calendar.AM_PM, Calendar.AM);
                        break;
                    case PM:
                        newSelectedDateCalendar.set(Calendar.AM_PM, Calendar.PM);
                        break;
                    default:
                        newSelectedDateCalendar.set(Calendar.AM_PM, selectedHourDefaultAmPmValue);
                        break;
                }
            } else {
                newSelectedDateCalendar.set(Calendar.AM_PM, selectedHourDefaultAmPmValue);
            }
        }
        return newSelectedDateCalendar.getTime();
    }

    /**
     * Fixed 24-hour mode: initView hides the am/pm wheel and getSelectedDate ignores selectedAmPm.
     */
    private boolean is12HourFormat() {
        return false;
    }

    @NonNull
    private String getFormattedDay(@NonNull Date date) {
        // Labels double as lookup keys in the refresh methods and setSelectedDate, so if two
        // entries share a label, indexOf picks the first.
        Context context = getContext();
        return OneTouchDateUtils.getFormattedDate(context, date, OneTouchDateUtils.TimeFormat.SHORT_DATE_WITH_WEEKDAY);
    }

    @NonNull
    private String getFormattedHour(@NonNull Date date) {
        Context context = getContext();
        return OneTouchDateUtils.getFormattedHour(context, date);
    }

    @NonNull
    private String getFormattedMinute(@NonNull Date date) {
        return OneTouchDateUtils.getFormattedMinute(date);
    }

    @NonNull
    private String getFormattedAmPm(@NonNull AmPm amPm) {
        // Indexes the locale's am/pm strings with Calendar.AM and Calendar.PM, which are 0 and 1;
        // a new symbols object is built on each call.
        DateFormatSymbols dateFormatSymbols = new DateFormatSymbols(Locale.getDefault());
        String[] amPmStrings = dateFormatSymbols.getAmPmStrings();
        String localizedAmPm;
        switch (amPm) {
            case AM:
                localizedAmPm = amPmStrings[Calendar.AM];
                break;
            case PM:
                localizedAmPm = amPmStrings[Calendar.PM];
                break;
            default:
                localizedAmPm = "";
                break;
        }
        return localizedAmPm;
    }

    /**
     * Null until the setters run; while either bound is null the Date list builders return before
     * clearing, so their lists keep their old contents, and the am/pm list falls back to both
     * halves.
     */
    @Nullable
    private Date minimumDate = null;
    @Nullable
    private Date maximumDate = null;
    /**
     * Each selection holds an entry taken from its list, and consumers read only certain fields:
     * day, month and year from selectedDay, the hour and half from selectedHour, and the minute
     * from selectedMinute.
     */
    @Nullable
    private Date selectedDay = null;
    @Nullable
    private Date selectedHour = null;
    @Nullable
    private Date selectedMinute = null;
    @Nullable
    private AmPm selectedAmPm = null;
    /**
     * Parallel to the wheel items: position i on a wheel means entry i here, which the listeners
     * use to turn a position into a value.
     */
    @NonNull
    private final List<Date> daysToShow = new ArrayList<>();
    @NonNull
    private final List<Date> hoursToShow = new ArrayList<>();
    @NonNull
    private final List<Date> minutesToShow = new ArrayList<>();
    @NonNull
    private final List<AmPm> amPmToShow = new ArrayList<>();

    /**
     * Adds one day and sets the hour of day to 0 but keeps minute, seconds and milliseconds, so
     * 10:30 on day 1 gives 00:30 on day 2; refreshHoursToShow uses it as an exclusive limit.
     */
    @NonNull
    private static Calendar calculateNextDay(@NonNull Date date) {
        Calendar nextHour = Calendar.getInstance();
        nextHour.setTime(date);
        nextHour.add(Calendar.DATE, 1);
        nextHour.set(Calendar.HOUR_OF_DAY, 0);
        return nextHour;
    }

    /**
     * Adds one hour and clears only the minute, so 10:30:15 becomes 11:00:15; refreshMinutesToShow
     * uses it as the exclusive limit of the minute list.
     */
    @NonNull
    private static Calendar calculateNextHour(@NonNull Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.HOUR, 1);
        calendar.set(Calendar.MINUTE, 0);
        return calendar;
    }

    /**
     * Seconds and milliseconds are kept, so 10:30:15 becomes 00:00:15 on the same day.
     */
    @NonNull
    private static Date clearHourAndMinuteFromDate(@NonNull Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        return calendar.getTime();
    }

    /**
     * Reads the field in the default time zone and locale through a fresh Calendar on each call.
     */
    private static int getFieldValueOfDate(@NonNull Date date, int dateField) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(dateField);
    }

    @NonNull
    private ObserverDelegate<DateSelectedListener> dateSelectedListeners = new ObserverDelegate<>();

    private enum AmPm {
        AM, PM
    }

    /**
     * Called with the combined date from getSelectedDate after a wheel selection changes or
     * setSelectedDate runs.
     */
    public interface DateSelectedListener {
        void dateSelected(@NonNull Date selectedDate);
    }

}
