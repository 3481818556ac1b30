/*
 * Toolbar HTML screen for a static view model; newInstance creates it with its view model already
 * set.
 */
package de.evrirel.onetouch.profile.generic.webview;

import android.support.annotation.NonNull;

public class StaticHtmlWebViewFragment extends AbstractHtmlWebViewFragment<StaticHtmlWebViewViewModel> {

    @NonNull
    public static StaticHtmlWebViewFragment newInstance(@NonNull StaticHtmlWebViewViewModel viewModel) {
        StaticHtmlWebViewFragment fragment = new StaticHtmlWebViewFragment();
        fragment.setViewModel(viewModel);

        return fragment;
    }

}
