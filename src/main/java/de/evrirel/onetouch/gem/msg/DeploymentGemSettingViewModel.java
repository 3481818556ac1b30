/*
 * Top-level row for the MSG deployment, enabled only while the backend mode selection is
 * "backend". It re-evaluates its enabled state at construction and on every backend mode change.
 * It persists the detail screen's chosen deployment to the manager only while enabled.
 */
package de.evrirel.onetouch.gem.msg;

import android.databinding.Observable;
import android.support.annotation.NonNull;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.backend.BackendManager;
import de.evrirel.onetouch.gem.DetailedGemSettingViewModel;
import de.evrirel.onetouch.gem.backend.BackendModeGemSettingDetailsViewModel;
import de.evrirel.onetouch.gem.backend.BackendModeGemSettingViewModel;
import de.ixmevex.quartettappkit.viewmodel.EmptyViewModelObserver;

public class DeploymentGemSettingViewModel extends DetailedGemSettingViewModel<DeploymentGemSettingDetailsViewModel, EmptyViewModelObserver> {

    @NonNull
    private final BackendModeGemSettingViewModel backendModeGemSettingViewModel;

    public DeploymentGemSettingViewModel(@NonNull BackendModeGemSettingViewModel backendModeGemSettingViewModel) {
        super(R.string.gem_primary_view_setting_deployment_title, new DeploymentGemSettingDetailsViewModel());

        this.backendModeGemSettingViewModel = backendModeGemSettingViewModel;

        BackendModeGemSettingDetailsViewModel detailsViewModel =
                backendModeGemSettingViewModel.getDetailsViewModel();

        // Keeps the enabled state following the backend mode screen.
        detailsViewModel.getSelectedSetting().addOnPropertyChangedCallback(
                new Observable.OnPropertyChangedCallback() {
                    @Override
                    public void onPropertyChanged(@NonNull Observable sender, int propertyId) {
                        updateEnabled();
                    }
                }
        );

        updateEnabled();
    }

    private void updateEnabled() {
        setEnabled("backend".equals(backendModeGemSettingViewModel.getDetailsViewModel().getSelectedBackendMode()));
    }

    @Override
    public void persistSetting() {
        // A disabled row leaves the stored deployment untouched.
        if (getEnabled().get()) {
            String selectedDeployment = getDetailsViewModel().getSelectedDeployment();

            // Writes only on an actual change. For example, stored "Default" with "NG" chosen
            // calls setMSGDeployment, while "Default" chosen does not.
            if (!BackendManager.getInstance().getMSGDeployment().equals(selectedDeployment)) {
                BackendManager.getInstance().setMSGDeployment(selectedDeployment);
            }
        }
    }
}
