package de.evrirel.onetouch.fragment;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.databinding.FragmentWeekdaySelectionBinding;
import de.evrirel.onetouch.util.OneTouchDateUtils;
import de.ixmevex.mbb.common.Weekdays;
import de.ixmevex.quartettappkit.databinding.ObservableString;
import de.ixmevex.quartettappkit.viewmodel.DefaultViewModel;

/**
 * BaseFragment to display days of the week for selection.
 *
 */
public abstract class WeekdaySelectionFragment extends ToolBarViewModelFragment<WeekdaySelectionFragment.WeekdaySelectionViewModel> {

    @Override
    @NonNull
    protected View onCreateContentView(@NonNull LayoutInflater inflater,
                                       @Nullable ViewGroup container,
                                       @Nullable Bundle savedInstanceState) {
        FragmentWeekdaySelectionBinding binding =
                DataBindingUtil.inflate(inflater, R.layout.fragment_weekday_selection, container, false);
        binding.setWeekdaySelectionViewModel(viewModel);
        return binding.getRoot();
    }

    @Override
    protected boolean isBackStackRootFragment() {
        // This is never a back stack root, so the navigation icon's loop pops past it instead of
        // stopping here.
        return false;
    }

    /**
     * This view model is used to provide logic for weekday selection views.
     */
    public static class WeekdaySelectionViewModel extends DefaultViewModel {
        @NonNull
        private final WeekdaysObservable weekdaysObservable;

        public WeekdaySelectionViewModel() {
            // "yyyyyyy" has one 'y' per day, so the default selects all seven days.
            this(new Weekdays("yyyyyyy"));
        }

        public WeekdaySelectionViewModel(@NonNull Weekdays weekdays) {
            super();
            Context context = this.getApplicationContext();
            weekdaysObservable = new WeekdaysObservable(context, weekdays);
        }

        /**
         * Getter for an {@link WeekdaysObservable} which holds info about specific selected days of
         * the week.
         *
         * @return {@link WeekdaysObservable} which holds info about specific selected days of the week.
         */
        @NonNull
        public WeekdaysObservable getWeekdays() {
            return weekdaysObservable;
        }
    }

    /**
     * Weekday observable class which handles logic for contained weekdays.
     */
    public static class WeekdaysObservable extends ObservableString {
        /**
         * The weekdays text is derived on every get() and never stored.
         */
        private static final long serialVersionUID = 8308729622975749843L;
        @NonNull
        private final Context context;
        @NonNull
        private final Weekdays weekdays;

        private WeekdaysObservable(@NonNull Context context, @NonNull Weekdays weekdays) {
            this.context = context;
            this.weekdays = weekdays;
        }

        @Override
        @NonNull
        public String get() {
            // The string is rebuilt from the current weekdays each time, so notifyChange() is
            // enough to refresh bound views.
            return OneTouchDateUtils.formatWeekdays(context, weekdays);
        }

        @NonNull
        public Weekdays getWeekdays() {
            return weekdays;
        }

        /**
         * Toggles repeating weekdays. If not all days of the week are selected, all days will be
         * selected. If all days are selected, only the current day of the week stays selected.
         */
        public void toggleDaily() {
            // 127 (0x7f) sets all seven day bits, Monday 64 down to Sunday 1. Example: if today is
            // Wednesday (16), 0x7f ^ 16 = 111, so every other day is cleared.
            if (weekdays.areIncluded(127)) {
                int todayBit = OneTouchDateUtils.getActualWeekday();
                // XOR only gives "all except today" when getActualWeekday returns a single bit
                // within 0x7f.
                int allExceptTodayBit = 0x7f ^ todayBit;
                weekdays.disableSpecificDay(allExceptTodayBit);
            } else {
                weekdays.enableSpecificDay(127);
            }
            notifyChange();
        }

        /**
         * Toggles a day of the week. If the day has already been selected it will be removed from
         * the selection of weekdays. If the day hasn't been selected it will be added to the
         * selection of weekdays.
         *
         * @param weekday the day of the week
         */
        public void toggleDay(@Weekdays.Days int weekday) {
            if (weekdays.areIncluded(weekday)) {
                // Deselecting is ignored if it would leave no day selected, but notifyChange still
                // fires.
                if (getSelectedDaysCount() > 1) { //at least one day needs to be selected.
                    weekdays.disableSpecificDay(weekday);
                }
            } else {
                weekdays.enableSpecificDay(weekday);
            }
            notifyChange();
        }

        /**
         * Helper method which returns true if all days of the week are selected.
         *
         * @return true if all days are selected. false otherwise
         */
        public boolean areAllDaysSelected() {
            return weekdays.areIncluded(127);
        }


        /**
         * Helper method which returns true if the monday bool is set.
         *
         * @return true if monday is selected. false otherwise
         */
        public boolean isMondaySelected() {
            return weekdays.areIncluded(64);
        }

        /**
         * Helper method which returns true if the tuesday bool is set.
         *
         * @return true if tuesday is selected. false otherwise
         */
        public boolean isTuesdaySelected() {
            return weekdays.areIncluded(32);
        }

        /**
         * Helper method which returns true if the wednesday bool is set.
         *
         * @return true if wednesday is selected. false otherwise
         */
        public boolean isWednesdaySelected() {
            return weekdays.areIncluded(16);
        }

        /**
         * Helper method which returns true if the thursday bool is set.
         *
         * @return true if thursday is selected. false otherwise
         */
        public boolean isThursdaySelected() {
            return weekdays.areIncluded(8);
        }

        /**
         * Helper method which returns true if the friday bool is set.
         *
         * @return true if friday is selected. false otherwise
         */
        public boolean isFridaySelected() {
            return weekdays.areIncluded(4);
        }

        /**
         * Helper method which returns true if the saturday bool is set.
         *
         * @return true if saturday is selected. false otherwise
         */
        public boolean isSaturdaySelected() {
            return weekdays.areIncluded(2);
        }

        /**
         * Helper method which returns true if the sunday bool is set.
         *
         * @return true if sunday is selected. false otherwise
         */
        public boolean isSundaySelected() {
            return weekdays.areIncluded(1);
        }

        /**
         * Counts the 'y' characters in the string form, one per selected day.
         */
        private int getSelectedDaysCount() {
            int result = 0;
            String string = weekdays.getAsString();
            for (int i = 0; i < string.length(); i++) {
                if (string.charAt(i) == 'y') {
                    result++;
                }
            }
            return result;
        }
    }
}
