/*
 * Screen shown when the user's location cannot be used for the honk and flash feature, with a
 * button that opens the system location settings. On attach it requests fine location permission
 * if it is not held, and it listens once for the result. While the screen is resumed it also
 * watches location provider changes. As soon as the permission is held and location is available,
 * the screen pops itself off the back stack. A back press clears the whole back stack.
 */
package de.evrirel.onetouch.remotehockandflash;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.databinding.FragmentRhfUserLocationMissingBinding;
import de.evrirel.onetouch.fragment.ToolBarViewModelFragment;
import de.evrirel.onetouch.location.LocationProviderChangedManager;
import de.evrirel.onetouch.util.PermissionManager;

public class RHFUserLocationMissingFragment extends ToolBarViewModelFragment<RHFSubscreenViewModel> {

    @NonNull
    private final LocationProviderChangedObserver locationProviderChangedObserver = new LocationProviderChangedObserver();

    @NonNull
    private final PermissionRequestObserver permissionRequestObserver = new PermissionRequestObserver();

    @NonNull
    public static RHFUserLocationMissingFragment newInstance(@NonNull RHFSubscreenViewModel rhfViewModel) {
        RHFUserLocationMissingFragment fragment = new RHFUserLocationMissingFragment();
        fragment.setViewModel(rhfViewModel);
        return fragment;
    }

    @Override
    @NonNull
    protected View onCreateContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        FragmentRhfUserLocationMissingBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_rhf_user_location_missing, container, false);
        binding.buttonRhfUnknownUserPositionJumpToSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(@NonNull View v) {
                // On return from the settings screen, onResume checks again and may close this
                // screen.
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(intent);
            }
        });
        return binding.getRoot();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (!PermissionManager.hasLocationFinePermission()) {
            PermissionManager permissionManager = PermissionManager.getInstance();
            // The observer is registered before the request is sent, so it receives the result.
            permissionManager.addPermissionRequestObserver(permissionRequestObserver);
            FragmentActivity activity = getActivity();
            if (activity != null) {
                permissionManager.requestPermissions(activity, Manifest.permission.ACCESS_FINE_LOCATION);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LocationProviderChangedManager locationProviderChangedManager = LocationProviderChangedManager.getInstance();
        // Registered only while resumed, matching the removal in onPause.
        locationProviderChangedManager.getObserverDelegate().addObserver(locationProviderChangedObserver);
        // Checked at once because the permission or the location setting may have changed while
        // the screen was paused, for example in the settings screen.
        checkIfLocationsAreAvailable();
    }

    /**
     * Pops only when the permission is held and areLocationsAvailable is true; otherwise the
     * screen stays.
     */
    protected void checkIfLocationsAreAvailable() {
        if (PermissionManager.hasLocationFinePermission()) {
            boolean locationsAvailable = LocationProviderChangedManager.getInstance().areLocationsAvailable();
            if (locationsAvailable) {
                popBackStack();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LocationProviderChangedManager locationProviderChangedManager = LocationProviderChangedManager.getInstance();
        locationProviderChangedManager.getObserverDelegate().removeObserver(locationProviderChangedObserver);
    }

    @Override
    public boolean onHandleBackPress() {
        // Clears the entire back stack rather than going back one step, and returns true to mark
        // the press as consumed.
        clearBackStack();
        return true;
    }

    @Override
    @Nullable
    protected String getToolBarTitle() {
        return getString(R.string.rhf_remote_launcher_cell_title);
    }

    @Override
    protected boolean isBackStackRootFragment() {
        return false;
    }

    private class LocationProviderChangedObserver implements LocationProviderChangedManager.LocationProviderChangedObserver {

        @Override
        public void locationProviderChanged(boolean locationServiceEnabled) {
            // Pops only when location is enabled and the permission is held; a disabling event
            // does nothing.
            if (PermissionManager.hasLocationFinePermission() && locationServiceEnabled) {
                popBackStack();
            }
        }

    }

    private class PermissionRequestObserver implements PermissionManager.PermissionRequestObserver {

        @Override
        public void onPermissionRequestResult(@NonNull String[] permissions,
                @NonNull int[] grantResults) {
            // Unregisters itself on the first result, so each registration handles exactly one
            // permission request.
            PermissionManager.getInstance().removePermissionRequestObserver(this);
            checkIfLocationsAreAvailable();
        }

    }

}
