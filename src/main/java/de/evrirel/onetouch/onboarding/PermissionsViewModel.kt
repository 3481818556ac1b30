/*
 * Steps through an ordered list of onboarding permissions and records when the user has finished.
 * nextPermissionToAsk and both step counts draw on one PermissionIterator built from permissions.
 * PermissionsFragment calls nextPermissionToAsk until it returns null and then calls
 * userFinishedOnboarding. hasUserFinishedOnboarding combines the stored flag with the market
 * configuration.
 */
package de.evrirel.onetouch.onboarding

import de.evrirel.onetouch.market.MarketManager
import de.evrirel.onetouch.persistence.PersistenceHelper
import de.ixmevex.logger.L
import de.ixmevex.quartettappkit.viewmodel.DefaultViewModel

class PermissionsViewModel(

    val marketManager: MarketManager,
    val permissions: Array<Permission>

) : DefaultViewModel(){

    // region / nested definitions

    companion object {
        /**
         * userFinishedOnboarding writes this key and hasUserFinishedOnboarding reads it, so the
         * two only agree while they share it.
         */
        const val KEY_HAS_USER_FINISHED_ONBOARDING = "has_user_finished_onboarding"
    }

    // endregion

    // region / enum definitions
    enum class Permission(val manifestValue: String?) {

        /**
         * A null manifestValue marks WELCOME and ANALYTICS as pages with no system permission
         * behind them.
         */
        WELCOME(null),
        LOCATION("android.permission.ACCESS_FINE_LOCATION"),
        CONTACTS("android.permission.READ_CONTACTS"),
        CALENDAR("android.permission.READ_CALENDAR"),
        STORAGE("android.permission.WRITE_EXTERNAL_STORAGE"),
        PHONE("android.permission.READ_PHONE_STATE"),
        ANALYTICS(null)
    }

    // endregion

    // region / private properties
    private val permissionIterator: PermissionIterator = PermissionIterator(permissions)
    // endregion

    // region / public lifecycle

    fun nextPermissionToAsk(): Permission? = permissionIterator.next()

    fun userFinishedOnboarding() {
        PersistenceHelper.persist(applicationContext, KEY_HAS_USER_FINISHED_ONBOARDING, true)
    }

    // endregion

    // region / public query

    fun hasUserFinishedOnboarding() : Boolean {

        val marketSupportsPermissionOnboarding : Boolean =
                marketManager.getStoredMarketConfiguration(applicationContext).marketSupportsPermissionsOnboarding
        // If no value is stored, the user counts as not having seen the onboarding.
        val userHasSeenOnboarding : Boolean =
                PersistenceHelper.restore(applicationContext, KEY_HAS_USER_FINISHED_ONBOARDING, Boolean::class.java) ?: false

        // If the market has no permission onboarding, the result is true whatever is stored.
        // Otherwise it equals the stored flag, so supports=true with seen=false gives false.
        val userFinishedOnboarding : Boolean = marketSupportsPermissionOnboarding == userHasSeenOnboarding || !marketSupportsPermissionOnboarding

        L.d("""hasUserFinishedOnboarding() = $userFinishedOnboarding (marketSupportsPermissionOnboarding = $marketSupportsPermissionOnboarding, userHasSeenOnboarding = $userHasSeenOnboarding)""")

        return userFinishedOnboarding
    }

    //analytics
    fun setAnalyticsEnabled( enabled :  Boolean) {

        // The analytics choice is stored under its own key, apart from the onboarding flag.
        PersistenceHelper.persist(applicationContext, "KEY_ANALYTICS_ENABLED_SETTING", enabled)
    }

    fun currentStepCount() = permissionIterator.acceptedPermissionCount()
    fun maximumStepCount() = permissionIterator.totalPermissionCount()

    // endregion


}
