/*
 * Builds an AddressManager from the stored market state. The stored language and country form its
 * LanguageSpec. The stored market configuration picks between a resolver backed by the Google
 * Places client and one backed by the platform Geocoder. The manager also receives the backend's
 * worker handler.
 */
package de.evrirel.onetouch.map;

import android.content.Context;
import android.location.Geocoder;
import android.support.annotation.NonNull;

import de.evrirel.onetouch.backend.BackendManager;
import de.evrirel.onetouch.market.MarketManager;
import de.ixmevex.audiconnector.markets.Country;
import de.ixmevex.geokit.AddressManager;
import de.ixmevex.geokit.AddressResolver;
import de.ixmevex.geokit.BaseAddressResolver;
import de.ixmevex.geokit.LanguageSpec;
import de.ixmevex.google.places.GooglePlaceClient;
import de.ixmevex.googleplacesgeocoder.GooglePlacesAddressResolver;

/**
 * Factory for the {@link AddressManager}.
 */
public class AddressManagerFactory {

    /**
     * Creates an {@link AddressManager}.
     *
     * @param applicationContext The applicationContext used.
     * @param googleClient       Needed for the {@link GooglePlacesAddressResolver}.
     * @return The {@link AddressManager}.
     */
    public static AddressManager createNewAddressManager(@NonNull Context applicationContext,
                                                         @NonNull GooglePlaceClient googleClient) {
        MarketManager marketManager = de.evrirel.onetouch.market.MarketManager.getInstance();
        String languageCode = marketManager.getStoredLanguageCode(applicationContext);
        Country country = marketManager.getStoredCountry(applicationContext);
        // A missing stored country is allowed: the spec then holds only the language, for example
        // LanguageSpec(languageCode, null).
        LanguageSpec languageSpec = new LanguageSpec(languageCode, country != null ? country.getCode() : null);

        AddressResolver addressResolver;
        // The passed googleClient is used only when the market configuration allows the Google
        // geocoder. Otherwise it is ignored and the platform Geocoder on the application context
        // does the lookups.
        if (marketManager.getStoredMarketConfiguration(applicationContext).getMarketSupportsGoogleGeocoder()) {
            addressResolver = new GooglePlacesAddressResolver(googleClient);
        } else {
            addressResolver = new BaseAddressResolver(new Geocoder(applicationContext));
        }

        // A new manager is created on every call and nothing is cached here.
        return new AddressManager(applicationContext, addressResolver,
                BackendManager.getInstance().getWorkerHandler(), languageSpec);
    }
}
