/*
 * Detail view model listing the push backends to choose from, with each entry pairing a shown
 * label with a backend identifier. At construction it builds the entries and marks the one whose
 * identifier matches the backend BackendManager currently reports. A tap routed through
 * selectSetting makes onSettingSelected refresh every entry's selected flag against the new
 * selection. The owning setting view model reads the chosen identifier when it persists.
 */
package de.evrirel.onetouch.gem.mobilekey;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.backend.BackendManager;
import de.evrirel.onetouch.gem.details.GemDetailSetting;
import de.evrirel.onetouch.gem.details.GemSettingDetailsViewModel;

import java.util.ArrayList;
import java.util.List;

public class GemaltoPushBackendGemDetailSettingViewModel
        extends GemSettingDetailsViewModel<GemaltoPushBackendGemDetailSettingViewModel.GemaltoPushBackendSetting> {

    @NonNull
    private final List<GemaltoPushBackendSetting> gemaltoPushBackendSettings = new ArrayList<>();

    /**
     * Package-private constructor, created by the owning setting view model in the same package.
     */
    GemaltoPushBackendGemDetailSettingViewModel() {
        super(  R.string.gem_primary_view_setting_gemalto_push_backend_setting_title,
                R.string.gem_detailed_view_hint_backend_change);

        initGemaltoPushSettings();
    }

    @NonNull
    @Override
    public List<GemaltoPushBackendSetting> getSettingItems() {
        return gemaltoPushBackendSettings;
    }

    @Override
    protected void onSettingSelected(@NonNull final GemaltoPushBackendSetting selectedSetting) {
        // Each entry recomputes its flag by comparing itself with the new selection, so the
        // previous entry is cleared and the new one set in a single pass.
        for (final GemaltoPushBackendSetting gemaltoPushBackendSetting : gemaltoPushBackendSettings) {
            gemaltoPushBackendSetting.updateSelection();
        }
    }

    @NonNull
    String getSelectedGemaltoPushBackend() {
        // Returns the identifier of the selected entry, not its shown label.
        return getSelectedSetting().get().getGemaltoBackend();
    }

    /***********************************************************************************************
     ** Private Methods
     **********************************************************************************************/

    private void initGemaltoPushSettings() {
        // The first argument is the shown label and the second is the identifier compared against
        // BackendManager's value.
        gemaltoPushBackendSettings.add(new GemaltoPushBackendSetting(getString(R.string.gem_setting_gemalto_push_backend_qa), "qa"));
        gemaltoPushBackendSettings.add(new GemaltoPushBackendSetting(getString(R.string.gem_setting_gemalto_push_backend_producation), "prod"));

        for (final GemaltoPushBackendSetting backendSetting : gemaltoPushBackendSettings) {
            // An entry counts as selected when its identifier equals BackendManager's current
            // backend. The matching entry also becomes the selected setting through
            // setSelectedSetting, which skips onSettingSelected.
            backendSetting.setSelected(BackendManager.getInstance().getGemaltoPushBackend().equals(backendSetting.getGemaltoBackend()));
            if (backendSetting.isSelected().get()) {
                setSelectedSetting(backendSetting);
            }
        }
    }

    /***********************************************************************************************
     ** Inner classes
     **********************************************************************************************/

    class GemaltoPushBackendSetting extends GemDetailSetting {

        @NonNull
        private final String gemaltoBackend;

        /**
         * The constructor is private, so entries are created only inside the enclosing view model.
         */
        private GemaltoPushBackendSetting(@NonNull final String name, @NonNull final String gemaltoBackend) {
            this.gemaltoBackend = gemaltoBackend;

            setName(name);
            // While initGemaltoPushSettings is still adding entries no selection has been set, so
            // this clears the flag until the loop there sets it.
            updateSelection();
        }

        @NonNull
        private String getGemaltoBackend() {
            return gemaltoBackend;
        }

        private void updateSelection() {
            // Reads the enclosing view model's current selection, which is why this is a
            // non-static inner class.
            setSelected(equals(getSelectedSetting().get()));
        }

        @Override
        public boolean equals(@Nullable final Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            // Adds the backend identifier to the base comparison of name and flag.
            if (!super.equals(o)) return false;

            GemaltoPushBackendSetting that = (GemaltoPushBackendSetting) o;

            return gemaltoBackend.equals(that.gemaltoBackend);

        }

        @Override
        public int hashCode() {
            int result = super.hashCode();
            // Extends the base hash with the identifier so that it stays consistent with this
            // equals.
            result = 31 * result + gemaltoBackend.hashCode();
            return result;
        }
    }
}
