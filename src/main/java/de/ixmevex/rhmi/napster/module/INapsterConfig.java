/*
 * Extends the client configuration with a brand lookup, icon colours and an enable check. It also
 * defines Brand, an enum that ties each constant to one package id and uses the platform
 * PackageManager and Intents to check, open or look up that package. isInstalled and
 * getInstalledVersion both call getPackageInfo and treat NameNotFoundException as "not installed",
 * returning false or "-" instead of throwing.
 */
package de.ixmevex.rhmi.napster.module;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;

import de.ixmevex.rhmi.IRHMIClientConfig;

public interface INapsterConfig extends IRHMIClientConfig
{
    @NonNull
    Brand getBrand(@NonNull Context context);

    @ColorInt
    int getActiveIconColor();

    @ColorInt
    int getInactiveIconColor();

    boolean isNapsterEnabled(@NonNull Context context);

    /**
     * Each constant wraps one fixed package id, and every method below works only from that id.
     */
    enum Brand
    {
        NAPSTER("com.rhapsody.napster"),

        RHAPSODY("com.rhapsody");

        @NonNull
        private final String packageId;

        Brand(@NonNull String packageId)
        {
            this.packageId = packageId;
        }

        /**
         * Returns true only if getPackageInfo finds the package; flags 0 requests no extra data,
         * since only existence matters here.
         */
        public boolean isInstalled(@NonNull Context context)
        {
            try
            {
                context.getPackageManager().getPackageInfo(packageId, 0);

                return true;
            }
            catch (PackageManager.NameNotFoundException ignored)
            {
            }

            return false;
        }

        @NonNull
        public String getInstalledVersion(@NonNull Context context)
        {
            try
            {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageId, 0);

                return packageInfo.versionName;
            }
            catch (PackageManager.NameNotFoundException ignored)
            {
            }

            // Placeholder for a missing package, so callers always get a non-null string to show.
            return "-";
        }

        public void goToPlayStore(@NonNull Activity activity)
        {
            Intent intent = new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + packageId));

            activity.startActivity(intent);
        }

        public void goToApplication(@NonNull Activity activity)
        {
            Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageId);

            // getLaunchIntentForPackage returns null when the package is absent or has no launcher
            // activity, and in that case nothing happens.
            if (intent != null)
            {
                // NEW_TASK starts the target app in its own task instead of on top of the calling
                // activity's task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            }
        }

        @NonNull
        public String getPackageId()
        {
            return packageId;
        }
    }
}
