/*
 * Shows the details of the current user's own mobile key permission by binding a
 * MobileKeyAuthorizedUserDetailsViewModel and a MobileKeyVehicleViewModel to the layout.
 * newInstance has to supply both view models before onCreate, which registers the fragment with
 * the own-permission view model and attaches two callbacks that show or hide a progress screen as
 * the view model's booleans change. onActivityCreated asks for the contacts permission if it is
 * missing. That request's result, like every onResume, makes the view model recompute which rights
 * are missing. onDestroy undoes each registration made in onCreate and drops the permission
 * observer.
 */
package de.evrirel.onetouch.mobilekey.details;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.databinding.Observable;
import android.databinding.ObservableBoolean;
import android.os.Bundle;
import android.support.annotation.AnyThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.evrirel.onetouch.MainActivity;
import de.evrirel.onetouch.R;
import de.evrirel.onetouch.databinding.FragmentDetailsMobileKeyAuthorizedUserBinding;
import de.evrirel.onetouch.inbox.view.InboxFragment;
import de.evrirel.onetouch.inbox.view.InboxViewModel;
import de.evrirel.onetouch.mobilekey.MobileKeyVehicleViewModel;
import de.evrirel.onetouch.refresh.OnEntryRefreshFragment;
import de.evrirel.onetouch.util.PermissionManager;
import de.evrirel.onetouch.util.SystemSettingsUtility;
import de.ixmevex.audiui.dialog.AlertDialogViewModel;
import de.ixmevex.audiui.dialog.DialogManager;
import de.ixmevex.logger.L;

/**
 * Implements the permission observer so the screen can close itself once the own permission is
 * gone.
 */
public class MobileKeyAuthorizedUserDetailsFragment extends OnEntryRefreshFragment<MobileKeyAuthorizedUserDetailsViewModel> implements MobileKeyPermissionViewModel.Observer {
    /**
     * The callbacks are kept in final fields so that the exact instances registered in onCreate
     * can be removed again in onDestroy.
     */
    @NonNull
    private final CheckingTelephoneStatusCallback checkingTelephoneStatusCallback;
    @NonNull
    private final ReadContactsPermissionRequestObserver permissionRequestObserver;
    @NonNull
    private final ReturnPermissionCallback returnPermissionCallback;
    /**
     * Not final, because the no-argument constructor cannot receive it; it is set only through
     * newInstance.
     */
    @NonNull
    private MobileKeyVehicleViewModel mobileKeyVehicleViewModel;

    public MobileKeyAuthorizedUserDetailsFragment() {
        checkingTelephoneStatusCallback = new CheckingTelephoneStatusCallback();
        returnPermissionCallback = new ReturnPermissionCallback();
        permissionRequestObserver = new ReadContactsPermissionRequestObserver();
    }

    /**
     * Use this factory rather than the constructor, because onCreate and onCreateContentView read
     * both view models and fail without them.
     */
    @NonNull
    public static MobileKeyAuthorizedUserDetailsFragment newInstance(@NonNull MobileKeyAuthorizedUserDetailsViewModel viewModel, @NonNull MobileKeyVehicleViewModel mobileKeyVehicleViewModel) {
        MobileKeyAuthorizedUserDetailsFragment viewModelFragment = new MobileKeyAuthorizedUserDetailsFragment();
        viewModelFragment.setViewModel(viewModel);
        viewModelFragment.setMobileKeyVehicleViewModel(mobileKeyVehicleViewModel);
        return viewModelFragment;
    }

    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each registration here has a matching removal in onDestroy; adding one without the other
        // leaves the fragment referenced by the view model.
        this.getViewModel().getOwnPermissionViewModel().addObserver(this);
        this.getViewModel().getReturningPermission().addOnPropertyChangedCallback(this.returnPermissionCallback);
        this.getViewModel().getCanReturnPermission().addOnPropertyChangedCallback(this.checkingTelephoneStatusCallback);
    }

    @NonNull
    protected View onCreateContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentDetailsMobileKeyAuthorizedUserBinding binding = (FragmentDetailsMobileKeyAuthorizedUserBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_details_mobile_key_authorized_user, container, false);
        // Both view models go to the binding so that the layout expressions can read permission
        // data and vehicle data.
        binding.setMobileKeyAuthorizedUserDetailsViewModel(this.getViewModel());
        binding.setMobileKeyVehicleViewModel(this.mobileKeyVehicleViewModel);
        // Tapping the permission info area opens the inbox with a new, empty InboxViewModel.
        binding.linearLayoutMobileKeyAuthorizedUserDetailsPermissionInfo.setOnClickListener(new View.OnClickListener() {
            public void onClick(@NonNull View v) {
                MobileKeyAuthorizedUserDetailsFragment.this.showFragment(InboxFragment.newInstance(new InboxViewModel()));
            }
        });
        // The rights-deactivated banner opens the app's system settings. When the user comes back,
        // onResume re-evaluates the rights.
        binding.layoutMobileKeyAuthorizedUserDetailsRightsDeactivated.linearLayoutRightsDeactivatedContainer.setOnClickListener(new View.OnClickListener() {
            public void onClick(@NonNull View view) {
                SystemSettingsUtility.openApplicationSettings(view.getContext());
            }
        });
        binding.buttonMobileKeyAuthorizedUserDetailsReturnPermission.setOnClickListener(new View.OnClickListener() {
            public void onClick(@NonNull View view) {
                MobileKeyAuthorizedUserDetailsFragment.this.showReturnPermissionDialog();
            }
        });
        return binding.getRoot();
    }

    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The request is made only when the permission is missing. Its result arrives in
        // ReadContactsPermissionRequestObserver.
        if (!PermissionManager.hasReadContactsPermission()) {
            this.requestReadContactsPermission();
        }

    }

    public void onResume() {
        super.onResume();
        // Runs on every resume, because the user may have changed permissions in system settings
        // while the screen was in the background.
        this.getViewModel().updateRequiredRights();
    }

    public void onDestroy() {
        this.getViewModel().getReturningPermission().removeOnPropertyChangedCallback(this.returnPermissionCallback);
        this.getViewModel().getCanReturnPermission().removeOnPropertyChangedCallback(this.checkingTelephoneStatusCallback);
        this.getViewModel().getOwnPermissionViewModel().removeObserver(this);
        // Also removes the contacts observer in case no request result arrived before destruction.
        PermissionManager.getInstance().removePermissionRequestObserver(this.permissionRequestObserver);
        super.onDestroy();
    }

    @AnyThread
    public void mobileKeyPermissionViewModelChanged(@NonNull MobileKeyPermissionViewModel viewModel) {
        // A null permission means the own permission no longer exists, so the screen removes
        // itself from the back stack.
        if (viewModel.getMobileKeyPermission() == null) {
            this.popBackStack();
        }

    }

    @Nullable
    protected String getToolBarTitle() {
        return this.getString(R.string.mobilekey_user_details_toolbar_title);
    }

    protected boolean isBackStackRootFragment() {
        return true;
    }

    private void setMobileKeyVehicleViewModel(@NonNull MobileKeyVehicleViewModel mobileKeyVehicleViewModel) {
        this.mobileKeyVehicleViewModel = mobileKeyVehicleViewModel;
    }

    private void requestReadContactsPermission() {
        Activity activity = this.getActivity();
        // The request is made only while the fragment is added to a MainActivity; otherwise
        // nothing happens and the hint stays until the next resume.
        if (activity != null && activity instanceof MainActivity && this.isAdded()) {
            PermissionManager permissionManager = PermissionManager.getInstance();
            // The observer is registered before the request is sent so that the result cannot be
            // missed.
            permissionManager.addPermissionRequestObserver(this.permissionRequestObserver);
            permissionManager.requestPermissions(activity, new String[]{"android.permission.READ_CONTACTS"});
        }

    }

    private void showReturnPermissionDialog() {
        // A two-button confirmation dialog. Only the positive button gets a listener here, and
        // that listener starts the return through the view model.
        AlertDialogViewModel alertDialogViewModel = (new AlertDialogViewModel.Builder()).title(this.getString(R.string.mobilekey_user_details_return_permission_dialog_title)).message(this.getString(R.string.mobilekey_user_details_return_permission_dialog_message)).positiveButtonTitle(this.getString(R.string.mobilekey_user_details_return_permission_dialog_button_ok_text)).negativeButtonTitle(this.getString(R.string.mobilekey_user_details_return_permission_dialog_button_cancel_text)).hideNeutralButton(true).positiveButtonOnClickListener(new View.OnClickListener() {
            public void onClick(@NonNull View v) {
                L.d("showReturnPermissionDialog(): Return the permissions.");
                MobileKeyAuthorizedUserDetailsFragment.this.getViewModel().returnPermission();
            }
        }).build();
        DialogManager.getInstance().showDialog(alertDialogViewModel);
    }

    private class ReturnPermissionCallback extends Observable.OnPropertyChangedCallback {
        private ReturnPermissionCallback() {
        }

        public void onPropertyChanged(@NonNull Observable sender, int propertyId) {
            // Fires on every change of returningPermission: true shows the returning-permission
            // progress text, while false or a sender that is not a boolean hides the progress
            // screen.
            if (sender instanceof ObservableBoolean && ((ObservableBoolean) sender).get()) {
                MobileKeyAuthorizedUserDetailsFragment.this.showProgressScreen(MobileKeyAuthorizedUserDetailsFragment.this.getString(R.string.mobilekey_user_details_returning_permission));
            } else {
                MobileKeyAuthorizedUserDetailsFragment.this.hideProgressScreen(false);
            }

        }
    }

    private class CheckingTelephoneStatusCallback extends Observable.OnPropertyChangedCallback {
        private CheckingTelephoneStatusCallback() {
        }

        public void onPropertyChanged(@NonNull Observable sender, int propertyId) {
            // Same pattern for canReturnPermission: true shows the telephone-data checking text,
            // and anything else hides the progress screen.
            if (sender instanceof ObservableBoolean && ((ObservableBoolean) sender).get()) {
                MobileKeyAuthorizedUserDetailsFragment.this.showProgressScreen(MobileKeyAuthorizedUserDetailsFragment.this.getString(R.string.mobilekey_check_eligibility_telephone_permission_checking_telephone_data));
            } else {
                MobileKeyAuthorizedUserDetailsFragment.this.hideProgressScreen(false);
            }

        }
    }

    private class ReadContactsPermissionRequestObserver implements PermissionManager.PermissionRequestObserver {
        private ReadContactsPermissionRequestObserver() {
        }

        public void onPermissionRequestResult(@NonNull String[] permissions, @NonNull int[] grantResults) {
            // Reacts only to a result for exactly the single READ_CONTACTS request. It unregisters
            // itself and re-evaluates the rights whether or not the permission was granted,
            // because updateRequiredRights reads the current permission state itself.
            if (permissions.length == 1 && "android.permission.READ_CONTACTS".equals(permissions[0])) {
                PermissionManager.getInstance().removePermissionRequestObserver(MobileKeyAuthorizedUserDetailsFragment.this.permissionRequestObserver);
                MobileKeyAuthorizedUserDetailsFragment.this.getViewModel().updateRequiredRights();
            }

        }
    }
}
