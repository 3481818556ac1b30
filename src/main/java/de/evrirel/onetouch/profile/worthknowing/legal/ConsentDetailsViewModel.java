/*
 * Configures a CMS HTML web view for the legal consent page, which LegalDetailsViewModel lists
 * only when the stored market configuration enables it. It gives no static HTML file name, the
 * local file "downloadedConsentContent.xml" and the entry key "consent".
 */
package de.evrirel.onetouch.profile.worthknowing.legal;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.profile.generic.webview.CmsHtmlWebViewViewModel;

class ConsentDetailsViewModel extends CmsHtmlWebViewViewModel {

    @Override
    protected int getToolBarTitleStringResourceId() {
        return R.string.settings_profile_help_legal_consent_title;
    }

    @Nullable
    @Override
    protected String getStaticHtmlFileName() {
        return null;
    }

    @NonNull
    @Override
    public String getLocalFileName() {
        return "downloadedConsentContent.xml";
    }

    @NonNull
    @Override
    protected String getEntryKey() {
        return "consent";
    }
}
