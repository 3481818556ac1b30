package de.evrirel.onetouch.chinaapplink

import android.content.Context
import android.content.Intent
import android.net.Uri
import de.evrirel.onetouch.R

/**
 * Opens the linked China app, or its page in the app market when it is not installed.
 * The linked app's package id is the string resource chinaapplink_package_name.
 */
object ApplinkingUtil {

    private fun linkedPackageName(context: Context) = context.getString(R.string.chinaapplink_package_name)

    /**
     * An installed app without a launch intent counts as not installed.
     */
    fun isMyAudiCnInstalled(context: Context): Boolean =
        context.packageManager.getLaunchIntentForPackage(linkedPackageName(context)) != null

    fun startMyAudiCnApp(context: Context) {
        // Does nothing when there is no launch intent.
        val intent = context.packageManager.getLaunchIntentForPackage(linkedPackageName(context)) ?: return
        // NEW_TASK lets this start from a context that is not an Activity.
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    fun startMarketToInstallmyAudiCn(context: Context) {
        val uri = Uri.parse("market://details?id=" + linkedPackageName(context))
        context.startActivity(Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
