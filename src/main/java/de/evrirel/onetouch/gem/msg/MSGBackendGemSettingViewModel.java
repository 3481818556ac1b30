/*
 * Top-level row for choosing the MSG backend, enabled only while the backend mode selection is
 * "backend". It re-evaluates its enabled state at construction and on every backend mode change.
 * It persists the detail screen's chosen backend to the manager only while enabled.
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

public class MSGBackendGemSettingViewModel extends DetailedGemSettingViewModel<MSGBackendGemSettingDetailsViewModel, EmptyViewModelObserver> {

    @NonNull
    private final BackendModeGemSettingViewModel backendModeGemSettingViewModel;

    public MSGBackendGemSettingViewModel(@NonNull BackendModeGemSettingViewModel backendModeGemSettingViewModel) {
        super(R.string.gem_primary_view_setting_backend_title, new MSGBackendGemSettingDetailsViewModel());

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
        // A disabled row leaves the stored backend untouched.
        if (getEnabled().get()) {
            String selectedBackend = getDetailsViewModel().getSelectedBackend();

            // Writes only on an actual change. For example, stored "live" with "tui" chosen calls
            // setMSGBackend, while "live" chosen does not.
            if (!BackendManager.getInstance().getMSGBackend().equals(selectedBackend)) {
                BackendManager.getInstance().setMSGBackend(selectedBackend);
            }
        }
    }
}
