/*
 * Drives a remote lock/unlock card. Tapping lock or unlock records the chosen action and opens a
 * SPin dialog built from the matching SPin view model. From onCreate to onDestroy the fragment
 * listens to the view model's completion signal and its request-error field. On completion it
 * clears the back stack. An error shows an alert whose retry clears the error and reopens the
 * dialog, and a cleared error dismisses the alert. On success, the inner notification controller
 * refreshes the VSR service when it can, then posts a success banner, with a doors-open warning
 * when a lock left the car not completely locked.
 */
package de.evrirel.onetouch.remotelockunlock

import android.databinding.DataBindingUtil
import android.databinding.Observable
import android.databinding.ViewDataBinding
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import de.evrirel.onetouch.R
import de.evrirel.onetouch.alerts.AlertDialogs
import de.evrirel.onetouch.card.PendingActionCardFragment
import de.evrirel.onetouch.databinding.FragmentRluCardBinding
import de.evrirel.onetouch.inappnotification.InAppNotificationManager
import de.evrirel.onetouch.inappnotification.notificationtypes.FeedbackNotificationViewModel
import de.evrirel.onetouch.inappnotification.notificationtypes.InformationNotificationViewModel
import de.evrirel.onetouch.remotelockunlock.RLURequestSendingViewModel.Action.LOCK
import de.evrirel.onetouch.remotelockunlock.RLURequestSendingViewModel.Action.UNLOCK
import de.evrirel.onetouch.signal.Signal
import de.evrirel.onetouch.spin.SPinDialogFragment
import de.evrirel.onetouch.spin.SpinViewModel
import de.evrirel.onetouch.vehicle.services.PendingActionNotificationController
import de.ixmevex.audiui.dialog.AlertDialogViewModel
import de.ixmevex.audiui.dialog.DialogManager
import de.ixmevex.logger.L
import de.ixmevex.mbb.RefreshCoordinator

class RLUCardFragment : PendingActionCardFragment<RLUViewModel>() {

    // region Properties

    private val requestCompleteSignal = Signal {
        // Added to the view model's completion signal in registerObservers, so every completed
        // request clears the back stack.
        clearBackStack()
    }

    private val requestErrorOnPropertyChangedCallback = RequestErrorOnPropertyChangedCallback()

    /**
     * Starts as LOCK and is overwritten by each button click before the dialog opens. The
     * progress, success and error texts, the SPin view model choice and the refresh observer all
     * read it, and any value other than UNLOCK counts as lock.
     */
    private var currentLockAction: RLURequestSendingViewModel.Action = LOCK

    override fun getDefaultCardIcon(): Drawable?
        = null
    override fun getDefaultCardTitle(): String?
        = null
    override fun getActionInProgressText(): String
        {
            // For example, after the unlock button was tapped, this returns the unlock in-progress
            // string.
            return if (this.currentLockAction == UNLOCK) {
                getString(R.string.rlu_status_label_in_progress_unlock)
            } else {
                getString(R.string.rlu_status_label_in_progress_lock)
            }
        }
    override fun getActionCompletedSuccessfullyText(): String
        {
            return if (this.currentLockAction == UNLOCK) {
                getString(R.string.rlu_status_label_success_unlock)
            } else {
                getString(R.string.rlu_status_label_success_lock)
            }
        }

    override fun instantiateNotificationController(): PendingActionNotificationController<RLUViewModel> {
        return RLUPendingActionNotificationController(viewModel)
    }

    // endregion

    // region Lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration here pairs with unregistration in onDestroy. viewModel must already be set,
        // as newInstance does, before onCreate runs.
        registerObservers()
    }

    override fun onDestroy() {
        unregisterObservers()
        // Runs after the callback is removed, so this clearing does not reach the error callback,
        // and no error stays set on the view model once the fragment is destroyed.
        viewModel.clearRequestError()
        super.onDestroy()
    }

    private fun showSuccessfulBanner(localizedSuccessTitle: String) {
        val successNotificationViewModel = FeedbackNotificationViewModel(localizedSuccessTitle)
        InAppNotificationManager.getInstance().addNotification(successNotificationViewModel)
    }

    private fun registerObservers() {
        viewModel.requestCompleteSignal.addSignal(requestCompleteSignal)
        viewModel.requestError.addOnPropertyChangedCallback(requestErrorOnPropertyChangedCallback, true)
    }

    private fun unregisterObservers() {
        viewModel.requestCompleteSignal.removeSignal(requestCompleteSignal)
        viewModel.requestError.removeOnPropertyChangedCallback(requestErrorOnPropertyChangedCallback)
    }

    private fun showSpinDialog() {
        val spinViewModel: SpinViewModel?
        spinViewModel = if (this.currentLockAction === UNLOCK) {
            viewModel.unlockSPinViewModel
        } else {
            viewModel.lockSPinViewModel
        }

        val sPinDialogFragment = SPinDialogFragment.newInstance(spinViewModel)
        showFragment(sPinDialogFragment, false)
    }

    // endregion

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ViewDataBinding {
        val binding = DataBindingUtil.inflate<FragmentRluCardBinding>(inflater, R.layout.fragment_rlu_card, container, false)

        binding.setPendingActionCardFragment(this)
        binding.setRluViewModel(viewModel)
        // Each button sets currentLockAction before showing the dialog, so later texts and the
        // error title follow the last tapped button.
        binding.buttonVehicleStatusReportLock.setOnClickListener {
            this.currentLockAction = LOCK
            showSpinDialog()
        }
        binding.buttonVehicleStatusReportUnlock.setOnClickListener {
            this.currentLockAction = UNLOCK
            showSpinDialog()
        }

        return binding
    }

    override fun didClickedCard() {}

    // region RLUPendingActionNotificationController

    private inner class RLUPendingActionNotificationController(viewModel: RLUViewModel) : PendingActionNotificationController<RLUViewModel>(viewModel) {
        /**
         * Holds the observer created for the most recent refresh.
         */
        private var vsrRefreshObserver: VSRRefreshObserver? = null

        override fun showSuccessNotification() {
            val localizedSuccessTitle = viewModel.localizedSuccessTitle
            if (localizedSuccessTitle != null) {
                refreshVSRService(localizedSuccessTitle)
            } else {
                L.w("showSuccessNotification(): The localized success title is null. This should never happen!")
            }
        }

        private fun refreshVSRService(localizedSuccessTitle: String) {
            val vsrBodyStatusViewModel = viewModel.vsrBodyStatusViewModel
            // The refresh path needs a body status view model whose service permits refreshing.
            // Otherwise the plain success banner is shown at once, without checking the lock
            // state.
            if (vsrBodyStatusViewModel != null && vsrBodyStatusViewModel.service.isRefreshAllowed) {
                L.d("refreshVSRService(): The RLU pending action was successful - refreshing VSR state to get lock state")
                // Captured now, so the observer keeps the action that succeeded even if
                // currentLockAction changes during the refresh.
                val actionIsLock = currentLockAction == LOCK
                val observer = VSRRefreshObserver(localizedSuccessTitle, actionIsLock)
                vsrRefreshObserver = observer
                // The observer is added before refresh() is called, so it receives the coordinator
                // changes caused by this refresh.
                vsrBodyStatusViewModel.service.refreshCoordinator.addObserver(observer)
                vsrBodyStatusViewModel.service.refreshCoordinator.refresh()

            } else {
                L.d("refreshVSRService(): The RLU pending action was successful - refreshing VSR is not possible because VSR is not available or allowed")
                showSuccessfulBanner(localizedSuccessTitle)
            }
        }

        private inner class VSRRefreshObserver(val localizedSuccessTitle: String, val actionIsLock: Boolean) : RefreshCoordinator.Observer {

            override fun onRefreshCoordinatorChanged(refreshCoordinator: RefreshCoordinator) {
                // Changes reported while the coordinator is still refreshing are ignored. The
                // banner is built only once the refresh has ended.
                if (!refreshCoordinator.isRefreshing) {
                    runOnUiThread {
                        val isCarNotLockedCompletely = viewModel.isCarNotLockedCompletely
                        L.d("VSRRefreshObserver: VSR state was refreshed: isCarNotLockedCompletely = %s", isCarNotLockedCompletely)
                        // For example, if lock succeeded but isCarNotLockedCompletely is true, an
                        // information banner pairs the success title with the doors-open text. An
                        // unlock, or a lock with the car completely locked, gets the plain
                        // feedback banner.
                        if (actionIsLock && isCarNotLockedCompletely) {
                            val doorsAreOpenWarning = getString(R.string.rlu_pending_action_success_banner_lock_doors_open)
                            val successNotificationViewModel = InformationNotificationViewModel(localizedSuccessTitle, doorsAreOpenWarning)
                            InAppNotificationManager.getInstance().addNotification(successNotificationViewModel)
                        } else {
                            showSuccessfulBanner(localizedSuccessTitle)
                        }
                    }
                    // Removed once the refresh ends, so a later refresh of the same coordinator
                    // does not post another banner. This runs directly in the callback, not inside
                    // the posted block.
                    viewModel.vsrBodyStatusViewModel?.service?.refreshCoordinator?.removeObserver(this)
                }
            }
        }
    }

    private inner class RequestErrorOnPropertyChangedCallback : Observable.OnPropertyChangedCallback() {

        override fun onPropertyChanged(observable: Observable, i: Int) {
            // Reads the field's current value instead of using the callback arguments, so any
            // change shows or dismisses the dialog according to the latest state.
            val error = viewModel.requestError.get()
            if (error != null) {
                DialogManager.getInstance().showDialog(buildAlertDialogViewModel(error))
            } else {
                DialogManager.getInstance().dismissDialog()
            }
        }

        private fun buildAlertDialogViewModel(error: Exception): AlertDialogViewModel {
            return AlertDialogs.buildRequestSendingErrorViewModel(
                    if (currentLockAction === UNLOCK) {
                        R.string.rlu_status_label_error_unlock
                    } else {
                        R.string.rlu_status_label_error_lock
                    }, error, viewModel,
                    View.OnClickListener {
                        // Retry clears the error and reopens the SPin dialog for the same
                        // currentLockAction.
                        viewModel.clearRequestError()
                        showSpinDialog()
                    })
        }
    }

    // endregion

    companion object {
        @JvmStatic
        fun newInstance(lockUnlockViewModel: RLUViewModel): RLUCardFragment {
            val rluCardFragment = RLUCardFragment()
            // Assigned before the fragment is attached, because onCreate registers observers on
            // this view model.
            rluCardFragment.viewModel = lockUnlockViewModel
            return rluCardFragment
        }
    }
}
