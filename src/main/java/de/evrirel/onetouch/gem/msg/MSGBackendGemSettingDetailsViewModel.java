/*
 * Builds the fixed list of MSG backend choices for a detail screen and keeps each item's selected
 * flag in step with the single selected setting. At construction the items are created, and the
 * one whose key equals the manager's stored backend is marked and made the selected setting.
 * getSelectedBackend is read both by the owning backend row and by the custom URL row, which
 * enables itself only for "customUrl".
 */
package de.evrirel.onetouch.gem.msg;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.backend.BackendManager;
import de.evrirel.onetouch.gem.details.GemDetailSetting;
import de.evrirel.onetouch.gem.details.GemSettingDetailsViewModel;

import java.util.ArrayList;
import java.util.List;

class MSGBackendGemSettingDetailsViewModel extends GemSettingDetailsViewModel<MSGBackendGemSettingDetailsViewModel.BackendSetting> {

    /**
     * List order is display order; it is filled once, from the constructor.
     */
    @NonNull
    private final List<BackendSetting> backendSettings = new ArrayList<>();

    MSGBackendGemSettingDetailsViewModel() {
        super(R.string.gem_primary_view_setting_backend_title, R.string.gem_detailed_view_hint_backend_change);

        initBackendSettings();
    }

    @NonNull
    @Override
    public List<BackendSetting> getSettingItems() {
        return backendSettings;
    }

    @Override
    protected void onSettingSelected(@NonNull BackendSetting selectedSetting) {
        // Each item compares itself with the new selected setting, so only items equal to it stay
        // marked.
        for (BackendSetting setting : backendSettings) {
            setting.updateSelection();
        }
    }

    @NonNull
    String getSelectedBackend() {
        // Relies on a selected setting existing; init sets one only when an item's key matches the
        // stored backend.
        return getSelectedSetting().get().getMsgBackend();
    }

    private void initBackendSettings() {
        // The first argument is the shown label; the second is the key compared with the stored
        // backend and returned by getSelectedBackend.
        backendSettings.add(new BackendSetting(getString(R.string.gem_setting_MSG_backend_live), "live"));
        backendSettings.add(new BackendSetting(getString(R.string.gem_setting_MSG_backend_prelive), "preLive"));
        backendSettings.add(new BackendSetting(getString(R.string.gem_setting_msg_backend_tui), "tui"));
        // This key must stay "customUrl", the value CustomUrlMSGBackendSettingViewModel compares
        // against.
        backendSettings.add(new BackendSetting(getString(R.string.gem_setting_msg_backend_custom_url), "customUrl"));

        for (BackendSetting backendSetting : backendSettings) {
            // Replaces the flag set by the item's own constructor with a case-sensitive key
            // comparison; for example, "preLive" and "prelive" would not match.
            backendSetting.setSelected(BackendManager.getInstance().getMSGBackend().equals(backendSetting.getMsgBackend()));
            if (backendSetting.isSelected().get()) {
                setSelectedSetting(backendSetting);
            }
        }
    }

    /**
     * Inner (non-static), so updateSelection can read the enclosing view model's selected setting.
     */
    class BackendSetting extends GemDetailSetting {

        @NonNull
        private final String msgBackend;

        private BackendSetting(@NonNull String name, @NonNull String msgBackend) {
            this.msgBackend = msgBackend;

            setName(name);

            updateSelection();
        }

        @NonNull
        private String getMsgBackend() {
            return msgBackend;
        }

        private void updateSelection() {
            setSelected(equals(MSGBackendGemSettingDetailsViewModel.this.getSelectedSetting().get()));
        }

        @Override
        public boolean equals(@Nullable Object o) {
            boolean result;

            if (this == o) {
                result = true;
            } else if (o == null || getClass() != o.getClass() || !super.equals(o)) {
                result = false;
            } else {
                BackendSetting that = (BackendSetting) o;

                // Compares keys only after the class check and the superclass comparison have
                // passed.
                result = msgBackend.equals(that.msgBackend);
            }

            return result;
        }

        @Override
        public int hashCode() {
            int result = super.hashCode();
            // Combines the key hash with the superclass hash using the multiplier 31, so objects
            // equal under equals also hash alike.
            result = 31 * result + msgBackend.hashCode();
            return result;
        }
    }
}
