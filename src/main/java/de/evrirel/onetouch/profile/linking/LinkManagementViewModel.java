/*
 * Builds an https link into a web portal page from the stored market country and language, the
 * selected vehicle's VIN and a fragment that each subclass supplies, then opens it with
 * ACTION_VIEW. The host is picked from the backend name that BackendManager reports. Subclasses
 * only provide getUriFragment, and the click handling here is shared by all of them.
 */
package de.evrirel.onetouch.profile.linking;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;

import de.evrirel.onetouch.backend.BackendManager;
import de.evrirel.onetouch.login.UserAccount;
import de.evrirel.onetouch.market.MarketManager;
import de.evrirel.onetouch.profile.generic.link.LinkDetailsViewModel;
import de.evrirel.onetouch.vehicle.Vehicle;
import de.ixmevex.audiconnector.markets.Country;
import de.ixmevex.logger.L;
import de.ixmevex.utility.util.StringUtil;

import java.util.Locale;

abstract class LinkManagementViewModel extends LinkDetailsViewModel {
    @NonNull
    private final UserAccount         userAccount;
    @NonNull
    private final MarketManager       marketManager;
    @NonNull
    private final BackendManager      backendManager;

    LinkManagementViewModel(@NonNull final UserAccount userAccount, @NonNull final MarketManager marketManager, @NonNull final BackendManager backendManager) {
        this.userAccount = userAccount;
        this.marketManager = marketManager;
        this.backendManager = backendManager;
    }

    @Override
    public void linkWasClicked() {
        final Vehicle currentlySelectedVehicle = userAccount.getVehicleManager().getCurrentlySelectedVehicle();
        final Context context = getApplicationContext();

        // The VIN is optional: with no selected vehicle the vin query parameter is simply left off
        // the link.
        final String vin = currentlySelectedVehicle != null ? currentlySelectedVehicle.getVin() : null;
        final String language = marketManager.getStoredLanguageCode(context);
        final Country country = marketManager.getStoredCountry(context);
        // The country code is lowercased with the default locale so it can be used as a path
        // segment; for example, a code of "DE" becomes "de".
        final String countryString = country != null ? country.getCode().toLowerCase(Locale.getDefault()) : null;

        // Country and language are both required path segments, so if either is null or empty no
        // browser is opened.
        if (StringUtil.isNotEmpty(countryString) && StringUtil.isNotEmpty(language)) {
            // With country "de" and language "en", the path becomes
            // /content/de/myaudi/en/home_user/user-control-center.html. The optional ?vin= query
            // and the subclass fragment after '#' follow it. The authority is set further down,
            // which Uri.Builder allows at any point before build().
            final Uri.Builder uriBuilder = new Uri.Builder()
                .scheme("https")
                .appendPath("content")
                .appendPath(countryString)
                .appendPath("myaudi")
                .appendPath(language)
                .appendEncodedPath("home_user/user-control-center.html")
                .encodedFragment(getUriFragment());
            if (vin != null) {
                uriBuilder.appendQueryParameter("vin", vin);
            }

            // Only "preLive" selects the pre host. "live" and every other value fall through to
            // the live host.
            switch (backendManager.getMSGBackend()) {
                case "preLive":
                    uriBuilder.authority("pre-my.portal.example");
                    break;
                case "live":
                default:
                    uriBuilder.authority("my.portal.example");
                    break;
            }

            final Intent browserIntent = new Intent(Intent.ACTION_VIEW, uriBuilder.build());
            browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(browserIntent);

        } else {
            L.w("linkWasClicked(): The country or language is null!");
        }
    }

    /**
     * The result is set with encodedFragment, so it goes into the link unencoded and must already
     * be valid URI text.
     */
    @NonNull
    public abstract String getUriFragment();
}
