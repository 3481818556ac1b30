/*
 * Checks how DateTimePickerViewModel builds its day, hour and minute lists from a minimum, a
 * maximum and a minute step, and how it moves the selection back inside those bounds. Changes to
 * the selected date are reported to observers, which the test records in order so it can read the
 * latest selection. date builds times on fixed days of one month in the default time zone, and
 * labels turns a list into its display strings.
 */
package de.ixmevex.quartettuikit.datetimepicker;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.support.annotation.NonNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DateTimePickerViewModelTest {

    private static Date date(int day, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        // clear zeroes every field, so seconds and milliseconds stay 0 and the built dates compare
        // equal to the ones the view model reports.
        calendar.clear();
        calendar.set(2030, Calendar.MARCH, day, hour, minute);
        return calendar.getTime();
    }

    private static List<String> labels(List<DateRepresentation> list) {
        List<String> labels = new ArrayList<>();
        for (DateRepresentation entry : list) {
            labels.add(entry.toString());
        }
        return labels;
    }

    @Test
    public void offersOnlyStepsWithinTheBoundsAndKeepsTheSelectionOnThem() {
        final List<Date> selected = new ArrayList<>();
        DateTimePickerViewModel.Observer observer = new DateTimePickerViewModel.Observer() {
            @Override
            public void selectedDateChanged(@NonNull Date date) {
                selected.add(date);
            }
        };
        // 10 March 22:07 to 11 March 01:20, 15-minute steps, asked for 9 March: clamped to 22:15.
        DateTimePickerViewModel viewModel = new DateTimePickerViewModel(date(10, 22, 7), date(11, 1, 20), date(9, 12, 0), 15, "Today");
        viewModel.addObserver(observer);

        // The bounds span two calendar days, the 10th and the 11th, so two days are offered.
        assertEquals(2, viewModel.getDayList().size());
        assertEquals("[22, 23]", labels(viewModel.getHourList()).toString());
        // At hour 22 of the first day, the earliest step at or after 22:07 is 22:15, so minute 00
        // is missing and 22:15 sits at position 0.
        assertEquals("[15, 30, 45]", labels(viewModel.getMinuteList()).toString());
        assertEquals(0, viewModel.getSelectedMinutePosition());

        // The next day offers hours 0 and 1; 1:20 has only minutes 0 and 15, so 1:45 becomes 1:15.
        viewModel.setCurrentMinute(45);
        Calendar eleventh = Calendar.getInstance();
        eleventh.setTime(date(11, 0, 0));
        // Days are chosen by year and day of year, so the test derives both from a Calendar
        // instead of hard-coding them.
        viewModel.setCurrentDay(eleventh.get(Calendar.YEAR), eleventh.get(Calendar.DAY_OF_YEAR));
        viewModel.setCurrentHour(1);
        assertEquals("[00, 15]", labels(viewModel.getMinuteList()).toString());
        assertEquals(date(11, 1, 15), selected.get(selected.size() - 1));

        // A later minimum moves the selection up to the first step after it.
        viewModel.setMaximumDate(date(11, 2, 0));
        viewModel.setMinimumDate(date(11, 1, 20));
        assertEquals("[01, 02]", labels(viewModel.getHourList()).toString());
        // The range is now 01:20 to 02:00, so the previous 01:15 lies before the minimum and moves
        // to 01:30, the next 15-minute step.
        assertEquals(date(11, 1, 30), selected.get(selected.size() - 1));
    }
}
