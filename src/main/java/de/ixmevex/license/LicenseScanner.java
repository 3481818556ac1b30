/*
 * Builds a License for every subfolder of the licenses asset folder and hands the list to the
 * callback. It runs on the calling thread, and the callback fires before scanLicenses returns.
 */
package de.ixmevex.license;

import android.content.Context;
import android.support.annotation.NonNull;

import de.ixmevex.asynckit.AsyncCallback;
import de.ixmevex.logger.L;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

public class LicenseScanner {
    private LicenseScanner() {

    }

    public static void scanLicenses(@NonNull Context context, @NonNull AsyncCallback<List<License>, Exception> asyncCallback) {
        try {
            // Each entry listed under licenses is treated as one license folder holding
            // LICENSE.txt and Info.plist.
            String[] licensePaths = context.getAssets().list("licenses");
            List<License> licenses = new ArrayList<>();
            for (String licensePath : licensePaths) {
                L.v("looking for license : %s", licensePath);
                licenses.add(new License(context.getAssets(), licensePath));
            }
            asyncCallback.onSuccess(licenses);
        } catch (XmlPullParserException | IOException exception) {
            L.e(exception, "failed to read from assets");
            asyncCallback.onError(exception);
        }
    }
}
