/*
 * Shows a checkbox setting for whether the backend manager records responses. The checkbox can
 * only be used while the backend-mode details view model has "backend" selected. The constructor
 * subscribes to that model's selected setting so this rule is rechecked on every change, then
 * applies it once for the starting state. persistSetting writes the checked state back to the same
 * manager that isChecked reads from.
 */
package de.evrirel.onetouch.gem.msg;

import android.databinding.Observable;
import android.support.annotation.NonNull;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.backend.BackendManager;
import de.evrirel.onetouch.gem.CheckableGemSettingViewModel;
import de.evrirel.onetouch.gem.backend.BackendModeGemSettingDetailsViewModel;
import de.evrirel.onetouch.gem.backend.BackendModeGemSettingViewModel;

public class RecordResponsesGemSettingViewModel extends CheckableGemSettingViewModel {
    @NonNull
    private final BackendModeGemSettingViewModel backendModeGemSettingViewModel;

    public RecordResponsesGemSettingViewModel(@NonNull BackendModeGemSettingViewModel backendModeGemSettingViewModel) {
        super(R.string.gem_primary_view_setting_record_MSG_responses_toggle_title);
        this.backendModeGemSettingViewModel = backendModeGemSettingViewModel;

        BackendModeGemSettingDetailsViewModel detailsViewModel = backendModeGemSettingViewModel.getDetailsViewModel();
        // Any property change on the selected-setting observable triggers a recheck, whatever the
        // property id.
        detailsViewModel.getSelectedSetting().addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(@NonNull Observable sender, int propertyId) {
                updateEnabled();
            }
        });

        updateEnabled();
    }

    private void updateEnabled() {
        // Reads the current mode from the details view model each time. Any value other than the
        // exact string "backend", including null, disables the toggle.
        setEnabled("backend".equals(backendModeGemSettingViewModel.getDetailsViewModel().getSelectedBackendMode()));
    }

    @Override
    public void viewAttached() {
        // No Op
    }

    @Override
    public void viewDetached() {
        // No Op
    }

    @Override
    public void persistSetting() {
        // A disabled toggle never writes, even if its checked state differs from the stored flag.
        if (getEnabled().get()) {
            boolean isChecked = getChecked().get();
            // When the stored flag already matches, setRecordResponses is not called at all.
            if (BackendManager.getInstance().shouldRecordResponses() != isChecked)
                BackendManager.getInstance().setRecordResponses(isChecked);
        }
    }

    @Override
    protected boolean isChecked() {
        return BackendManager.getInstance().shouldRecordResponses();
    }
}
