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
import de.ixmevex.logger.L;
import de.ixmevex.observing.NotifyObserverDelegate;
import de.ixmevex.observing.ObserverDelegate;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 *  MonthYearWheelPicker
 *  Wheel picker which shows a month name and year selection.
 */

public class MonthYearWheelPicker extends FrameLayout {

    @Nullable
    private WheelPicker monthPicker;
    @Nullable
    private WheelPicker yearPicker;

    @NonNull
    private Date minimumDate = new Date();
    @NonNull
    private Date maximumDate = new Date();
    @NonNull
    private Date selectedYear = clearMonthAndDayInfo(new Date());
    @NonNull
    private Date selectedMonth = clearDayInfo(new Date());
    @NonNull
    List<Date> monthsToShow = new ArrayList<>();
    @NonNull
    List<Date> yearsToShow = new ArrayList<>();

    @NonNull
    private final ObserverDelegate<DateSelectedListener> dateSelectedListeners = new ObserverDelegate<>();

    /**
     * Constructor for creating the view from code; it initializes the pickers like the others.
     */
    public MonthYearWheelPicker(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public MonthYearWheelPicker(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MonthYearWheelPicker(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public MonthYearWheelPicker(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int
            defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * Initializes the layout and required logic.
     *
     * @param context
     *                   The application's environment.
     */
    protected void initView(@NonNull Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View monthYearPickerLayout = inflater.inflate(R.layout.layout_month_year_picker, this, false);
        addView(monthYearPickerLayout);

        WheelPicker monthPicker = findViewById(R.id.wheelPicker_monthyear_wheelMonthPicker);
        WheelPicker yearPicker = findViewById(R.id.wheelPicker_monthyear_wheelYearPicker);
        this.monthPicker = monthPicker;
        this.yearPicker = yearPicker;

        // Runs before the item listeners are attached, so the initial selection changes here
        // notify only date listeners, not the wheel callbacks.
        refreshData();

        monthPicker.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                notifyMonthChanged(position);
            }
        });
        yearPicker.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                notifyYearChanged(position);
            }
        });
    }

    /**
     * Notify about a changed year and refresh months which are shown.
     *
     * @param position
     *                   The position of the new year.
     */
    void notifyYearChanged(int position) {
        // position indexes yearsToShow directly, so it must come from a list built from the same
        // data that was handed to the year picker.
        if(!yearsToShow.isEmpty()) {
            Date newSelectedYear = yearsToShow.get(position);
            if (!newSelectedYear.equals(selectedYear)) {
                selectedYear = newSelectedYear;
                // A new year can change the valid month range, for example when only the minimum
                // year excludes early months, so the month list is rebuilt before listeners hear
                // of the change.
                refreshMonthData();
                selectedDateDidChange();
            }
        } else {
            L.w("notifyYearChanged(): Invoked with empty years to show");
        }
    }

    /**
     * Notify about a changed month and refresh years which are shown.
     *
     * @param position
     *                   The position of the new month.
     */
    void notifyMonthChanged(int position) {
        if(!monthsToShow.isEmpty()) {
            Date newSelectedMonth = monthsToShow.get(position);
            if (!newSelectedMonth.equals(selectedMonth)) {
                // The new month is stored before the year list is refreshed, so a month set
                // during that refresh is kept.
                selectedMonth = newSelectedMonth;
                refreshYearData();
                selectedDateDidChange();
            }
        } else {
            L.w("notifyMonthChanged(): Invoked with empty months to show");
        }
    }

    @NonNull
    public Date getSelectedDate() {
        // A copy is returned so callers cannot change the stored month through the returned
        // object.
        return (Date) selectedMonth.clone();
    }

    public void setSelectedDate(@NonNull Date date) {

        selectedMonth = clearDayInfo(date);
        selectedYear = clearMonthAndDayInfo(date);

        // set year picker data/selection
        refreshYearsToShow();
        List<String> yearNamesToShow = yearNamesToShow();
        if (null != yearPicker) {
            yearPicker.setData(yearNamesToShow);
        }
        // The index is looked up by display name; if the year lies outside the minimum..maximum
        // range it is -1 and the picker keeps its previous position.
        int selectedYearIndex = yearNamesToShow().indexOf(OneTouchDateUtils.yearNameFromDate(selectedYear));
        if (null != yearPicker && selectedYearIndex >= 0) {
            yearPicker.setSelectedItemPosition(selectedYearIndex);
        }

        // set month picker data/selection
        refreshMonthsToShow();
        List<String> monthNamesToShow = monthNamesToShow();
        if (null != monthPicker) {
            monthPicker.setData(monthNamesToShow);
        }
        int selectedMonthIndex = monthNamesToShow().indexOf(OneTouchDateUtils.monthNameFromDate(selectedMonth));
        if (null != monthPicker && selectedMonthIndex >= 0) {
            monthPicker.setSelectedItemPosition(selectedMonthIndex);
        }

        selectedDateDidChange();
    }

    public void setMinimumDate(@NonNull Date date) {
        // Stored as a copy so later changes to the caller's Date do not move the bound without a
        // refresh.
        minimumDate = (Date) date.clone();
        refreshData();
    }

    public void setMaximumDate(@NonNull Date date) {
        maximumDate = (Date) date.clone();
        refreshData();
    }

    /**
     * Takes a date and "removes" the day and month info as if it never were possible to change the day or month.
     *
     * @param date
     *                      The date to clear from day and month information.
     * @return
     *                      The date with month = 0 (which is January) and day = 1.
     */
    @NonNull
    protected static Date clearMonthAndDayInfo(@NonNull Date date) {
        // Only month and day are reset; the time of day is kept, so two year values are equal only
        // if their times also match.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        calendar.set(Calendar.MONTH, 0);
        calendar.set(Calendar.DAY_OF_MONTH, 1);

        return calendar.getTime();
    }

    /**
     * Takes a date and "removes" the day info as if it never were possible to change the day.
     *
     * @param date
     *                      The date to clear from day information.
     * @return
     *                      The date with day = 1.
     */
    @NonNull
    protected static Date clearDayInfo(@NonNull Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        calendar.set(Calendar.DAY_OF_MONTH, 1);

        return calendar.getTime();
    }

    /**
     * Updates the years and months list.
     *
     * Will be called from initView, setMinimumDate and setMaximumDate. Will update the data shown as well.
     */
    protected void refreshData() {
        // Months are refreshed before years, using the selected year that is currently stored.
        refreshMonthData();
        refreshYearData();
    }

    public void addDateSelectedListener(@NonNull DateSelectedListener dateSelectedListener) {
        dateSelectedListeners.addObserver(dateSelectedListener);
    }

    public void removeDateSelectedListener(@NonNull DateSelectedListener dateSelectedListener) {
        dateSelectedListeners.removeObserver(dateSelectedListener);
    }

    /**
     * DateSelectedListener, informs if user have chosen a date.
     */
    public interface DateSelectedListener {
        void dateSelected(@NonNull Date date);
    }

    /**
     * Listeners receive the stored Date itself, not a copy, unlike getSelectedDate.
     */
    private void selectedDateDidChange() {
        dateSelectedListeners.notifyObservers(new NotifyObserverDelegate<DateSelectedListener>() {
            @Override
            public void doNotifyObserver(@NonNull DateSelectedListener dateSelectedListener) {
                dateSelectedListener.dateSelected(selectedMonth);
            }
        });
    }

    /**
     * Updates the years list to show.
     *
     * It will try to keep the currently selected year in the list and also make sure that the maximum date determines
     * the latest range.
     */
    private void refreshYearData() {
        // Figure out the selected item
        String previouslySelectedYear = null;
        // The old selection is read by name, not by index, because indexes shift when the minimum
        // or maximum changes the list.
        if(null != yearPicker && yearsToShow.size() > 0) {
            int previouslySelectedYearPosition = yearPicker.getCurrentItemPosition();
            previouslySelectedYear = yearNamesToShow().get(previouslySelectedYearPosition);
        }

        // Update picker with new data.
        refreshYearsToShow();
        List<String> yearNamesToShow = yearNamesToShow();
        // Unlike the other accesses, this dereferences yearPicker without a null check, so it
        // needs initView to have run.
        yearPicker.setData(yearNamesToShow);

        // Figure out if the old selected item is present in the new data set.
        boolean foundEntry = false;
        if(null != previouslySelectedYear) {
            for (int i = 0; i < yearNamesToShow.size(); i++) {
                if (previouslySelectedYear.equals(yearNamesToShow.get(i))) {
                    yearPicker.setSelectedItemPosition(i);
                    notifyYearChanged(i);
                    foundEntry = true;
                    break;
                }
            }
        }

        // If no item was found, reset to the first entry in the list.
        if(!foundEntry) {
            // Fallback to the first year; with an empty list this only logs a warning and leaves
            // the selection unchanged.
            yearPicker.setSelectedItemPosition(0);
            notifyYearChanged(0);
        }
    }

    /**
     * Updates the months list to show.
     *
     * It will try to keep the currently selected month in the list and also make sure that the maximum date determines
     * the latest range. If the selected year is the same as the minimum setting, the list will show months after
     * the minimum date. If the selected year is greater than the minimum date, then the list will start as January.
     */
    private void refreshMonthData() {
        // Get the previously selected month name if list has been filled at least once.
        String previouslySelectedMonth = null;
        if(null != monthPicker && monthsToShow.size() > 0) {
            int previouslySelectedMonthPosition = monthPicker.getCurrentItemPosition();
            previouslySelectedMonth = monthNamesToShow().get(previouslySelectedMonthPosition);
        }

        // Update months to show
        refreshMonthsToShow();
        List<String> monthNamesToShow = monthNamesToShow();
        monthPicker.setData(monthNamesToShow);

        // Figure out if the old selected item is present in the new data set.
        boolean foundEntry = false;
        if(null != previouslySelectedMonth) {
            for (int i = 0; i < monthNamesToShow.size(); i++) {
                if (previouslySelectedMonth.equals(monthNamesToShow.get(i))) {
                    monthPicker.setSelectedItemPosition(i);
                    notifyMonthChanged(i);
                    foundEntry = true;
                    break;
                }
            }
        }

        // If no item was found, reset to the first entry in the list.
        if(!foundEntry) {
            monthPicker.setSelectedItemPosition(0);
            notifyMonthChanged(0);
        }
    }

    /**
     * Returns a list with the name of the years which should currently be displayed.
     *
     * @return The list of names.
     */
    private List<String> yearNamesToShow() {
        List<String> yearNamesToShow = new ArrayList<>();
        for(Date year : yearsToShow) {
            yearNamesToShow.add(OneTouchDateUtils.yearNameFromDate(year));
        }
        return yearNamesToShow;
    }

    /**
     * Returns a list with the name of the months which should currently be displayed.
     *
     * @return The list of names.
     */
    private List<String> monthNamesToShow() {
        List<String> monthsNamesToShow = new ArrayList<>();
        for(Date month : monthsToShow) {
            monthsNamesToShow.add(OneTouchDateUtils.monthNameFromDate(month));
        }
        return  monthsNamesToShow;
    }

    /**
     * Recalculate the years which to show in the years picker.
     */
    private void refreshYearsToShow() {
        yearsToShow.clear();

        Date year = (Date) minimumDate.clone();
        year = clearMonthAndDayInfo(year);
        Calendar calendar = Calendar.getInstance();

        // maximumDate is exclusive: with minimum 2019-05-10 and maximum 2021-01-01 this yields
        // 2019 and 2020 only.
        while(year.before(maximumDate)) {
            yearsToShow.add(year);

            calendar.setTime(year);
            calendar.add(Calendar.YEAR, 1);
            year = calendar.getTime();
        }
    }

    /**
     * Recalculate the months which to show in the months picker.
     */
    private void refreshMonthsToShow() {
        monthsToShow.clear();

        // Calculate start date
        Date date;
        // A year after the minimum starts in January; the minimum's year starts at the minimum's
        // month, day set to 1.
        if(minimumDate.before(selectedYear)) {
            date = (Date) selectedYear.clone();
        } else {
            date = (Date) minimumDate.clone();
            date = clearDayInfo(date);
        }

        // Calculate end date
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(selectedYear);
        calendar.add(Calendar.YEAR, 1);
        Date nextYear = calendar.getTime();

        // Add all months between start and end date.
        while(date.before(maximumDate) && date.before(nextYear)) {
            monthsToShow.add(date);

            calendar.setTime(date);
            calendar.add(Calendar.MONTH, 1);
            date = calendar.getTime();
        }
    }
}
