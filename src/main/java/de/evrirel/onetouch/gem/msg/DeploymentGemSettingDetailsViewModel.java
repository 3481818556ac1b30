/*
 * Builds the fixed list of MSG deployment choices for a detail screen and keeps each item's
 * selected flag in step with the single selected setting. At construction the items are created,
 * and the one whose key equals the manager's stored deployment is marked and made the selected
 * setting. After each later selection every item's flag is refreshed. getSelectedDeployment hands
 * the chosen key to the owning row.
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

class DeploymentGemSettingDetailsViewModel extends GemSettingDetailsViewModel<DeploymentGemSettingDetailsViewModel.DeploymentSetting> {

    /**
     * List order is display order; it is filled once, from the constructor.
     */
    @NonNull
    private final List<DeploymentSetting> deploymentSettings = new ArrayList<>();

    DeploymentGemSettingDetailsViewModel() {
        super(R.string.gem_primary_view_setting_deployment_title, R.string.gem_detailed_view_hint_backend_change);

        initDeploymentSettings();
    }

    @NonNull
    @Override
    public List<DeploymentSetting> getSettingItems() {
        return deploymentSettings;
    }

    @Override
    protected void onSettingSelected(@NonNull DeploymentSetting selectedSetting) {
        // Each item compares itself with the new selected setting, so only items equal to it stay
        // marked.
        for (DeploymentSetting setting : deploymentSettings) {
            setting.updateSelection();
        }
    }

    @NonNull
    String getSelectedDeployment() {
        // Relies on a selected setting existing; init sets one only when an item's key matches the
        // stored deployment.
        return getSelectedSetting().get().getMsgDeployment();
    }

    private void initDeploymentSettings() {
        // The first argument is the shown label; the second is the key compared with the stored
        // deployment and returned by getSelectedDeployment.
        deploymentSettings.add(new DeploymentSetting(getString(R.string.gem_setting_deployment_default), "Default"));
        deploymentSettings.add(new DeploymentSetting(getString(R.string.gem_setting_deployment_demo), "Demo"));
        deploymentSettings.add(new DeploymentSetting(getString(R.string.gem_setting_deployment_ng), "NG"));

        for (DeploymentSetting deploymentSetting : deploymentSettings) {
            // Replaces the flag set by the item's own constructor with a case-sensitive key
            // comparison, so a stored "demo" would match nothing.
            deploymentSetting.setSelected(BackendManager.getInstance().getMSGDeployment().equals(deploymentSetting.getMsgDeployment()));
            if (deploymentSetting.isSelected().get()) {
                setSelectedSetting(deploymentSetting);
            }
        }
    }

    /**
     * Inner (non-static), so updateSelection can read the enclosing view model's selected setting.
     */
    class DeploymentSetting extends GemDetailSetting {

        @NonNull
        private final String msgDeployment;

        private DeploymentSetting(@NonNull String name, @NonNull String msgDeployment) {
            this.msgDeployment = msgDeployment;

            setName(name);

            // Runs before the item is in the list; the init loop overwrites this flag afterwards.
            updateSelection();
        }

        @NonNull
        private String getMsgDeployment() {
            return msgDeployment;
        }

        private void updateSelection() {
            setSelected(equals(DeploymentGemSettingDetailsViewModel.this.getSelectedSetting().get()));
        }

        @Override
        public boolean equals(@Nullable Object o) {
            boolean result;

            if (this == o) {
                result = true;
            } else if (o == null || getClass() != o.getClass() || !super.equals(o)) {
                result = false;
            } else {
                DeploymentSetting that = (DeploymentSetting) o;

                result = msgDeployment.equals(that.msgDeployment);
            }

            return result;
        }

        @Override
        public int hashCode() {
            int result = super.hashCode();
            // Combines the key hash with the superclass hash using the multiplier 31, so objects
            // equal under equals also hash alike.
            result = 31 * result + msgDeployment.hashCode();
            return result;
        }
    }
}
