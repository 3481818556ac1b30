/*
 * Configures a CMS HTML web view for the disclaimer, the first row of the legal list: the
 * disclaimer toolbar title, no static HTML file name, the local file
 * "downloadedDisclaimerContent.xml" and the entry key "disclaimer".
 */
package de.evrirel.onetouch.profile.worthknowing.legal;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.profile.generic.webview.CmsHtmlWebViewViewModel;

class DisclaimerDetailsViewModel extends CmsHtmlWebViewViewModel {

    @Override
    protected int getToolBarTitleStringResourceId() {
        return R.string.settings_profile_help_legal_disclaimer_title;
    }

    @Nullable
    @Override
    protected String getStaticHtmlFileName() {
        return null;
    }

    @NonNull
    @Override
    public String getLocalFileName() {
        return "downloadedDisclaimerContent.xml";
    }

    @NonNull
    @Override
    protected String getEntryKey() {
        return "disclaimer";
    }
}
