package de.evrirel.onetouch.util

/**
 * Whether an activity of the app is resumed; set by the activity lifecycle callback.
 */
object AppForegroundUtil {

    /**
     * Volatile so that readers on any thread see the latest write.
     */
    @JvmStatic
    @Volatile
    var isAppInForeground = false
        private set

    @JvmStatic
    fun setAppIsInForeground(appIsInForeground: Boolean) {
        isAppInForeground = appIsInForeground
    }
}
