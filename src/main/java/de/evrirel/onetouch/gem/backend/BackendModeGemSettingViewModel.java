/*
 * Top-level backend-mode setting that owns its detail view model and, on persist, writes the mode
 * string chosen there into the BackendManager singleton.
 */
package de.evrirel.onetouch.gem.backend;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.backend.BackendManager;
import de.evrirel.onetouch.gem.DetailedGemSettingViewModel;
import de.ixmevex.quartettappkit.viewmodel.EmptyViewModelObserver;

public class BackendModeGemSettingViewModel extends DetailedGemSettingViewModel<BackendModeGemSettingDetailsViewModel, EmptyViewModelObserver> {
    public BackendModeGemSettingViewModel() {
        super(R.string.gem_primary_view_setting_and_section_backend_mode, new BackendModeGemSettingDetailsViewModel());
    }

    @Override
    public void persistSetting() {
        // This relies on the detail view model having a selected setting.
        BackendManager.getInstance().setBackendMode(getDetailsViewModel().getSelectedBackendMode());
    }
}
