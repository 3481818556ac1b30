/*
 * Supplies the settings a CMS-backed HTML web view needs for the customer support contact page:
 * its toolbar title resource, no bundled static HTML file name, the local file name for downloaded
 * content and the entry key "contact_htmlrichtext".
 */
package de.evrirel.onetouch.profile.worthknowing.contact;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.profile.generic.webview.CmsHtmlWebViewViewModel;

class AudiCustomerSupportDetailsViewModel extends CmsHtmlWebViewViewModel {

    @Override
    protected int getToolBarTitleStringResourceId() {
        return R.string.settings_profile_contact_customer_support_title;
    }

    @Nullable
    @Override
    protected String getStaticHtmlFileName() {
        return null;
    }

    @NonNull
    @Override
    public String getLocalFileName() {
        return "downloadedCustomerSupportContent.xml";
    }

    @NonNull
    @Override
    protected String getEntryKey() {
        return "contact_htmlrichtext";
    }
}
