/*
 * Supplies the packaged rhmiapp asset bundle for the web radio base.
 */
package de.evrirel.onetouch.rhmi.apps

import android.net.Uri

class WebradioRhmiApp : WebradioApp() {

    override val bundleUri: Uri
        get() = Uri.parse("assets://WebradioAudi.rhmiapp")
}
