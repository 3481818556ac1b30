/*
 * Models one onboarding page and carries the user's answer back to whoever created it.
 * UserResponse turns an Android permission result code into accepted, denied or skipped.
 * PermissionView maps each PermissionsViewModel.Permission to the page's title, description,
 * background and button resources and to two visibility flags. userResponded passes every answer
 * to the handler given at construction. PermissionsFragment gives a handler that ignores the
 * answer and shows the next page.
 */
package de.evrirel.onetouch.onboarding

import android.content.pm.PackageManager
import de.evrirel.onetouch.R
import de.ixmevex.quartettappkit.viewmodel.DefaultViewModel

/**
 * permissionsViewModel is the same instance PermissionsFragment draws permissions from, so every
 * page shares it.
 */
class PermissionViewModel(

    val permissionsViewModel: PermissionsViewModel,
    val permission: PermissionsViewModel.Permission,
    private val userResponseHandler: (PermissionViewModel.UserResponse) -> Unit

) : DefaultViewModel() {

    // region / enum definitions

    enum class UserResponse {

        ACCEPTED,
        DENIED,
        SKIPPED;
        companion object {

            /**
             * Only two PackageManager constants are recognised: PERMISSION_GRANTED (0) gives
             * ACCEPTED and PERMISSION_DENIED (-1) gives DENIED. Any other value, for example 1,
             * falls through to SKIPPED.
             */
            fun fromModelValue(response: Int): UserResponse {
                return when (response) {
                    PackageManager.PERMISSION_GRANTED -> ACCEPTED
                    PackageManager.PERMISSION_DENIED -> DENIED
                    else -> SKIPPED
                }
            }
        }
    }

    /**
     * Arguments are positional, so each entry lists title, description, background and button
     * resources in that order, then showProgress and skipVisible.
     */
    enum class PermissionView(
        val titleLabelResourceId: Int,
        val descriptionLabelResourceId: Int,
        val backgroundResourceId: Int,
        val primaryButtonLabelResourceId: Int,
        val showProgress: Boolean,
        val skipVisible: Boolean
    ) {

        /**
         * Both flags are false, so the introduction page shows no progress and offers no skip.
         */
        WELCOME(
            R.string.onboarding_permissions_introduction_login_trigger_title_label,
            R.string.onboarding_permissions_introduction_login_trigger_explanation_label,
            R.drawable.background_onboarding_welcome,
            R.string.onboarding_permissions_introduction_login_trigger_setup_button_title, false, false),
        /**
         * The five permission pages, LOCATION through PHONE, are the only entries with both flags
         * true.
         */
        LOCATION(
            R.string.onboarding_permissions_location_title_label,
            R.string.onboarding_permissions_location_explanation_label,
            R.drawable.background_onboarding_location,
            R.string.onboarding_permissions_location_request_authorization_button_title, true, true),
        CONTACTS(
            R.string.onboarding_permissions_contacts_title_label,
            R.string.onboarding_permissions_contacts_explanation_label,
            R.drawable.background_onboarding_contacts,
            R.string.onboarding_permissions_contacts_request_authorization_button_title, true, true),
        CALENDAR(
            R.string.onboarding_permissions_calendar_title_label,
            R.string.onboarding_permissions_calendar_explanation_label,
            R.drawable.background_onboarding_calendar,
            R.string.onboarding_permissions_calendar_request_authorization_button_title, true, true),
        STORAGE(
            R.string.onboarding_permissions_storage_title_label,
            R.string.onboarding_permissions_storage_explanation_label,
            R.drawable.background_onboarding_storage,
            R.string.onboarding_permissions_storage_request_authorization_button_title, true, true),
        PHONE(
            R.string.onboarding_permissions_phone_title_label,
            R.string.onboarding_permissions_phone_explanation_label,
            R.drawable.background_onboarding_phone,
            R.string.onboarding_permissions_phone_request_authorization_button_title, true, true),
        /**
         * The two finish entries share title, message and background and differ only in the
         * primary button label.
         */
        FINISH_ANALYTICS(
            R.string.onboarding_permissions_finished_title,
            R.string.onboarding_permissions_finished_message_label,
            R.drawable.background_onboarding_finish,
            R.string.onboarding_permissions_finished_analytics_allow_button_title, false, false),
        FINISH_NO_ANALYTICS(
            R.string.onboarding_permissions_finished_title,
            R.string.onboarding_permissions_finished_message_label,
            R.drawable.background_onboarding_finish,
            R.string.onboarding_permissions_finished_dismiss_button_title, false, false);

        companion object {
            fun fromModelValue(permission: PermissionsViewModel.Permission,
                               marketSupportsAnalytics: Boolean): PermissionView {

                // This when is an expression over an enum, so it must cover every Permission.
                // Adding a Permission without a branch here fails to compile.
                return when (permission) {
                    PermissionsViewModel.Permission.WELCOME -> WELCOME
                    PermissionsViewModel.Permission.LOCATION -> LOCATION
                    PermissionsViewModel.Permission.CONTACTS -> CONTACTS
                    PermissionsViewModel.Permission.CALENDAR -> CALENDAR
                    PermissionsViewModel.Permission.STORAGE -> STORAGE
                    PermissionsViewModel.Permission.PHONE -> PHONE
                    // Only ANALYTICS depends on marketSupportsAnalytics: true gives
                    // FINISH_ANALYTICS, false gives FINISH_NO_ANALYTICS.
                    PermissionsViewModel.Permission.ANALYTICS -> if (marketSupportsAnalytics) {
                        FINISH_ANALYTICS
                    } else {
                        FINISH_NO_ANALYTICS
                    }
                }
            }
        }
    }

    // endregion

    // region / public lifecycle

    fun userResponded(userResponse: UserResponse) {
        userResponseHandler(userResponse)
    }

    // endregion
}
