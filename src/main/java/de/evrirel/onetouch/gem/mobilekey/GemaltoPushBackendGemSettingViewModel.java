/*
 * A top-level setting entry that owns the push backend detail view model, both using the same
 * title resource. persistSetting writes the identifier chosen on the detail screen into
 * BackendManager.
 */
package de.evrirel.onetouch.gem.mobilekey;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.backend.BackendManager;
import de.evrirel.onetouch.gem.DetailedGemSettingViewModel;
import de.ixmevex.quartettappkit.viewmodel.EmptyViewModelObserver;

public class GemaltoPushBackendGemSettingViewModel
        extends DetailedGemSettingViewModel<GemaltoPushBackendGemDetailSettingViewModel, EmptyViewModelObserver> {

    public GemaltoPushBackendGemSettingViewModel() {
        super(R.string.gem_primary_view_setting_gemalto_push_backend_setting_title,
              new GemaltoPushBackendGemDetailSettingViewModel());
    }

    @Override
    public void persistSetting() {
        // Takes the identifier selected in the detail view model, not its label, and makes it
        // BackendManager's push backend.
        BackendManager.getInstance().setGemaltoPushBackend(getDetailsViewModel().getSelectedGemaltoPushBackend());
    }
}
