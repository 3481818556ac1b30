/*
 * Base screen that shows a view model's HTML in a WebView under a toolbar whose title comes from a
 * string resource. The HTML, with the font style already injected by the view model, is loaded
 * once when the content view is built. Its three overrides are final, so subclasses choose only
 * the view model type.
 */
package de.evrirel.onetouch.profile.generic.webview;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.databinding.FragmentSettingsHtmlWebViewBinding;
import de.evrirel.onetouch.fragment.ToolBarViewModelFragment;

abstract class AbstractHtmlWebViewFragment<T extends AbstractHtmlWebViewViewModel> extends ToolBarViewModelFragment<T> {

    @NonNull
    @Override
    protected final View onCreateContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentSettingsHtmlWebViewBinding binding = DataBindingUtil.inflate(inflater,
                R.layout.fragment_settings_html_web_view,
                container,
                false);

        // Null means there is no content, and the WebView then stays empty.
        String htmlContentWithInjectedFontStyle = getViewModel().getHtmlContentWithInjectedFontStyle();
        if (htmlContentWithInjectedFontStyle != null) {
            WebView webViewSettingsHtmlWebView = binding.webViewSettingsHtmlWebView;
            // The asset base URL lets relative links in the HTML, such as a stylesheet name,
            // resolve to files in the app's static-html asset folder; no history URL is kept.
            webViewSettingsHtmlWebView.loadDataWithBaseURL(
                    "file:///android_asset/static-html/",
                    htmlContentWithInjectedFontStyle,
                    "text/html",
                    AbstractHtmlWebViewViewModel.FILE_ENCODING,
                    null);
        }

        return binding.getRoot();
    }

    @NonNull
    @Override
    protected final String getToolBarTitle() {
        return getString(getViewModel().getToolBarTitleStringResourceId());
    }

    @Override
    protected final boolean isBackStackRootFragment() {
        return false;
    }

}
