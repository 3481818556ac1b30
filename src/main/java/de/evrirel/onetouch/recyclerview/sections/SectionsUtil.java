/*
 * Sorts timestamps into today, yesterday and older groups using the device's current clock and
 * default time zone, and reads the localized titles for those three section headers. Both day
 * checks compare calendar year and day-of-year rather than a time difference. The older check is
 * built from the other two, so it follows their rules.
 */
package de.evrirel.onetouch.recyclerview.sections;

import android.content.Context;
import android.support.annotation.NonNull;

import de.evrirel.onetouch.R;
import de.ixmevex.utility.util.Timestamp;

import java.util.Calendar;

public class SectionsUtil {

	public static boolean isDateToday(@NonNull Timestamp date) {
		boolean isDateToday = false;

		final Calendar currentDate = Calendar.getInstance();
		final Calendar dateToCompare = Calendar.getInstance();
		dateToCompare.setTimeInMillis(date.getMillis());

		// A timestamp of zero or less is never treated as today. The year must match as well,
		// since a day-of-year number repeats every year.
		if (dateToCompare.getTimeInMillis() > 0 && currentDate.get(Calendar.YEAR) == dateToCompare.get(Calendar.YEAR)) {
			final int currentDateDayOfTheYear = currentDate.get(Calendar.DAY_OF_YEAR);
			final int actionDateDayOfTheYear = dateToCompare.get(Calendar.DAY_OF_YEAR);

			if (currentDateDayOfTheYear == actionDateDayOfTheYear) {
				isDateToday = true;
			}
		}

		return isDateToday;
	}

	public static boolean isDateYesterday(@NonNull Timestamp date) {
		boolean isDateYesterday = false;

		final Calendar currentDate = Calendar.getInstance();
		// Moving the reference day back by one lets the same year and day-of-year comparison used
		// for today detect yesterday.
		currentDate.add(Calendar.DAY_OF_YEAR, -1);
		final Calendar dateToCompare = Calendar.getInstance();
		dateToCompare.setTimeInMillis(date.getMillis());

		if (dateToCompare.getTimeInMillis() > 0 && currentDate.get(Calendar.YEAR) == dateToCompare.get(Calendar.YEAR)) {
			final int currentDateDayOfTheYear = currentDate.get(Calendar.DAY_OF_YEAR);
			final int actionDateDayOfTheYear = dateToCompare.get(Calendar.DAY_OF_YEAR);

			// currentDate was moved back one day, so year and day-of-year both refer to yesterday,
			// including on January 1st.
			if (currentDateDayOfTheYear == actionDateDayOfTheYear) {
				isDateYesterday = true;
			}
		}

		return isDateYesterday;
	}

	public static boolean isDateOlderThanYesterday(@NonNull Timestamp date) {
		boolean isDateOlderThanYesterday = false;

		// Any positive timestamp that falls on neither today nor yesterday counts as older. A
		// timestamp of zero or less gives false for all three checks.
		if (date.getMillis() > 0 && (!isDateToday(date) && !isDateYesterday(date))) {
			isDateOlderThanYesterday = true;
		}

		return isDateOlderThanYesterday;
	}

	public static String getTitleForTodaySectionHeader(@NonNull Context context) {
		return context.getString(R.string.general_timestamped_table_section_label_today);
	}

	public static String getTitleForYesterdaySectionHeader(@NonNull Context context) {
		return context.getString(R.string.general_timestamped_table_section_label_yesterday);
	}

	public static String getTitleForOlderThanYesterdaySectionHeader(@NonNull Context context) {
		return context.getString(R.string.general_timestamped_table_section_label_older);
	}

}
