/*
 * Presents an edit screen bound to an EditVehicleViewModel, where the accept action saves the
 * vehicle nickname through that view model. A RequestSendingViewHandler built over the same view
 * model is registered when the content view is created and unregistered when the view is
 * destroyed, so loading and error views follow the request state only while the view exists. On
 * success the handler clears the back stack and posts a feedback notification, which is why the
 * fragment does not pop itself on save. newInstance sets the view model before the fragment is
 * used.
 */
package de.evrirel.onetouch.vehicle

import android.content.Context
import android.databinding.DataBindingUtil
import android.databinding.ObservableBoolean
import android.os.Bundle
import android.support.annotation.StringRes
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import de.evrirel.onetouch.R
import de.evrirel.onetouch.databinding.FragmentEditVehicleBinding
import de.evrirel.onetouch.fragment.SimpleEditFragment
import de.evrirel.onetouch.inappnotification.InAppNotificationManager
import de.evrirel.onetouch.inappnotification.notificationtypes.FeedbackNotificationViewModel
import de.evrirel.onetouch.util.KeyboardUtil
import de.evrirel.onetouch.util.loadables.RequestSendingViewHandler
import de.evrirel.onetouch.vehicle.services.RequestSendingViewModel

/**
 * Screen to edit vehicle properties.
 * Currently only the nickname is editable.
 */
class EditVehicleFragment : SimpleEditFragment<EditVehicleViewModel>() {

    /**
     * Holds the handler registered in onCreateContentView so that onDestroyView unregisters that
     * same instance; it is null before the first view is created.
     */
    private var editVehicleRequestSendingViewHandler: RequestSendingViewHandler? = null

    override fun getToolBarTitle(): String? =
        ""

    override fun isBackStackRootFragment(): Boolean =
        false

    override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?): View {
        val binding = DataBindingUtil.inflate<FragmentEditVehicleBinding>(inflater, R.layout.fragment_edit_vehicle,
                container, false)
        binding.editVehicleViewModel = viewModel

        // Add handler which observes request sending and receiving of value
        editVehicleRequestSendingViewHandler = EditVehicleRequestSendingViewHandler(applicationContext,
                viewModel)
        // Paired with unregisterObservers in onDestroyView, so the observers of each created view
        // are removed when that view goes away.
        editVehicleRequestSendingViewHandler?.registerObservers()

        return binding.root
    }

    override fun onDestroyView() {
        KeyboardUtil.hideKeyboard(this)

        editVehicleRequestSendingViewHandler?.unregisterObservers()

        super.onDestroyView()
    }

    override fun onAcceptClicked() {
        // The keyboard is hidden before saving so it does not cover the loading view the handler
        // shows.
        KeyboardUtil.hideKeyboard(this)
        viewModel.saveVehicleNickname()
    }

    /**
     * Returns false because the handler clears the back stack itself once the server confirms the
     * save, and it keeps the screen open on failure so the error can be shown.
     */
    override fun shouldPopFragmentOnSave(): Boolean {
        return false
    }

    /**
     * Accept stays disabled until the entered name differs from the stored nickname, as tracked by
     * wasChanged.
     */
    override fun getIsAcceptEnabledObservable(): ObservableBoolean {
        return viewModel.wasChanged
    }

    /**
     * Shows loading and error views when request to change some vehicle property is made.
     * Shows confirmation and clears the back stack when the server responded.
     */
    private inner class EditVehicleRequestSendingViewHandler internal constructor(context: Context,
            requestSendingViewModel: RequestSendingViewModel) : RequestSendingViewHandler(
            context, requestSendingViewModel) {

        @StringRes
        override fun getLoadingTitleResource(): Int =
            R.string.general_edit_action_in_progress

        @StringRes
        override fun getErrorTitleResource(): Int =
            R.string.general_edit_action_error

        /**
         * Runs only for a completed request, so the notification text is the success message.
         */
        override fun onRequestSendingFinished() {
            // clear the back stack and add success message notification
            clearBackStack()
            val successNotification = FeedbackNotificationViewModel(
                    getString(R.string.general_edit_action_completed))
            InAppNotificationManager.getInstance().addNotification(successNotification)
        }

        /**
         * Retrying repeats the whole save with the name currently entered.
         */
        override fun reloadRequest() {
            viewModel.saveVehicleNickname()
        }
    }

    companion object {

        @JvmStatic
        fun newInstance(viewModel: EditVehicleViewModel): EditVehicleFragment {
            val editVehicleFragment = EditVehicleFragment()
            editVehicleFragment.setViewModel(viewModel)
            return editVehicleFragment
        }
    }
}
