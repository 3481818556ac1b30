/*
 * Builds the fixed list of mock-folder choices for a detail screen and keeps each item's selected
 * flag in step with the single selected setting. At construction the items are created, and the
 * one whose folder equals the manager's stored folder is marked and made the selected setting.
 * After each later selection, onSettingSelected refreshes every item's flag.
 * getSelectedDemoMockFolder hands the chosen folder to the owning row for persisting.
 */
package de.evrirel.onetouch.gem.mock;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.backend.BackendManager;
import de.evrirel.onetouch.backend.DemoMockFolder;
import de.evrirel.onetouch.gem.details.GemDetailSetting;
import de.evrirel.onetouch.gem.details.GemSettingDetailsViewModel;

import java.util.ArrayList;
import java.util.List;

class DemoMockFilesGemSettingDetailsViewModel extends GemSettingDetailsViewModel<DemoMockFilesGemSettingDetailsViewModel.DemoMockFolderSetting> {

    /**
     * List order is display order; it is filled once, from the constructor.
     */
    @NonNull
    private final List<DemoMockFolderSetting> demoMockFolderSettings = new ArrayList<>();

    DemoMockFilesGemSettingDetailsViewModel() {
        super(R.string.gem_primary_view_setting_mock_files_title, R.string.gem_detailed_view_hint_backend_change);

        initDemoMockFolderSettings();
    }

    @NonNull
    @Override
    public List<DemoMockFolderSetting> getSettingItems() {
        return demoMockFolderSettings;
    }

    @Override
    protected void onSettingSelected(@NonNull DemoMockFolderSetting selectedSetting) {
        // Each item compares itself with the new selected setting, so only items equal to it stay
        // marked.
        for (DemoMockFolderSetting setting : demoMockFolderSettings) {
            setting.updateSelection();
        }
    }

    @NonNull
    DemoMockFolder getSelectedDemoMockFolder() {
        // Relies on a selected setting existing; init sets one only when an item's folder matches
        // the stored folder.
        return getSelectedSetting().get().getDemoMockFolder();
    }

    private void initDemoMockFolderSettings() {
        demoMockFolderSettings.add(new DemoMockFolderSetting(getString(R.string.gem_setting_mock_files_mock), DemoMockFolder.MOCK));
        demoMockFolderSettings.add(new DemoMockFolderSetting(getString(R.string.gem_setting_mock_files_ui_tests), DemoMockFolder.UI_TESTS));

        for (DemoMockFolderSetting demoMockFolderSetting : demoMockFolderSettings) {
            // Replaces the flag set by the item's own constructor with a comparison against the
            // stored folder.
            demoMockFolderSetting.setSelected(BackendManager.getInstance().getDemoMockFolder().equals(demoMockFolderSetting.getDemoMockFolder()));
            if (demoMockFolderSetting.isSelected().get()) {
                // The matching item becomes the selected setting that getSelectedDemoMockFolder
                // later reads.
                setSelectedSetting(demoMockFolderSetting);
            }
        }
    }

    /**
     * Inner (non-static), so updateSelection can read the enclosing view model's selected setting.
     */
    class DemoMockFolderSetting extends GemDetailSetting {

        @NonNull
        private final DemoMockFolder demoMockFolder;

        private DemoMockFolderSetting(@NonNull String name, @NonNull DemoMockFolder demoMockFolder) {
            this.demoMockFolder = demoMockFolder;

            setName(name);

            // Runs before the item is in the list and compares against whatever the outer model
            // has selected at that moment; the init loop then overwrites the flag.
            updateSelection();
        }

        @NonNull
        private DemoMockFolder getDemoMockFolder() {
            return demoMockFolder;
        }

        private void updateSelection() {
            setSelected(equals(DemoMockFilesGemSettingDetailsViewModel.this.getSelectedSetting().get()));
        }

        @Override
        public boolean equals(@Nullable Object o) {
            boolean result;

            if (this == o) {
                result = true;
            } else if (o == null || getClass() != o.getClass() || !super.equals(o)) {
                result = false;
            } else {
                DemoMockFolderSetting that = (DemoMockFolderSetting) o;

                result = demoMockFolder.equals(that.demoMockFolder);
            }

            return result;
        }

        @Override
        public int hashCode() {
            int result = super.hashCode();
            // Combines the folder hash with the superclass hash using the multiplier 31, so
            // objects equal under equals also hash alike.
            result = 31 * result + demoMockFolder.hashCode();
            return result;
        }
    }
}
