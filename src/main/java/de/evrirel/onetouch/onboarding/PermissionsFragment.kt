package de.evrirel.onetouch.onboarding

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import de.evrirel.onetouch.R
import de.evrirel.onetouch.databinding.FragmentOnboardingBinding
import de.evrirel.onetouch.fragment.OneTouchViewModelFragment

/**
 * Controls the switching of permission request pages.
 */
class PermissionsFragment: OneTouchViewModelFragment<PermissionsViewModel>() {

    // region / factory

    companion object {

        /**
         * The view model is set directly on the instance rather than through arguments, so it is
         * not restored if the system recreates the fragment.
         */
        @JvmStatic fun newInstance(onboardingViewModel: PermissionsViewModel) : PermissionsFragment {
            val welcomePage =  PermissionsFragment()
            welcomePage.viewModel = onboardingViewModel
            return welcomePage
        }
    }

    // endregion

    // region / lifecycle

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val binding: FragmentOnboardingBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_onboarding,
                container, false)

        // An empty click listener makes the container consume touches so they do not reach views
        // underneath.
        binding.frameLayoutOnboardingContainer.setOnClickListener { }

        // The shared iterator is only advanced when no permission page is showing yet, so
        // recreating the view shows the current permission again.
        if (childFragmentManager.findFragmentById(R.id.frameLayout_onboarding_container) == null) {
            showNextPermissionFragment()
        }

        return binding.root
    }

    override fun onHandleBackPress(): Boolean {
        activity?.finishAfterTransition()

        return true
    }

    // endregion

    // region / private methods

    private fun showNextPermissionFragment() {

        val nextFragment = nextPermissionFragment()

        if (nextFragment != null) {
            // Commits allowing state loss because this can run from a user response after the
            // state has been saved.
            swapContent(nextFragment)
        } else {
            // Once the iterator is exhausted, completion is persisted before leaving the
            // onboarding.
            viewModel.userFinishedOnboarding()

            popBackStack()
        }
    }

    private fun swapContent(nextPermissionFragment: Fragment) {
        childFragmentManager.beginTransaction().
                replace(R.id.frameLayout_onboarding_container, nextPermissionFragment).
                commitAllowingStateLoss()
    }
    /** Creates the next permission fragment /*if a permission has to be granted*/.
     * @return Fragment or null if no permission is pending.
     */
    private fun nextPermissionFragment(): Fragment? {

        val permission = viewModel.nextPermissionToAsk()

        // Any response to the page, accepted, denied or skipped, moves on to the next permission.
        return permission?.let { _ ->
            PermissionFragment.newInstance(
                    PermissionViewModel(viewModel, permission) { _ -> showNextPermissionFragment() })
        }
    }

    // endregion
}
