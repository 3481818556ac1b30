/*
 * Provides the details screen for choosing a push service, with ServicesSetting as its selectable
 * item type. getSettingItems hands out the backing list itself, so callers see later changes made
 * to it. Each ServicesSetting holds a service id. On construction it marks itself selected if it
 * equals the outer model's currently selected setting. Equality and hashing combine the
 * superclass's notion of equality with the service id.
 */
package de.evrirel.onetouch.gem.push;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.gem.details.GemDetailSetting;
import de.evrirel.onetouch.gem.details.GemSettingDetailsViewModel;
import de.ixmevex.logger.L;
import de.ixmevex.mbb.rolesandrights.ServiceId;

import java.util.ArrayList;
import java.util.List;

class PushNotificationServiceGemSettingDetailsViewModel extends GemSettingDetailsViewModel<PushNotificationServiceGemSettingDetailsViewModel.ServicesSetting> {
    @NonNull
    private final List<PushNotificationServiceGemSettingDetailsViewModel.ServicesSetting> backendSettings = new ArrayList<>();

    PushNotificationServiceGemSettingDetailsViewModel() {
        super(R.string.gem_primary_view_push_service_choose_title, 0);
        initServicesSettings();
    }

    @NonNull
    @Override
    public List<ServicesSetting> getSettingItems() {
        // Returns the live field rather than a copy.
        return backendSettings;
    }

    @Override
    protected void onSettingSelected(@NonNull PushNotificationServiceGemSettingDetailsViewModel.ServicesSetting selectedSetting) {
        L.w("Not yet implemented.");
    }

    /**
     * Non-static inner class, so each item can read the enclosing model's selected setting in
     * updateSelection.
     */
    class ServicesSetting extends GemDetailSetting {
        @ServiceId
        @NonNull
        private final String serviceId;

        private ServicesSetting(@NonNull String name, @ServiceId @NonNull String serviceId) {
            this.serviceId = serviceId;

            setName(name);
            // Runs last because equals compares serviceId and the superclass state, so the name
            // and id must already be set.
            updateSelection();
        }

        private void updateSelection() {
            // Compares against the outer selection as it stands at this moment. equals returns
            // false when that selection is null.
            setSelected(equals(PushNotificationServiceGemSettingDetailsViewModel.this.getSelectedSetting().get()));
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) return true;
            // The getClass comparison means an instance of a subclass is never equal to a plain
            // ServicesSetting.
            if (o == null || getClass() != o.getClass()) return false;
            if (!super.equals(o)) return false;

            PushNotificationServiceGemSettingDetailsViewModel.ServicesSetting that = (PushNotificationServiceGemSettingDetailsViewModel.ServicesSetting) o;

            return serviceId.equals(that.serviceId);
        }

        @Override
        public int hashCode() {
            int result = super.hashCode();
            // Mixes the id into the superclass hash, mirroring the two parts that equals compares.
            result = 31 * result + serviceId.hashCode();
            return result;
        }
    }

    private void initServicesSettings() {
        L.w("Not yet implemented.");
    }
}
