/*
 * Installs the cardlet on the preferred secure element once CardletService has validated it and
 * put the service in the foreground. The service first fetches status information. If the cardlet
 * is missing, it asks MobileDeviceManagementService to create an install pending action and
 * watches that action's coordinator until it reports success or failure. Success is then confirmed
 * by a second status fetch. The mobileDeviceManagementService field is shared between these
 * asynchronous callbacks and onDestroy, which clears it. Failure paths call
 * blackListAndShowKeyPreparationFailedNotification, and the outcomes reached here end in stopSelf.
 */
package de.evrirel.onetouch.mobilekey.services;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.login.OneTouchMbbWithoutResultFinishedCallback;
import de.evrirel.onetouch.mobilekey.MobileKeyManager;
import de.evrirel.onetouch.mobilekey.notification.MobileKeyNotificationHelper;
import de.evrirel.onetouch.mobilekey.util.MobileKeyUtil;
import de.evrirel.onetouch.push.PushRegistrationManager;
import de.ixmevex.logger.L;
import de.ixmevex.mbb.PendingActionCoordinator;
import de.ixmevex.mbb.exceptions.MBBException;
import de.ixmevex.mbb.mobiledevicemanagment.MobileDeviceManagementAction;
import de.ixmevex.mbb.mobiledevicemanagment.MobileDeviceManagementService;
import de.ixmevex.mbb.mobiledevicemanagment.StatusInformation;
import de.ixmevex.mobilekey.MobileKeySecureElement;
import de.ixmevex.quartettappkit.AbstractQuartettApplication;

/**
 * Installs the cardlet on the best available secure element.
 */
public class MobileKeyCardletInstallationService extends CardletService implements PendingActionCoordinator.Observer<MobileDeviceManagementAction> {

    /**
     * Static, so isRunning can be asked without a service instance; it is written only through
     * setRunning.
     */
    private static boolean running = false;

    /**
     * Set when installation starts and cleared in onDestroy; the status callback treats null as a
     * sign that the service is already gone.
     */
    @Nullable
    private MobileDeviceManagementService mobileDeviceManagementService;

    public static boolean isRunning() {
        return running;
    }

    @Override
    void setRunning(boolean running) {
        MobileKeyCardletInstallationService.running = running;
    }

    @Override
    public void onDestroy() {
        // Remove observer from mobileDeviceManagementService
        if (mobileDeviceManagementService != null) {
            // Removing the observer keeps the coordinator from calling back into a destroyed
            // service.
            mobileDeviceManagementService.getInstallCardletPendingActionCoordinator().removeObserver(this);
            mobileDeviceManagementService = null;
        }

        // CardletService.onDestroy then nulls the secure element and leaves the foreground, so
        // getSecureElement returns null afterwards.
        super.onDestroy();
    }

    @Override
    void onValidPreferredSecureElementFound() {
        // Get the mobile device management service
        final MobileKeyManager mobileKeyManager = MobileKeyManager.getInstance();
        // Stored before the asynchronous fetch so that both the callback and onDestroy see the
        // same instance.
        mobileDeviceManagementService = mobileKeyManager.getMobileDeviceManagementService();

        // Check the installation status
        final MobileKeySecureElement secureElement = getSecureElement();
        // The element may be null, in which case null is only logged here as the id.
        final String secureElementUniqueId = secureElement != null ? secureElement.getUniqueId() : null;
        L.d("onValidPreferredSecureElementFound(): Check if cardlet has already been installed on secure element with id = %s.", secureElementUniqueId);
        // The result arrives later, possibly after the service has been destroyed.
        mobileKeyManager.fetchStatusInformation(secureElement, new MobileKeyManager.FetchStatusInformationFinishedCallback() {
            @Override
            public void onStatusInformationFetched(@Nullable StatusInformation statusInformation) {
                // Check if Cardlet is already installed
                if (statusInformation == null || statusInformation.getCardletInstallationStatus() == null || !statusInformation.getCardletInstallationStatus().isInstalled()) {
                    // A null status, a null installation status, or not-installed all lead here,
                    // so any missing information is treated as needing installation.
                    L.d("onValidPreferredSecureElementFound(): Cardlet on secure element with id = %s is not installed. -> Install it.", secureElementUniqueId);

                    if (mobileDeviceManagementService == null) {
                        // Service has been destroyed meanwhile; nothing left to do.
                        return;
                    }
                    // Only status 1 stops the attempt; no action, or an action in any other
                    // status, lets installation go ahead.
                    MobileDeviceManagementAction currentInstallCardletAction = mobileDeviceManagementService.getInstallCardletPendingAction();
                    // Pending status 1: installation is still running
                    if (currentInstallCardletAction != null && currentInstallCardletAction.getPendingStatus() == 1) {
                        // Installation is already running
                        L.d("onValidPreferredSecureElementFound(): Cardlet installation already running. -> Stop.");

                        // Show the failed notification
                        MobileKeyNotificationHelper.blackListAndShowKeyPreparationFailedNotification(AbstractQuartettApplication.getAppContext(), secureElement.getUniqueId());

                        // Stop the cardlet installation service
                        stopSelf();
                    } else {
                        // Check if push notification token is available
                        if (isPushTokenAvailableAndRequired(secureElement)) {
                            // This passes when the element's type needs no push token, or when a
                            // non-blank token is already registered.
                            L.d("onValidPreferredSecureElementFound(): Installing cardlet");

                            final PendingActionCoordinator<MobileDeviceManagementAction> pendingActionCoordinator;
                            pendingActionCoordinator = mobileDeviceManagementService.getInstallCardletPendingActionCoordinator();
                            // A leftover action, for example one in status 2 or 3 from an earlier
                            // run, is cleared before observing, so the observer reacts to this
                            // installation rather than to the old status.
                            if (currentInstallCardletAction != null) {
                                pendingActionCoordinator.clear();
                            }
                            // Added before installCardlet is called, so coordinator changes caused
                            // by the request reach this service.
                            pendingActionCoordinator.addObserver(MobileKeyCardletInstallationService.this);
                            // The element type is converted to the backend's type and the app id
                            // comes from a string resource. The callback only reports whether the
                            // pending action was created; completion arrives through
                            // onPendingOperationCoordinatorChanged.
                            mobileDeviceManagementService.installCardlet(secureElement.getUniqueId(), MobileKeyUtil.getMBBSecureElementType(secureElement.getType()), AbstractQuartettApplication.getAppContext().getString(R.string.gemalto_app_id), new OneTouchMbbWithoutResultFinishedCallback(AbstractQuartettApplication.getAppContext()) {
                                @Override
                                public void requestFinished(@Nullable MBBException error) {
                                    // Creating the action failed, so no coordinator update will
                                    // follow; the observer is removed before stopping.
                                    if (error != null) {
                                        L.e(error, "installCardlet(): Failed to create install cardlet pending action. -> Stop.");

                                        // Remove observer from mobileDeviceManagementService
                                        pendingActionCoordinator.removeObserver(MobileKeyCardletInstallationService.this);

                                        // Show the failed notification
                                        MobileKeyNotificationHelper.blackListAndShowKeyPreparationFailedNotification(AbstractQuartettApplication.getAppContext(), secureElement.getUniqueId());

                                        // Stop the cardlet installation service
                                        MobileKeyCardletInstallationService.this.stopSelf();
                                    } else {
                                        // The service stays running and in the foreground until
                                        // the coordinator reports status 2 or 3.
                                        L.d("installCardlet(): Successfully created install cardlet pending action.");
                                    }
                                }
                            });
                        } else {
                            // Registration is started for later attempts, but this attempt still
                            // fails and the element is blacklisted.
                            L.w("onValidPreferredSecureElementFound(): No push token available yet. -> Start token registration service and show failed notification.");

                            // Start token registration service to register push token with backend
                            PushRegistrationManager.startRegistrationService(MobileKeyCardletInstallationService.this);

                            // Show the failed notification
                            MobileKeyNotificationHelper.blackListAndShowKeyPreparationFailedNotification(AbstractQuartettApplication.getAppContext(), secureElement.getUniqueId());

                            // Stop the cardlet installation service
                            stopSelf();
                        }
                    }
                } else {
                    // Nothing to do, and no notification is shown when the cardlet is already
                    // present.
                    L.i("onValidPreferredSecureElementFound(): Cardlet has already been installed on secure element with id = %s. -> Stop self.", secureElementUniqueId);

                    // Stop the cardlet installation service
                    stopSelf();
                }
            }
        });
    }

    /**
     * Called on every coordinator change. A null status, or any status other than 2 or 3 (such as
     * 1 while running), leaves the observer registered and the service running.
     */
    @Override
    public void onPendingOperationCoordinatorChanged(@NonNull PendingActionCoordinator<MobileDeviceManagementAction> pendingActionCoordinator) {
        Integer pendingActionStatus = pendingActionCoordinator.getStatus();
        if (pendingActionStatus != null) {
            // Read now, because once onDestroy has run, getSecureElement returns null.
            final MobileKeySecureElement secureElement = getSecureElement();
            // Status 3: pending action finished successfully
            if (pendingActionStatus.intValue() == 3) {

                // A successful pending action alone is not trusted; the second status fetch
                // decides the outcome.
                L.d("onPendingOperationCoordinatorChanged(): Install cardlet pending action successful. -> Fetch status info to verify.");

                // Unregister from updates
                pendingActionCoordinator.removeObserver(this);

                // Verify the installation was successful
                MobileKeyManager.getInstance().fetchStatusInformation(secureElement, new MobileKeyManager.FetchStatusInformationFinishedCallback() {
                    // Both outcomes stop the service, and only a missing cardlet also blacklists
                    // the element and shows the failure notification.
                    @Override
                    public void onStatusInformationFetched(@Nullable StatusInformation statusInformation) {
                        // Check if Cardlet is installed
                        if (statusInformation == null || statusInformation.getCardletInstallationStatus() == null || !statusInformation.getCardletInstallationStatus().isInstalled()) {
                            L.d("onStatusInformationFetched(): Cardlet not installed. -> Show failed notification.");
                            // Show the failed notification
                            MobileKeyNotificationHelper.blackListAndShowKeyPreparationFailedNotification(getApplicationContext(), getSecureElement().getUniqueId());
                        } else {
                            L.d("onStatusInformationFetched(): Cardlet has been successfully installed. -> Stop.");
                        }

                        // Stop the cardlet installation service
                        stopSelf();
                    }
                });
            // Status 2: pending action failed
            } else if (pendingActionStatus.intValue() == 2) {
                // Unregister from updates
                pendingActionCoordinator.removeObserver(this);

                // Clean up installation pending action
                pendingActionCoordinator.clear();

                // The coordinator was cleared above, so the next installation attempt does not see
                // this failed action.
                L.w("onPendingOperationCoordinatorChanged(): Install cardlet pending action failed.");

                // Show the failed notification
                MobileKeyNotificationHelper.blackListAndShowKeyPreparationFailedNotification(AbstractQuartettApplication.getAppContext(), secureElement.getUniqueId());

                // Stop the cardlet installation service
                stopSelf();
            }
        }
    }
}
