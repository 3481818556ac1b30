package de.evrirel.onetouch.mobilekey.services;

import android.app.Notification;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.evrirel.onetouch.backend.BackendManager;
import de.evrirel.onetouch.mobilekey.MobileKeyManager;
import de.evrirel.onetouch.mobilekey.notification.MobileKeyNotificationHelper;
import de.ixmevex.logger.L;
import de.ixmevex.mobilekey.MobileKeySecureElement;
import de.ixmevex.utility.util.StringUtil;

abstract class CardletService extends MobileKeyService {

    public static final String EXTRA_SECURE_ELEMENT_ID = "EXTRA_SECURE_ELEMENT_ID";
    private static final int NOTIFICATION_ID = 1837416721;
    @Nullable
    private MobileKeySecureElement secureElement;

    /**
     * Returns true if push token is available or would not be required.
     *
     * @param secureElement The secure element.
     * @return True if push token is available or not required.
     */
    static boolean isPushTokenAvailableAndRequired(@Nullable MobileKeySecureElement secureElement) {
        // Only fails when a token is required and none is registered; for elements that need none
        // this is always true.
        return !isPushTokenRequired(secureElement) || isPushTokenAvailable();
    }

    /**
     * Returns true, if push token is available.
     */
    private static boolean isPushTokenAvailable() {
        // Blank counts as absent, so an empty or whitespace token still blocks installation.
        return !StringUtil.isBlank(BackendManager.getInstance().getMbbConnector().getPushNotificationToken());
    }

    /**
     * Returns true, if the push token is required.
     *
     * @param secureElement The secure element.
     * @return boolean
     */
    private static boolean isPushTokenRequired(@Nullable MobileKeySecureElement secureElement) {
        // Only secure elements of type 2 need a push token; a null element never does.
        return secureElement != null && 2 == secureElement.getType();
    }

    @Override
    void handleIntent(@Nullable Intent intent) {
        // Make sure there are no other notifications or foreground services running
        MobileKeyNotificationHelper.cancelPrepareInstallationNotification(this);

        // Get the secure element to process
        if (intent != null && intent.hasExtra(CardletService.EXTRA_SECURE_ELEMENT_ID)) {
            // Checked by hasExtra above, but the value may still be blank, handled next.
            String secureElementId = intent.getStringExtra(CardletService.EXTRA_SECURE_ELEMENT_ID);
            if (!StringUtil.isBlank(secureElementId)) {
                L.d("handleIntent(): Got secure element id as extra. -> Get preferred secure element.");
                // Only this path goes on; every other path ends with stopSelf().
                getPreferredElement(secureElementId);
            } else {
                L.w("handleIntent(): Blank secure element id extra found. -> Stop.");

                // Stop the installation service
                this.stopSelf();
            }
        } else {
            L.w("handleIntent(): No intent or secure element id extra found. -> Stop.");

            // Stop the installation service
            this.stopSelf();
        }
    }

    /**
     * Clear the element and leave the foreground before super, so a later start cannot see stale
     * state.
     */
    @Override
    public void onDestroy() {
        // Reset the preferred secure element
        this.secureElement = null;

        // Stop the foreground service.
        stopForeground(true);

        super.onDestroy();
    }

    @Nullable
    protected MobileKeySecureElement getSecureElement() {
        return secureElement;
    }

    private void getPreferredElement(@NonNull String secureElementId) {
        // Get the preferred secure element and check whether it is blacklisted or not
        MobileKeyManager mobileKeyManager = MobileKeyManager.getInstance();
        // The id in the intent must still name the current preferred element; if the preference
        // changed, the request is dropped.
        secureElement = mobileKeyManager.getPreferredSecureElement();
        if (secureElement != null && secureElement.getUniqueId().equals(secureElementId) &&
                mobileKeyManager.getBlacklistReason(secureElement) == null) {

            // Show an indefinite ongoing notification to make the user aware about the installation.
            Notification notification = MobileKeyNotificationHelper.createKeyPreparationRunningNotification(this.getApplicationContext());
            // Foreground starts only once the element is valid, so failing paths never post the
            // ongoing notification.
            startForeground(NOTIFICATION_ID, notification);

            // Start the installation.
            onValidPreferredSecureElementFound();
        } else if (secureElement == null) {
            // No preferred element: the requested id is blacklisted and the failure notification
            // is shown.
            L.w("getPreferredElement(): Could not find preferred secure element. -> Stop", secureElementId);
            MobileKeyNotificationHelper.blackListAndShowKeyPreparationFailedNotification(this.getApplicationContext(), secureElementId);

            // Stop the installation service
            this.stopSelf();
        } else if (!secureElementId.equals(secureElement.getUniqueId())) {
            // Mismatch is treated like a failure and blacklists the requested id, not the
            // preferred one.
            L.w("getPreferredElement(): Preferred secure element %s mismatch secure element id %s the service has started with. -> Stop", secureElement.getUniqueId(), secureElementId);
            MobileKeyNotificationHelper.blackListAndShowKeyPreparationFailedNotification(this.getApplicationContext(), secureElementId);

            // Stop the installation service
            this.stopSelf();
        } else {
            // Already blacklisted: no failure notice again, and the preparation notification is
            // only removed.
            L.w("getPreferredElement(): Secure element with id = %s is black listed. -> Stop", secureElementId);

            // No notification to be shown, therefore remove the indefinite ongoing notification.
            MobileKeyNotificationHelper.cancelPrepareInstallationNotification(this.getApplicationContext());

            // Stop the service
            this.stopSelf();
        }
    }

    /**
     * Called after startForeground with getSecureElement() non-null; the subclass must call
     * stopSelf() on every way it ends.
     */
    abstract void onValidPreferredSecureElementFound();
}
