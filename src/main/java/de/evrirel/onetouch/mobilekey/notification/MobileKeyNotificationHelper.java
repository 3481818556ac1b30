/*
 * Builds, posts and cancels the mobile-key installation notifications and maps a tapped
 * notification back to a screen. Each create/show method first sets MobileKeyManager's
 * installation status (1 preparation running, 2 installation running, 0 after finish or failure),
 * and the two cancel methods reset it only if it still holds their own phase. createNotification
 * puts into the tap intent a receiver key, a screen name and optionally a VIN.
 * MobileKeyNotificationEventReceiver later hands that intent back to getFragmentForIntent, which
 * turns the screen name into an inbox or key-details fragment.
 */
package de.evrirel.onetouch.mobilekey.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import de.evrirel.onetouch.MainActivity;
import de.evrirel.onetouch.R;
import de.evrirel.onetouch.inbox.view.InboxFragment;
import de.evrirel.onetouch.inbox.view.InboxViewModel;
import de.evrirel.onetouch.login.LoginManager;
import de.evrirel.onetouch.login.UserAccount;
import de.evrirel.onetouch.mobilekey.MobileKeyManager;
import de.evrirel.onetouch.mobilekey.MobileKeyPermissionManager;
import de.evrirel.onetouch.mobilekey.MobileKeyVehicleViewModel;
import de.evrirel.onetouch.mobilekey.details.MobileKeyAuthorizedUserDetailsFragment;
import de.evrirel.onetouch.mobilekey.details.MobileKeyPrimaryUserDetailsFragment;
import de.evrirel.onetouch.mobilekey.details.MobileKeyPrimaryUserDetailsViewModel;
import de.evrirel.onetouch.navigation.NavigationContext;
import de.evrirel.onetouch.root.RootViewModel;
import de.evrirel.onetouch.vehicle.Vehicle;
import de.evrirel.onetouch.vehicle.VehicleManager;
import de.evrirel.onetouch.vehicle.VehicleViewModel;
import de.ixmevex.logger.L;
import de.ixmevex.mbb.mobilekey.MobileKeyPermission;
import de.ixmevex.quartettappkit.fragment.ViewModelFragment;
import de.ixmevex.quartettuikit.util.DrawableUtil;
import de.ixmevex.utility.util.StringUtil;

@SuppressWarnings("WeakerAccess")
public class MobileKeyNotificationHelper {
    /**
     * Value written under MobileKeyNotificationEventReceiver.EXTRA_RECEIVER_KEY; the receiver
     * compares against it to recognise intents built here.
     */
    static final String EXTRA_RECEIVER_KEY = "MobileKeyNotificationHelper";
    /**
     * Running, finished and failed installation notices share this ID, so each post replaces the
     * previous one and cancelInstallKeyNotification removes whichever is showing.
     */
    private static final int KEY_INSTALLATION_NOTIFICATION_ID = 1837416724;
    private static final int KEY_PREPARATION_NOTIFICATION_ID = 1837416723;
    private static final String MK_CHANNEL_ID = "13370815";
    private static final String EXTRA_KEY_VIN = "EXTRA_VIN";
    /**
     * Extra naming the target screen; its value is one of the two constants below.
     */
    private static final String EXTRA_KEY_FRAGMENT_TO_SHOW = "EXTRA_FRAGMENT_TO_SHOW";
    private static final String EXTRA_FRAGMENT_TO_SHOW_PERMISSIONS = "PERMISSIONS";
    private static final String EXTRA_FRAGMENT_TO_SHOW_INBOX = "INBOX";

    private MobileKeyNotificationHelper() {}

    @NonNull
    public static Notification createKeyInstallationRunningNotification(@NonNull Context context, @NonNull MobileKeyPermission permission) {
        MobileKeyManager.getInstance().setInstallationStatus(2);
        L.d("createKeyInstallationRunningNotification()");
        return createNotification(context, R.string.mobilekey_all_notification_key_installation_running_title,
                R.string.mobilekey_all_notification_key_installation_running_message, true, EXTRA_FRAGMENT_TO_SHOW_PERMISSIONS, permission);
    }

    public static void showKeyInstallationFinishedNotification(@NonNull Context context, @NonNull MobileKeyPermission permission) {
        MobileKeyManager.getInstance().setInstallationStatus(0);
        L.d("showKeyInstallationFinishedNotification()");
        Notification notification = createNotification(context,
                R.string.mobilekey_all_notification_key_installation_finished_title,
                R.string.mobilekey_all_notification_key_installation_finished_message, false, EXTRA_FRAGMENT_TO_SHOW_PERMISSIONS, permission);
        // Finished replaces a running or failed installation notice, since all use
        // KEY_INSTALLATION_NOTIFICATION_ID.
        showNotification(context, KEY_INSTALLATION_NOTIFICATION_ID, notification);
    }

    public static void blackListAndShowKeyInstallationFailedNotification(@NonNull Context context, @NonNull String secureElementIdentifier,
                                                                         @NonNull MobileKeyPermission Permission, @MobileKeyManager.BlacklistReason int reason) {
        L.d("blackListAndShowKeyInstallationFailedNotification(): Reason = %d.", reason);
        MobileKeyManager mkManager = MobileKeyManager.getInstance();
        // The identifier is blacklisted for this permission and reason before the status is reset
        // and the notice is shown.
        mkManager.addToBlacklist(secureElementIdentifier, Permission, reason);
        mkManager.setInstallationStatus(0);

        Notification notification = createNotification(context,
                R.string.mobilekey_all_notification_key_installation_failed_title,
                R.string.mobilekey_all_notification_key_installation_failed_message, false, EXTRA_FRAGMENT_TO_SHOW_INBOX, Permission);
        showNotification(context, KEY_INSTALLATION_NOTIFICATION_ID, notification);
    }

    @NonNull
    public static Notification createKeyPreparationRunningNotification(@NonNull Context context) {
        MobileKeyManager.getInstance().setInstallationStatus(1);
        L.d("createKeyPreparationRunningNotification()");
        // No screen name is given, so createNotification attaches no tap intent and tapping does
        // nothing.
        return createNotification(context, R.string.mobilekey_all_notification_key_preparation_running_title,
                R.string.mobilekey_all_notification_key_preparation_running_message, true, null, null);
    }

    public static void blackListAndShowKeyPreparationFailedNotification(@NonNull Context context, @NonNull String secureElementIdentifier) {
        MobileKeyManager mkManager = MobileKeyManager.getInstance();
        // Preparation failure carries no permission and always uses reason 1.
        mkManager.addToBlacklist(secureElementIdentifier, null, 1);
        mkManager.setInstallationStatus(0);
        L.d("blackListAndShowKeyPreparationFailedNotification()");
        Notification notification = createNotification(context,
                R.string.mobilekey_all_notification_key_preparation_failed_title,
                R.string.mobilekey_all_notification_key_preparation_failed_message, false, EXTRA_FRAGMENT_TO_SHOW_INBOX, null);
        showNotification(context, KEY_PREPARATION_NOTIFICATION_ID, notification);
    }

    public static void cancelPrepareInstallationNotification(@NonNull Context context) {
        L.d("cancelPrepareInstallationNotification()");
        MobileKeyManager mkManager = MobileKeyManager.getInstance();
        // Resets only its own phase: if status is already 2 because installation started, this
        // call leaves it at 2 and only removes the preparation notice.
        if (mkManager.getInstallationStatus() == 1) {
            mkManager.setInstallationStatus(0);
        }
        cancelNotification(context, KEY_PREPARATION_NOTIFICATION_ID);
    }

    public static void cancelInstallKeyNotification(@NonNull Context context) {
        L.d("cancelInstallKeyNotification()");
        MobileKeyManager mkManager = MobileKeyManager.getInstance();
        // Same guard for the installation phase; a status of 1 is left untouched.
        if (mkManager.getInstallationStatus() == 2) {
            mkManager.setInstallationStatus(0);
        }
        cancelNotification(context, KEY_INSTALLATION_NOTIFICATION_ID);
    }

    @Nullable
    public static ViewModelFragment<?> getFragmentForIntent(@NonNull Intent intent, @NonNull RootViewModel rootViewModel) {
        ViewModelFragment<?> fragmentToShow = null;

        if (intent.hasExtra(EXTRA_KEY_FRAGMENT_TO_SHOW)) {
            // Permissions are refreshed for every intent that names a screen, before the switch
            // decides which one.
            MobileKeyPermissionManager.getInstance().refresh();
            // A string switch on a null value throws, so this relies on the extra holding a string
            // whenever it is present.
            switch (intent.getStringExtra(EXTRA_KEY_FRAGMENT_TO_SHOW)) {
                case EXTRA_FRAGMENT_TO_SHOW_PERMISSIONS: {
                    String vin = intent.getStringExtra(EXTRA_KEY_VIN);
                    if (!StringUtil.isBlank(vin)) {
                        UserAccount userAccount = LoginManager.getInstance().getUserAccount();
                        if (userAccount != null) {
                            VehicleManager vehicleManager = userAccount.getVehicleManager();
                            Vehicle vehicle = vehicleManager.getVehicleForVin(vin);
                            if (vehicle != null) {
                                // The vehicle from the notification becomes the selected one
                                // before its view models are built, so the app's state matches the
                                // details screen.
                                vehicleManager.setSelectedVehicle(vehicle, false);
                                NavigationContext navigationContext = new NavigationContext(rootViewModel.getApplicationContext(), null);
                                VehicleViewModel vehicleViewModel = new VehicleViewModel(vehicle, userAccount, navigationContext);
                                MobileKeyVehicleViewModel mobileKeyVehicleViewModel = vehicleViewModel.getMobileKeyVehicleViewModel();
                                if (mobileKeyVehicleViewModel != null) {
                                    MobileKeyPrimaryUserDetailsViewModel primary = mobileKeyVehicleViewModel.getMobileKeyPrimaryUserDetailsViewModel();
                                    // A primary-user view model means the current user is the
                                    // primary user; otherwise the authorized-user details come
                                    // from the authorized-user card.
                                    if (primary != null) {
                                        L.d("getFragmentForIntent(): Show primary user details.");
                                        fragmentToShow = MobileKeyPrimaryUserDetailsFragment.newInstance(primary, mobileKeyVehicleViewModel);
                                    } else {
                                        L.d("getFragmentForIntent(): Show authorized user details.");
                                        fragmentToShow = MobileKeyAuthorizedUserDetailsFragment.newInstance(
                                                mobileKeyVehicleViewModel.getAuthorizedUserCardViewModel().getMobileKeyAuthorizedUserDetailsViewModel(),
                                                mobileKeyVehicleViewModel);
                                    }
                                } else {
                                    L.w("getFragmentForIntent(): Vehicle with vin %s has no mobile key. -> Ignore notification.", vehicle.getVin());
                                }
                            } else {
                                L.w("getFragmentForIntent(): Vehicle with vin %s not found. -> Ignore notification.", vin);
                            }
                        } else {
                            L.w("getFragmentForIntent(): User account not available. -> Ignore notification.");
                        }
                    } else {
                        L.w("getFragmentForIntent(): Extra %s not found. -> Ignore notification.", EXTRA_KEY_VIN);
                    }
                    break;
                }
                case EXTRA_FRAGMENT_TO_SHOW_INBOX: {
                    L.d("getFragmentForIntent(): Show inbox");
                    // The inbox case needs no VIN or account; it always yields a fresh inbox
                    // fragment.
                    fragmentToShow = InboxFragment.newInstance(new InboxViewModel());
                    break;
                }
                default: {
                    L.w("getFragmentForIntent(): Extra %s invalid. -> Ignore notification.", EXTRA_KEY_FRAGMENT_TO_SHOW);
                    break;
                }
            }
        } else {
            L.w("getFragmentForIntent(): Extra %s missing. -> Ignore notification.", EXTRA_KEY_FRAGMENT_TO_SHOW);
        }
        return fragmentToShow;
    }

    /**
     * Posting under an existing ID replaces that notification; without a notification service the
     * notice is dropped and only logged.
     */
    private static void showNotification(@NonNull Context context, int notificationId, @NonNull Notification notification) {
        NotificationManager notificationManager = getNotificationService(context);
        if (notificationManager != null) {
            notificationManager.notify(notificationId, notification);
        } else {
            L.w("showNotification(): No notification service available. -> Unable to show notification.");
        }
    }

    @NonNull
    public static Notification createNotification(@NonNull Context context, @StringRes int titleResource, @StringRes int messageResource,
                                                  boolean isOngoing, @Nullable String fragmentToShow, @Nullable MobileKeyPermission keyPermission) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, MK_CHANNEL_ID)
                .setContentTitle(context.getString(titleResource))
                .setContentText(context.getText(messageResource))
                .setSmallIcon(R.drawable.icon_notification_small_24dp)
                .setLargeIcon(DrawableUtil.getBitmap(context, R.drawable.icon_mobilekey_push_large_48dp))
                .setOngoing(isOngoing)
                .setAutoCancel(!isOngoing)
                .setOnlyAlertOnce(false);

        if (!StringUtil.isBlank(fragmentToShow)) {
            Intent resultIntent = new Intent(context, MainActivity.class);
            // REORDER_TO_FRONT brings an existing MainActivity instance forward instead of
            // starting a second one, so the root fragment can receive the intent.
            resultIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            resultIntent.setAction(Intent.ACTION_VIEW);
            resultIntent.putExtra(MobileKeyNotificationEventReceiver.EXTRA_RECEIVER_KEY, EXTRA_RECEIVER_KEY);
            resultIntent.putExtra(EXTRA_KEY_FRAGMENT_TO_SHOW, fragmentToShow);
            if (keyPermission != null) {
                // The VIN is read back by getFragmentForIntent in the permissions case; without a
                // permission that case logs and returns null.
                resultIntent.putExtra(EXTRA_KEY_VIN, keyPermission.getVIN());
            }

            TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
            stackBuilder.addNextIntent(resultIntent);
            // Request code 0 with the same component and action makes every such PendingIntent
            // match; FLAG_UPDATE_CURRENT overwrites the extras of the existing one with these.
            PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(resultPendingIntent);
        }
        return builder.build();
    }

    /**
     * Cancelling an ID that is not showing has no effect; without a notification service nothing
     * happens.
     */
    private static void cancelNotification(@NonNull Context context, int id) {
        NotificationManager notificationManager = getNotificationService(context);
        if (notificationManager != null) {
            notificationManager.cancel(id);
        }
    }

    @Nullable
    private static NotificationManager getNotificationService(@NonNull Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

}
