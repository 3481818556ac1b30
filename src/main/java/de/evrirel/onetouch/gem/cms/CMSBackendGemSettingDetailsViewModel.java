/*
 * Offers the CMS backend choices "live" and "preLive" and keeps each item's flag equal to whether
 * it is the one selection. The items are built in the constructor and synced to the backend
 * BackendManager has stored. updateSettings repeats that sync later, which discards any pick that
 * was not saved. When the selection changes, every item recomputes its flag, and
 * getSelectedCMSBackend returns the chosen backend string to the setting view model and the
 * download trigger.
 */
package de.evrirel.onetouch.gem.cms;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.backend.BackendManager;
import de.evrirel.onetouch.gem.details.GemDetailSetting;
import de.evrirel.onetouch.gem.details.GemSettingDetailsViewModel;

import java.util.ArrayList;
import java.util.List;

class CMSBackendGemSettingDetailsViewModel extends GemSettingDetailsViewModel<CMSBackendGemSettingDetailsViewModel.CMSBackendSetting> {
    @NonNull
    private final List<CMSBackendSetting> backendSettings = new ArrayList<>();

    CMSBackendGemSettingDetailsViewModel() {
        super(R.string.gem_primary_view_cms_setting_backend_title, R.string.gem_detailed_view_hint_cms_change);
        initBackendSettings();
    }

    @NonNull
    @Override
    public List<CMSBackendSetting> getSettingItems() {
        return backendSettings;
    }

    @Override
    protected void onSettingSelected(@NonNull CMSBackendSetting selectedSetting) {
        // Flags follow getSelectedSetting(), so only the item equal to the selection stays
        // flagged.
        for (CMSBackendSetting setting : backendSettings) {
            setting.updateSelection();
        }
    }

    @NonNull
    String getSelectedCMSBackend() {
        return getSelectedSetting().get().getCmsBackend();
    }

    /**
     * Used when the force-download notification is dismissed, so the list falls back to the stored
     * backend.
     */
    public void updateSettings() {
        setSelectedSetting();
    }

    @Override
    public void viewAttached() {

    }

    @Override
    public void viewDetached() {

    }

    private void initBackendSettings() {
        backendSettings.add(new CMSBackendSetting(getString(R.string.gem_setting_cms_backend_live), "live"));
        backendSettings.add(new CMSBackendSetting(getString(R.string.gem_setting_cms_backend_prelive), "preLive"));

        setSelectedSetting();
    }

    /**
     * Each flag comes from a string comparison with the stored backend, and the matching item
     * becomes the selection; if nothing matches, the earlier selection is left as it was.
     */
    private void setSelectedSetting() {
        for (CMSBackendSetting backendSetting : backendSettings) {
            backendSetting.setSelected(BackendManager.getInstance().getCMSBackend().equals(backendSetting.getCmsBackend()));
            if (backendSetting.isSelected().get()) {
                setSelectedSetting(backendSetting);
            }
        }
    }

    class CMSBackendSetting extends GemDetailSetting {
        @NonNull
        private final String cmsBackend;

        private CMSBackendSetting(@NonNull String name, @NonNull String cmsBackend) {
            this.cmsBackend = cmsBackend;

            setName(name);
            // If no selection exists yet, equals(null) is false, so a new item starts unselected
            // until setSelectedSetting runs.
            updateSelection();
        }

        @NonNull
        private String getCmsBackend() {
            return cmsBackend;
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
            // Both the base-class fields and the backend string must match.
            if (!super.equals(o)) {
                return false;
            }

            CMSBackendSetting that = (CMSBackendSetting) o;

            return cmsBackend.equals(that.cmsBackend);
        }

        @Override
        public int hashCode() {
            int result = super.hashCode();
            result = 31 * result + cmsBackend.hashCode();
            return result;
        }
    }
}
