/*
 * Lists the known POI providers, each with a lookup key and an icon drawable; fromKey maps a
 * provider name back to its constant.
 */
package de.evrirel.onetouch.navigation.poiviewmodel;

import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.evrirel.onetouch.R;

public enum POIProvider {
    GOOGLE("Google", R.drawable.provider_icon_google), NAVX("NavX", R.drawable.icon_provider_opis_navx), MERIAN_SCOUT("MerianScout", R.drawable.icon_provider_merianscout), PARKOPEDIA("Parkopedia", R.drawable.icon_provider_parkopedia), WEFIND("WeFind", R.drawable.icon_provider_wefind), YELLOWMAP("Yellowmap", R.drawable.icon_provider_yellowmap),
    /**
     * HERE_ONLINE and EXTERNAL carry icon resource 0, which is not a valid Android resource id, so
     * they have no drawable.
     */
    HERE_ONLINE("HereOnline", 0), YELP("Yelp", R.drawable.icon_provider_yelp), EXTERNAL("EXT", 0);

    @NonNull
    private final String key;
    @DrawableRes
    private final int iconRes;

    POIProvider(@NonNull String key, @DrawableRes int iconRes) {

        this.key = key;
        this.iconRes = iconRes;
    }

    public int getIconRes() {
        return iconRes;
    }

    @NonNull
    public static POIProvider fromKey(@Nullable String providerName) {
        // Starts at EXTERNAL so that a null or unknown name falls back to it; the match is exact
        // and case-sensitive, e.g. "Google" gives GOOGLE but "google" gives EXTERNAL, and "EXT"
        // also gives EXTERNAL through its own key.
        POIProvider result = EXTERNAL;
        for (POIProvider provider : values()) {
            if (provider.key.equals(providerName)) {
                result = provider;
                break;
            }
        }
        return result;
    }

    @NonNull
    public String getKey() {
        return key;
    }
}
