/*
 * Installs a mobile key for one permission onto a personalized secure element, started by an
 * intent that carries the permission id. handleIntent checks the intent, moves to the foreground,
 * forces a permission refresh and stores the permission, vehicle and user email in fields that
 * every later step reads. Callbacks then chain the work: acquire a session, open a connection,
 * send an APDU built from the VIN, the hashed email and the time, pass the card's answer to the
 * backend's createMobileKey, send the returned task data to the card, confirm that answer with the
 * backend, and recheck the permission state.
 */
package de.evrirel.onetouch.mobilekey.services;

import android.app.Notification;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.login.LoginManager;
import de.evrirel.onetouch.login.OneTouchMbbWithResultFinishedCallback;
import de.evrirel.onetouch.login.OneTouchMbbWithoutResultFinishedCallback;
import de.evrirel.onetouch.login.UserAccount;
import de.evrirel.onetouch.mobilekey.MobileKeyManager;
import de.evrirel.onetouch.mobilekey.MobileKeyPermissionManager;
import de.evrirel.onetouch.mobilekey.notification.MobileKeyNotificationHelper;
import de.evrirel.onetouch.mobilekey.util.MobileKeyUtil;
import de.evrirel.onetouch.push.PushRegistrationManager;
import de.evrirel.onetouch.util.loadables.RefreshResult;
import de.evrirel.onetouch.util.loadables.Refreshable;
import de.ixmevex.logger.L;
import de.ixmevex.logger.PrintOnExceptionScheduledThreadPoolExecutor;
import de.ixmevex.mbb.Vehicle;
import de.ixmevex.mbb.exceptions.MBBException;
import de.ixmevex.mbb.mobilekey.MobileKeyPermission;
import de.ixmevex.mbb.mobilekey.TaskData;
import de.ixmevex.mbb.mobilekey.exceptions.MBBCardletFullException;
import de.ixmevex.mbb.mobilekey.exceptions.MBBMobileKeyAlreadyExistingOnDeviceException;
import de.ixmevex.mbb.mobilekey.exceptions.MBBNoUnusedPermissionAvailableException;
import de.ixmevex.mobilekey.ConnectionFailure;
import de.ixmevex.mobilekey.MobileKeySecureElement;
import de.ixmevex.mobilekey.OpenConnectionCallback;
import de.ixmevex.mobilekey.SecureElementCardletPresentUpdateCallback;
import de.ixmevex.mobilekey.SessionAcquiringCallback;
import de.ixmevex.mobilekey.TransmitCommandsCallback;
import de.ixmevex.mobilekey.TransmitFailure;
import de.ixmevex.mobilekey.exceptions.MobileKeySDKException;
import de.ixmevex.quartettappkit.AbstractQuartettApplication;
import de.ixmevex.utility.util.StringUtil;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.TimeUnit;

/**
 * Most failures after a session is requested blacklist the permission with a failed notification.
 * They then close the connection and release the session, in that order and only as far as each
 * was reached, before stopping.
 */
public class MobileKeyInstallationService extends MobileKeyService {

    /**
     * Intent extra key whose string value names the permission to install; handleIntent stops when
     * it is missing or blank.
     */
    public static final String EXTRA_PERMISSION_ID = "EXTRA_PERMISSION_ID";

    private static final String INITIAL_APDU_PREFIX = "002020003E0106010101";
    private static final String INITIAL_APDU_SUFFIX = "5E";

    /**
     * Id for the foreground notification started in handleIntent; stopForeground in onDestroy
     * removes it again.
     */
    private static final int NOTIFICATION_ID = 1837416720;
    private static final Charset UTF8_CHARSET = Charset.forName("UTF-8");
    /**
     * Static, so it is shared by all instances of this class; isRunning reads it and setRunning
     * writes it.
     */
    private static boolean running = false;
    /**
     * Vehicle found by the permission's VIN in handleIntent; transmitInitialAPDU, createMobileKey
     * and confirmMobileKey read it.
     */
    @Nullable
    private Vehicle mbbVehicle;
    /**
     * Set in getPersonalizedSecureElement. Every callback and teardown helper dereferences it, so
     * they must only run after it has been set.
     */
    @Nullable
    private MobileKeySecureElement secureElement;
    /**
     * Read in handleIntent and hashed into the initial APDU, so it must not be blank before the
     * session is requested.
     */
    @Nullable
    private String userEmail;
    /**
     * Re-read after each forced refresh; blacklisting and notifications use it, and
     * checkIfInstallationSucceeded looks it up again by id.
     */
    @Nullable
    private MobileKeyPermission mobileKeyPermission;
    @Nullable
    private PrintOnExceptionScheduledThreadPoolExecutor scheduledThreadPoolExecutor;

    public static boolean isRunning() {
        return running;
    }

    @Override
    void setRunning(boolean isRunning) {
        running = isRunning;
    }

    /**
     * Appends each char's code in hex with no padding, e.g. "AB" gives "41" + "42" = "4142"; a
     * char below 0x10 gives a single digit.
     */
    @NonNull
    static String stringToHex(@NonNull final String string) {
        final char[] chars = string.toCharArray();
        final StringBuilder hex = new StringBuilder();
        for (final char c : chars) {
            hex.append(Integer.toHexString(c));
        }
        return hex.toString();
    }

    /**
     * Left-pads with "0" up to length, e.g. ("1a", 4) gives "001a"; a string already at or over
     * length comes back unchanged, not cut.
     */
    @NonNull
    static String fillHexStringWithZeroes(@NonNull final String hexString, final int length) {
        if (hexString.length() >= length) {
            return hexString;
        }
        final StringBuilder filler = new StringBuilder();
        for (int i = 0; i < (length - hexString.length()); i++) {
            filler.append("0");
        }
        return filler + hexString;
    }

    /**
     * Hashes the UTF-8 bytes and returns 64 lowercase hex digits, two per byte of the 32-byte
     * digest.
     */
    @NonNull
    static String sha256(@NonNull String base) throws NoSuchAlgorithmException {
        final MessageDigest digest = MessageDigest.getInstance("SHA-256");
        final byte[] hash = digest.digest(base.getBytes(UTF8_CHARSET));
        final StringBuilder hexString = new StringBuilder();

        for (final byte aHash : hash) {
            // Adding 0x100 forces three hex digits and substring(1) keeps the last two, so byte
            // 0x0f becomes "10f" and then "0f", and byte -1 masks to 255 and becomes "ff".
            final String hex = Integer.toString((0xff & aHash) + 0x100, 16).substring(1);
            hexString.append(hex);
        }

        return hexString.toString();
    }

    /**
     * Expects an even number of hex digits; each pair becomes one byte, e.g. "0a1f" gives {0x0a,
     * 0x1f}. With an odd length, the last charAt(i + 1) reads past the end and throws.
     */
    @NonNull
    static byte[] hexStringToByteArray(@NonNull final String apdu) {
        final int len = apdu.length();
        final byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            data[i / 2] = (byte) ((Character.digit(apdu.charAt(i), 16) << 4) + Character.digit(apdu.charAt(i + 1), 16));
        }
        return data;
    }

    /**
     * Joins the hex pieces in a fixed order: prefix, the VIN's chars, the SHA-256 of the login,
     * the timestamp padded to 16 hex digits (8 bytes; 1 becomes "0000000000000001") and the
     * suffix. It then turns the whole string into bytes.
     */
    @NonNull
    static byte[] createInitialAPDU(@NonNull final String vin, @NonNull final String userLogin, final long currentTimestamp) throws NoSuchAlgorithmException {
        return hexStringToByteArray(INITIAL_APDU_PREFIX + stringToHex(vin) + sha256(userLogin) + fillHexStringWithZeroes(Long.toHexString(currentTimestamp), 16) + INITIAL_APDU_SUFFIX);
    }

    /**
     * Clears the per-run fields and drops the foreground notification with stopForeground(true).
     */
    @Override
    public void onDestroy() {
        mbbVehicle = null;
        mobileKeyPermission = null;
        secureElement = null;
        stopForeground(true);
        super.onDestroy();
    }

    /**
     * Three checks on the intent and permission run before startForeground. A failure in any of
     * them stops the service without showing a running notification.
     */
    @Override
    void handleIntent(@Nullable final Intent intent) {
        // Removes any pending "install key" notification first, so it is gone whatever the
        // outcome.
        MobileKeyNotificationHelper.cancelInstallKeyNotification(this);
        if ((intent == null) || !intent.hasExtra(EXTRA_PERMISSION_ID)) {
            L.w("handleIntent(): No intent or permission extra found. -> Stop without notification.");
            stopSelf();
            return;
        }
        final String permissionId = intent.getStringExtra(EXTRA_PERMISSION_ID);
        if (StringUtil.isBlank(permissionId)) {
            L.w("handleIntent(): Blank permission id extra found in %s. -> Stop without notification.", intent);
            stopSelf();
            return;
        }
        final MobileKeyPermission permission = MobileKeyPermissionManager.getInstance().getMobileKeyPermissionWithId(permissionId);
        if (permission == null) {
            L.w("handleIntent(): Permission with id %s not found. -> Stop without notification.", permissionId);
            stopSelf();
            return;
        }

        // From here on the service is in the foreground, and every exit below happens inside the
        // refresh callback.
        final Notification notification = MobileKeyNotificationHelper.createKeyInstallationRunningNotification(getApplicationContext(), permission);
        startForeground(NOTIFICATION_ID, notification);
        MobileKeyPermissionManager mobileKeyPermissionManager = MobileKeyPermissionManager.getInstance();
        // A forced refresh makes the state and installation state read below current. The result's
        // state is not checked here; the lookup uses whatever the manager holds after the refresh.
        mobileKeyPermissionManager.refresh(Refreshable.RefreshTrigger.FORCED, new Refreshable.RefreshRequestCallback() {
            @Override
            public void didRefresh(@NonNull final RefreshResult refreshResult) {
                // The permission is looked up again rather than reused, since it may have vanished
                // or changed during the refresh.
                mobileKeyPermission = MobileKeyPermissionManager.getInstance().getMobileKeyPermissionWithId(permissionId);
                if (mobileKeyPermission == null) {
                    L.w("handleIntent(): Permission with id %s not found. -> Stop.", permissionId);
                    stopSelf();
                    return;
                }

                // A key counts as installed only when the state is "Used" and the installation
                // state is "Succeeded"; then the finished notification is shown and nothing is
                // installed.
                final boolean permissionStateUsed = "Used".equals(mobileKeyPermission.getState());
                final boolean permissionInstallationStateSucceeded = "Succeeded".equals(mobileKeyPermission.getInstallationState());
                if (permissionStateUsed && permissionInstallationStateSucceeded) {
                    L.i("handleIntent(): Mobile key for permission with id %s has been already installed. -> Stop.", mobileKeyPermission.getId());
                    MobileKeyNotificationHelper.showKeyInstallationFinishedNotification(getApplicationContext(), mobileKeyPermission);
                    stopSelf();
                    return;
                }

                // Any non-null blacklist reason ends the run without a notification.
                if (MobileKeyManager.getInstance().getBlacklistReason(mobileKeyPermission) != null) {
                    L.w("handleIntent(): Permission id %s is blacklisted. -> Stop.", permissionId);
                    stopSelf();
                    return;
                }
                L.i("handleIntent(): Mobile key for permission with id %s is not installed. -> Install key.", mobileKeyPermission.getId());
                final UserAccount userAccount = LoginManager.getInstance().getUserAccount();
                if (userAccount == null) {
                    L.w("handleIntent(): No user account available. -> Stop.");
                    stopSelf();
                    return;
                }
                // The VIN ties the permission to one of the account's vehicles, and only a vehicle
                // that has an mbb counterpart can be used.
                final String permissionVin = mobileKeyPermission.getVIN();
                final de.evrirel.onetouch.vehicle.Vehicle vehicle = userAccount.getVehicleManager().getVehicleForVin(permissionVin);
                if (vehicle == null || vehicle.getMbbVehicle() == null) {
                    L.w("handleIntent(): No mbb vehicle with vin = %s found. -> Stop.", permissionVin);
                    stopSelf();
                    return;
                }
                mbbVehicle = vehicle.getMbbVehicle();
                L.d("handleIntent(): Got mbb vehicle. -> Get userEmail.");
                // userEmail is stored before the check because the APDU reads it from the field
                // later.
                userEmail = userAccount.getUserEmail();
                if (!StringUtil.isBlank(userEmail)) {
                    L.d("handleIntent(): Got userEmail. -> Get personalized secure element.");
                    getPersonalizedSecureElement();
                } else {
                    L.w("handleIntent(): No userEmail available. -> Stop.");
                    stopSelf();
                }
            }
        });
    }

    /**
     * Prefers the preferred secure element when it is personalized, and otherwise falls back to
     * the stored personalized one. With neither, nothing is acquired and the service stops without
     * blacklisting.
     */
    private void getPersonalizedSecureElement() {
        final MobileKeyManager mobileKeyManager = MobileKeyManager.getInstance();
        if (mobileKeyManager.isPersonalizedPreferredSecureElementAvailable()) {
            secureElement = mobileKeyManager.getPreferredSecureElement();
        } else if (mobileKeyManager.hasPersonalizedMobileKeySecureElementSet()) {
            secureElement = mobileKeyManager.getPersonalizedMobileKeySecureElement();
        }
        if (secureElement != null) {
            L.d("getPersonalizedSecureElement(): Found secure element to use. -> Acquire session.");
            secureElement.acquireSecureElementSession(getApplicationContext(), new SecureElementSessionAcquiringCallback());
        } else {
            L.w("getPersonalizedSecureElement(): No personalized secure element available. -> Stop.");
            stopSelf();
        }
    }

    /**
     * Used once the connection is open: the connection is closed first, then the session it lives
     * in is released.
     */
    private void closeConnectionReleaseSessionAndStopSelf() {
        L.d("closeConnectionReleaseSessionAndStopSelf()");
        secureElement.closeConnection();
        secureElement.releaseSecureElementSession();
        stopSelf();
    }

    /**
     * Used when a session exists but no connection was opened, so there is only a session to
     * release.
     */
    private void releaseSessionAndStopSelf() {
        L.d("releaseSessionAndStopSelf()");
        secureElement.releaseSecureElementSession();
        stopSelf();
    }

    private void transmitInitialAPDU(@NonNull MobileKeySecureElement secureElement) {
        try {
            // The current wall-clock time goes into the APDU, so every call builds different
            // bytes. The true flag sends the card's answer to createMobileKey.
            final byte[] initialAPDU = createInitialAPDU(mbbVehicle.getVIN(), userEmail, System.currentTimeMillis());
            this.transmitCommand(secureElement, initialAPDU, true);
        } catch (final NoSuchAlgorithmException e) {
            L.w(e, "transmitInitialAPDU(): Could not create initial APDU command. -> Stop.");
            blacklistGeneral(secureElement);
            releaseSessionAndStopSelf();
        }
    }

    /**
     * Passes the code 2, which every general failure in this class uses; the cardlet-full case in
     * createMobileKey passes 3 instead.
     */
    private void blacklistGeneral(@NonNull MobileKeySecureElement secureElement) {
        MobileKeyNotificationHelper.blackListAndShowKeyInstallationFailedNotification(getApplicationContext(), secureElement.getUniqueId(), mobileKeyPermission, 2);
    }

    /**
     * Wraps the one command in a single-entry array. The callback keeps the command and the
     * initial flag, so a busy retry can resend the same bytes and the answer goes to the right
     * backend call.
     */
    private void transmitCommand(@NonNull final MobileKeySecureElement secureElement, @NonNull final byte[] command, final boolean initialCommand) {
        // When the cardlet is not marked present, its state is updated first. The command is then
        // sent whether that update succeeds or fails, and any problem comes back through the
        // transmit callback.
        if (!secureElement.isCardletPresent()) {
            MobileKeyManager.getInstance().getMobileKeySecureElementsManager().updateCardletPresentState(getApplicationContext(), secureElement, new SecureElementCardletPresentUpdateCallback() {
                @Override
                public void onSecureElementCardletPresentUpdated(@NonNull final MobileKeySecureElement mobileKeySecureElement) {
                    secureElement.transmitCommands(new byte[][]{command}, new MobileKeyInstallationService.SecureElementTransmitCommandsCallback(command, initialCommand));
                }

                @Override
                public void onError(@NonNull final MobileKeySDKException mobileKeySDKException) {
                    secureElement.transmitCommands(new byte[][]{command}, new MobileKeyInstallationService.SecureElementTransmitCommandsCallback(command, initialCommand));
                }
            });
        } else {
            secureElement.transmitCommands(new byte[][]{command}, new SecureElementTransmitCommandsCallback(command, initialCommand));
        }
    }

    /**
     * Runs only while the push token check passes. The backend gets the secure element type, the
     * app id and the card's first answer, and its reply holds task data to send back to the card.
     */
    private void createMobileKey(@NonNull final TaskData taskData) {
        if (CardletService.isPushTokenAvailableAndRequired(secureElement)) {
            L.d("createMobileKey()");
            final String gemAppId = AbstractQuartettApplication.getAppContext().getString(R.string.gemalto_app_id);
            final OneTouchMbbWithResultFinishedCallback<TaskData> callback = new OneTouchMbbWithResultFinishedCallback<TaskData>(getApplicationContext()) {
                @Override
                public void requestFinished(@Nullable final TaskData taskData, @Nullable final MBBException t) {
                    if (t != null) {
                        // An existing key on the device counts as finished: the finished
                        // notification is shown and permissions are refreshed, with no blacklist.
                        if (t instanceof MBBMobileKeyAlreadyExistingOnDeviceException) {
                            L.d("createMobileKey(): Mobile key already existing on the device. -> Refresh permissions and stop.");
                            MobileKeyNotificationHelper.showKeyInstallationFinishedNotification(getApplicationContext(), mobileKeyPermission);
                            MobileKeyPermissionManager.getInstance().refresh();
                        } else if (t instanceof MBBNoUnusedPermissionAvailableException) {
                            L.d("createMobileKey(): No unused permission found. -> Refresh permissions and stop.");
                            MobileKeyPermissionManager.getInstance().refresh();
                        } else if (t instanceof MBBCardletFullException) {
                            L.d("createMobileKey(): Cardlet is full. -> Blacklist permission and show add cardlet full inbox en.");
                            MobileKeyNotificationHelper.blackListAndShowKeyInstallationFailedNotification(getApplicationContext(), secureElement.getUniqueId(), mobileKeyPermission, 3);
                        } else {
                            L.e(t, "createMobileKey(): Failed with exception. -> Stop.");
                            blacklistGeneral(secureElement);
                        }
                        // Every backend error ends here, after the branch-specific handling above.
                        MobileKeyInstallationService.this.closeConnectionReleaseSessionAndStopSelf();
                        return;
                    }

                    L.d("createMobileKey(): Successful. -> Transmit received task data.");
                    // The false flag makes the card's answer to this decoded task data go to
                    // confirmMobileKey instead of createMobileKey.
                    transmitCommand(secureElement, taskData.getDecodedTaskData(), false);
                }
            };
            mbbVehicle.getMobileKeyVehicleService().createMobileKey(MobileKeyUtil.getMBBSecureElementType(secureElement.getType()), gemAppId, taskData, callback);
        } else {
            // With no push token, a registration is started for a later try, but this run is still
            // blacklisted and torn down.
            L.w("createMobileKey(): No push token available yet. -> Start token registration service and show failed notification.");
            PushRegistrationManager.startRegistrationService(this);
            blacklistGeneral(secureElement);
            closeConnectionReleaseSessionAndStopSelf();
        }
    }

    /**
     * Sends the card's answer to the second command back to the backend. Only a confirmation
     * without error leads on to the final state check.
     */
    private void confirmMobileKey(@NonNull final TaskData taskData) {
        final OneTouchMbbWithoutResultFinishedCallback callback = new OneTouchMbbWithoutResultFinishedCallback(getApplicationContext()) {
            @Override
            public void requestFinished(@Nullable final MBBException t) {
                if (t == null) {
                    L.d("confirmMobileKey(): Successful. -> Check if installation succeeded.");
                    checkIfInstallationSucceeded();
                } else {
                    L.e(t, "confirmMobileKey(): Failed with exception. -> Stop.");
                    blacklistGeneral(secureElement);
                    MobileKeyInstallationService.this.closeConnectionReleaseSessionAndStopSelf();
                }
            }
        };
        mbbVehicle.getMobileKeyVehicleService().confirmMobileKeyCreation(taskData, callback);
    }

    /**
     * Forces a refresh and requires the same "Used" and "Succeeded" pair as handleIntent. Every
     * branch, pass or fail, ends by closing the connection, releasing the session and stopping.
     */
    private void checkIfInstallationSucceeded() {
        L.d("checkIfInstallationSucceeded(): Checking if permission for VIN %s and secureElement = %s has state used and installation state succeeded.", mbbVehicle.getVIN(), secureElement.getUniqueId());
        final MobileKeyPermissionManager mobileKeyPermissionManager = MobileKeyPermissionManager.getInstance();
        mobileKeyPermissionManager.refresh(Refreshable.RefreshTrigger.FORCED, new Refreshable.RefreshRequestCallback() {
            @Override
            public void didRefresh(@NonNull final RefreshResult refreshResult) {
                // Only the FAILED state counts as a failed refresh; any other state goes on to
                // look up the permission.
                if (refreshResult.getState() != RefreshResult.State.FAILED) {
                    final MobileKeyPermission permission = MobileKeyPermissionManager.getInstance().getMobileKeyPermissionWithId(mobileKeyPermission.getId());
                    if (permission != null) {
                        final boolean permissionStateUsed = "Used".equals(permission.getState());
                        final boolean permissionInstallationStateSucceeded = "Succeeded".equals(permission.getInstallationState());
                        // A permission still not installed after a confirmed creation is
                        // blacklisted with the permission just fetched, not with the stored field.
                        if (permissionStateUsed && permissionInstallationStateSucceeded) {
                            L.d("checkIfInstallationSucceeded(): Found used permission with permission. -> Stop.");
                            MobileKeyNotificationHelper.showKeyInstallationFinishedNotification(getApplicationContext(), permission);
                        } else {
                            L.e("checkIfInstallationSucceeded(): Permission with id %s has not state used (%s) or installation state is not succeed (%s). -> Stop.", permission.getId(), permission.getState(), permission.getInstallationState());
                            MobileKeyNotificationHelper.blackListAndShowKeyInstallationFailedNotification(getApplicationContext(), secureElement.getUniqueId(), permission, 2);
                        }
                    } else {
                        L.e("checkIfInstallationSucceeded(): Permission with id %s not found after update. -> Stop.", mobileKeyPermission.getId());
                        blacklistGeneral(secureElement);
                    }
                } else {
                    L.e(refreshResult.getError(), "checkIfInstallationSucceeded(): Failed to update permissions exception. -> Stop.");
                    blacklistGeneral(secureElement);
                }
                MobileKeyInstallationService.this.closeConnectionReleaseSessionAndStopSelf();
            }
        });
    }

    /**
     * First link of the card chain. The session must be held before openConnection is called, and
     * when acquiring fails there is no session to release, so these paths only stop.
     */
    private class SecureElementSessionAcquiringCallback implements SessionAcquiringCallback {

        @Override
        public void onSessionAcquiringSuccessful() {
            secureElement.openConnection(new SecureElementOpenConnectionCallback());
        }

        @Override
        public void onSessionAcquiringFailed() {
            L.e("acquireSecureElementSession() failed for secure element with id = %s. -> Stop.", secureElement.getUniqueId());
            blacklistGeneral(secureElement);
            stopSelf();
        }

        @Override
        public void onError(@NonNull MobileKeySDKException mobileKeySDKException) {
            L.e(mobileKeySDKException, "acquireSecureElementSession() failed for secure element with id = %s. -> Stop.", secureElement.getUniqueId());
            blacklistGeneral(secureElement);
            stopSelf();
        }

        /**
         * A connection that was already open is treated the same as a fresh one. Other failures
         * release the session, since no connection was made.
         */
        private class SecureElementOpenConnectionCallback implements OpenConnectionCallback {
            @Override
            public void onConnectionOpenedSuccess() {
                L.d("openConnection(): Connection opened. -> Transmit initial APDU.");
                // The initial APDU is sent through schedule instead of from inside the SDK
                // callback.
                schedule(new Runnable() {
                    @Override
                    public void run() {
                        MobileKeyInstallationService.this.transmitInitialAPDU(secureElement);
                    }
                });
            }

            @Override
            public void onConnectionOpeningFailed(@ConnectionFailure int connectionFailure) {
                switch (connectionFailure) {
                    // connection already opened
                    case ConnectionFailure.CONNECTION_ALREADY_OPENED:
                        schedule(new Runnable() {
                            @Override
                            public void run() {
                                L.d("openConnection(): Connection already opened. -> Transmit initial APDU.");
                                MobileKeyInstallationService.this.transmitInitialAPDU(secureElement);
                            }
                        });
                        break;
                    // Any other failure code, including ones added later, is treated as fatal.
                    default:
                        L.e("openConnection() failed for secure element with id = %s. -> Stop.", secureElement.getUniqueId());
                        blacklistGeneral(secureElement);
                        releaseSessionAndStopSelf();
                        break;
                }
            }

            @Override
            public void onError(@NonNull MobileKeySDKException mobileKeySDKException) {
                L.e(mobileKeySDKException, "openConnection() failed for secure element with id = %s. -> Stop.", secureElement.getUniqueId());
                blacklistGeneral(secureElement);
                releaseSessionAndStopSelf();
            }
        }
    }

    /**
     * Gets the card's answer to one command. The stored command and flag let a busy retry resend
     * it and decide whether the answer goes to create or confirm.
     */
    private class SecureElementTransmitCommandsCallback implements TransmitCommandsCallback {

        @NonNull
        private final byte[] command;
        private final boolean initialCommand;

        /**
         * Each transmission gets its own instance, so the initial and follow-up commands never
         * share state.
         */
        private SecureElementTransmitCommandsCallback(@NonNull final byte[] command, final boolean initialCommand) {
            this.command = command;
            this.initialCommand = initialCommand;
        }

        /**
         * The answers are handled through schedule, not on the SDK's callback.
         */
        @Override
        public void onCommandsTransmissionResult(@NonNull final byte[][] secureElementResponses) {
            schedule(new Runnable() {
                @Override
                public void run() {
                    L.d("onCommandsTransmissionResult(): Successfully transmitted command. -> Process responses.");
                    processSecureElementResponses(secureElementResponses);
                }
            });
        }

        @Override
        public void onCommandsTransmissionFailed(@TransmitFailure int failure) {
            switch (failure) {
                // cardlet not present
                case TransmitFailure.NO_CARDLET_PRESENT:
                    L.w("onCommandsTransmissionFailed(): Cardlet not present. -> Stop.");
                    blacklistGeneral(secureElement);
                    closeConnectionReleaseSessionAndStopSelf();
                    break;
                // connection closed
                case TransmitFailure.CONNECTION_CLOSED:
                    L.w("onCommandsTransmissionFailed(): Connection closed. -> Stop.");
                    blacklistGeneral(secureElement);
                    closeConnectionReleaseSessionAndStopSelf();
                    break;
                // connection busy
                case TransmitFailure.CONNECTION_BUSY:
                    // Busy is the only failure that is retried. Each busy result schedules another
                    // try of the same command in 5 seconds, with no limit on attempts.
                    L.w("onCommandsTransmissionFailed(): Connection busy. -> Retry in 5 secs.");
                    schedule(new Runnable() {
                        @Override
                        public void run() {
                            transmitCommand(secureElement, command, initialCommand);
                        }
                    }, 5, TimeUnit.SECONDS);
                    break;
                // Any other code, including a missing session, is handled like the fatal cases
                // above.
                default:
                    L.w("onCommandsTransmissionFailed(): No session acquired. -> Stop.");
                    blacklistGeneral(secureElement);
                    closeConnectionReleaseSessionAndStopSelf();
            }
        }


        /**
         * Answers received before the error are still processed. If they are empty, processing
         * blacklists the permission and stops.
         */
        @Override
        public void onError(@NonNull MobileKeySDKException mobileKeySDKException, @NonNull final byte[][] secureElementResponses) {
            L.e(mobileKeySDKException, "onError() while transmitting commands. -> Process received results and stop self.");
            schedule(new Runnable() {
                @Override
                public void run() {
                    processSecureElementResponses(secureElementResponses);
                }
            });
        }

        /**
         * Only the first answer is used, because each transmission sends exactly one command.
         */
        private void processSecureElementResponses(@NonNull final byte[][] secureElementResponses) {
            L.d("processSecureElementResponses(): Got %d responses.", secureElementResponses.length);
            // An empty answer array and an empty or null first answer both count as failure, since
            // without card bytes there is no task data for the backend.
            if (secureElementResponses.length <= 0) {
                L.d("processSecureElementResponses(): Got no secure element response. -> Stop.");
                blacklistGeneral(secureElement);
                closeConnectionReleaseSessionAndStopSelf();
                return;
            }
            final byte[] secureElementResponse = secureElementResponses[0];
            if (secureElementResponse == null || secureElementResponse.length <= 0) {
                L.d("processSecureElementResponses(): Got empty secure element response. -> Stop.");
                blacklistGeneral(secureElement);
                closeConnectionReleaseSessionAndStopSelf();
                return;
            }

            // Pairs the card's answer with the secure element's id as the payload for the backend
            // call.
            final TaskData taskData = new TaskData(secureElement.getUniqueId(), secureElementResponse);

            // The initial answer starts key creation, and the answer to the backend's task data
            // confirms it.
            if (initialCommand) {
                createMobileKey(taskData);
            } else {
                confirmMobileKey(taskData);
            }
        }
    }
}
