/*
 * Supplies the sections and rows for the push-notification settings list. On the first viewCreated
 * it builds two sections, alerts and notifications, each a titled list of switch view models, and
 * stores them in an insertion-ordered map. getSections and getItemsForSection serve that map to
 * the sectioned list. Section order and row order therefore follow the order in which the init
 * methods add them.
 */
package de.evrirel.onetouch.profile.settings.app.pushnotifications;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.profile.generic.item.SettingViewModel;
import de.evrirel.onetouch.profile.settings.app.pushnotifications.alerts.PushNotificationsDWASettingSwitchViewModel;
import de.evrirel.onetouch.profile.settings.app.pushnotifications.alerts.PushNotificationsSpeedAlertSettingSwitchViewModel;
import de.evrirel.onetouch.profile.settings.app.pushnotifications.notifications.PushNotificationsConnectKeySettingSwitchViewModel;
import de.evrirel.onetouch.profile.settings.app.pushnotifications.notifications.PushNotificationsRAHSettingSwitchViewModel;
import de.evrirel.onetouch.profile.settings.app.pushnotifications.notifications.PushNotificationsRBCSettingSwitchViewModel;
import de.evrirel.onetouch.profile.settings.app.pushnotifications.notifications.PushNotificationsRDTSettingSwitchViewModel;
import de.evrirel.onetouch.profile.settings.app.pushnotifications.notifications.PushNotificationsRHFSettingSwitchViewModel;
import de.evrirel.onetouch.profile.settings.app.pushnotifications.notifications.PushNotificationsRLUSettingSwitchViewModel;
import de.evrirel.onetouch.profile.settings.app.pushnotifications.notifications.PushNotificationsRPCSettingSwitchViewModel;
import de.evrirel.onetouch.profile.settings.app.pushnotifications.notifications.PushNotificationsVSRSettingSwitchViewModel;
import de.ixmevex.quartettappkit.viewmodel.DefaultViewModel;
import de.ixmevex.quartettuikit.list.SectionedAdapterItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PushNotificationsDetailsViewModel extends DefaultViewModel implements SectionedAdapterItem<SettingViewModel<?>> {

    @NonNull
    private Map<String, List<SettingViewModel<?>>> sectionSettingViewModelsMap = new LinkedHashMap<>();

    @Override
    public void viewCreated() {
        super.viewCreated();

        // The empty check makes repeated viewCreated calls harmless. A second call for the same
        // model would otherwise add every switch again and show each row twice.
        if (sectionSettingViewModelsMap.isEmpty()) {
            initAlertsSection();
            initNotificationsSection();
        }
    }

    @Override
    @NonNull
    public Set<String> getSections() {
        // Returns the map's live key view, not a copy, so it reflects any later change to the map.
        return sectionSettingViewModelsMap.keySet();
    }

    @Override
    @Nullable
    public List<SettingViewModel<?>> getItemsForSection(@NonNull final String sectionName) {
        // Returns null for a title that is not a section key.
        return sectionSettingViewModelsMap.get(sectionName);
    }

    /**
     * Section with the DWA and speed alert switches.
     */
    private void initAlertsSection() {
        final String sectionTitle = getString(R.string.settings_appsettings_pushnotifications_alerts_header_title);

        addSettingViewModelToSection(sectionTitle, new PushNotificationsDWASettingSwitchViewModel());
        addSettingViewModelToSection(sectionTitle, new PushNotificationsSpeedAlertSettingSwitchViewModel());
    }

    private void initNotificationsSection() {
        // Rows are added in the order they appear on screen, eight switches in this section.
        final String sectionTitle = getString(R.string.settings_appsettings_pushnotifications_notifications_header_title);

        addSettingViewModelToSection(sectionTitle, new PushNotificationsRDTSettingSwitchViewModel());
        addSettingViewModelToSection(sectionTitle, new PushNotificationsRPCSettingSwitchViewModel());
        addSettingViewModelToSection(sectionTitle, new PushNotificationsRBCSettingSwitchViewModel());
        addSettingViewModelToSection(sectionTitle, new PushNotificationsVSRSettingSwitchViewModel());
        addSettingViewModelToSection(sectionTitle, new PushNotificationsRAHSettingSwitchViewModel());
        addSettingViewModelToSection(sectionTitle, new PushNotificationsConnectKeySettingSwitchViewModel());
        addSettingViewModelToSection(sectionTitle, new PushNotificationsRLUSettingSwitchViewModel());
        addSettingViewModelToSection(sectionTitle, new PushNotificationsRHFSettingSwitchViewModel());
    }

    private void addSettingViewModelToSection(@NonNull final String sectionTitle,
            @NonNull final SettingViewModel<?> settingViewModel) {

        // The list for a title is created on its first use, and later calls with the same title
        // append to it. Grouping is by title string, so two sections whose titles resolve to the
        // same text would share one list.
        if (!sectionSettingViewModelsMap.containsKey(sectionTitle)) {
            sectionSettingViewModelsMap.put(sectionTitle, new ArrayList<SettingViewModel<?>>());
        }

        sectionSettingViewModelsMap.get(sectionTitle).add(settingViewModel);
    }
}
