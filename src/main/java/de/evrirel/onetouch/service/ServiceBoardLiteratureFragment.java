/*
 * Shows the board literature page in a WebView inside the toolbar fragment frame. newInstance
 * attaches the view model, and onCreateContentView loads the URL that the view model's loadable
 * holds.
 */
package de.evrirel.onetouch.service;

import android.annotation.SuppressLint;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.databinding.FragmentServiceBoardliteratureBinding;
import de.evrirel.onetouch.fragment.ToolBarViewModelFragment;

public class ServiceBoardLiteratureFragment extends ToolBarViewModelFragment<ServiceBoardLiteratureViewModel> {

    public static ServiceBoardLiteratureFragment newInstance(@NonNull ServiceBoardLiteratureViewModel viewModel) {
        ServiceBoardLiteratureFragment serviceBoardLiteratureFragment = new ServiceBoardLiteratureFragment();
        serviceBoardLiteratureFragment.setViewModel(viewModel);

        return serviceBoardLiteratureFragment;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @NonNull
    @Override
    protected View onCreateContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                                       @Nullable Bundle savedInstanceState) {

        FragmentServiceBoardliteratureBinding binding = DataBindingUtil.inflate(inflater,
                R.layout.fragment_service_boardliterature, container, false);

        final WebView webViewServiceBoardLiterature = binding.webViewServiceBoardliterature;

        // JavaScript is switched on before any page is loaded, so the page's scripts run from the
        // first load; the lint warning for this is suppressed on the method.
        webViewServiceBoardLiterature.getSettings().setJavaScriptEnabled(true);

        // The URL is read when the runnable runs, not when the layout is inflated, so the page
        // loaded is whatever the loadable holds at that moment.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webViewServiceBoardLiterature.loadUrl(getViewModel().getBoardLiteratureUrl());
            }
        });
        return binding.getRoot();
    }

    @Nullable
    @Override
    protected String getToolBarTitle() {
        return getString(R.string.serviceplan_title_board_literature);
    }

    @Override
    protected boolean isBackStackRootFragment() {
        return false;
    }
}
