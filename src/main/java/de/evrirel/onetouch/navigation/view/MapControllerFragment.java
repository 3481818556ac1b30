/*
 * Base fragment that inflates the navigation layout and initializes it once per view.
 * Initialization adds a map child fragment built from the view model's MapViewViewModel, then
 * calls the subclass's init. Every start goes through performInit, whose guards make repeated
 * calls harmless. The calls come from onCreateView and from a PermissionManager observer that is
 * registered in onCreate and removed in onDestroy. The permission check currently returns true, so
 * onCreateView starts initialization directly.
 */
package de.evrirel.onetouch.navigation.view;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.databinding.FragmentNavigationBinding;
import de.evrirel.onetouch.fragment.OneTouchViewModelFragment;
import de.evrirel.onetouch.map.MapFragment;
import de.evrirel.onetouch.map.MapFragmentFactory;
import de.evrirel.onetouch.util.PermissionManager;
import de.ixmevex.logger.L;
import de.ixmevex.quartettappkit.fragment.FragmentTagProvider;
import de.ixmevex.utility.util.AppUtil;

public abstract class MapControllerFragment<T extends MapControllerViewModel> extends OneTouchViewModelFragment<T> {

    @Nullable
    protected MapFragment mapFragment;
    @Nullable
    protected FragmentNavigationBinding binding;

    @NonNull
    private final NavCompanionPermissionsRequestObserver permissionRequestObserver = new NavCompanionPermissionsRequestObserver();
    /**
     * Lets the button's click listener choose between requesting permissions and opening the app
     * settings screen.
     */
    private boolean askForPermission = true;

    /**
     * Ensures the map fragment and init run once per view. onDestroyView resets it so that a
     * recreated view initializes again.
     */
    private boolean isInitialized = false;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the removal in onDestroy, so the observer receives results only between
        // these two lifecycle calls.
        PermissionManager.getInstance().addPermissionRequestObserver(permissionRequestObserver);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_navigation, container, false);

        final View view = binding.getRoot();

        if (checkPermissionsGrantedAndMapCanBeShown()) {
            performInit();
        } else {
            binding.buttonNavRequestPermissionsOrShowAppSettings.setOnClickListener(new RequestPermissionsOrOpenAppSettingsClickListener());
        }
        return view;
    }

    private void initMapFragment() {
        mapFragment = MapFragmentFactory.createMapFragment(getChildFragmentManager(), viewModel.getMapViewViewModel());
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        // Replacing rather than adding swaps out any map fragment already in the container instead
        // of stacking a second one.
        fragmentTransaction.replace(R.id.frameLayout_fragment_navigation_map_container, mapFragment, FragmentTagProvider.getFragmentTag(mapFragment));
        fragmentTransaction.commit();
    }

    private void performInit() {
        // isAdded is required before the child fragment manager can be used. isStateSaved is
        // checked because committing a transaction after state is saved throws
        // IllegalStateException.
        if (!isInitialized && isAdded() && !isStateSaved()) {
            isInitialized = true;
            initMapFragment();
            init();
        }
    }

    /**
     * Called once per view, right after the map fragment transaction is committed, so mapFragment
     * is set by then.
     */
    public abstract void init();

    @Override
    public void onDestroyView() {
        isInitialized = false;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        PermissionManager.getInstance().removePermissionRequestObserver(permissionRequestObserver);
        super.onDestroy();
    }

    private boolean checkPermissionsGrantedAndMapCanBeShown() {
        return true;
    }

    private class NavCompanionPermissionsRequestObserver implements PermissionManager.PermissionRequestObserver {
        @Override
        public void onPermissionRequestResult(@NonNull String[] permissions, @NonNull int[] grantResults) {
            // Results may arrive repeatedly while registered; once isInitialized is set,
            // performInit ignores them.
            if (checkPermissionsGrantedAndMapCanBeShown()) {
                performInit();
            } else {
                L.d("onPermissionRequestResult() called with: permissions = [%s], grantResults = [%s]", permissions, grantResults);
            }
        }
    }

    private class RequestPermissionsOrOpenAppSettingsClickListener implements View.OnClickListener {
        @Override
        public void onClick(@NonNull View view) {
            // When askForPermission is false, the app's settings screen is opened instead of
            // asking again.
            if (!askForPermission) {
                AppUtil.showAppSettings(view.getContext(), view.getContext().getPackageName());
            } else {
                Activity activity = getActivity();
                if (activity != null && isAdded()) {
                    // note: we need no code here, since we should have a permission request observer
                    PermissionManager.getInstance().requestRequiredPermissionsByForce(activity);
                }
            }
        }
    }

}
