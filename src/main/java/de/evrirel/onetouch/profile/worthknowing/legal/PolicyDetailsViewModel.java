/*
 * Configures a CMS HTML web view for the privacy policy row of the legal list: the privacy toolbar
 * title, no static HTML file name, the local file "downloadedPolicyContent.xml" and the entry key
 * "policy".
 */
package de.evrirel.onetouch.profile.worthknowing.legal;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.profile.generic.webview.CmsHtmlWebViewViewModel;

class PolicyDetailsViewModel extends CmsHtmlWebViewViewModel {

    @Override
    protected int getToolBarTitleStringResourceId() {
        return R.string.settings_profile_help_legal_privacy_title;
    }

    @Nullable
    @Override
    protected String getStaticHtmlFileName() {
        return null;
    }

    @NonNull
    @Override
    public String getLocalFileName() {
        return "downloadedPolicyContent.xml";
    }

    @NonNull
    @Override
    protected String getEntryKey() {
        return "policy";
    }
}
