/*
 * Screen in the mobile-key eligibility flow that asks for phone-state and smartcard permissions
 * and then moves the user on. The accept button and the permission-result observer share one
 * routing rule: start the secure-element check if the view model allows it; otherwise, once
 * permissions are granted, go to phone-number entry when secure elements are available or to the
 * process screen when not. A callback on the view model's loading flag shows a progress overlay
 * while loading and applies the same routing when loading ends. The callback is attached in
 * onCreate and detached in onDestroy, so the view model must be set before onCreate runs.
 */
package de.evrirel.onetouch.mobilekey.eligibility;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.databinding.Observable;
import android.databinding.ObservableBoolean;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.evrirel.onetouch.MainActivity;
import de.evrirel.onetouch.R;
import de.evrirel.onetouch.databinding.FragmentCheckEligibilityTelephonePermissionBinding;
import de.evrirel.onetouch.fragment.ToolBarViewModelFragment;
import de.evrirel.onetouch.mobilekey.MobileKeyManager;
import de.evrirel.onetouch.mobilekey.grantpermission.MobileKeyGrantPermissionViewModel;
import de.evrirel.onetouch.util.PermissionManager;
import de.evrirel.onetouch.util.SystemSettingsUtility;

public class CheckEligibilityTelephonePermissionFragment extends ToolBarViewModelFragment<CheckEligibilityViewModel> {
    /**
     * May be null; it is never read here, only passed on to the next screens.
     */
    @Nullable
    private MobileKeyGrantPermissionViewModel grantPermissionViewModel;
    /**
     * One instance is kept for the fragment's life so that the callback removed in onDestroy is
     * the same one added in onCreate.
     */
    @NonNull
    private final LoadingSecureElementsProgressOnPropertyChangedCallback loadingSecureElementsOnPropertyChangedCallback;
    /**
     * Registered with PermissionManager only when a request is made, and it unregisters itself
     * when its matching result arrives.
     */
    @NonNull
    private final CheckEligibilityTelephonePermissionFragment.PermissionRequestObserver permissionRequestObserver;
    /**
     * May be null; it is passed unchanged to every follow-up screen.
     */
    @Nullable
    private String fragmentTagToClearBackStackTo;

    public CheckEligibilityTelephonePermissionFragment() {
        this.loadingSecureElementsOnPropertyChangedCallback = new LoadingSecureElementsProgressOnPropertyChangedCallback();
        this.permissionRequestObserver = new CheckEligibilityTelephonePermissionFragment.PermissionRequestObserver();
    }

    /**
     * The view model and the two optional values are set through setters on a fresh instance, so
     * callers should create the fragment here rather than with the bare constructor.
     */
    @NonNull
    public static CheckEligibilityTelephonePermissionFragment newInstance(@NonNull CheckEligibilityViewModel viewModel, @Nullable MobileKeyGrantPermissionViewModel grantPermissionViewModel, @Nullable String fragmentTagToClearBackStackTo) {
        CheckEligibilityTelephonePermissionFragment viewModelFragment = new CheckEligibilityTelephonePermissionFragment();
        viewModelFragment.setViewModel(viewModel);
        viewModelFragment.setGrantPermissionViewModel(grantPermissionViewModel);
        viewModelFragment.setFragmentTagToClearBackStackTo(fragmentTagToClearBackStackTo);
        return viewModelFragment;
    }

    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Watches the loading flag so that progress and the next navigation step follow the
        // secure-element check, however that check was started.
        this.getViewModel().isLoadingSecureElements().addOnPropertyChangedCallback(this.loadingSecureElementsOnPropertyChangedCallback);
    }

    @NonNull
    protected View onCreateContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentCheckEligibilityTelephonePermissionBinding binding = (FragmentCheckEligibilityTelephonePermissionBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_check_eligibility_telephone_permission, container, false);
        // Binds the shared eligibility view model, so the layout reflects its state, such as the
        // blocked-permissions flag.
        binding.setCheckEligibilityViewModel(this.viewModel);
        binding.buttonCheckEligibilityTelephonePermissionOpenSettings.setOnClickListener(new View.OnClickListener() {
            public void onClick(@NonNull View v) {
                // Opens the system settings page for this app, where the user can change
                // permissions by hand.
                SystemSettingsUtility.openApplicationSettings(v.getContext());
            }
        });
        this.initCheckEligibilityButton(binding);
        binding.imageViewCheckEligibilityTelephonePermissionInfoButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(@NonNull View v) {
                CheckEligibilityTelephonePermissionFragment.this.showTelephonePermissionInfoFragment();
            }
        });
        return binding.getRoot();
    }

    /**
     * Decision order on accept: secure-element check first, then navigation if permissions are
     * already granted, else a permission request.
     */
    private void initCheckEligibilityButton(@NonNull FragmentCheckEligibilityTelephonePermissionBinding binding) {
        binding.buttonCheckEligibilityTelephonePermissionAccept.setOnClickListener(new View.OnClickListener() {
            public void onClick(@NonNull View v) {
                // When the check starts, navigation is left to the loading callback, which routes
                // on once loading ends.
                if (CheckEligibilityTelephonePermissionFragment.this.getViewModel().canCheckIfLoadingSecureElementsIsRequired()) {
                    CheckEligibilityTelephonePermissionFragment.this.getViewModel().checkIfLoadingSecureElementsIsRequired();
                } else if (MobileKeyManager.getInstance().hasRequiredPermissionsGranted()) {
                    CheckEligibilityTelephonePermissionFragment.this.showComingUpFragment();
                } else {
                    // The outcome comes back asynchronously through permissionRequestObserver.
                    CheckEligibilityTelephonePermissionFragment.this.requestRequiredPermissions();
                }

            }
        });
    }

    /**
     * Also runs when the user comes back from another screen, such as the app settings. It only
     * clears the blocked flag once phone-state access is present and never sets it to true; only
     * updateViewModelRequiredPermissionsBlocked does that.
     */
    public void onResume() {
        super.onResume();
        if (PermissionManager.hasReadPhoneStatePermission()) {
            this.viewModel.setRequiredPermissionsBlocked(false);
        }

    }

    /**
     * Removes the callback added in onCreate, because the view model is supplied from outside and
     * would otherwise keep calling into a destroyed fragment.
     */
    public void onDestroy() {
        this.getViewModel().isLoadingSecureElements().removeOnPropertyChangedCallback(this.loadingSecureElementsOnPropertyChangedCallback);
        super.onDestroy();
    }

    @Nullable
    protected String getToolBarTitle() {
        return this.getString(R.string.mobilekey_check_eligibility_toolbar_title);
    }

    protected boolean isBackStackRootFragment() {
        return false;
    }

    private void showEnterPhoneNumberFragment() {
        // Passes the nested phone-number view model, the parent view model and the carried-over
        // values on, and forwards the show-fragment listener so the next screen can navigate in
        // turn.
        CheckEligibilityEnterTelephoneNumberFragment fragment = CheckEligibilityEnterTelephoneNumberFragment.newInstance(this.viewModel.getEnterTelephoneNumberViewModel(), this.viewModel, this.grantPermissionViewModel, this.fragmentTagToClearBackStackTo);
        fragment.setShowFragmentListener(this.getShowFragmentListener());
        this.showFragment(fragment);
    }

    private void showTelephonePermissionInfoFragment() {
        // The info screen gets only its own child view model from the eligibility view model.
        CheckEligibilityTelephonePermissionInfoFragment infoFragment = CheckEligibilityTelephonePermissionInfoFragment.newInstance(this.viewModel.getInfoViewModel());
        infoFragment.setShowFragmentListener(this.getShowFragmentListener());
        this.showFragment(infoFragment);
    }

    private void showProgressFragment() {
        CheckEligibilityProcessFragment fragment = CheckEligibilityProcessFragment.newInstance(this.viewModel, this.grantPermissionViewModel, this.fragmentTagToClearBackStackTo);
        this.showFragment(fragment);
    }

    /**
     * Does nothing, and registers no observer, unless the fragment is added and hosted by
     * MainActivity.
     */
    private void requestRequiredPermissions() {
        Activity activity = this.getActivity();
        if (this.isAdded() && activity instanceof MainActivity) {
            PermissionManager permissionManager = PermissionManager.getInstance();
            // The order of the three permissions here must match the index checks in
            // PermissionRequestObserver.
            permissionManager.addPermissionRequestObserver(this.permissionRequestObserver);
            permissionManager.requestPermissions(activity, new String[]{"android.permission.READ_PHONE_STATE", "android.permission.SMARTCARD", "org.simalliance.openmobileapi.SMARTCARD"});
        }

    }

    /**
     * Skipped when the fragment is detached, because the rationale check needs an activity.
     */
    private void updateViewModelRequiredPermissionsBlocked() {
        Activity activity = this.getActivity();
        if (this.isAdded() && activity != null) {
            // A permission counts as blocked when no rationale would be shown for it anymore
            boolean isReadPhoneStatePermissionBlocked = !ActivityCompat.shouldShowRequestPermissionRationale(activity, "android.permission.READ_PHONE_STATE");
            boolean areSmartcardPermissionsBlocked = !ActivityCompat.shouldShowRequestPermissionRationale(activity, "android.permission.SMARTCARD") && !ActivityCompat.shouldShowRequestPermissionRationale(activity, "org.simalliance.openmobileapi.SMARTCARD");
            // The flag is set only when all three permissions lack a rationale. Example: phone
            // state denied permanently while one smartcard permission still shows a rationale
            // gives false.
            this.viewModel.setRequiredPermissionsBlocked(isReadPhoneStatePermissionBlocked && areSmartcardPermissionsBlocked);
        }

    }

    private void setGrantPermissionViewModel(@Nullable MobileKeyGrantPermissionViewModel grantPermissionViewModel) {
        this.grantPermissionViewModel = grantPermissionViewModel;
    }

    private void setFragmentTagToClearBackStackTo(@Nullable String fragmentTagToClearBackStackTo) {
        this.fragmentTagToClearBackStackTo = fragmentTagToClearBackStackTo;
    }

    /**
     * Chooses the next screen from whether the view model already has secure elements available.
     */
    private void showComingUpFragment() {
        if (this.getViewModel().areSecureElementsAvailable()) {
            this.showEnterPhoneNumberFragment();
        } else {
            this.showProgressFragment();
        }

    }

    /**
     * Handles only the result of this fragment's own three-permission request.
     */
    private class PermissionRequestObserver implements PermissionManager.PermissionRequestObserver {
        private PermissionRequestObserver() {
        }

        public void onPermissionRequestResult(@NonNull String[] permissions, @NonNull int[] grantResults) {
            // Other requests that go through the shared PermissionManager are ignored. Only the
            // exact array sent by requestRequiredPermissions, in the same order, matches.
            if (permissions.length == 3 && "android.permission.READ_PHONE_STATE".equals(permissions[0]) && "android.permission.SMARTCARD".equals(permissions[1]) && "org.simalliance.openmobileapi.SMARTCARD".equals(permissions[2])) {
                // The observer is dropped on the first matching result, so each new request
                // registers it again in requestRequiredPermissions.
                PermissionManager.getInstance().removePermissionRequestObserver(this);
                // A result of 0 is PackageManager.PERMISSION_GRANTED. Phone-state access is judged
                // first.
                if (grantResults[0] == 0) {
                    CheckEligibilityTelephonePermissionFragment.this.viewModel.readPhoneDataIfPermissionGranted();
                    // One granted smartcard permission is enough to continue. Example: results {0,
                    // -1, 0} go on to routing, while {0, -1, -1} stop here and recompute the
                    // blocked flag.
                    if (grantResults[1] != 0 && grantResults[2] != 0) {
                        CheckEligibilityTelephonePermissionFragment.this.updateViewModelRequiredPermissionsBlocked();
                        return;
                    }

                    // Same routing as the accept button, except that nothing is requested again if
                    // permissions are still missing.
                    if (CheckEligibilityTelephonePermissionFragment.this.getViewModel().canCheckIfLoadingSecureElementsIsRequired()) {
                        CheckEligibilityTelephonePermissionFragment.this.getViewModel().checkIfLoadingSecureElementsIsRequired();
                    } else if (MobileKeyManager.getInstance().hasRequiredPermissionsGranted()) {
                        CheckEligibilityTelephonePermissionFragment.this.showComingUpFragment();
                    }
                } else {
                    // Phone state was refused, so the smartcard results are not looked at beyond
                    // the blocked-flag update.
                    CheckEligibilityTelephonePermissionFragment.this.updateViewModelRequiredPermissionsBlocked();
                }
            }

        }
    }

    private class LoadingSecureElementsProgressOnPropertyChangedCallback extends Observable.OnPropertyChangedCallback {
        private LoadingSecureElementsProgressOnPropertyChangedCallback() {
        }

        public void onPropertyChanged(@NonNull Observable sender, int propertyId) {
            // Senders that are not ObservableBoolean are ignored.
            if (sender instanceof ObservableBoolean) {
                boolean isLoading = ((ObservableBoolean)sender).get();
                if (isLoading) {
                    CheckEligibilityTelephonePermissionFragment.this.showProgressScreen(CheckEligibilityTelephonePermissionFragment.this.getString(R.string.mobilekey_check_eligibility_telephone_permission_checking_telephone_data));
                } else {
                    // When loading ends, the overlay is hidden and showComingUpFragment picks the
                    // screen from whether secure elements are now available.
                    CheckEligibilityTelephonePermissionFragment.this.hideProgressScreen(false);
                    CheckEligibilityTelephonePermissionFragment.this.showComingUpFragment();
                }
            }

        }
    }
}
