/*
 * Starts a forced download of CMS strings from a clickable setting and reports the result. A click
 * turns processing on, then compares the backend picked in the CMS backend setting with the one
 * BackendManager has stored. If they agree, CMSDownloadService starts at once. If not, an
 * information notification asks first: its link stores the pick and starts the download, while
 * swiping or closing it resets the pick and ends processing. The service replies through a
 * ResultReceiver, which ends processing and then either asks the gem view model to show the
 * restart dialog or shows an error notification.
 */
package de.evrirel.onetouch.gem.cms;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.backend.BackendManager;
import de.evrirel.onetouch.cms.CMSDownloadService;
import de.evrirel.onetouch.event.EventHandler;
import de.evrirel.onetouch.fragment.OneTouchShowFragmentListener;
import de.evrirel.onetouch.gem.ClickableGemSettingViewModel;
import de.evrirel.onetouch.gem.GemViewModel;
import de.evrirel.onetouch.inappnotification.InAppNotificationManager;
import de.evrirel.onetouch.inappnotification.listeners.OnNotificationCloseListener;
import de.evrirel.onetouch.inappnotification.listeners.OnNotificationFunctionLinkClickListener;
import de.evrirel.onetouch.inappnotification.listeners.OnNotificationSwipeListener;
import de.evrirel.onetouch.inappnotification.notificationtypes.ErrorNotificationViewModel;
import de.evrirel.onetouch.inappnotification.notificationtypes.FunctionLink;
import de.evrirel.onetouch.inappnotification.notificationtypes.InformationNotificationViewModel;
import de.ixmevex.logger.L;
import de.ixmevex.quartettappkit.fragment.ViewModelFragment;
import de.ixmevex.quartettappkit.viewmodel.EmptyViewModelObserver;

public class TriggerStringDownloadGemSettingViewModel extends ClickableGemSettingViewModel<EmptyViewModelObserver> {

    @NonNull
    private CMSBackendGemSettingViewModel cmsSelectBackendViewModel;
    @Nullable
    private InformationNotificationViewModel saveSettingsAndForceDownloadNotificationViewModel;
    @NonNull
    private GemViewModel gemViewModel;

    public TriggerStringDownloadGemSettingViewModel(@NonNull GemViewModel gemViewModel, @NonNull CMSBackendGemSettingViewModel cmsSelectBackendViewModel) {
        super(R.string.gem_primary_view_setting_trigger_string_download);
        this.gemViewModel = gemViewModel;
        this.cmsSelectBackendViewModel = cmsSelectBackendViewModel;
    }

    @Override
    public void viewAttached() {

    }

    @Override
    public void viewDetached() {

    }

    @Override
    public void onClick(ViewModelFragment fragmentShowing, OneTouchShowFragmentListener showFragmentListener) {
        // Processing stays on until the result receiver runs or the notification is dismissed.
        setProcessing(true);
        Context applicationContext = getApplicationContext();

        // For example, with "live" stored and "preLive" picked, the notification names "preLive"
        // and nothing is downloaded yet.
        if (selectedCMSBackendIsNotStoredCMSBackend()) {
            saveSettingsAndForceDownloadNotificationViewModel = new InformationNotificationViewModel(applicationContext.getString(R.string.gem_notification_cms_persist_cms_backend_title)
                    , applicationContext.getString(R.string.gem_notification_cms_persist_cms_backend_text) + cmsSelectBackendViewModel.getDetailsViewModel().getSelectedCMSBackend()
                    , new FunctionLink(applicationContext.getString(R.string.gem_notification_cms_persist_cms_backend_force_download_button_title), new ForceSaveAndDownloadClickListener()));
            saveSettingsAndForceDownloadNotificationViewModel.setOnSwipeListener(new NotificationOnSwipeListener());
            // One listener handles both swipe and close, so both undo the pick in the same way.
            saveSettingsAndForceDownloadNotificationViewModel.setOnCloseListener(new NotificationOnSwipeListener());
            InAppNotificationManager.getInstance().addNotification(saveSettingsAndForceDownloadNotificationViewModel);
        } else {

            startServiceForDownloadingCMSStrings(applicationContext);
        }
    }

    private void startServiceForDownloadingCMSStrings(@NonNull Context applicationContext) {
        Intent intent = new Intent(applicationContext, CMSDownloadService.class);
        // A ResultReceiver is Parcelable, so it travels inside the intent and gives the service a
        // way to report back; the force flag is always true here.
        intent.putExtra("EXTRA_RESULT", new DownloadCMSResultReceiver());
        intent.putExtra("EXTRA_FORCE_DOWNLOAD", true);
        applicationContext.startService(intent);
    }

    private boolean selectedCMSBackendIsNotStoredCMSBackend() {
        return !BackendManager.getInstance().getCMSBackend().equals(cmsSelectBackendViewModel.getDetailsViewModel().getSelectedCMSBackend());
    }

    @Override
    public boolean isProgressSetting() {
        return true;
    }

    /**
     * Restores the CMS detail list to the stored backend, dropping the pick that was not saved,
     * and clears the processing state set in onClick.
     */
    private void doTheSameOnSwipeAndClose_ResetBackend() {
        cmsSelectBackendViewModel.getDetailsViewModel().updateSettings();
        setProcessing(false);
    }


    private class DownloadCMSResultReceiver extends ResultReceiver {

        DownloadCMSResultReceiver() {
            // A Handler built without arguments uses the current thread's Looper, so results
            // arrive on the thread that created this receiver.
            super(new Handler());
        }

        @Override
        protected void onReceiveResult(int resultCode, @Nullable Bundle resultData) {
            setProcessing(false);
            if (resultCode == Activity.RESULT_OK) {
                if (resultData != null) {
                    // An OK result with a status of true shows the restart dialog; an OK result
                    // whose key is missing or false only ends processing, with no notification.
                    if (resultData.containsKey("DOWNLOAD_STATUS") && resultData.getBoolean("DOWNLOAD_STATUS")) {
                        L.v("CMSService Received OK NavResult for CMS Download");
                        gemViewModel.requestShowAppRestartDialog();
                    }
                } else {
                    L.e("CMSService Received OK NavResult but resultData is null.");
                    showErrorNotification();
                }
            } else {
                // Any result code other than RESULT_OK counts as a failed download.
                L.e("CMSService Downloading new CMS files went wrong\u2026 aborting\u2026");
                showErrorNotification();
            }
        }

        private void showErrorNotification() {
            InAppNotificationManager.getInstance().addNotification(new ErrorNotificationViewModel(getApplicationContext().getString(R.string.gem_primary_view_cms_download_failed_notification_title)
                    , getApplicationContext().getString(R.string.gem_primary_view_cms_download_failed_notification_message)));
        }
    }

    private class NotificationOnSwipeListener implements OnNotificationSwipeListener, OnNotificationCloseListener {
        @Override
        public void onSwiped() {
            doTheSameOnSwipeAndClose_ResetBackend();
        }

        @Override
        public void onClosed() {
            doTheSameOnSwipeAndClose_ResetBackend();
        }
    }

    private class ForceSaveAndDownloadClickListener implements OnNotificationFunctionLinkClickListener {

        @Override
        public void onClicked(@Nullable EventHandler eventHandler) {
            // The backend is stored before the download starts, so the stored and picked backends
            // agree from then on.
            BackendManager.getInstance().setCMSBackend(cmsSelectBackendViewModel.getDetailsViewModel().getSelectedCMSBackend());
            // The field stays null only if no mismatch notification was created.
            if (saveSettingsAndForceDownloadNotificationViewModel != null) {
                InAppNotificationManager.getInstance().removeNotification(saveSettingsAndForceDownloadNotificationViewModel);
            }
            startServiceForDownloadingCMSStrings(getApplicationContext());
        }
    }
}
