/*
 * Builds date-time picker view models with a localized "today" label, and animates a picker
 * container open or closed using one shared duration constant.
 */
package de.evrirel.onetouch.util;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import de.evrirel.onetouch.R;
import de.ixmevex.quartettuikit.animation.ExpandViewAnimation;
import de.ixmevex.quartettuikit.datetimepicker.DateTimePickerViewModel;

import java.util.Date;

@Deprecated
public class WheelpickerUtil {

	// constants	
	public static final int WHEELPICKER_COLLAPSE_EXPAND_ANIMATION_DURATION = 500;

	// methods	
	@Deprecated
	@NonNull
	public static DateTimePickerViewModel createDateTimePickerViewModel(@NonNull Context context, @NonNull Date minimumDate,
																		@NonNull Date maximumDate, @NonNull Date selectedDate,
																		int minuteSteps, boolean dayPickerVisible) {

		// The localized label for today is read from resources and handed to the view model as its
		// last constructor argument.
		final String todayString = context.getString(R.string.general_timestamped_table_section_label_today);

		// Bounds, selected date and minute step are passed through unchanged, so any range rules
		// are left to the view model.
		final DateTimePickerViewModel dateTimePickerViewModel = new DateTimePickerViewModel(minimumDate, maximumDate, selectedDate, minuteSteps, todayString);
		dateTimePickerViewModel.setDayPickerVisible(dayPickerVisible);

		return dateTimePickerViewModel;
	}

	@Deprecated
	@NonNull
	public static DateTimePickerViewModel createDateTimePickerViewModel(@NonNull Context context, @NonNull Date minimumDate,
			@NonNull Date maximumDate, @NonNull Date selectedDate,
			int minuteSteps) {

		// Keeps the day picker visible by delegating with dayPickerVisible set to true.
		return createDateTimePickerViewModel(context, minimumDate, maximumDate, selectedDate, minuteSteps, true);
	}

	@Deprecated
	public static void expandDatePicker(@NonNull View dateTimePickerContainer) {
		// Expand and collapse both use the same duration constant, so opening and closing take the
		// same time.
		ExpandViewAnimation.expand(dateTimePickerContainer, WHEELPICKER_COLLAPSE_EXPAND_ANIMATION_DURATION);
	}

	@Deprecated
	public static void collapseDatePicker(@NonNull View dateTimePickerContainer) {
		ExpandViewAnimation.collapse(dateTimePickerContainer, WHEELPICKER_COLLAPSE_EXPAND_ANIMATION_DURATION);
	}
}
