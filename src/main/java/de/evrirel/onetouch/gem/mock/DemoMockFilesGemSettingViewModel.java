/*
 * Top-level row for choosing the mock file folder, enabled only while the backend mode selection
 * is "demo". It owns a newly built folder details view model. It re-evaluates its enabled state
 * once at construction and on every backend mode change. On persist it stores the detail screen's
 * selected folder in the manager.
 */
package de.evrirel.onetouch.gem.mock;

import android.databinding.Observable;
import android.support.annotation.NonNull;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.backend.BackendManager;
import de.evrirel.onetouch.gem.DetailedGemSettingViewModel;
import de.evrirel.onetouch.gem.backend.BackendModeGemSettingDetailsViewModel;
import de.evrirel.onetouch.gem.backend.BackendModeGemSettingViewModel;
import de.ixmevex.quartettappkit.viewmodel.EmptyViewModelObserver;

public class DemoMockFilesGemSettingViewModel
        extends DetailedGemSettingViewModel<DemoMockFilesGemSettingDetailsViewModel, EmptyViewModelObserver> {

    @NonNull
    private final BackendModeGemSettingViewModel backendModeGemSettingViewModel;

    public DemoMockFilesGemSettingViewModel(@NonNull BackendModeGemSettingViewModel backendModeGemSettingViewModel) {
        super(R.string.gem_primary_view_setting_mock_files_title, new DemoMockFilesGemSettingDetailsViewModel());

        this.backendModeGemSettingViewModel = backendModeGemSettingViewModel;

        BackendModeGemSettingDetailsViewModel detailsViewModel =
                backendModeGemSettingViewModel.getDetailsViewModel();

        // Keeps the row's enabled state tracking the backend mode screen.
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
        setEnabled("demo".equals(backendModeGemSettingViewModel.getDetailsViewModel().getSelectedBackendMode()));
    }

    @Override
    public void persistSetting() {
        // Unlike the delay checkbox, this writes regardless of the enabled state and without
        // comparing to the stored folder.
        BackendManager.getInstance().setDemoMockFolder(getDetailsViewModel().getSelectedDemoMockFolder());
    }
}
