/*
 * A dealer detail view model that saves its dealer into an online service appointment
 * configuration instead of keeping it as a stored service partner. Saving asks for confirmation
 * through DialogManager when a dealer is already configured, and otherwise saves at once. Deleting
 * is never permitted.
 */
package de.evrirel.onetouch.service

import android.view.View

import de.evrirel.onetouch.R
import de.evrirel.onetouch.login.UserAccount
import de.evrirel.onetouch.navigation.NavigationContext
import de.evrirel.onetouch.service.onlineserviceappointment.OnlineServiceAppointmentConfigurationViewModel
import de.ixmevex.audidealersearch.Dealer
import de.ixmevex.audiui.dialog.AlertDialogViewModel
import de.ixmevex.audiui.dialog.DialogManager
import de.ixmevex.logger.L

/**
 * Implementation of DealerPOIViewModel whose saving replaces the dealer of an online service appointment configuration ([replaceServiceDealer] == true)
 */
class ASRDealerPOIViewModel(
        private val asrConfigurationViewModel: OnlineServiceAppointmentConfigurationViewModel?,
        private val saveServicePartnerCallback: (() -> Unit)?,
        representingDealer: Dealer, userAccount: UserAccount, navigationContext: NavigationContext
) : DealerPOIViewModel(representingDealer, userAccount, navigationContext) {

    /**
     * Saving is offered only when a callback was supplied.
     */
    override val saveServicePartnerAllowed: Boolean
        get() = saveServicePartnerCallback != null

    /**
     * The dialog appears only when a dealer is already set and it does not report supportsOTV() as
     * false. In every other case, including a null configuration view model, the replacement runs
     * directly.
     */
    override fun saveAsServicePartner() {
        // ask for confirmation before replacing an already configured dealer
        if (asrConfigurationViewModel?.dealer?.baseObject != null && asrConfigurationViewModel.dealer?.baseObject?.supportsOTV() != false) {
            val title = getString(R.string.onlineserviceappointment_replace_partner_alert_title)
            val message = getString(R.string.onlineserviceappointment_replace_partner_alert_message)
            val positiveButtonTitle = getString(R.string.onlineserviceappointment_replace_partner_alert_confirm_button_title)
            val negativeButtonTitle = getString(R.string.general_cancel_button_title)

            // Only the positive button triggers the replacement; cancelling leaves the configured
            // dealer unchanged.
            val viewModel = AlertDialogViewModel.Builder()
                    .title(title)
                    .message(message)
                    .positiveButtonTitle(positiveButtonTitle)
                    .positiveButtonOnClickListener(View.OnClickListener { replaceAudiServicePartner() })
                    .negativeButtonTitle(negativeButtonTitle)
                    .build()

            DialogManager.getInstance().showDialog(viewModel)
        } else {
            replaceAudiServicePartner()
        }
    }

    /**
     * Runs the callback first and only then writes representingDealer into the configuration's
     * dealer observable, so the callback still sees the previous dealer. Both steps are skipped
     * silently when their target is null.
     */
    private fun replaceAudiServicePartner() {
        saveServicePartnerCallback?.invoke()
        asrConfigurationViewModel?.dealer?.baseObject = representingDealer
    }

    override fun deleteServicePartner() {
        L.w("deleteServicePartner(): The implementation ASRDealerPOIViewModel does not allow to delete service partner - this call must never happen!")
    }

    /**
     * Together with the logging-only deleteServicePartner, this keeps deletion from being offered
     * at all.
     */
    override val deleteServicePartnerAllowed: Boolean = false

    override val replaceServiceDealer: Boolean
        get() = true

}
