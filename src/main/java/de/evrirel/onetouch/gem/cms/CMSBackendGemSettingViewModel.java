/*
 * Top-level CMS backend setting that wraps its detail view model; on persist, it stores the
 * selected backend in BackendManager, but only while this setting is enabled.
 */
package de.evrirel.onetouch.gem.cms;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.backend.BackendManager;
import de.evrirel.onetouch.gem.DetailedGemSettingViewModel;
import de.ixmevex.quartettappkit.viewmodel.EmptyViewModelObserver;

public class CMSBackendGemSettingViewModel extends DetailedGemSettingViewModel<CMSBackendGemSettingDetailsViewModel, EmptyViewModelObserver> {
    public CMSBackendGemSettingViewModel() {
        super(R.string.gem_primary_view_cms_setting_backend_title, new CMSBackendGemSettingDetailsViewModel());
    }

    @Override
    public void viewAttached() {

    }

    @Override
    public void viewDetached() {
    }

    @Override
    public void persistSetting() {
        // When the setting is disabled, persisting does nothing and the stored backend stays
        // unchanged.
        if (getEnabled().get()) {
            BackendManager.getInstance().setCMSBackend(getDetailsViewModel().getSelectedCMSBackend());
        }
    }

}
