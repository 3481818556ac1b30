/*
 * Displays the primary user contract screen: its buttons open the verification form, load and show
 * the contract and terms PDFs, and start contract termination behind a confirmation dialog. State
 * lives in the view model. The fragment follows the termination loading flag, the termination
 * error, the revocation-complete signal and the account's contract status; it registers for them
 * in onCreate and removes them in onDestroy. Two PDF view handlers live only as long as the view:
 * they are created in onCreateContentView and detached in onDestroyView. Opening a PDF first needs
 * write-storage permission, requested on demand through an observer that resumes the tapped
 * action.
 */
package de.evrirel.onetouch.profile.settings.usermanagement;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.databinding.Observable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.alerts.AlertDialogs;
import de.evrirel.onetouch.databinding.FragmentUsermanagementPrimaryUserContractBinding;
import de.evrirel.onetouch.fragment.ToolBarViewModelFragment;
import de.evrirel.onetouch.inappnotification.InAppNotificationManager;
import de.evrirel.onetouch.inappnotification.notificationtypes.ErrorNotificationViewModel;
import de.evrirel.onetouch.observables.NotifyingObservableBoolean;
import de.evrirel.onetouch.observables.NotifyingObservableField;
import de.evrirel.onetouch.observables.NotifyingObservableString;
import de.evrirel.onetouch.signal.Signal;
import de.evrirel.onetouch.tabs.UserAccountViewModel;
import de.evrirel.onetouch.util.BackendExceptionUtil;
import de.evrirel.onetouch.util.PDFUtil;
import de.evrirel.onetouch.util.PermissionManager;
import de.evrirel.onetouch.util.loadables.LoadableRequestSendingViewHandler;
import de.evrirel.onetouch.vehicle.services.LoadableRequestSendingViewModel;
import de.ixmevex.audiconnector.exceptions.AudiException;
import de.ixmevex.audiui.dialog.AlertDialogViewModel;
import de.ixmevex.audiui.dialog.DialogManager;
import de.ixmevex.logger.L;

import java.io.IOException;

/**
 * Shows details of the primary user contract and the option to terminate it
 */
public class UserManagementPrimaryUserContractFragment extends ToolBarViewModelFragment<UserManagementPrimaryUserContractViewModel> {
    //<editor-fold desc="Constants">
    public static final String PDF_DOCUMENT_NAME = "Contract Document";
    //</editor-fold>


    //<editor-fold desc="Fields">
    @Nullable
    private LoadableRequestSendingViewHandler<byte[], AudiException> termsPdfRequestSendingViewHandler;
    /**
     * Like the terms handler above, this is null until onCreateContentView creates it, so
     * onDestroyView checks for null before detaching.
     */
    @Nullable
    private LoadableRequestSendingViewHandler<byte[], AudiException> contractPdfRequestSendingViewHandler;
    /**
     * The callbacks and the signal are kept as single final instances so unregisterObservers can
     * remove exactly the objects that registerObservers added; a fresh instance would not match.
     */
    @NonNull
    private final Observable.OnPropertyChangedCallback terminateContractIsLoadingChangedCallback = new TerminateContractIsLoadingOnPropertyChangedCallback();
    @NonNull
    private final Observable.OnPropertyChangedCallback terminateContractRequestErrorChangedCallback = new TerminateContractRequestErrorOnPropertyChangedCallback();
    @NonNull
    private final ContractRevokedSignal revokedSignal = new ContractRevokedSignal();
    /**
     * There is one permission observer per document, so a granted result resumes the action the
     * user actually tapped: terms or contract.
     */
    @NonNull
    private final PermissionManager.PermissionRequestObserver termsPermissionObserver = new TermsPermissionObserver();
    @NonNull
    private final PermissionManager.PermissionRequestObserver contractPermissionObserver = new ContractPermissionObserver();
    @NonNull
    private final Observable.OnPropertyChangedCallback contractStatusChangedObserver = new ContractStatusChangedObserver();

    //</editor-fold>

    //<editor-fold desc="Constructors">
    @NonNull
    public static UserManagementPrimaryUserContractFragment newInstance(@NonNull UserManagementPrimaryUserContractViewModel viewModel) {
        UserManagementPrimaryUserContractFragment fragment = new UserManagementPrimaryUserContractFragment();
        // onCreate calls getViewModel straight away, so the view model has to be set here before
        // the fragment is attached.
        fragment.setViewModel(viewModel);
        return fragment;
    }

    //</editor-fold>

    //<editor-fold desc="Overridden method">

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These observers are tied to the fragment, not the view, so they outlive onDestroyView
        // and are removed only in onDestroy.
        registerObservers();
    }

    private void registerObservers() {
        getViewModel().getTerminateContractIsLoading().addOnPropertyChangedCallback(terminateContractIsLoadingChangedCallback, true);
        getViewModel().getTerminateContractRequestError().addOnPropertyChangedCallback(terminateContractRequestErrorChangedCallback, true);
        getViewModel().getRevokeContractViewModel().getRequestCompleteSignal().addSignal(revokedSignal);

        //for switching from show contract from VER_PEND TO VERIFIED
        getViewModel().getUserAccountViewModel().getContractStatus().addOnPropertyChangedCallback(contractStatusChangedObserver, true);
    }

    @NonNull
    @Override
    protected View onCreateContentView(@NonNull LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentUsermanagementPrimaryUserContractBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_usermanagement_primary_user_contract, container, false);

        binding.setViewModel(getViewModel());
        // The fragment is bound as well as the view model because the layout reads the unverified
        // description and button titles from the fragment.
        binding.setFragment(this);

        binding.buttonUsermanagementPrimaryUserContractVerificationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(@NonNull View v) {
                // The verification view model is taken from this screen's view model on each click
                // and handed to the new form fragment.
                PrimaryUserContractVerificationViewModel contractVerificationViewModel = getViewModel().getPrimaryUserContractVerificationViewModel();
                PrimaryUserContractVerificationFragment fragment = PrimaryUserContractVerificationFragment.newInstance(contractVerificationViewModel);
                showFragment(fragment);
            }
        });

        binding.linearLayoutUsermanagementPrimaryUserContractViewContractItemContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(@NonNull View v) {
                // If permission is already granted, the PDF is shown or loaded at once. Otherwise
                // the observer is added before the request so it is in place when the result
                // arrives, and it removes itself once a result comes in.
                if (PermissionManager.hasWriteStoragePermission()) {
                    showContract();
                } else {
                    PermissionManager permissionManager = PermissionManager.getInstance();
                    permissionManager.addPermissionRequestObserver(contractPermissionObserver);
                    FragmentActivity activity = getActivity();
                    if (activity != null) {
                        permissionManager.requestPermissions(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    }
                }
            }
        });

        binding.linearLayoutUsermanagementPrimaryUserContractViewTermsItemContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(@NonNull View v) {
                if (PermissionManager.hasWriteStoragePermission()) {
                    showTerms();
                } else {
                    PermissionManager permissionManager = PermissionManager.getInstance();
                    permissionManager.addPermissionRequestObserver(termsPermissionObserver);

                    FragmentActivity activity = getActivity();
                    if (activity != null) {
                        permissionManager.requestPermissions(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    }
                }
            }
        });

        // The button only opens a confirmation dialog; the request starts from that dialog's
        // positive button.
        binding.buttonUsermanagementPrimaryUserContractTerminateContractButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(@NonNull View v) {
                terminateContract();
            }
        });

        // create pdf send request view handlers
        termsPdfRequestSendingViewHandler = new PdfRequestSendingViewHandler(getApplicationContext(), getViewModel().getTermsPdfViewModel());
        // Each handler supplies the loading and error titles for its PDF request and opens the
        // file once the request finishes.
        termsPdfRequestSendingViewHandler.registerObservers();

        contractPdfRequestSendingViewHandler = new PdfRequestSendingViewHandler(getApplicationContext(), getViewModel().getContractPdfViewModel());
        contractPdfRequestSendingViewHandler.registerObservers();

        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        unregisterObservers();
        // The error is cleared after the callbacks are removed, so clearing it raises no
        // notification here, and a later screen on the same view model does not start with the old
        // error set.
        getViewModel().getTerminateContractRequestError().set(null);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // The handlers exist only while a view exists, so they are detached here rather than in
        // onDestroy.
        if (contractPdfRequestSendingViewHandler != null) {
            contractPdfRequestSendingViewHandler.unregisterObservers();
        }
        if (termsPdfRequestSendingViewHandler != null) {
            termsPdfRequestSendingViewHandler.unregisterObservers();
        }
        super.onDestroyView();
    }

    private void unregisterObservers() {
        getViewModel().getTerminateContractIsLoading().removeOnPropertyChangedCallback(terminateContractIsLoadingChangedCallback);
        getViewModel().getTerminateContractRequestError().removeOnPropertyChangedCallback(terminateContractRequestErrorChangedCallback);
        getViewModel().getRevokeContractViewModel().getRequestCompleteSignal().removeSignal(revokedSignal);
        //for switching from show contract from VER_PEND TO VERIFIED
        getViewModel().getUserAccountViewModel().getContractStatus().removeOnPropertyChangedCallback(contractStatusChangedObserver);
    }

    //</editor-fold>


    //<editor-fold desc="Custom methods">

    private void showTerms() {
        LoadableRequestSendingViewModel<byte[], AudiException> termsPdfViewModel = getViewModel().getTermsPdfViewModel();

        // Null data means the PDF is not loaded yet. Loading is then started, and the handler's
        // onRequestSendingFinished opens the file when it ends; otherwise the cached bytes are
        // shown directly.
        byte[] data = termsPdfViewModel.get();
        if (data == null) {
            // The user management list detaches this view model when its own view goes, which comes
            // after this screen's view was made (reordered transaction): observe the loader again.
            termsPdfViewModel.registerLoadingStateObservers();
            termsPdfViewModel.reload();
        } else {
            showPdfFile(getApplicationContext(), data);
        }
    }

    private void showContract() {
        LoadableRequestSendingViewModel<byte[], AudiException> contractPdfViewModel = getViewModel().getContractPdfViewModel();

        byte[] data = contractPdfViewModel.get();
        // This is the same flow as showTerms, for the contract PDF: re-register the loader
        // observers, then reload when no data is cached.
        if (data == null) {
            contractPdfViewModel.registerLoadingStateObservers();
            contractPdfViewModel.reload();
        } else {
            showPdfFile(getApplicationContext(), data);
        }
    }


    /**
     * The method is static and takes a context so the static PdfRequestSendingViewHandler can call
     * it too. The two strings are passed for when no PDF reader is available. An IOException from
     * PDFUtil is logged and shown as a generic error dialog with the PDF error title.
     */
    private static void showPdfFile(@NonNull Context context, byte[] data) {
        try {
            String noPdfReaderErrorTitle = context.getString(R.string.usermanagement_user_management_load_pdf_contract_error_title);
            String noPdfReaderErrorMessage = context.getString(R.string.usermanagement_user_management_error_no_pdf_application_message);
            PDFUtil.showPdfFile(context, PDF_DOCUMENT_NAME, data, noPdfReaderErrorTitle, noPdfReaderErrorMessage);
        } catch (IOException e) {
            L.e(e, "showPdfFile(): Error while showing PDF");

            AlertDialogViewModel viewModel = AlertDialogs.unknownErrorDialog(R.string.usermanagement_user_management_load_pdf_contract_error_title);
            DialogManager.getInstance().showDialog(viewModel);
        }
    }

    private void terminateContract() {
        // Confirming calls the view model's terminateContract. Progress and failures then come
        // back through the loading and error callbacks, and success comes back through
        // ContractRevokedSignal.
        AlertDialogViewModel alertDialogViewModel = new AlertDialogViewModel.Builder()
                .title(getString(R.string.usermanagement_user_management_primary_user_contract_terminate_alert_title))
                .message(getString(R.string.usermanagement_user_management_primary_user_contract_terminate_alert_description))
                .positiveButtonTitle(getString(R.string.usermanagement_verified_contract_terminate_contract_button))
                .negativeButtonTitle(getString(R.string.general_cancel_button_title))
                .positiveButtonOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(@NonNull View v) {
                        getViewModel().terminateContract();
                    }
                })
                .build();

        DialogManager.getInstance().showDialog(alertDialogViewModel);
    }

    /**
     * Used when write-storage permission is refused, since the PDF cannot be opened without it;
     * the error goes out as an in-app notification, not a dialog.
     */
    private void showOpenPdfFailedNotificaton(@NonNull Context context) {
        String title = context.getString(R.string.usermanagement_user_management_load_pdf_contract_error_title);
        String description = context.getString(R.string.general_error_no_write_permission);

        ErrorNotificationViewModel errorNotificationViewModel = new ErrorNotificationViewModel(title, description);

        InAppNotificationManager.getInstance().addNotification(errorNotificationViewModel);
    }


    //</editor-fold>

    //<editor-fold desc="Properties">
    @Nullable
    @Override
    protected String getToolBarTitle() {
        return getString(R.string.usermanagement_user_management_main_user_contract_title);
    }

    /**
     * Both texts are set only by ContractStatusChangedObserver and are read by the layout through
     * the getters below; null is stored for statuses that need no text.
     */
    @NonNull
    private final NotifyingObservableString unverifiedContractDescriptionTitle = new NotifyingObservableString();
    @NonNull
    private final NotifyingObservableString unverifiedContractButtonTitle = new NotifyingObservableString();

    @NonNull
    public NotifyingObservableString getUnverifiedContractDescriptionTitle() {
        return unverifiedContractDescriptionTitle;
    }

    @NonNull
    public NotifyingObservableString getUnverifiedContractButtonTitle() {
        return unverifiedContractButtonTitle;
    }

    @Override
    protected boolean isBackStackRootFragment() {
        return false;
    }
    //</editor-fold>

    //<editor-fold desc="Observers">

    private class TerminateContractIsLoadingOnPropertyChangedCallback extends Observable.OnPropertyChangedCallback {

        @Override
        public void onPropertyChanged(@NonNull Observable observable, int i) {
            // The current flag is read from the view model rather than from the callback
            // arguments. If it is true, a full-screen progress with the termination text is shown;
            // if it is false, the progress is hidden.
            NotifyingObservableBoolean observableBoolean = getViewModel().getTerminateContractIsLoading();

            boolean isLoading = observableBoolean.get();
            if (isLoading) {
                showProgressScreen(getString(R.string.usermanagement_user_management_primary_user_contract_terminate_contract_fullscreen_loading_title));
            } else {
                hideProgressScreen(false);
            }
        }
    }

    private class TerminateContractRequestErrorOnPropertyChangedCallback extends Observable.OnPropertyChangedCallback {
        @Override
        public void onPropertyChanged(@NonNull Observable observable, int propertyId) {
            NotifyingObservableField<Exception> errorMessageObservable = getViewModel().getTerminateContractRequestError();

            Exception error = errorMessageObservable.get();
            // Null is the cleared state set in onDestroy and shows nothing. Any exception becomes
            // an error notification whose description BackendExceptionUtil localizes, using the
            // view model's application context.
            if (error != null) {
                BackendExceptionUtil.ErrorMessage localizedError = BackendExceptionUtil.getErrorMessage(error);
                Context context = getViewModel().getApplicationContext();
                InAppNotificationManager.getInstance()
                        .addNotification(new ErrorNotificationViewModel(getString(R.string.usermanagement_management_primary_user_revoke_error_alert_title),
                                localizedError.getDescription(context)));
            }
        }
    }

    /**
     * This is registered on the revoke view model's request-complete signal, so emit runs once
     * revocation has finished.
     */
    private class ContractRevokedSignal implements Signal {
        @Override
        public void emit() {
            // When revocation completes, the contract status is refreshed so the status observer
            // updates the screen. The user management list detaches this view model when its own
            // view goes, after this screen's view was made: observe the status again first.
            getViewModel().registerIsContractSignedOnChangedCallback();
            getViewModel().getUserAccount().refreshContractStatus(null);
        }
    }

    private class TermsPermissionObserver implements PermissionManager.PermissionRequestObserver {
        @Override
        public void onPermissionRequestResult(@NonNull String[] permissions, @NonNull int[] grantResults) {
            // Only -2 is ignored: the observer then stays registered for a later callback. Any
            // other value removes it. Only PERMISSION_GRANTED goes on to showTerms; every other
            // value shows the no-permission notification.
            int grantResult = PermissionManager.getWriteExternalStorageGrantResult(permissions, grantResults);
            if (grantResult != -2) {
                // a result for the permission was received, remove the observer
                PermissionManager.getInstance().removePermissionRequestObserver(this);

                if (grantResult == PackageManager.PERMISSION_GRANTED) {
                    showTerms();
                } else {
                    showOpenPdfFailedNotificaton(getApplicationContext());
                }
            }
        }
    }

    private class ContractPermissionObserver implements PermissionManager.PermissionRequestObserver {
        @Override
        public void onPermissionRequestResult(@NonNull String[] permissions, @NonNull int[] grantResults) {
            // This mirrors TermsPermissionObserver, but a grant resumes showContract instead.
            int grantResult = PermissionManager.getWriteExternalStorageGrantResult(permissions, grantResults);
            if (grantResult != -2) {
                // a result for the permission was received, remove the observer
                PermissionManager.getInstance().removePermissionRequestObserver(this);

                if (grantResult == PackageManager.PERMISSION_GRANTED) {
                    showContract();
                } else {
                    showOpenPdfFailedNotificaton(getApplicationContext());
                }
            }
        }
    }

    /**
     * As a static nested class it keeps no reference to the fragment; it works only with the
     * context and view model given at construction.
     */
    private static class PdfRequestSendingViewHandler extends LoadableRequestSendingViewHandler<byte[], AudiException> {

        PdfRequestSendingViewHandler(@NonNull Context context, @NonNull LoadableRequestSendingViewModel<byte[], AudiException> loadableRequestSendingViewModel) {
            super(context, loadableRequestSendingViewModel);
        }

        @Override
        protected int getLoadingTitleResource() {
            return R.string.usermanagement_user_management_load_pdf_contract_fullscreen_loading_title;
        }

        @Override
        protected int getErrorTitleResource() {
            return R.string.usermanagement_user_management_load_pdf_contract_error_title;
        }


        @Override
        protected void onRequestSendingFinished() {
            // The bytes are read back from the view model once the base handler reports the
            // request finished. If they are null, the failure is logged and an unknown-error
            // dialog is shown with the same error title, so no PDF is opened.
            byte[] data = getLoadableRequestSendingViewModel().get();
            if (data != null) {
                showPdfFile(getContext(), data);
            } else {
                L.e("onRequestSendingFinished(): Error while showing PDF, the data is null!");

                AlertDialogViewModel viewModel = AlertDialogs.unknownErrorDialog(getErrorTitleResource());
                DialogManager.getInstance().showDialog(viewModel);
            }
        }
    }

    private class ContractStatusChangedObserver extends Observable.OnPropertyChangedCallback {
        @Override
        public void onPropertyChanged(@NonNull Observable observable, int i) {
            // The status maps to the two texts as follows. UNSIGNED clears the description and
            // sets the verify button title. VERIFICATION_PENDING sets the pending description and
            // the pending button title. Any other value, including null, clears both.
            UserAccountViewModel.ContractVerificationStatus contractVerificationStatus = getViewModel().getUserAccountViewModel().getContractStatus().get();
            if (contractVerificationStatus == UserAccountViewModel.ContractVerificationStatus.UNSIGNED) {
                unverifiedContractDescriptionTitle.set(null);
                unverifiedContractButtonTitle.set(getString(R.string.usermanagement_unverified_contract_verification_button_title));
            } else if (contractVerificationStatus == UserAccountViewModel.ContractVerificationStatus.VERIFICATION_PENDING) {
                unverifiedContractDescriptionTitle.set(getString(R.string.usermanagement_unverified_contract_verification_pending_description_text));
                unverifiedContractButtonTitle.set(getString(R.string.usermanagement_unverified_contract_pending_verification_button_title));
            } else {
                unverifiedContractDescriptionTitle.set(null);
                unverifiedContractButtonTitle.set(null);
            }
        }

    }
    //</editor-fold>

}
