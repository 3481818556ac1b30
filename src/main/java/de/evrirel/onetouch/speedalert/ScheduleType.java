/*
 * Lists the schedule kinds a speed alert definition can have, each with the string resource for
 * its title.
 */
package de.evrirel.onetouch.speedalert;

import android.support.annotation.StringRes;

import de.evrirel.onetouch.R;

public enum ScheduleType {
	always(R.string.alerts_definition_detail_schedule_always),
	simple(R.string.alerts_definition_detail_schedule_simple),
	periodic(R.string.alerts_definition_detail_schedule_periodic);

	/**
	 * This is a resource id, not display text; resolve it through a Context to get the title.
	 */
	@StringRes
	private final int titleResId;

	ScheduleType(@StringRes int titleResId) {
		this.titleResId = titleResId;
	}

	@StringRes
	public int getTitleResId() {
		return titleResId;
	}
}
