/*
 * Holds the start and end times as ObservableTime wrappers and builds a DateTimePickerViewModel
 * for each, seeded from the wrapper's current timestamp and sharing one minimum and maximum date.
 * An observer on each picker copies the selected date back into its wrapper, whose notifyChange
 * refreshes bound views. With auto-adjust on, every start selection also moves the end picker's
 * minimum to start plus minimumDurationMillis. Subclasses supply the label resources and the
 * formatting of each time.
 */
package de.evrirel.onetouch.fragment;

import android.content.Context;
import android.databinding.BaseObservable;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;

import de.evrirel.onetouch.util.WheelpickerUtil;
import de.ixmevex.quartettappkit.viewmodel.DefaultViewModel;
import de.ixmevex.quartettuikit.datetimepicker.DateTimePickerViewModel;
import de.ixmevex.utility.util.Timestamp;

import java.util.Date;

/**
 * A view model for a {@link MinMaxTimeChooserFragment}.
 */
@Deprecated
public abstract class MinMaxTimeChooserViewModel extends DefaultViewModel {

	@NonNull
	private final ObservableTime startTime;

	@NonNull
	private final ObservableTime endTime;

	/**
	 * Not final because the setter can switch it later; it is read on every start change.
	 */
	private boolean autoAdjustMinimumEndTimeWithSelectedStartTime;

	/**
	 * Offset added to the start time to get the end picker's minimum; the shorter constructors
	 * pass 0, which lets the end equal the start.
	 */
	private final long minimumDurationMillis;

	@NonNull
	private final DateTimePickerViewModel startTimePickerViewModel;

	@NonNull
	private final DateTimePickerViewModel endTimePickerViewModel;

	@NonNull
	private final SelectedStartTimeChangedListener startTimePickerViewModelObserver;

	@NonNull
	private final SelectedDateChangedListener endTimePickerViewModelObserver;

	@StringRes
	public abstract int getStartTimeLabelResId();

	@StringRes
	public abstract int getEndTimeLabelResId();

	protected MinMaxTimeChooserViewModel(@NonNull Context context, @NonNull Date minimumDate, @NonNull Date maximumDate,
	                                     @NonNull ObservableTime startTime, @NonNull ObservableTime endTime,
	                                     int minuteSteps) {
		// Delegates with auto-adjust off.
		this(context, minimumDate, maximumDate, startTime, endTime, minuteSteps, false);
	}

	protected MinMaxTimeChooserViewModel(@NonNull Context context, @NonNull Date minimumDate, @NonNull Date maximumDate,
	                                     @NonNull ObservableTime startTime, @NonNull ObservableTime endTime, int minuteSteps,
	                                     boolean autoAdjustMinimumEndTimeWithSelectedStartTime) {
		// Delegates with a minimum duration of zero.
		this(context, minimumDate, maximumDate, startTime, endTime, minuteSteps, autoAdjustMinimumEndTimeWithSelectedStartTime, 0L);
	}

	protected MinMaxTimeChooserViewModel(@NonNull Context context, @NonNull Date minimumDate, @NonNull Date maximumDate,
	                                     @NonNull ObservableTime startTime, @NonNull ObservableTime endTime, int minuteSteps,
	                                     boolean autoAdjustMinimumEndTimeWithSelectedStartTime, long minimumDurationMillis) {
		// Both pickers get the same bounds; each initial selection is the millisecond value of its
		// wrapper's timestamp.
		startTimePickerViewModel = WheelpickerUtil.createDateTimePickerViewModel(context, minimumDate, maximumDate,
				new Date(startTime.getTimeChooserTimestamp().getMillis()), minuteSteps);
		endTimePickerViewModel = WheelpickerUtil.createDateTimePickerViewModel(context, minimumDate, maximumDate,
				new Date(endTime.getTimeChooserTimestamp().getMillis()), minuteSteps);

		// These fields must be set before adjustMinimumEndTimeIfNecessary runs below, since it
		// reads startTime, the flag and the duration.
		this.startTime = startTime;
		this.endTime = endTime;
		this.autoAdjustMinimumEndTimeWithSelectedStartTime = autoAdjustMinimumEndTimeWithSelectedStartTime;
		this.minimumDurationMillis = minimumDurationMillis;

		startTimePickerViewModelObserver = new SelectedStartTimeChangedListener(startTime);
		startTimePickerViewModel.addObserver(startTimePickerViewModelObserver);
		// Applies the rule once for the initial start time, e.g. start 10:00 with 30 minutes
		// duration gives the end picker a minimum of 10:30 before any change.
		startTimePickerViewModelObserver.adjustMinimumEndTimeIfNecessary();

		// The end picker uses the plain listener, so an end change never alters the start picker.
		endTimePickerViewModelObserver = new SelectedDateChangedListener(endTime);
		endTimePickerViewModel.addObserver(endTimePickerViewModelObserver);
	}

	@NonNull
	DateTimePickerViewModel getStartTimePickerViewModel() {
		return startTimePickerViewModel;
	}

	@NonNull
	DateTimePickerViewModel getEndTimePickerViewModel() {
		return endTimePickerViewModel;
	}

	@NonNull
	public ObservableTime getStartTime() {
		return startTime;
	}

	@NonNull
	public ObservableTime getEndTime() {
		return endTime;
	}

	public void setAutoAdjustMinimumEndTimeWithSelectedStartTime(boolean autoAdjustMinimumEndTimeWithSelectedStartTime) {
		this.autoAdjustMinimumEndTimeWithSelectedStartTime = autoAdjustMinimumEndTimeWithSelectedStartTime;
		// Turning the flag on applies the minimum at once; turning it off does nothing here, so
		// the last end minimum set stays in place.
		startTimePickerViewModelObserver.adjustMinimumEndTimeIfNecessary();
	}

	public void setStartTimeMinimumDate(@NonNull Date startTimeMinimumDate) {
		startTimePickerViewModel.setMinimumDate(startTimeMinimumDate);
	}

	public void setStartTimeMaximumDate(@NonNull Date startTimeMaximumDate) {
		startTimePickerViewModel.setMaximumDate(startTimeMaximumDate);
	}

	public void setEndTimeMinimumDate(@NonNull Date endTimeMinimumDate) {
		// With auto-adjust on, the next start change replaces this minimum.
		endTimePickerViewModel.setMinimumDate(endTimeMinimumDate);
	}

	public void setEndTimeMaximumDate(@NonNull Date endTimeMaximumDate) {
		endTimePickerViewModel.setMaximumDate(endTimeMaximumDate);
	}

	public void setDayPickersVisible(boolean visible) {
		// Applies to both pickers together.
		startTimePickerViewModel.setDayPickerVisible(visible);
		endTimePickerViewModel.setDayPickerVisible(visible);
	}

	/**
	 * An observer for reacting on changes in any of the pickers.
	 */
	private static class SelectedDateChangedListener implements DateTimePickerViewModel.Observer {

		@NonNull
		private final ObservableTime dateStringObservable;

		private SelectedDateChangedListener(@NonNull ObservableTime dateStringObservable) {
			this.dateStringObservable = dateStringObservable;
		}

		@Override
		public void selectedDateChanged(@NonNull Date date) {
			// Converts the picker's Date to a Timestamp by its millisecond value; this replaces
			// the wrapper's timestamp and notifies observers.
			dateStringObservable.setTimeChooserTimestamp(Timestamp.from(date.getTime()));
		}
	}

	/**
	 * An observer for reacting on changes of the start pickers.
	 * <p>
	 * Observers the start time pickers and is reacting on changes of the selected start time to adjust the minimum date of the
	 * end time pickers.
	 */
	private class SelectedStartTimeChangedListener extends SelectedDateChangedListener {

		private SelectedStartTimeChangedListener(@NonNull ObservableTime dateStringObservable) {
			super(dateStringObservable);
		}

		@Override
		public void selectedDateChanged(@NonNull Date date) {
			// Runs first so startTime already holds the new value when the end minimum is computed
			// from it.
			super.selectedDateChanged(date);
			adjustMinimumEndTimeIfNecessary();
		}

		private void adjustMinimumEndTimeIfNecessary() {
			if (autoAdjustMinimumEndTimeWithSelectedStartTime) {
				// For example, a start of 14:00 and minimumDurationMillis 3600000 give an end
				// minimum of 15:00.
				Date minimumDate = new Date(startTime.getTimeChooserTimestamp().getMillis() + minimumDurationMillis);
				endTimePickerViewModel.setMinimumDate(minimumDate);
			}
		}
	}

	/**
	 * Object for holding the start time / end time.<br /> It acts as a layer between the date time pickers and the containment
	 * of a {@link Timestamp}.
	 */
	public static abstract class ObservableTime extends BaseObservable {

		/**
		 * Equality and hash code follow this value, so both change whenever a picker selection is
		 * copied in.
		 */
		@NonNull
		private Timestamp timestamp;

		protected ObservableTime(@NonNull Timestamp timestamp) {
			this.timestamp = timestamp;
		}

		/**
		 * Sets the start / end time.
		 *
		 * @param timestamp to set
		 */
		public final void setTimeChooserTimestamp(@NonNull Timestamp timestamp) {
			this.timestamp = timestamp;
			// notifyChange signals every bound property, so any view bound to
			// getFormattedTimestamp re-reads it.
			notifyChange();
		}

		/**
		 * Returns the start / end time.
		 *
		 * @return start / end time
		 */
		@NonNull
		public Timestamp getTimeChooserTimestamp() {
			return this.timestamp;
		}

		@NonNull
		public abstract String getFormattedTimestamp();

		@Override
		public boolean equals(Object o) {
			if (this == o) {
				return true;
			}
			// Any ObservableTime subclass passes this check, so two different subclasses with
			// equal timestamps compare equal.
			if (!(o instanceof ObservableTime)) {
				return false;
			}

			ObservableTime that = (ObservableTime) o;

			return timestamp.equals(that.timestamp);
		}

		@Override
		public int hashCode() {
			return timestamp.hashCode();
		}
	}
}
