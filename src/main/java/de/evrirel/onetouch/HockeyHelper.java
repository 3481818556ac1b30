/*
 * Connects the app to HockeyApp crash reporting and update checks. registerForCrashes hands the
 * CrashManager a listener that supplies a device-based user ID, turns on automatic crash upload,
 * and supplies a description. That description is built at report time from the app version,
 * device model, carrier, Android release, and a debug-level logcat dump. registerCheckForUpdates
 * adds an update listener that only logs and then defers to the default behaviour.
 * unregisterCheckForUpdates removes that update registration again.
 */
package de.evrirel.onetouch;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.telephony.TelephonyManager;

import de.ixmevex.logger.L;
import de.ixmevex.utility.util.IOUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

import net.hockeyapp.android.CrashManager;
import net.hockeyapp.android.CrashManagerListener;
import net.hockeyapp.android.UpdateManager;
import net.hockeyapp.android.UpdateManagerListener;

@SuppressWarnings({"WeakerAccess", "unused"})
public class HockeyHelper {

    // Creates a new listener on each call and passes it the context, so each crash report can
    // build its description from that context when the report is sent.
    static void registerForCrashes(@NonNull Context context, @NonNull String appIdentifier) {
        L.d("registerForCrashes()");

        HockeyCrashManagerListener crashManagerListener = new HockeyCrashManagerListener(context);
        CrashManager.register(context, appIdentifier, crashManagerListener);
    }

    static void registerCheckForUpdates(@NonNull Activity activity, @NonNull String appIdentifier) {
        L.d("registerCheckForUpdates() for appIdentifier %s", appIdentifier);

        UpdateManagerListener listener = new UpdateManagerListener() {
            @Override
            public void onNoUpdateAvailable() {
                L.d("Hockey: No update available!");
                super.onNoUpdateAvailable();
            }

            @Override
            public void onUpdateAvailable() {
                L.d("Hockey: Update available");
                super.onUpdateAvailable();
            }
        };
        UpdateManager.register(activity, appIdentifier, listener, true);
    }

    // Undoes the registration made by registerCheckForUpdates. It takes no identifier or activity.
    static void unregisterCheckForUpdates() {
        UpdateManager.unregister();
    }

    private static StringBuilder getAppDescription(@NonNull Context context) {

        // This value stays in the description when the package lookup throws.
        String appVersion = "unknown";

        // try to retrieve appVersion
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            appVersion = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException ignore) {
            L.e("NameNotFoundException while get PackageInfo and appVersion for Hockeyapp's DeviceInfo");
        }

        // try to retrieve carrier
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Stays null when no telephony service is returned. StringBuilder.append then writes the
        // text "null" after "Carrier: ".
        String carrierName = null;
        if (telephonyManager != null) {
            carrierName = telephonyManager.getNetworkOperatorName();
        }

        StringBuilder appDescriptionBuilder = new StringBuilder();
        appDescriptionBuilder.append("App-Version: ").append(appVersion)
                .append("\nModel: ").append(Build.MODEL)
                .append("\nCarrier: ").append(carrierName)
                .append("\nAndroid-Version: ").append(Build.VERSION.RELEASE)
                .append(" (").append(Build.VERSION.SDK_INT).append(")")
                .append("\nLogcat: \n");
        BufferedReader bufferedReader = null;
        String logcat = "";
        try {
            // The -d flag makes logcat print the buffer and exit, so readLine reaches end of
            // stream and the loop ends. The *:D filter keeps messages at debug level and above.
            Process logcatProcess = Runtime.getRuntime().exec("logcat -d *:D");
            bufferedReader = new BufferedReader(new InputStreamReader(logcatProcess.getInputStream(), Charset.defaultCharset()));
            String line;
            StringBuilder log = new StringBuilder();
            // readLine strips line endings, so each line gets the platform separator appended
            // again.
            String separator = System.getProperty("line.separator");

            while ((line = bufferedReader.readLine()) != null) {
                log.append(line);
                log.append(separator);
            }
            // The log is assigned only after the loop finishes. On an IOException it stays empty,
            // and the description ends with the "Logcat:" header.
            logcat = log.toString();
        } catch (IOException ignored) {
            L.e("IOException while reading logcat");
        } finally {
            IOUtils.closeSilently(bufferedReader);
        }
        appDescriptionBuilder.append(logcat);

        return appDescriptionBuilder;
    }

    @SuppressLint("HardwareIds")
    private static class HockeyCrashManagerListener extends CrashManagerListener {

        private final Context context;

        HockeyCrashManagerListener(@NonNull Context context) {
            super();
            this.context = context;
        }

        @Override
        public String getUserID() {
            // Uses ANDROID_ID as the reported user ID. This is why the class carries the
            // HardwareIds lint suppression.
            return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }

        @Override
        public String getDescription() {
            // Builds a new description on every call, so the logcat dump reflects the moment the
            // report is sent.
            return getAppDescription(context).toString();
        }

        @Override
        public boolean shouldAutoUploadCrashes() {
            // Returning true lets the CrashManager upload stored crashes without asking the user
            // first.
            return true;
        }
    }
}
