/*
 * Supplies the packaged hmisdkapp asset bundle for the NapsterApp base.
 */
package de.evrirel.onetouch.rhmi.apps

import android.net.Uri

class NapsterHmiSdkApp : NapsterApp() {

    override val bundleUri: Uri
        get() = Uri.parse("assets://NapsterAudi.hmisdkapp")
}
