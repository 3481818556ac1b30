package de.evrirel.onetouch.profile.worthknowing.legal;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.databinding.FragmentCopyrightDetailsBinding;
import de.evrirel.onetouch.fragment.ToolBarViewModelFragment;

public class CopyrightDetailsFragment extends ToolBarViewModelFragment<CopyrightDetailsViewModel> {

    public static CopyrightDetailsFragment newInstance(@NonNull CopyrightDetailsViewModel viewModel) {
        CopyrightDetailsFragment copyrightDetailsFragment = new CopyrightDetailsFragment();
        copyrightDetailsFragment.setViewModel(viewModel);
        return copyrightDetailsFragment;
    }

    @NonNull
    @Override
    protected View onCreateContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentCopyrightDetailsBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_copyright_details, container, false);

        // A new LicenseViewModel is built each time the view is created, because
        // getLicenseViewModel constructs one per call.
        binding.setViewModel(getViewModel().getLicenseViewModel());

        WebView webView = binding.webviewLicensesOneTouch;
        ProgressBar progressBar = binding.progressbarLicensesOneTouch;

        webView.setOnLongClickListener(new CopyrightWebViewOnLongCLickListener());
        webView.setWebViewClient(new CopyrightWebViewClient(progressBar));
        webView.setHorizontalScrollBarEnabled(false);

        return binding.getRoot();
    }

    @Nullable
    @Override
    protected String getToolBarTitle() {
        return getString(R.string.settings_profile_help_legal_copyright_title);
    }

    @Override
    protected boolean isBackStackRootFragment() {
        return false;
    }

    /**
     * Keeps the progress bar so it can be hidden when loading ends; being static, it holds no
     * reference to the fragment.
     */
    private static class CopyrightWebViewClient extends WebViewClient {
        @NonNull
        final ProgressBar progressBar;

        CopyrightWebViewClient(@NonNull ProgressBar progressBar) {
            this.progressBar = progressBar;
        }

        @Override
        public boolean shouldOverrideUrlLoading(@NonNull WebView view, @Nullable String url) {
            // Returning false lets the web view load the URL itself; this covers null URLs and
            // every other scheme.
            boolean result = false;
            if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
                // show an external browser to open the page, then return true
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // FLAG_ACTIVITY_NEW_TASK is required when the view's context is not an activity,
                // because Android refuses startActivity from a non-activity context without it.
                browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                view.getContext().startActivity(browserIntent);
                result = true;
            }
            return result;
        }

        @Override
        public void onPageFinished(@NonNull WebView webView, @Nullable String url) {
            super.onPageFinished(webView, url);
            // This client only ever hides the bar and never shows it again for later pages.
            progressBar.setVisibility(View.GONE);
        }
    }


    private static class CopyrightWebViewOnLongCLickListener implements View.OnLongClickListener {
        /**
         * Returning true consumes the press, so the web view shows no text selection or context
         * menu.
         */
        @Override
        public boolean onLongClick(@NonNull View v) {
            // Disable long clicks
            return true;
        }
    }

}
