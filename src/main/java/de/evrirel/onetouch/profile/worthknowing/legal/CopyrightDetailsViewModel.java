package de.evrirel.onetouch.profile.worthknowing.legal;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;

import de.evrirel.onetouch.R;
import de.ixmevex.logger.L;
import de.ixmevex.quartettappkit.viewmodel.DefaultViewModel;
import de.ixmevex.quartettuikit.license.HeaderInfo;
import de.ixmevex.quartettuikit.license.LicenseViewModel;

import java.util.ArrayList;
import java.util.List;

class CopyrightDetailsViewModel extends DefaultViewModel {

    private static final String AUDI_FONT_NAME = "AudiTypeScreen-Normal";
    private static final String AUDI_FONT_NAME_TTF = AUDI_FONT_NAME + ".ttf";

    @NonNull
    LicenseViewModel getLicenseViewModel() {
        Context context = getApplicationContext();
        String appName = getString(R.string.general_app_name);
        String appVersionName;
        int appVersionBuildCode;

        // Retrieve the one touch version string
        try {
            // Flags 0 requests no extra package data; only versionName and versionCode are read.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            appVersionName = packageInfo.versionName;
            appVersionBuildCode = packageInfo.versionCode;
            // If the version name or version build code could not be read correctly an empty String and the 0 integer is displayed
        } catch (PackageManager.NameNotFoundException e) {
            L.e(e, "getLicenseViewModel(): The version name and/or version build code could not be retrieved via package info!");
            appVersionName = "";
            appVersionBuildCode = 0;
        }

        // For example, app name "App", version "2.1" and code 45 give "App 2.1 (Build: 45)"; after
        // a failed lookup the result is "App  (Build: 0)" with a double space.
        String appInformation = String.format("%s %s (Build: %s)", appName, appVersionName, appVersionBuildCode);

        List<HeaderInfo> headers = new ArrayList<>();
        String headerTopText = appInformation;

        headers.add(new HeaderInfo(headerTopText, R.drawable.aev_logo_light,
                " <b>Example Vendor One</b><br>\n" +
                        "Example Street 1<br>\n" +
                        "00000 Example City<br>"
        ));

        // The second header passes null as its top text, so only the first header carries the
        // version line.
        headers.add(new HeaderInfo(null, R.drawable.quartett_mobile_logo,
                "<b>Example Vendor Two</b><br>\n" +
                        "Sample Road 2<br>\n" +
                        "11111 Sample Town<br>\n" +
                        "<a target=\"_blank\" href=\"https://www.vendor-two.example\"><font color=\"black\">www.vendor-two.example</a>"
        ));

        return new LicenseViewModel.Builder()
                .setFontFaceFromAssets(AUDI_FONT_NAME, "file:///android_asset/" + AUDI_FONT_NAME_TTF)
                .setTextAlign("center")
                .setHeaders(headers)
                .build(context);
    }
}
