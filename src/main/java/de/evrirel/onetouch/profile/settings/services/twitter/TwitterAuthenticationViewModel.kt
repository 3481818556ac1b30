/*
 * Carries a Twitter authentication URI and a callback taking a String, with no logic.
 */
package de.evrirel.onetouch.profile.settings.services.twitter

import android.net.Uri

import de.ixmevex.quartettappkit.viewmodel.DefaultViewModel

class TwitterAuthenticationViewModel(val url: Uri, val authenticationCallback: (String) -> Unit) : DefaultViewModel() {
}
