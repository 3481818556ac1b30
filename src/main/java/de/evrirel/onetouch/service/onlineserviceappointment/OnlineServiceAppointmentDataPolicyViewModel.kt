/*
 * Configures the data policy web view with its toolbar title, no bundled HTML file name, and the
 * local file name and entry key used to find the CMS rich-text content.
 */
package de.evrirel.onetouch.service.onlineserviceappointment

import de.evrirel.onetouch.R
import de.evrirel.onetouch.profile.generic.webview.CmsHtmlWebViewViewModel

class OnlineServiceAppointmentDataPolicyViewModel : CmsHtmlWebViewViewModel() {

    // region Methods required by CmsHtmlWebViewViewModel -----------------------------------------

    override fun getToolBarTitleStringResourceId(): Int = R.string.onlineserviceappointment_configuration_disclaimer_title

    override fun getStaticHtmlFileName(): String? = null

    override fun getLocalFileName(): String = "downloadedDisclaimerContent.strings"

    override fun getEntryKey(): String = "data_policy_htmlrichtext"

    // endregion
}
