package de.evrirel.onetouch.introduction

import de.evrirel.onetouch.persistence.PersistenceHelper
import de.evrirel.onetouch.root.RootViewModel
import de.ixmevex.quartettappkit.viewmodel.DefaultViewModel

/**
 * ViewModel that handles the onboarding logic. It relies only on the rootViewModel and does not
 * have access to the rest of the covered viewModels.
 */
class IntroductionPageViewModel(val rootViewModel: RootViewModel,
                                val isStartIntroduction: Boolean,
                                val introductionIsShownInProfile: Boolean) : DefaultViewModel() {
    companion object {
        private const val DID_SHOW_ONBOARDING_KEY = "did_show_onboarding"
    }


    fun userHasSeenIntroduction(): Boolean {
        // Nothing stored yet counts as not seen, so a first start reports false.
        return PersistenceHelper.restore<Boolean>(applicationContext, DID_SHOW_ONBOARDING_KEY, Boolean::class.java) ?: false
    }

    fun onboardingFinished() {
        // Stored immediately so the flag survives even if the app stops right after onboarding.
        PersistenceHelper.persistImmediately(applicationContext, DID_SHOW_ONBOARDING_KEY, true)
        // Runs after the flag is stored, so showCurrentContent can already rely on
        // userHasSeenIntroduction being true.
        rootViewModel.showCurrentContent()
    }
}
