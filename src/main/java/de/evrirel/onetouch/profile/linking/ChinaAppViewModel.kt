/*
 * On a link tap, opens the external app through ApplinkingUtil when it is installed, and otherwise
 * opens the app market so that it can be installed.
 */
package de.evrirel.onetouch.profile.linking

import de.evrirel.onetouch.chinaapplink.ApplinkingUtil
import de.evrirel.onetouch.profile.generic.link.LinkDetailsViewModel

class ChinaAppViewModel : LinkDetailsViewModel() {

    private val appLinkUtil: ApplinkingUtil

    init {
        appLinkUtil = ApplinkingUtil
    }

    override fun linkWasClicked() {
        var context = getApplicationContext()
        if (appLinkUtil.isMyAudiCnInstalled(context)) {
            appLinkUtil.startMyAudiCnApp(context)
        } else {
            appLinkUtil.startMarketToInstallmyAudiCn(context)
        }
    }
}
