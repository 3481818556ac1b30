/*
 * Supplies the packaged rhmiapp asset bundle for the calendar base.
 */
package de.evrirel.onetouch.rhmi.apps

import android.net.Uri

class CalendarRhmiApp : CalendarApp() {

    override val bundleUri: Uri
        get() = Uri.parse("assets://CalendarAudi.rhmiapp")
}
