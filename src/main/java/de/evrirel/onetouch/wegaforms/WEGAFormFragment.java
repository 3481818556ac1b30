/*
 * Shows a server-provided form in a WebView and reports when it has been submitted. On view
 * creation the form's URI is requested asynchronously. On success the WebView is configured on the
 * main thread and loads that URI with headers from the view model. On failure a retry/dismiss
 * dialog appears. Page events from the WebView client and script events from the JavaScript bridge
 * share the errorOccurred and submittingForm flags. Those flags decide when the view model is told
 * of a successful submit, which comes back through the observer to the abstract
 * submittedSuccessfully. onDestroyView detaches the client, the bridge, pending posts and the
 * observer.
 */
package de.evrirel.onetouch.wegaforms;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.backend.BackendManager;
import de.evrirel.onetouch.databinding.FragmentWegaformBinding;
import de.evrirel.onetouch.fragment.ToolBarViewModelFragment;
import de.evrirel.onetouch.util.BackendExceptionUtil;
import de.ixmevex.audiconnector.exceptions.AudiException;
import de.ixmevex.audiui.dialog.AlertDialogFragment;
import de.ixmevex.audiui.dialog.AlertDialogViewModel;
import de.ixmevex.audiui.dialog.DialogManager;
import de.ixmevex.httpclient.requestmanager.web.SslCertificatePinningConfiguration;
import de.ixmevex.logger.L;

import java.util.Map;

public abstract class WEGAFormFragment<ViewModel extends WEGAFormViewModel> extends ToolBarViewModelFragment<ViewModel> {
    /**
     * Server responses with this status get no error dialog, though they still mark errorOccurred.
     */
    private static final int HTTP_STATUS_CODE_UNPROCESSABLE_ENTITY = 422;
    /**
     * Compared as text against the first digit of a status code, so any 5xx status counts as a
     * server error.
     */
    private static final int HTTP_STATUS_CODE_SERVER_ERROR_FIRST_NUMBER = 5;

    /**
     * Set by a failed URI request or a WebView load error; cleared by a successful URI request and
     * by a new submit. It blocks the success report in pageLoaded and triggers a reload in
     * onResume.
     */
    private boolean errorOccurred;
    /**
     * True from the page's submit script event until the next pageLoaded callback.
     */
    private boolean submittingForm;
    /**
     * Lets onResume tell a real return from the background apart from the first resume.
     */
    private boolean wegaFormFragmentWasPaused;

    @NonNull
    private final WEGAFormViewModelObserver wegaFormViewModelObserver = new WEGAFormViewModelObserver();

    @NonNull
    private final Handler mainThreadHandler = new Handler(Looper.getMainLooper());

    @Nullable
    private WebView webView;
    @NonNull
    private final ObservableBoolean pageIsLoading = new ObservableBoolean(false);
    /**
     * Stays null until the first URI request succeeds. Nothing in this class resets it, so every
     * later reload reuses this URL instead of requesting a new one.
     */
    @Nullable
    private String requestedWegaFormUriString = null;

    @Override
    @NonNull
    protected View onCreateContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentWegaformBinding wegaFormBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_wegaform, container, false);
        wegaFormBinding.setPageIsLoading(pageIsLoading);

        webView = wegaFormBinding.webViewWegaform;
        // Paired with removeObserver in onDestroyView, so each created view registers exactly one
        // observer.
        getViewModel().addObserver(wegaFormViewModelObserver);

        // On the first view this starts the URI request; on a recreated view it reloads the cached
        // URL.
        reloadWebView();

        return wegaFormBinding.getRoot();
    }

    @Override
    public void onPause() {
        wegaFormFragmentWasPaused = true;
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Example: the URI request failed and the user left the app; on return the page is
        // retried. A resume without an error, or without a prior pause, loads nothing.
        if (wegaFormFragmentWasPaused && errorOccurred) {
            L.d("onResume(): Error occurred while loading the WEGA form, try to reload webview...");
            reloadWebView();
        }

        // Cleared so a later resume that was not preceded by a pause does not reload.
        wegaFormFragmentWasPaused = false;
    }

    @Override
    @Nullable
    protected String getToolBarTitle() {
        return getViewModel().getWegaForm().getTitle();
    }

    // region Website
    private void reloadWebView() {
        if (requestedWegaFormUriString == null) {  // ensure the current form is not requested again
            // This branch runs only until a URI has been obtained once; the retry button also
            // lands here after a failed request.
            Context applicationContext = getViewModel().getApplicationContext();
            WEGAForm wegaForm = getViewModel().getWegaForm();

            pageIsLoading.set(true);
            // Query parameters from the view model must be on the form before its URI is
            // requested.
            wegaForm.addQueryParameters(getViewModel().getQueryParameters());
            wegaForm.requestWEGAFormUri(applicationContext, new WEGAForm.WEGAFormRequestUriFinishedCallback() {
                @Override
                public void onSuccess(@NonNull Uri wegaFormUri) {
                    handleRequestWegaFormUriWasSuccessful(wegaFormUri);
                }

                @Override
                public void onFailure(@Nullable AudiException exception) {
                    handleRequestWegaFormUriIsFailed(exception);
                }
            });
        } else {
            // Configuring again installs a fresh client and bridge before reloading; if the view
            // is gone, loadWebViewUrl does nothing either.
            if (webView != null) {
                configureWebView(webView);
            }
            loadWebViewUrl(requestedWegaFormUriString);
        }
    }

    private void loadWebViewUrl(@NonNull String requestedWegaFormUriString) {
        if (webView != null) {
            // The headers are rebuilt on every load, so a changed analytics setting takes effect
            // on the next reload.
            Map<String, String> httpHeaders = getViewModel().getHttpHeaders();
            webView.loadUrl(requestedWegaFormUriString, httpHeaders);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void handleRequestWegaFormUriWasSuccessful(@NonNull final Uri wegaFormUri) {
        // This flag only covers the URI request; from here on pageLoading and pageLoaded drive it.
        pageIsLoading.set(false);
        errorOccurred = false;

        // configure and load the web view on the main thread
        mainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                // The view may already be destroyed when the post runs; onDestroyView also removes
                // pending posts.
                if (webView != null) {
                    configureWebView(webView);

                    // Cached before loading, so a later reloadWebView skips the network request.
                    requestedWegaFormUriString = wegaFormUri.toString();
                    loadWebViewUrl(requestedWegaFormUriString);
                }
            }
        });
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void configureWebView(@NonNull WebView wegaWebView) {
        // Required because the page reports submit, cancel and contract events through the
        // JavaScript bridge.
        wegaWebView.getSettings().setJavaScriptEnabled(true);

        // don't let the web view save form data
        wegaWebView.getSettings().setSaveFormData(false);

        Context applicationContext = getViewModel().getApplicationContext();
        SslCertificatePinningConfiguration[] tlsCertificatePinningConfigurations = BackendManager.getInstance().getTlsCertificatePinningConfigurations();
        WEGAFormWebViewClient.WebViewCallback webViewCallback = new WEGAFormWebViewClientCallback();
        // Each call replaces the client. The client gets the backend's TLS pinning configurations
        // and reports page events back through WEGAFormWebViewClientCallback.
        wegaWebView.setWebViewClient(new WEGAFormWebViewClient(applicationContext, tlsCertificatePinningConfigurations, webViewCallback));

        WEGAFormsWebAppInterface.WEGAFormsWebAppInterfaceListener webAppInterfaceListener = new WEGAFormsWebAppInterfaceListener();
        // Exposes postMessage to the page's script under the shared interface name; the same name
        // is used to remove it in onDestroyView.
        wegaWebView.addJavascriptInterface(new WEGAFormsWebAppInterface(webAppInterfaceListener), WEGAFormsWebAppInterface.WEGAFORM_WEB_INTERFACE_NAME);
    }

    private void handleRequestWegaFormUriIsFailed(@Nullable AudiException exception) {
        pageIsLoading.set(false);
        // Marks the failure so a resume after a pause tries the request again.
        errorOccurred = true;

        BackendExceptionUtil.ErrorMessage errorMessage = BackendExceptionUtil.getErrorMessage(exception);

        Context applicationContext = getViewModel().getApplicationContext();
        showErrorDialog(getAlertDialogTitle(), errorMessage.getDescription(applicationContext));
    }
    // endregion

    // region Alert dialog
    private void showErrorDialog(@NonNull String title, @NonNull String message) {
        AlertDialogViewModel alertDialogViewModel = new AlertDialogViewModel.Builder()
                .title(title)
                .message(message)
                .positiveButtonTitle(getString(R.string.general_retry_button_title))
                .negativeButtonTitle(getString(R.string.general_dismiss_button_title))
                .positiveButtonOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(@NonNull View view) {
                        reloadWebView();
                    }
                })
                .dismissListener(new AlertDialogViewModel.DismissListener() {
                    @Override
                    public void dismiss(@NonNull AlertDialogFragment.DismissAction dismissAction) {
                        // The dialog is closed through the DialogManager on every dismiss action,
                        // before deciding whether to leave the screen.
                        DialogManager.getInstance().dismissDialog();

                        // Declining, pressing back or tapping outside leaves the form screen. Any
                        // other dismiss action only closes the dialog, while the retry listener
                        // reloads.
                        if (dismissAction == AlertDialogFragment.DismissAction.NEGATIVE_BUTTON || dismissAction == AlertDialogFragment.DismissAction.BACKPRESS || dismissAction == AlertDialogFragment.DismissAction.CLICK_OUT_OF_BOX) {
                            popBackStack();
                        }
                    }
                })
                .lifecycleListener(new ErrorDialogLifecycleListener())
                .build();

        DialogManager.getInstance().showDialog(alertDialogViewModel);
    }

    /**
     * Keeps one flag per dialog. If the dialog went through a pause, it is closed through the
     * DialogManager on its next resume; the user then sees no stale dialog, and onResume's reload
     * can produce a fresh one.
     */
    private static class ErrorDialogLifecycleListener implements AlertDialogViewModel.LifecycleListener {
        private boolean fragmentWasPausedWhileShowingAlertDialog = false;

        @Override
        public void alertDialogPaused() {
            fragmentWasPausedWhileShowingAlertDialog = true;
        }

        @Override
        public void alertDialogResumed() {
            if (fragmentWasPausedWhileShowingAlertDialog) {
                // the dialog was paused in between, so dismiss it through the DialogManager
                DialogManager.getInstance().dismissDialog();
            }

            // Reset on every resume so only a pause directly before it counts.
            fragmentWasPausedWhileShowingAlertDialog = false;
        }

        @Override
        public boolean alertDialogBackPressed() {
            return false;
        }
    }
    // endregion

    @Override
    public void onDestroyView() {
        if (webView != null) {
            // Detaching the client and bridge stops page callbacks from reaching this fragment
            // after its view is gone.
            webView.setWebViewClient(null);
            webView.removeJavascriptInterface(WEGAFormsWebAppInterface.WEGAFORM_WEB_INTERFACE_NAME);
        }

        // A null token removes every pending runnable, including a queued WebView setup from
        // handleRequestWegaFormUriWasSuccessful.
        mainThreadHandler.removeCallbacksAndMessages(null);
        getViewModel().removeObserver(wegaFormViewModelObserver);

        super.onDestroyView();
    }

    @Override
    protected boolean isBackStackRootFragment() {
        return false;
    }

    @NonNull
    protected abstract String getAlertDialogTitle();

    @NonNull
    protected abstract String getProgressScreenText();

    protected abstract void submittedSuccessfully();

    private class WEGAFormViewModelObserver implements WEGAFormViewModel.Observer {
        @Override
        public void submittedSuccessfully() {
            WEGAFormFragment.this.submittedSuccessfully();
        }
    }

    private class WEGAFormWebViewClientCallback implements WEGAFormWebViewClient.WebViewCallback {
        @Override
        public void onReceivedErrorWhileConnectingToServer(@NonNull WebResourceError webResourceError) {
            pageIsLoading.set(false);
            // Removes any progress screen shown for a submit, so the error dialog is not covered.
            hideProgressScreen(false);
            errorOccurred = true;

            String errorTitle;
            String errorMessage;
            // WebResourceError.getErrorCode is only available from API 23; older devices always
            // get the generic message.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                switch (webResourceError.getErrorCode()) {
                    // The host name could not be resolved, as when the device is offline, so the
                    // network error texts are shown.
                    case WebViewClient.ERROR_HOST_LOOKUP:
                        errorTitle = getString(R.string.general_network_error_title);
                        errorMessage = getString(R.string.general_network_error_description);
                        break;
                    case WebViewClient.ERROR_CONNECT:
                        errorTitle = getString(R.string.general_server_error_title);
                        errorMessage = getString(R.string.general_server_error_description);
                        break;
                    default:
                        errorTitle = getString(R.string.general_unknown_error_title);
                        errorMessage = getString(R.string.general_unknown_error_description);
                        break;
                }
            } else {
                errorTitle = getString(R.string.general_unknown_error_title);
                errorMessage = getString(R.string.general_unknown_error_description);
            }

            showErrorDialog(errorTitle, errorMessage);
        }

        @Override
        public void onReceivedServerError(@NonNull WebResourceRequest webResourceRequest, @NonNull WebResourceResponse response) {
            pageIsLoading.set(false);
            hideProgressScreen(false);
            errorOccurred = true;

            int statusCode = response.getStatusCode();
            // Example: status 422 sets errorOccurred but shows nothing, so the page stays visible
            // and no success is reported on its load.
            boolean shouldErrorBeIgnored = (statusCode == HTTP_STATUS_CODE_UNPROCESSABLE_ENTITY);
            if (!shouldErrorBeIgnored) {
                String errorTitle;
                String errorMessage;
                // Example: 503 becomes "503", which starts with "5", so the server error texts are
                // used; 404 gets the unknown error texts.
                if (String.valueOf(statusCode).startsWith(String.valueOf(HTTP_STATUS_CODE_SERVER_ERROR_FIRST_NUMBER))) {
                    errorTitle = getString(R.string.general_server_error_title);
                    errorMessage = getString(R.string.general_server_error_description);
                } else {
                    errorTitle = getString(R.string.general_unknown_error_title);
                    errorMessage = getString(R.string.general_unknown_error_description);
                }

                showErrorDialog(errorTitle, errorMessage);
            }
        }

        @Override
        public void pageLoading() {
            // During a submit the loading flag stays unset; single-page forms show the progress
            // screen instead.
            if (!submittingForm) {
                pageIsLoading.set(true);
            }
        }

        @Override
        public void pageLoaded() {
            pageIsLoading.set(false);
            hideProgressScreen(false);

            // Only single-page forms report success when the page that follows a submit loads
            // without error. Multipage forms rely on the contract-accepted script event, which
            // reaches formSuccessfullySubmitted.
            if (submittingForm && !errorOccurred && !getViewModel().isMultipage()) {
                getViewModel().submittedSuccessfully();
            }

            // Cleared after every load, so only the first page load after a submit event can count
            // as the submit result.
            submittingForm = false;
        }

        @Override
        public void loadExternalUri(@NonNull Uri uri) {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, uri);
            // Starts the browser in its own task, outside this app's back stack.
            browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(browserIntent);
        }
    }

    private class WEGAFormsWebAppInterfaceListener implements WEGAFormsWebAppInterface.WEGAFormsWebAppInterfaceListener {
        @Override
        public void submittingForm() {
            // Multipage forms get no progress screen, so the page stays visible while its next
            // step loads.
            if (!getViewModel().isMultipage()) {
                String progressScreenText = getProgressScreenText();
                showProgressScreen(progressScreenText);
            }

            // Clearing an earlier error here lets pageLoaded report success for this submit.
            errorOccurred = false;
            submittingForm = true;
        }

        @Override
        public void cancellingForm() {
            getViewModel().formCancelled();
            // The view model is told first, then the form screen is left.
            popBackStack();
        }

        @Override
        public void formSuccessfullySubmitted() {
            getViewModel().submittedSuccessfully();
        }
    }
}
