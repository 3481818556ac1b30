/*
 * Maps the outcome of a secure-PIN request onto the PIN view model. Success clears the invalid
 * flag. A wrong or locked PIN either starts a cooldown or marks the PIN invalid, and any other
 * error cancels PIN entry.
 */
package de.evrirel.onetouch.spin

import de.ixmevex.mbb.exceptions.MBBException
import de.ixmevex.mbb.exceptions.MBBInvalidSecurePinEnteredException
import de.ixmevex.mbb.exceptions.MBBSecurePinLockedException

class SpinCompletionHandler(private val sPinViewModel: SpinViewModel) {
    /**
     * Returns true only for the two secure-PIN exceptions; success and every other error return
     * false.
     */
    fun requestFinished(exception: MBBException?): Boolean {
        return if (exception != null) {
            if(exception is MBBInvalidSecurePinEnteredException) {
                // A missing lock time becomes 0, which is never in the future, so the PIN is
                // simply marked invalid.
                val lockTimestamp = exception.lockTimestamp?.millis ?: 0L
                if (lockTimestamp > System.currentTimeMillis())
                    sPinViewModel.setCooldownEndTimestamp(exception.lockTimestamp)
                else
                    sPinViewModel.setSPinInvalid(true)
                true
            } else if(exception is MBBSecurePinLockedException) {
                if ((exception.lockTimestamp?.millis ?: 0L) > System.currentTimeMillis()) {
                    sPinViewModel.setCooldownEndTimestamp(exception.lockTimestamp)
                }
                true
            } else {
                sPinViewModel.cancelSPin()
                false
            }
        } else {
            sPinViewModel.setSPinInvalid(false)
            false
        }
    }
}
