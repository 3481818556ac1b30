/*
 * Receives Baidu push callbacks. A new token is passed to the MBB connector for registration, and
 * registration failures are only logged. Each incoming message is handed to the shared
 * PushNotificationManager. Before the first message is dispatched, the service push configurations
 * and the MBB push listener are registered once, tracked by a flag in the companion object, so the
 * handlers are in place before the manager routes the bundle.
 */
package de.evrirel.onetouch.push

import android.os.Bundle
import de.evrirel.onetouch.OneTouchApplication
import de.evrirel.onetouch.backend.BackendManager
import de.evrirel.onetouch.util.BackendExceptionUtil
import de.evrirel.onetouch.util.kotlin.AsyncCallbackResult
import de.evrirel.onetouch.util.kotlin.Fail
import de.evrirel.onetouch.util.kotlin.Success
import de.ixmevex.mbb.exceptions.MBBException
import de.ixmevex.asynckit.AsyncCallback
import de.ixmevex.logger.L
import de.ixmevex.push.PushNotificationManager
import de.ixmevex.push.baidu.AbstractBaiduPushReceiver

class BaiduPushListener : AbstractBaiduPushReceiver() {

    override fun onTokenReceived(token: String) {
        L.d("onTokenReceived(): Received Baidu PushToken = %s", token)
        // Registration runs asynchronously; the success log reads the token back from the
        // connector instead of using the local parameter.
        BackendManager.getInstance().mbbConnector.registerPushToken(token, object : AsyncCallback<Void, MBBException> {
            override fun onSuccess(result: Void?) {
                Success<Void, MBBException>(result)
                L.d("registerPushToken(): Successful registered the Baidu PushToken %s on MBB.",
                        BackendManager.getInstance().mbbConnector.pushNotificationToken)
            }

            override fun onError(error: MBBException?) {
                // When BackendExceptionUtil reports the token exception as handled, nothing is
                // logged here; otherwise the error is wrapped in a Fail and logged as a warning.
                if (!BackendExceptionUtil.handleTokenExceptions(error)) {
                    val result: AsyncCallbackResult<Void, MBBException> = Fail(error)

                    if (result is Success<*, *>) {
                        L.d("registerPushToken(): Successful registered the Baidu PushToken %s on MBB.",
                                BackendManager.getInstance().mbbConnector.pushNotificationToken)
                    } else {
                        L.w((result as Fail<*, *>).error as Throwable,
                                "registerPushToken(): The push token could not be registered on MBB!")
                    }
                }
            }
        })
    }

    override fun onTokenRegistrationFailed(errorCode: Int) {
        L.w("onTokenRegistrationFailed(): Failed to register PushToken with errorCode: " + errorCode)
    }

    override fun handleMessage(message: Bundle) {
        // The flag lives in the companion object, so handler registration happens once per process
        // rather than once per listener instance.
        if (!handlerWereAdded) {
            ServicePushConfigurations.registerPushHandler()
            MBBPushHandler.registerPushListener()
            handlerWereAdded = true
        }

        PushNotificationManager.getInstance().pushNotificationReceived(OneTouchApplication.getAppContext(), message)
    }

    companion object {

        // Set once the push handlers have been registered, so they are only added on the first message.
        private var handlerWereAdded = false
    }
}
