/*
 * Implements the login flow's push registration delegate by pairing the MBB push listener with the
 * Baidu push service. Registering attaches the listener and starts the service; unregistering
 * detaches the listener and stops the service. Both directions use the application context.
 */
package de.evrirel.onetouch.push

import android.content.Context
import de.evrirel.onetouch.OneTouchApplication
import de.evrirel.onetouch.login.PushRegistrationDelegate
import de.ixmevex.logger.L
import de.ixmevex.push.baidu.BaiduPushServiceUtil

class PushRegistrationManager : PushRegistrationDelegate {

    override fun registerForPushNotifications() {
        val applicationContext = OneTouchApplication.getAppContext()

        L.d("registerForPushNotifications()")
        MBBPushHandler.registerPushListener()
        BaiduPushServiceUtil.startPushService(applicationContext)
    }

    override fun unregisterForPushNotifications() {
        L.d("unregisterForPushNotifications()")
        MBBPushHandler.unregisterPushListener()
        BaiduPushServiceUtil.stopPushService(OneTouchApplication.getAppContext())
    }

    companion object {

        // Nothing to start here; the push service is started when registering for push notifications.
        @JvmStatic
        fun startRegistrationService(appContext: Context) {
        }
    }
}
