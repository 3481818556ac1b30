/*
 * Wraps a calendar event as a CALENDAR point of interest, handing its title, address coordinate
 * and address to the base view model and building the id from the event id, begin and title joined
 * together. Begin, end and the all-day flag are read through to the event on every access rather
 * than copied. performLoadDetails answers at once with a CalendarDetails that reads description
 * and location from the same event.
 */
package de.evrirel.onetouch.navigation.poiviewmodel

import de.evrirel.onetouch.R
import de.evrirel.onetouch.navigation.NavigationContext
import de.evrirel.onetouch.navigation.search.provider.CalendarSearchProvider
import de.ixmevex.asynckit.AsyncCallback
import de.ixmevex.utility.util.Timestamp

class CalendarPOIViewModel(private val calendarEvent: CalendarSearchProvider.CalendarEvent,
                           navigationContext: NavigationContext): POIViewModel(POIViewModel.Kind.CALENDAR,
        calendarEvent.id + calendarEvent.begin + calendarEvent.title,
        POIProvider.EXTERNAL, calendarEvent.title, calendarEvent.address.coordinate,
        calendarEvent.address, navigationContext) {

    val begin: Timestamp?
        get() = calendarEvent.begin

    val end: Timestamp?
        get() = calendarEvent.end

    val isAllDay: Boolean
        get() = calendarEvent.isAllDay

    override fun performLoadDetails(requestCallback: AsyncCallback<Details, Throwable>) {
        // No loading happens: the callback gets success on the calling thread before this method
        // returns.
        requestCallback.onSuccess(CalendarDetails(calendarEvent))
    }

    override fun getMarkerIconRes(): Int = R.drawable.icon_all_poi_calendar_black_large_48dp

    override fun getPoiIconRes(): Int = R.drawable.icon_all_calendarevents_black_24dp

    /**
     * Adds no contact fields to the base Details and only exposes the event's free-text
     * description and location string.
     */
    class CalendarDetails(private val calendarEvent: CalendarSearchProvider.CalendarEvent) : POIViewModel.Details() {

        val description: String?
            get() = calendarEvent.description

        val location: String
            get() = calendarEvent.locationString
    }
}
