/*
 * Configures a CMS HTML web view for the imprint page: the imprint toolbar title, no static HTML
 * file name, downloaded content stored as "downloadedImprintContent.xml" and looked up by the
 * entry key "imprint_htmlrichtext".
 */
package de.evrirel.onetouch.profile.worthknowing.imprint;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.profile.generic.webview.CmsHtmlWebViewViewModel;

public class ImprintDetailsViewModel extends CmsHtmlWebViewViewModel {

    @Override
    protected int getToolBarTitleStringResourceId() {
        return R.string.settings_profile_help_imprint_title;
    }

    @Nullable
    @Override
    protected String getStaticHtmlFileName() {
        return null;
    }

    @NonNull
    @Override
    public String getLocalFileName() {
        return "downloadedImprintContent.xml";
    }

    @NonNull
    @Override
    protected String getEntryKey() {
        return "imprint_htmlrichtext";
    }
}
