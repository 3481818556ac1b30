/*
 * Static HTML fragment whose view model is narrowed to CmsHtmlWebViewViewModel.
 */
package de.evrirel.onetouch.profile.generic.webview;

import android.support.annotation.NonNull;

public class CmsHtmlWebViewFragment extends StaticHtmlWebViewFragment {

    @NonNull
    public static CmsHtmlWebViewFragment newInstance(@NonNull CmsHtmlWebViewViewModel viewModel) {
        CmsHtmlWebViewFragment fragment = new CmsHtmlWebViewFragment();
        fragment.setViewModel(viewModel);

        return fragment;
    }

    @NonNull
    @Override
    public CmsHtmlWebViewViewModel getViewModel() {
        // The cast relies on the model having been set as newInstance does.
        return (CmsHtmlWebViewViewModel) super.getViewModel();
    }

}
