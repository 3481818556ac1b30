/*
 * Searches the device calendar for event instances from now through the next 28 days that have a
 * location, and turns the ones that match a query into POI view models. performSearchAsync checks
 * the calendar read permission, then searchCursor gets rows from loadEvent. It reads the cursor
 * twice: the first pass gathers every location string for one bulk call to multiAddressResolver,
 * and the second pass rewinds and hands each row to searchAndBuildPOI. That method looks up the
 * resolved address and filters with doesSearchTextMatchEvent. The result list is capped at the
 * limit and delivered through the callback.
 */
package de.evrirel.onetouch.navigation.search.provider

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.database.Cursor
import android.provider.CalendarContract
import android.support.annotation.WorkerThread
import android.support.v4.content.ContextCompat
import de.evrirel.onetouch.R
import de.evrirel.onetouch.navigation.NavigationContext
import de.evrirel.onetouch.navigation.poiviewmodel.CalendarPOIViewModel
import de.evrirel.onetouch.navigation.poiviewmodel.POIViewModel
import de.ixmevex.geokit.Coordinate
import de.ixmevex.geokit.ResolvedAddress
import de.ixmevex.utility.util.DateUtils
import de.ixmevex.utility.util.Timestamp
import java.io.IOException
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.LinkedList
import java.util.Locale

class CalendarSearchProvider(private val context: Context, navigationContext: NavigationContext) : AsyncSearchProvider(navigationContext) {

    /**
     * One calendar event instance together with the address resolved from its location text; begin
     * and end are stored as Timestamp values built from epoch milliseconds.
     */
    data class CalendarEvent(
        val id: String,
        val title: String,
        val description: String?,
        val locationString: String,
        val address: ResolvedAddress,
        val begin: Timestamp,
        val end: Timestamp,
        val isAllDay: Boolean
    )

    /**
     * Shared by both passes: searchCursor fills it in bulk, then searchAndBuildPOI reads it per
     * row by location string, and a null lookup drops that event.
     */
    private val multiAddressResolver: MultiAddressResolver = navigationContext.multiAddressResolver

    //*********************************************************************************************
    override fun canProvideResultsWithoutQuery(): Boolean = true


    //*********************************************************************************************
    @WorkerThread
    @Throws(IOException::class)
    override fun performSearchAsync(query: String?, limit: Int?, searchCenter: Coordinate?, callback: SearchCompletedCallback) {
        // Without READ_CALENDAR no query is made and the callback gets onError with a null
        // argument.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
            val items = searchCursor(limit, query)
            // The view models keep the cursor order, which is by begin time ascending.
            val result = items.mapTo(ArrayList<POIViewModel>()) { CalendarPOIViewModel(it, navigationContext) }

            callback.onCompleted(result)
        } else {
            callback.onError(null)
        }
    }

    //*********************************************************************************************
    private fun loadEvent(): Cursor? {
        val beginTime = Calendar.getInstance()
        beginTime.time = Date()

        // Look ahead four weeks from now
        val builder = CalendarContract.Instances.CONTENT_URI.buildUpon()
        builder.appendPath(beginTime.timeInMillis.toString())
        // The window end is 28 * 24 * 60 * 60 * 1000 = 2,419,200,000 ms after now. The Instances
        // URI takes the begin and end millis as path segments and returns instances, including
        // recurring ones, that fall in that window.
        builder.appendPath((beginTime.timeInMillis + 28L * 24 * 60 * 60 * 1000).toString())

        // Rows with a null or empty location are left out, so every row has text to resolve.
        val selection = "${CalendarContract.Instances.EVENT_LOCATION} NOT NULL AND ${CalendarContract.Instances.EVENT_LOCATION}<> ''"
        val sortOrder = "${CalendarContract.Instances.BEGIN} ASC"
        val contentResolver = context.contentResolver
        // The query may return null, and searchCursor then returns an empty list.
        return contentResolver.query(builder.build(), INSTANCE_PROJECTION, selection, null, sortOrder)
    }

    //*********************************************************************************************
    @WorkerThread
    @Throws(IOException::class)
    private fun searchCursor(maxResult: Int?, searchText: String?): List<CalendarEvent> {
        val cursor = loadEvent()
        val pois = ArrayList<CalendarEvent>()
        cursor?.use {
            // An empty cursor returns an empty list and never calls the resolver.
            if (it.count > 0) {
                val locationsToResolve = LinkedList<String>()
                // The first pass collects all location strings, duplicates included, before any
                // lookup happens, so they can be resolved in one call.
                it.moveToFirst()
                do {
                    val locationString = it.getString(it.getColumnIndex(CalendarContract.Instances.EVENT_LOCATION))
                    locationsToResolve.add(locationString)
                } while (it.moveToNext())

                multiAddressResolver.resolveLocations(locationsToResolve)

                // The second pass rewinds the cursor. The limit is checked after each row is
                // processed. For example, with maxResult 3 the loop stops once the third event is
                // added, and rows rejected by the filter do not count toward it.
                it.moveToFirst()
                do {
                    searchAndBuildPOI(searchText, it, pois)
                } while (it.moveToNext() && (maxResult == null || pois.size < maxResult))
            }
        }

        return pois
    }

    //*********************************************************************************************
    @WorkerThread
    private fun searchAndBuildPOI(searchText: String?, cursor: Cursor, events: ArrayList<CalendarEvent>) {
        val id = cursor.getString(cursor.getColumnIndex(CalendarContract.Instances.EVENT_ID))
        // Rows without a title are skipped.
        val title = cursor.getString(cursor.getColumnIndex(CalendarContract.Instances.TITLE)) ?: return
        val locationString = cursor.getString(cursor.getColumnIndex(CalendarContract.Instances.EVENT_LOCATION))
        val begin = cursor.getLong(cursor.getColumnIndex(CalendarContract.Instances.BEGIN))
        val end = cursor.getLong(cursor.getColumnIndex(CalendarContract.Instances.END))
        val allDay = cursor.getInt(cursor.getColumnIndex(CalendarContract.Instances.ALL_DAY)) != 0
        val description = cursor.getString(cursor.getColumnIndex(CalendarContract.Instances.DESCRIPTION))

        val address = multiAddressResolver[locationString]
        if (address != null) {

            // The formatted address can be null, and it is matched only if present.
            val formattedAddress = address.getValue("FORMATTED_ADDRESS")
            val containedInLocationTime = doesSearchTextMatchEvent(searchText, title, formattedAddress, begin, end)
            if (containedInLocationTime) {
                events.add(
                    CalendarEvent(
                        id,
                        title,
                        description,
                        locationString,
                        address,
                        Timestamp.from(begin),
                        Timestamp.from(end),
                        allDay
                    )
                )
            }
        }
    }

    //*********************************************************************************************
    private fun doesSearchTextMatchEvent(searchText: String?, title: String, formattedAddress: String?, begin: Long, end: Long): Boolean {
        // A null query accepts every event. Otherwise a match in the title or the formatted
        // address is enough.
        if (searchText == null || containsIgnoreCase(title, searchText) || containsIgnoreCase(formattedAddress, searchText)) {
            return true
        }

        // The query and the keyword are both normalized: characters at or below space are trimmed
        // and the text is lowercased in the default locale. For example, " Today " equals a
        // keyword resource "Today".
        val searchFixedValue = searchText.trim { it <= ' ' }.toLowerCase(Locale.getDefault())
        val todayFixedValue = context.getString(R.string.navigationsearch_calendar_search_provider_keyword_today)
                .toLowerCase(Locale.getDefault()).trim { it <= ' ' }
        if (todayFixedValue == searchFixedValue) {
            // Only the begin day and the end day are tested. An event that starts before today and
            // ends after today does not match.
            return DateUtils.isDateOfToday(Date(begin)) || DateUtils.isDateOfToday(Date(end))
        }

        val tomorrowFixedValue = context.getString(R.string.navigationsearch_calendar_search_provider_keyword_tomorrow)
                .toLowerCase(Locale.getDefault()).trim { it <= ' ' }
        if (tomorrowFixedValue == searchFixedValue) {
            return DateUtils.isDateOfTomorrow(Date(begin)) || DateUtils.isDateOfTomorrow(Date(end))
        }

        return false
    }

    //*********************************************************************************************
    companion object {
        val PROVIDER_ID = "CalendarSearchProvider"
        /**
         * These columns are read by name through getColumnIndex in searchCursor and
         * searchAndBuildPOI.
         */
        private val INSTANCE_PROJECTION = arrayOf(CalendarContract.Instances.BEGIN, CalendarContract.Instances.END, CalendarContract.Instances.ALL_DAY,
            CalendarContract.Instances.EVENT_ID, CalendarContract.Instances.TITLE, CalendarContract.Instances.DESCRIPTION, CalendarContract.Instances.EVENT_LOCATION)
    }
}
