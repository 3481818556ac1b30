/*
 * Text input for a custom MSG server URL, active only when backend mode is "backend" and the MSG
 * backend choice is "customUrl". It listens to both selections, and whenever either changes it
 * enables or disables the row and either loads the stored URL into the input or clears it. Before
 * saving, persistingAllowed checks the URL scheme and shows a toast on rejection. persistSetting
 * then stores the input only in that same combined state.
 */
package de.evrirel.onetouch.gem.msg;

import android.databinding.Observable;
import android.support.annotation.NonNull;
import android.widget.Toast;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.backend.BackendManager;
import de.evrirel.onetouch.gem.InputGemSettingViewModel;
import de.evrirel.onetouch.gem.backend.BackendModeGemSettingDetailsViewModel;
import de.evrirel.onetouch.gem.backend.BackendModeGemSettingViewModel;
import de.ixmevex.utility.util.StringUtil;

public class CustomUrlMSGBackendSettingViewModel extends InputGemSettingViewModel {

    @NonNull
    private final BackendModeGemSettingViewModel backendModeGemSettingViewModel;
    @NonNull
    private final MSGBackendGemSettingViewModel msgBackendGemSettingViewModel;

    public CustomUrlMSGBackendSettingViewModel(@NonNull BackendModeGemSettingViewModel backendModeGemSettingViewModel,
                                               @NonNull MSGBackendGemSettingViewModel msgBackendGemSettingViewModel) {
        super(R.string.gem_primary_view_setting_custom_MSG_url_title);

        this.backendModeGemSettingViewModel = backendModeGemSettingViewModel;
        this.msgBackendGemSettingViewModel = msgBackendGemSettingViewModel;

        // The title string doubles as the input hint.
        setInputHint(getString(R.string.gem_primary_view_setting_custom_MSG_url_title));

        BackendModeGemSettingDetailsViewModel backendModeDetailsViewModel =
                backendModeGemSettingViewModel.getDetailsViewModel();

        backendModeDetailsViewModel.getSelectedSetting().addOnPropertyChangedCallback(
                new Observable.OnPropertyChangedCallback() {
                    @Override
                    public void onPropertyChanged(@NonNull Observable sender, int propertyId) {
                        // A backend mode change can enable or disable the row, so the input is
                        // reloaded or cleared with it.
                        updateEnabledAndInput();
                    }
                }
        );

        MSGBackendGemSettingDetailsViewModel msgBackendDetailsViewModel =
                msgBackendGemSettingViewModel.getDetailsViewModel();

        msgBackendDetailsViewModel.getSelectedSetting().addOnPropertyChangedCallback(
                new Observable.OnPropertyChangedCallback() {
                    @Override
                    public void onPropertyChanged(@NonNull Observable sender, int propertyId) {
                        // An MSG backend change is handled the same way; selecting "customUrl"
                        // brings back the stored URL.
                        updateEnabledAndInput();
                    }
                }
        );

        // Sets the initial state, because the callbacks only cover later changes.
        updateEnabledAndInput();
    }

    private void updateEnabledAndInput() {
        boolean enabled = "backend".equals(backendModeGemSettingViewModel.getDetailsViewModel().getSelectedBackendMode()) &&
                "customUrl".equals(msgBackendGemSettingViewModel.getDetailsViewModel().getSelectedBackend());

        setEnabled(enabled);

        // Reloading on enable replaces anything typed before the row was last disabled.
        if (enabled) {
            setInput(BackendManager.getInstance().getCustomMSGUrl());
        } else {
            setInput(null);
        }
    }

    @Override
    public boolean persistingAllowed() {
        String url = getInput().get();

        // A blank URL is only accepted while the custom URL backend is not in use
        boolean result = (StringUtil.isBlank(url) &&
                !("backend".equals(backendModeGemSettingViewModel.getDetailsViewModel().getSelectedBackendMode()) &&
                "customUrl".equals(msgBackendGemSettingViewModel.getDetailsViewModel().getSelectedBackend()))) ||
                StringUtil.defaultString(url).startsWith("http://") ||
                StringUtil.defaultString(url).startsWith("https://");

        // The toast is a side effect of validation, shown on every rejected call.
        if (!result) {
            Toast.makeText(getApplicationContext(), R.string.gem_setting_custom_msg_url_error_notification, Toast.LENGTH_SHORT).show();
        }
        return result;
    }

    @Override
    public void persistSetting() {
        // Writes the input only in "backend" mode with the custom URL backend chosen, so the
        // stored URL is kept while another MSG backend is selected.
        if ("backend".equals(backendModeGemSettingViewModel.getDetailsViewModel().getSelectedBackendMode()) &&
                "customUrl".equals(msgBackendGemSettingViewModel.getDetailsViewModel().getSelectedBackend())) {
            BackendManager.getInstance().setCustomMSGUrl(getInput().get());
        }
    }

    @Override
    public boolean isProgressSetting() {
        return false;
    }
}
