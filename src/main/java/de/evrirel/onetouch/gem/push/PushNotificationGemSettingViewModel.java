/*
 * Top-level push-notification setting built around a push-service details view model. It is
 * disabled as soon as it is constructed, and persisting it does nothing.
 */
package de.evrirel.onetouch.gem.push;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.gem.DetailedGemSettingViewModel;
import de.ixmevex.quartettappkit.viewmodel.EmptyViewModelObserver;

public class PushNotificationGemSettingViewModel
        extends DetailedGemSettingViewModel<PushNotificationServiceGemSettingDetailsViewModel, EmptyViewModelObserver> {

    public PushNotificationGemSettingViewModel() {
        super(R.string.gem_primary_view_setting_send_push_notification, new PushNotificationServiceGemSettingDetailsViewModel());
        setEnabled(false);
    }

    @Override
    public void persistSetting() {
        //nothing to do
    }

}
