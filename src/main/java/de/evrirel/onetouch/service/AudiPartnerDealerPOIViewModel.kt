/*
 * Lets a dealer point-of-interest screen save its dealer as the user's favorite service partner,
 * or remove the current favorite. Save and delete are reported as allowed only when the matching
 * constructor callback is non-null. Both flows show a ProgressManager overlay, call the account's
 * favoriteServicePartnerService, then refresh that service and turn the RefreshResult into an
 * in-app notification before hiding the overlay. Backend errors go first to
 * BackendExceptionUtil.handleTokenExceptions and otherwise become an error notification. Saving
 * also records a positive or negative impression with UserFeedbackManager, while deleting records
 * none.
 */
package de.evrirel.onetouch.service

import android.view.View

import de.evrirel.onetouch.R
import de.evrirel.onetouch.inappnotification.InAppNotificationManager
import de.evrirel.onetouch.inappnotification.notificationtypes.ErrorNotificationViewModel
import de.evrirel.onetouch.inappnotification.notificationtypes.FeedbackNotificationViewModel
import de.evrirel.onetouch.inappnotification.notificationtypes.generic.NotificationViewModel
import de.evrirel.onetouch.login.UserAccount
import de.evrirel.onetouch.navigation.NavigationContext
import de.evrirel.onetouch.progress.ProgressManager
import de.evrirel.onetouch.userfeedback.UserFeedbackManager
import de.evrirel.onetouch.util.BackendExceptionUtil
import de.evrirel.onetouch.util.kotlin.AsyncCallbackResult
import de.evrirel.onetouch.util.kotlin.Fail
import de.evrirel.onetouch.util.kotlin.Success
import de.evrirel.onetouch.util.loadables.RefreshResult
import de.evrirel.onetouch.util.loadables.Refreshable
import de.evrirel.onetouch.util.loadables.refresh
import de.ixmevex.asynckit.AsyncCallback
import de.ixmevex.audiconnector.exceptions.AudiException
import de.ixmevex.audiconnector.myaudi.Partner
import de.ixmevex.audidealersearch.Dealer
import de.ixmevex.audiui.dialog.AlertDialogViewModel
import de.ixmevex.audiui.dialog.DialogManager
import de.ixmevex.logger.L

/**
 * This is the ViewModel class for the handling AudiPartnerDealerPOI.
 */
class AudiPartnerDealerPOIViewModel(private val saveServicePartnerCallback: (() -> Unit)?, private val deleteServicePartnerCallback: (() -> Unit)?,
                                    representingDealer: Dealer, userAccount: UserAccount, navigationContext: NavigationContext) : DealerPOIViewModel(representingDealer, userAccount, navigationContext) {

    /* --------------------------------------------------------------------------------------- */
    // region - Public Members: Properties
    /* --------------------------------------------------------------------------------------- */

    override val saveServicePartnerAllowed: Boolean
        get() = saveServicePartnerCallback != null

    /**
     * Like the save flag, this is true exactly when a delete callback was supplied; that callback
     * runs only after the refresh that follows a successful delete has completed.
     */
    override val deleteServicePartnerAllowed: Boolean
        get() = deleteServicePartnerCallback != null

    /**
     * Returns, if the user has already set a service partner.
     */
    private val hasServicePartner: Boolean
        get() = userAccount.favoriteServicePartnerService?.favoriteServicePartnerLoadable?.get() != null

    // endregion

    /* --------------------------------------------------------------------------------------- */
    // region - Public Members: Functions
    /* --------------------------------------------------------------------------------------- */

    override fun saveAsServicePartner() {
        // When a favorite is already loaded, the save waits for the user to confirm the
        // replacement. hasServicePartner is also false when the account has no favorite partner
        // service, so that case saves at once.
        if (hasServicePartner) {
            val servicePartnerReplaceDialog = AlertDialogViewModel.Builder()
                    .title(getString(R.string.servicepartner_detail_replace_partner_title))
                    .message(getString(R.string.servicepartner_detail_replace_partner_message))
                    .positiveButtonTitle(getString(R.string.servicepartner_detail_replace_partner_confirm_button_title))
                    .positiveButtonOnClickListener(View.OnClickListener {
                        // Only the confirm button starts the save; the cancel button gets no
                        // listener, so no save runs from it.
                        saveServicePartnerInternal()
                    })
                    .negativeButtonTitle(getString(R.string.general_cancel_button_title))
                    .build()
            DialogManager.getInstance().showDialog(servicePartnerReplaceDialog)
        } else {
            saveServicePartnerInternal()
        }
    }

    // endregion

    /* --------------------------------------------------------------------------------------- */
    // region - Public Members: Service Partner Deletion
    /* --------------------------------------------------------------------------------------- */

    override fun deleteServicePartner() {
        // Deletion is always confirmed first, whether or not a favorite is currently loaded.
        val servicePartnerDeleteDialog = AlertDialogViewModel.Builder()
                .title(getString(R.string.servicepartner_detail_delete_partner_title))
                .message(getString(R.string.servicepartner_detail_delete_partner_message))
                .positiveButtonTitle(getString(R.string.servicepartner_detail_delete_partner_confirm_button_title))
                .negativeButtonTitle(getString(R.string.general_cancel_button_title))
                .positiveButtonOnClickListener(View.OnClickListener {
                    deleteServicePartnerInternal()
                })
                .build()
        DialogManager.getInstance().showDialog(servicePartnerDeleteDialog)
    }

    // endregion

    /* --------------------------------------------------------------------------------------- */
    // region - Private Members: Functions
    /* --------------------------------------------------------------------------------------- */

    private fun saveServicePartnerInternal() {
        // The Partner needs a market taken from the dealer's country. A dealer with no country, or
        // a country with no market, goes to the else branch, which logs a warning and adds an
        // error notification without ever showing the overlay.
        val market = representingDealer.country?.market
        if (market != null) {
            ProgressManager.getInstance().showProgress(getString(R.string.servicepartner_detail_save_partner_activity_overlay_title))
            // The backend partner is identified only by the dealer id plus the market.
            val servicePartner = Partner(representingDealer.id, market)
            // When the account has no favorite partner service, the call is skipped and the
            // overlay shown above is hidden again.
            if (userAccount.favoriteServicePartnerService == null) {
                ProgressManager.getInstance().hideProgress()
            }
            // The callback below is what finally hides the overlay on every path except the
            // token-exception one.
            userAccount.favoriteServicePartnerService?.setFavoritePartner(servicePartner, object : AsyncCallback<Partner, AudiException> {
                override fun onSuccess(result: Partner?) {
                    val favoriteServicePartnerService = userAccount.favoriteServicePartnerService
                    if (favoriteServicePartnerService != null) {
                        // A USER_TRIGGERED refresh of the favorite; adding the notification and
                        // hiding the overlay wait for its completion, so the overlay spans both
                        // the save and the reload.
                        favoriteServicePartnerService.refresh(Refreshable.RefreshTrigger.USER_TRIGGERED, { refreshResult ->
                            InAppNotificationManager.getInstance().addNotification(getSaveNotificationForRefreshResult(refreshResult))
                            ProgressManager.getInstance().hideProgress()
                        })
                    } else {
                        // If the service is gone by the time the save succeeds, the overlay is
                        // hidden and no notification is added.
                        ProgressManager.getInstance().hideProgress()
                    }
                    // These two run as soon as the save succeeds, without waiting for the refresh,
                    // so saveServicePartnerCallback can run while the overlay is still visible and
                    // before the success notification appears.
                    UserFeedbackManager.registerPositiveImpression()
                    saveServicePartnerCallback?.invoke()
                }

                override fun onError(error: AudiException?) {
                    // When handleTokenExceptions returns true, this callback does nothing further:
                    // it adds no notification, records no impression and does not hide the overlay
                    // itself.
                    if (!BackendExceptionUtil.handleTokenExceptions(error)) {
                        val resultEntity: AsyncCallbackResult<Any, AudiException> = Fail<Any, AudiException>(error)
                        if (resultEntity is Success<*, *>) {
                            val favoriteServicePartnerService = userAccount.favoriteServicePartnerService
                            if (favoriteServicePartnerService != null) {
                                favoriteServicePartnerService.refresh(Refreshable.RefreshTrigger.USER_TRIGGERED, { refreshResult ->
                                    InAppNotificationManager.getInstance().addNotification(getSaveNotificationForRefreshResult(refreshResult))
                                    ProgressManager.getInstance().hideProgress()
                                })
                            } else {
                                ProgressManager.getInstance().hideProgress()
                            }
                            UserFeedbackManager.registerPositiveImpression()
                            saveServicePartnerCallback?.invoke()
                        } else if (resultEntity is Fail<*, *>) {
                            // The error notification carries the save error title, the overlay is
                            // hidden, and a negative impression is recorded;
                            // saveServicePartnerCallback is not invoked on this path.
                            InAppNotificationManager.getInstance().addNotification(BackendExceptionUtil.getErrorNotification(applicationContext, resultEntity.error as Throwable, R.string.servicepartner_detail_save_error_title))
                            ProgressManager.getInstance().hideProgress()
                            UserFeedbackManager.registerNegativeImpression()
                        }
                    }
                }
            })
        } else {
            L.w("saveServicePartnerInternal(): The market is null - could not save service partner!")
            InAppNotificationManager.getInstance().addNotification(ErrorNotificationViewModel(getString(R.string.servicepartner_detail_save_error_title),
                    getString(R.string.servicepartner_error_missing_country)))
        }
    }

    /**
     * SKIPPED is treated like SUCCESS, so a save whose follow-up refresh did not run still shows
     * the success message. Only FAILED shows an error, built from refreshResult.error under the
     * save error title. Because this is a when expression over State, adding a new state requires
     * a new branch here.
     */
    internal fun getSaveNotificationForRefreshResult(refreshResult: RefreshResult): NotificationViewModel {
        return when (refreshResult.state) {
            RefreshResult.State.SUCCESS, RefreshResult.State.SKIPPED ->
                FeedbackNotificationViewModel(getString(R.string.servicepartner_detail_save_successful_message))
            RefreshResult.State.FAILED ->
                BackendExceptionUtil.getErrorNotification(applicationContext, refreshResult.error,
                        R.string.servicepartner_detail_save_error_title)
        }
    }

    /**
     * Unlike saving, deletion needs no market check, so the overlay is shown unconditionally
     * before the service is examined.
     */
    private fun deleteServicePartnerInternal() {
        ProgressManager.getInstance().showProgress(getString(R.string.servicepartner_detail_delete_partner_activity_overlay_title))
        // When the account has no favorite partner service, the call is skipped and the
        // overlay shown above is hidden again.
        if (userAccount.favoriteServicePartnerService == null) {
            ProgressManager.getInstance().hideProgress()
        }
        userAccount.favoriteServicePartnerService?.deleteFavoritePartner(object : AsyncCallback<Void, AudiException> {
            override fun onSuccess(result: Void?) {
                val favoriteServicePartnerService = userAccount.favoriteServicePartnerService
                if (favoriteServicePartnerService != null) {
                    // This uses a FORCED refresh rather than USER_TRIGGERED. The delete callback
                    // waits for the refresh to complete and runs after the notification is added
                    // and the overlay is hidden, whatever the refresh state.
                    favoriteServicePartnerService.refresh(Refreshable.RefreshTrigger.FORCED, { refreshResult ->
                        InAppNotificationManager.getInstance().addNotification(getDeleteNotificationForRefreshResult(refreshResult))
                        ProgressManager.getInstance().hideProgress()
                        deleteServicePartnerCallback?.invoke()
                    })
                } else {
                    // Without a service there is no refresh, so neither a notification nor
                    // deleteServicePartnerCallback follows; only the overlay is hidden.
                    ProgressManager.getInstance().hideProgress()
                }
            }

            override fun onError(error: AudiException?) {
                // As in saving, a token exception handled by BackendExceptionUtil ends the
                // callback here with the overlay left as it is.
                if (!BackendExceptionUtil.handleTokenExceptions(error)) {
                    val resultEntity: AsyncCallbackResult<Any, AudiException> = Fail<Any, AudiException>(error)
                    if (resultEntity is Success<*, *>) {
                        val favoriteServicePartnerService = userAccount.favoriteServicePartnerService
                        if (favoriteServicePartnerService != null) {
                            favoriteServicePartnerService.refresh(Refreshable.RefreshTrigger.FORCED, { refreshResult ->
                                InAppNotificationManager.getInstance().addNotification(getDeleteNotificationForRefreshResult(refreshResult))
                                ProgressManager.getInstance().hideProgress()
                                deleteServicePartnerCallback?.invoke()
                            })
                        } else {
                            ProgressManager.getInstance().hideProgress()
                        }
                    } else if (resultEntity is Fail<*, *>) {
                        // A failed delete shows an error under the delete error title and hides
                        // the overlay; no feedback impression is recorded and the delete callback
                        // is not invoked.
                        InAppNotificationManager.getInstance().addNotification(BackendExceptionUtil.getErrorNotification(applicationContext, resultEntity.error as Throwable, R.string.servicepartner_detail_delete_error_title))
                        ProgressManager.getInstance().hideProgress()
                    }
                }
            }
        })
    }

    /**
     * Same mapping as for saving, with the delete strings: SUCCESS or SKIPPED gives the delete
     * success message, and FAILED gives an error notification from refreshResult.error under the
     * delete error title.
     */
    internal fun getDeleteNotificationForRefreshResult(refreshResult: RefreshResult): NotificationViewModel {
        return when (refreshResult.state) {
            RefreshResult.State.SUCCESS, RefreshResult.State.SKIPPED ->
                FeedbackNotificationViewModel(getString(R.string.servicepartner_detail_delete_successful_message))
            RefreshResult.State.FAILED ->
                BackendExceptionUtil.getErrorNotification(applicationContext, refreshResult.error,
                        R.string.servicepartner_detail_delete_error_title)
        }
    }

    // endregion
}
