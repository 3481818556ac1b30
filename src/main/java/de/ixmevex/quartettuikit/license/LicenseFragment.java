/*
 * Shows the view model's license page in a WebView inflated through data binding. newInstance
 * supplies the view model that onCreateView later hands to the binding. A custom WebViewClient
 * hides the progress bar once a page finishes loading. It also passes http and https links to an
 * external viewer, while other schemes such as file URLs load inside the WebView.
 */
package de.ixmevex.quartettuikit.license;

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

import de.ixmevex.quartettappkit.fragment.ViewModelFragment;
import de.ixmevex.quartettuikit.R;
import de.ixmevex.quartettuikit.databinding.FragmentLicenseBinding;

/**
 * Fragment for all licenses.
 * Uses a WebView to render the licenses HTML file.
 */
public class LicenseFragment extends ViewModelFragment<LicenseViewModel> {

    @NonNull
    public static LicenseFragment newInstance(@NonNull LicenseViewModel licenseViewModel) {
        LicenseFragment licenseFragment = new LicenseFragment();
        licenseFragment.setViewModel(licenseViewModel);
        return licenseFragment;
    }

    public LicenseFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root view itself.
        final FragmentLicenseBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_license, container, false);
        binding.setViewModel(getViewModel());

        // Disable long click so context menu won't open when pressing in the web view
        binding.webviewLicenses.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(@NonNull View v) {
                // Consume the event
                return true;
            }
        });

        binding.webviewLicenses.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(@NonNull WebView view, @NonNull String url) {
                super.onPageFinished(view, url);
                // Runs for every finished page, so the progress bar stays visible until the first
                // load completes.
                binding.progressbarLicenses.setVisibility(View.GONE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(@NonNull WebView view, @Nullable String url) {
                boolean isHttp = url != null && (url.startsWith("http://") || url.startsWith("https://"));
                if (isHttp) {
                    view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
                return isHttp;
            }
        });

        return binding.getRoot();
    }
}
