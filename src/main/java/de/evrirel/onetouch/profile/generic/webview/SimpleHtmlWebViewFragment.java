/*
 * Shows a static HTML view model in a bare WebView, without the toolbar of the other HTML
 * fragments, by overriding onCreateView directly. The HTML gets the same injected font style and
 * asset base URL as in the toolbar fragments.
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
import de.ixmevex.quartettappkit.fragment.ViewModelFragment;

public class SimpleHtmlWebViewFragment extends ViewModelFragment<StaticHtmlWebViewViewModel> {

    @NonNull
    public static SimpleHtmlWebViewFragment newInstance(@NonNull StaticHtmlWebViewViewModel viewModel) {
        SimpleHtmlWebViewFragment fragment = new SimpleHtmlWebViewFragment();
        fragment.setViewModel(viewModel);

        return fragment;
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentSettingsHtmlWebViewBinding binding = DataBindingUtil.inflate(inflater,
                R.layout.fragment_settings_html_web_view,
                container,
                false);

        WebView webViewSettingsHtmlWebView = binding.webViewSettingsHtmlWebView;
        String htmlContentWithInjectedFontStyle = getViewModel().getHtmlContentWithInjectedFontStyle();
        webViewSettingsHtmlWebView.loadDataWithBaseURL(
                "file:///android_asset/static-html/",
                htmlContentWithInjectedFontStyle,
                "text/html",
                AbstractHtmlWebViewViewModel.FILE_ENCODING,
                null);

        // The WebView is not marked as a scroll container, so the window does not choose it as a
        // view to shrink when resizing, for example for the soft keyboard.
        webViewSettingsHtmlWebView.setScrollContainer(false);

        return binding.getRoot();
    }

}
