/*
 * Offers a checkbox for whether mock responses are delayed, usable only while the backend mode
 * screen has "demo" selected. The constructor subscribes to that selection so the enabled state
 * follows it, and evaluates it once immediately. The checked state starts from the manager's
 * stored flag. persistSetting writes the flag back only while the row is enabled, and then may
 * post an in-app notice.
 */
package de.evrirel.onetouch.gem.mock;

import android.databinding.Observable;
import android.support.annotation.NonNull;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.backend.BackendManager;
import de.evrirel.onetouch.gem.CheckableGemSettingViewModel;
import de.evrirel.onetouch.gem.backend.BackendModeGemSettingDetailsViewModel;
import de.evrirel.onetouch.gem.backend.BackendModeGemSettingViewModel;
import de.evrirel.onetouch.inappnotification.InAppNotificationManager;
import de.evrirel.onetouch.inappnotification.notificationtypes.InformationNotificationViewModel;

public class DelayMockResponsesGemSettingViewModel extends CheckableGemSettingViewModel {

    /**
     * Source of the selected backend mode, read again on every enabled-state update.
     */
    @NonNull
    private final BackendModeGemSettingViewModel backendModeGemSettingViewModel;

    public DelayMockResponsesGemSettingViewModel(@NonNull BackendModeGemSettingViewModel backendModeGemSettingViewModel) {
        super(R.string.gem_primary_view_setting_delay_mock_responses_title);

        this.backendModeGemSettingViewModel = backendModeGemSettingViewModel;

        BackendModeGemSettingDetailsViewModel detailsViewModel =
                backendModeGemSettingViewModel.getDetailsViewModel();

        detailsViewModel.getSelectedSetting().addOnPropertyChangedCallback(
                new Observable.OnPropertyChangedCallback() {
                    @Override
                    public void onPropertyChanged(@NonNull Observable sender, int propertyId) {
                        // Runs on every change of the backend mode selection, whichever option was
                        // picked.
                        updateEnabled();
                    }
                }
        );

        // Initial evaluation, because the callback only fires on later changes.
        updateEnabled();
    }

    @Override
    public void viewAttached() {
    }

    @Override
    public void viewDetached() {
    }

    private void updateEnabled() {
        setEnabled("demo".equals(backendModeGemSettingViewModel.getDetailsViewModel().getSelectedBackendMode()));
    }

    @Override
    public void persistSetting() {
        // A disabled checkbox persists nothing and triggers no notice.
        if (getEnabled().get()) {
            boolean delayMockResponses = getChecked().get();
            // The negation applies to the stored flag first, so this holds only when the stored
            // and checked values differ. For example, stored false and checked true gives true ==
            // true, so the flag is written.
            if (!BackendManager.getInstance().shouldDelayMockResponses() == delayMockResponses) {
                BackendManager.getInstance().setDelayMockResponses(delayMockResponses);
            }
            // Runs after every enabled persist, even when nothing was written.
            warnUserIsNotInDemoMode();
        }
    }

    private void warnUserIsNotInDemoMode() {
        // Reads the manager's stored state, not the selection currently shown on the backend mode
        // screen.
        if (BackendManager.getInstance().isMSGBackend()) {
            String notificationTitle = getString(R.string.gem_notification_switch_to_demo_title);
            String notificationMessage = getString(R.string.gem_notification_switch_to_demo_message);
            InformationNotificationViewModel informationNotificationViewModel = new InformationNotificationViewModel(notificationTitle, notificationMessage);
            InAppNotificationManager.getInstance().addNotification(informationNotificationViewModel);
        }
    }

    @Override
    protected boolean isChecked() {
        // Seeds the checked state from the stored flag rather than from a field of this class.
        return BackendManager.getInstance().shouldDelayMockResponses();
    }
}
