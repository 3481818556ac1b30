/*
 * Shows one onboarding permission step by filling observable fields that the data-bound layout
 * reads, picking texts, background and button behaviour from the PermissionView chosen for the
 * view model's permission and the market's analytics support. The primary button either requests
 * the runtime permission through PermissionManager, records an analytics choice, or opens the app
 * settings page when the permission is blocked. Results come back through a registered
 * PermissionManager observer that turns the grant result into a UserResponse for the view model,
 * and onResume reports ACCEPTED once the permission is found granted. The view model must be set,
 * as newInstance does, before the view is created.
 */
package de.evrirel.onetouch.onboarding

import android.content.Intent
import android.databinding.DataBindingUtil
import android.databinding.ObservableBoolean
import android.databinding.ObservableField
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation

import de.evrirel.onetouch.R
import de.evrirel.onetouch.databinding.FragmentPermissionBinding
import de.evrirel.onetouch.fragment.OneTouchViewModelFragment
import de.evrirel.onetouch.util.PermissionManager
import de.evrirel.onetouch.util.kotlin.selfReference
import de.ixmevex.quartettappkit.databinding.ObservableString
import de.ixmevex.quartettuikit.util.AnimationUtil

class PermissionFragment : OneTouchViewModelFragment<PermissionViewModel>() {

    /**
     * These fields outlive the view and are bound through binding.permissionFragment, so
     * onCreateView sets every one of them again on each view creation.
     */
    val skipVisible = ObservableBoolean(true)
    val primaryButtonLabel = ObservableString()
    val titleLabel = ObservableString()
    val descriptionLabel = ObservableString()
    val permissionBlockedExplanationLabel = ObservableString()
    val background = ObservableField<Drawable>()
    val formattedStepIndicator = ObservableString()
    val isAnalyticsView = ObservableBoolean()
    val showProgress = ObservableBoolean()

    /**
     * The observer needs a reference to itself so it can unregister from inside its own callback
     * once a usable result arrives.
     */
    private val permissionObserver = selfReference<PermissionManager.PermissionRequestObserver> {
        PermissionManager.PermissionRequestObserver { permissions, grantResults ->
            val permissionValue = viewModel.permission.manifestValue
            val value = permissionValue?.let {
                PermissionManager.getGrantResult(it, permissions, grantResults)
            }
            // Only a result other than null or -2 ends listening; otherwise the observer stays
            // registered and waits for a later callback.
            if (value != null && value != -2) {
                PermissionManager.getInstance().removePermissionRequestObserver(self)
                viewModel.userResponded(
                    PermissionViewModel.UserResponse.fromModelValue(value))
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val fragmentPermissionBinding =
            DataBindingUtil.inflate<FragmentPermissionBinding>(inflater, R.layout.fragment_permission, container, false)
        fragmentPermissionBinding.permissionFragment = this

        // The stored market configuration decides whether the analytics variant of the screen can
        // be chosen.
        val configuration = viewModel.permissionsViewModel.marketManager
            .getStoredMarketConfiguration(applicationContext)

        val permissionView = PermissionViewModel.PermissionView.fromModelValue(viewModel.permission,
                                                                               configuration.marketSupportsAnalytics)

        // The analytics view uses both buttons to record the analytics choice instead of just
        // requesting a permission.
        val isAnalyticsPermission = permissionView == PermissionViewModel.PermissionView.FINISH_ANALYTICS

        titleLabel.set(getString(permissionView.titleLabelResourceId))
        descriptionLabel.set(getString(permissionView.descriptionLabelResourceId))
        background.set(applicationContext.getDrawable(permissionView.backgroundResourceId))
        showProgress.set(permissionView.showProgress)
        skipVisible.set(permissionView.skipVisible)
        isAnalyticsView.set(isAnalyticsPermission)

        updateStepIndication()
        // The observer is registered before any button can trigger a request, and is removed again
        // in onDestroyView.
        PermissionManager.getInstance().addPermissionRequestObserver(permissionObserver)

        val permission = viewModel.permission

        val permissionValue = permission.manifestValue
        val currentActivity = activity
        // Status 2: the permission can only be changed in the app settings
        if (currentActivity != null && permissionValue != null &&
                PermissionManager.getPermissionStatus(currentActivity, permissionValue) == 2) {
            permissionBlockedExplanationLabel.set(getString(R.string.onboarding_permissions_app_settings_note_label))
            primaryButtonLabel.set(getString(R.string.onboarding_permissions_app_settings_button_title))
            fragmentPermissionBinding.buttonOnboardingPrimaryButton
                .setOnClickListener { openSettingsClicked() }
        } else {
            // The note is cleared explicitly because the field survives from a previous view that
            // may have shown the blocked state.
            permissionBlockedExplanationLabel.set(null)
            primaryButtonLabel.set(getString(permissionView.primaryButtonLabelResourceId))
            if (isAnalyticsPermission) {
                fragmentPermissionBinding.buttonOnboardingPrimaryButton.setOnClickListener {
                    viewModel.permissionsViewModel.setAnalyticsEnabled(true)
                    continueClicked()
                }
                fragmentPermissionBinding.buttonOnboardingSecondaryButton.setOnClickListener {
                    viewModel.permissionsViewModel.setAnalyticsEnabled(false)
                    continueClicked()
                }
            } else {
                fragmentPermissionBinding.buttonOnboardingPrimaryButton.setOnClickListener { continueClicked() }
            }
        }
        // The skip handler is attached in every case; skipVisible alone decides whether the user
        // can reach it.
        fragmentPermissionBinding.textViewOnboardingSkip
            .setOnClickListener { viewModel.userResponded(PermissionViewModel.UserResponse.SKIPPED) }

        return fragmentPermissionBinding.root
    }

    /**
     * Formats the step string from the parent's counts: currentStep 2 and maximumSteps 4 are
     * passed as "2" and "4" to the resource.
     */
    private fun updateStepIndication() {
        val currentStep = viewModel.permissionsViewModel.currentStepCount()
        val maximumSteps = viewModel.permissionsViewModel.maximumStepCount()
        formattedStepIndicator.set(getString(R.string.onboarding_permissions_step_label,
                                             currentStep.toString(),
                                             maximumSteps.toString()))
    }

    override fun onResume() {
        super.onResume()
        // The counts can change while the fragment is paused, so the indicator is rebuilt on every
        // resume.
        updateStepIndication()
        val manifestValue = viewModel.permission.manifestValue
        // This catches a grant made outside the request flow, such as in the settings screen, and
        // reports it as ACCEPTED.
        if (manifestValue != null && PermissionManager.isPermissionGranted(manifestValue)) {
            viewModel.userResponded(PermissionViewModel.UserResponse.ACCEPTED)
        }
    }

    /**
     * Exit transitions fade from opaque to transparent and enter transitions fade in, each with a
     * duration scaled by AnimationUtil.
     */
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation {
        return if (!enter) {
            AlphaAnimation(1f, 0f).apply {
                duration = AnimationUtil.getScaledAnimationDuration(applicationContext, ENTER_ANIMATION_DURATION)
            }
        } else {
            AlphaAnimation(0f, 1f).apply {
                duration = AnimationUtil.getScaledAnimationDuration(applicationContext, EXIT_ANIMATION_DURATION)
            }
        }
    }

    /**
     * Opens this app's system details page, the only place a blocked permission can still be
     * changed.
     */
    private fun openSettingsClicked() {
        val intent = Intent()
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        val uri = Uri.fromParts("package", applicationContext.packageName, null)
        intent.data = uri
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
    }

    /**
     * Unregisters before the view is torn down so a late permission result does not reach a
     * fragment without a view.
     */
    override fun onDestroyView() {
        PermissionManager.getInstance().removePermissionRequestObserver(permissionObserver)
        super.onDestroyView()
    }

    /**
     * A permission without a manifest value needs no runtime request and counts as accepted at
     * once; otherwise the answer arrives through permissionObserver.
     */
    private fun continueClicked() {
        val permissionValue = viewModel.permission.manifestValue
        if (permissionValue != null) {
            activity?.let {
                PermissionManager.getInstance().requestPermissions(it, permissionValue)
            }
        } else {
            viewModel.userResponded(PermissionViewModel.UserResponse.ACCEPTED)
        }
    }
    
    companion object {

        const val ENTER_ANIMATION_DURATION = 300L
        const val EXIT_ANIMATION_DURATION = 100L

        fun newInstance(
            viewModel: PermissionViewModel
        ): PermissionFragment {
            // The view model is assigned before the fragment is attached, so onCreateView can read
            // it.
            return PermissionFragment().apply { this.viewModel = viewModel }

        }
    }
}
