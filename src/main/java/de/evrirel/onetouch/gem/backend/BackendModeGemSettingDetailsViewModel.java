/*
 * Builds the backend-mode choices for a detail screen and keeps each item's selected flag in step
 * with one chosen setting. The constructor adds two fixed items, each pairing a display name with
 * a mode string. It then flags the item whose mode equals the one BackendManager holds and makes
 * that item the selection. When the selection changes, every item recomputes its flag, and
 * getSelectedBackendMode hands the chosen mode string to the owning setting view model.
 */
package de.evrirel.onetouch.gem.backend;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.backend.BackendManager;
import de.evrirel.onetouch.gem.details.GemDetailSetting;
import de.evrirel.onetouch.gem.details.GemSettingDetailsViewModel;

import java.util.ArrayList;
import java.util.List;

public class BackendModeGemSettingDetailsViewModel extends GemSettingDetailsViewModel<BackendModeGemSettingDetailsViewModel.BackendModeSetting> {
    @NonNull
    private final List<BackendModeSetting> backendModeSettings = new ArrayList<>();

    BackendModeGemSettingDetailsViewModel() {
        super(R.string.gem_primary_view_setting_and_section_backend_mode, R.string.gem_detailed_view_hint_backend_change);
        initBackendModeSettings();
    }

    @NonNull
    @Override
    public List<BackendModeSetting> getSettingItems() {
        return backendModeSettings;
    }

    @Override
    protected void onSettingSelected(@NonNull BackendModeSetting selectedSetting) {
        // Each item compares itself with getSelectedSetting(), so only the item equal to the
        // selection stays flagged and all others are cleared.
        for (BackendModeSetting setting : backendModeSettings) {
            setting.updateSelection();
        }
    }

    @NonNull
    public String getSelectedBackendMode() {
        // Expects a selection to exist; initBackendModeSettings sets one only when the stored mode
        // is exactly "backend" or "demo".
        return getSelectedSetting().get().getBackendMode();
    }

    private void initBackendModeSettings() {
        backendModeSettings.add(new BackendModeSetting(getString(R.string.gem_setting_backend_mode_backend_msg), "backend"));
        backendModeSettings.add(new BackendModeSetting(getString(R.string.gem_setting_backend_mode_backend_demo_mock), "demo"));

        for (BackendModeSetting backendSetting : backendModeSettings) {
            // The mode strings are distinct, so at most one item matches; e.g. a stored "demo"
            // flags only the second item and makes it the selection.
            backendSetting.setSelected(BackendManager.getInstance().getBackendMode().equals(backendSetting.getBackendMode()));
            if (backendSetting.isSelected().get()) {
                setSelectedSetting(backendSetting);
            }
        }
    }

    class BackendModeSetting extends GemDetailSetting {
        @NonNull
        private final String backendMode;

        private BackendModeSetting(@NonNull String name, @NonNull String backendMode) {
            this.backendMode = backendMode;

            setName(name);
            // While the list is still being built, no setting may be selected yet; equals(null)
            // returns false, so the item starts unselected and init sets the real flag afterwards.
            updateSelection();
        }

        @NonNull
        private String getBackendMode() {
            return backendMode;
        }

        private void updateSelection() {
            setSelected(equals(getSelectedSetting().get()));
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            // Equality also needs the base-class fields to match, not only the mode string.
            if (!super.equals(o)) {
                return false;
            }

            BackendModeSetting that = (BackendModeSetting) o;

            return backendMode.equals(that.backendMode);
        }

        @Override
        public int hashCode() {
            int result = super.hashCode();
            result = 31 * result + backendMode.hashCode();
            return result;
        }
    }
}
