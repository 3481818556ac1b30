/*
 * Plugs a music streaming handler into the shared RHMI app base and decides availability from two
 * roles-and-rights services of a vehicle; subclasses only add the asset bundle.
 */
package de.evrirel.onetouch.rhmi.apps

import android.content.Context
import android.net.Uri
import de.evrirel.onetouch.R
import de.evrirel.onetouch.login.UserAccount
import de.evrirel.onetouch.vehicle.Vehicle
import de.ixmevex.rhmi.amazonmusic.AmazonMusicHandler
import de.ixmevex.rhmi.handler.RhmiHandler

abstract class AmazonMusicApp : RHMIApp() {

    internal override fun getRhmiHandler(context: Context, userAccount: UserAccount): RhmiHandler {
        // Passes the application context rather than the caller's context, together with the app
        // name string and a fixed API base URI.
        return AmazonMusicHandler(context.applicationContext, context.getString(R.string.general_app_name), Uri.parse("https://music-api.amazon.com/"))
    }

    override fun isAvailable(userAccount: UserAccount, vehicle: Vehicle): Boolean {
        val amazonMusicApp = vehicle.getRolesAndRightsService(SERVICE_ID_AMAZON_MUSIC)
        val streamApp = vehicle.getRolesAndRightsService("appmedia_v1")

        // Elvis binds tighter than ||, so a missing service counts as disabled and either enabled
        // one suffices.
        return streamApp?.isEnabled ?: false || amazonMusicApp?.isEnabled ?: false
    }

    companion object {
        const val SERVICE_ID_AMAZON_MUSIC = "app_amazonmusic_v1"
    }

}
