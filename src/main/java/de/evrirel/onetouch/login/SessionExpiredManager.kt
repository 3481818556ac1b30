package de.evrirel.onetouch.login

import de.evrirel.onetouch.signal.SignalEmitter

/**
 * Utility class to track session expiration.
 * <p>
 * This class includes a {@link SignalEmitter} and the class method {@link .sessionExpiredWasReceived()}.
 * Make sure to listen to the signal to not miss any callbacks.
 */
object SessionExpiredManager {
    /**
     * Emits whenever a session expiration is received
     */
    val sessionExpiredSignal = SignalEmitter()

    @JvmStatic
    fun sessionExpiredWasReceived() {
        // Only emit signal when the user is logged in and not logging out
        val loginManager = LoginManager.getInstance()

        // A session expiry during logout, or while logged out, is dropped and never emitted.
        if (loginManager.isLoggedIn && loginManager.isLoggingOut.not()) {
            sessionExpiredSignal.emitSignal()
        }
    }
}
