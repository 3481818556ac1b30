/*
 * Keeps the user's selected market (a country plus a language code) and the market configuration,
 * and caches each value in memory after it is first read from persistence. Country and language
 * code are stored through PersistenceHelper, while the raw configuration JSON goes into the
 * default SharedPreferences. storeMarket and storeMarketConfiguration update both the stored copy
 * and the cache. The effective MarketConfiguration is rebuilt from up to three providers: the
 * stored configuration, the bundled asset default and a hardcoded fallback. Restoring a market
 * hands a Market built from the stored values to the AudiConnector, and the countries loadable
 * fetches the country list through that connector and sorts it by name.
 */
package de.evrirel.onetouch.market;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;

import de.evrirel.onetouch.backend.BackendManager;
import de.evrirel.onetouch.persistence.PersistenceHelper;
import de.evrirel.onetouch.util.loadables.TransformedLoadable;
import de.ixmevex.asynckit.AsyncCallback;
import de.ixmevex.audiconnector.AudiConnector;
import de.ixmevex.audiconnector.exceptions.AudiException;
import de.ixmevex.audiconnector.markets.Country;
import de.ixmevex.audiconnector.markets.Language;
import de.ixmevex.audiconnector.markets.Market;
import de.ixmevex.logger.L;
import de.ixmevex.quartettappkit.AbstractQuartettApplication;
import de.ixmevex.utility.util.IOUtils;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.json.JSONException;
import org.json.JSONObject;

public class MarketManager {

    private static final String PERSISTENCE_KEY_COUNTRY = "country";

    private static final String PERSISTENCE_KEY_LANGUAGE_CODE = "language_code";

    private static final String PERSISTENCE_KEY_MARKET_CONFIGURATION = "market_configuration";

    /**
     * Stays null until a restore or store succeeds; if persistence returns null the field stays
     * null, so each later call reads persistence again.
     */
    @Nullable
    private Country cachedCountry;

    @Nullable
    private String cachedLanguageCode;

    @Nullable
    private MarketConfiguration cachedMarketConfiguration;

    /**
     * Holds the parsed asset default once a read succeeds; after a read or parse failure it stays
     * null, so the next call tries the asset again.
     */
    @Nullable
    private LoadedMarketConfiguration cachedDefaultMarketConfiguration;

    /**
     * Built once per instance in the constructor, so resetInstance also produces a fresh loadable.
     */
    @NonNull
    private TransformedLoadable<List<Country>, AudiException> loadCountriesLoadable;

    /**
     * The instance is created on the first call, when Holder is initialised, and the JVM's class
     * initialisation makes that creation thread-safe.
     */
    @NonNull
    public static MarketManager getInstance() {
        return Holder.INSTANCE;
    }

    private static class Holder {

        /**
         * The field is not final so that resetInstance can replace it; callers that kept the old
         * reference go on using its caches.
         */
        @NonNull
        private static MarketManager INSTANCE = new MarketManager();
    }

    private MarketManager() {
        loadCountriesLoadable = createCountriesLoadable();
    }

    //region getter & setter

    @NonNull
    private TransformedLoadable<List<Country>, AudiException> createCountriesLoadable() {
        // The transform step sorts the loaded list in place, and a null list passes through
        // unsorted. The load step and the transform step both call setupBackendClients before they
        // do their work.
        return new TransformedLoadable<List<Country>, AudiException>(
                "Countries",
                null,
                new Function1<List<Country>, List<Country>>() {
                    @Override
                    public List<Country> invoke(@Nullable List<Country> loadedCountryList) {
                        BackendManager.getInstance().setupBackendClients();
                        if (loadedCountryList != null) {
                            Collections.sort(loadedCountryList, new CountryComparator());
                        }

                        return loadedCountryList;
                    }
                }, new Function1<AsyncCallback<List<Country>, AudiException>, Unit>() {
            @Override
            public Unit invoke(@NonNull AsyncCallback<List<Country>, AudiException> asyncCallback) {
                BackendManager.getInstance().setupBackendClients();
                getAudiConnector().loadCountries(asyncCallback);

                return Unit.INSTANCE;
            }
        });
    }

    @NonNull
    private AudiConnector getAudiConnector() {
        return BackendManager.getInstance().getAudiConnector();
    }

    /**
     * Restores the Market if possible from local persistence
     *
     * @param context To restore preferences
     * @return Boolean to indicate if the market was restored.
     */
    public boolean restoreMarketIfPossible(@NonNull Context context) {
        return restoreMarketIfPossible(context, null);
    }

    /**
     * Restores the Market if possible from local persistence
     *
     * @param context To restore preferences
     * @param audiConnector to access connector framework. When null, uses {@link AudiConnector} from {@link BackendManager}.
     * @return Boolean to indicate if the market was restored.
     */
    public boolean restoreMarketIfPossible(@NonNull Context context, AudiConnector audiConnector) {
        // A market is restored only when a stored country and a stored language code both exist
        // and the code matches one of the country's languages, ignoring case; otherwise the
        // connector is left untouched. Example: a stored "DE" against a country offering "de"
        // restores, while a code the country does not offer returns false.
        boolean marketWasRestored = false;

        Country country = getStoredCountry(context);
        String languageCode = getStoredLanguageCode(context);

        if (languageCode != null) {
            Language language = getLanguageForLanguageCode(country, languageCode);
            if (country != null && language != null) {
                // The connector is looked up only here, so BackendManager is consulted only when a
                // market will actually be set.
                if (audiConnector == null) {
                    audiConnector = BackendManager.getInstance().getAudiConnector();
                }
                audiConnector.setCurrentMarket(new Market(country, language));
                marketWasRestored = true;
            }
        }

        return marketWasRestored;
    }

    /**
     * isMarketStored
     * <p>
     * Checks if a market is already stored (in local persistence).
     *
     * @param context Context, to get preferences.
     * @return boolean flag stating if a market is stored already
     */
    public boolean isMarketStored(@NonNull Context context) {
        // Runs the same validity check as restoreMarketIfPossible but does not touch any
        // connector.
        boolean marketStored = false;

        Country country = getStoredCountry(context);
        String languageCode = getStoredLanguageCode(context);

        if (languageCode != null) {
            Language language = getLanguageForLanguageCode(country, languageCode);
            if (country != null && language != null) {
                marketStored = true;
            }
        }

        return marketStored;
    }

    @Nullable
    public Country getStoredCountry(@NonNull Context context) {
        if (cachedCountry == null) {
            cachedCountry = PersistenceHelper.restore(context, PERSISTENCE_KEY_COUNTRY, Country.class);
        }
        return cachedCountry;
    }

    @Nullable
    public String getStoredLanguageCode(@NonNull Context context) {
        if (cachedLanguageCode == null) {
            cachedLanguageCode = PersistenceHelper.restore(context, PERSISTENCE_KEY_LANGUAGE_CODE, String.class);
        }
        return cachedLanguageCode;
    }

    @NonNull
    public MarketConfiguration getStoredMarketConfiguration(@NonNull Context context) {
        // The configuration is built once per instance; later calls return the cache until
        // storeMarketConfiguration rebuilds it.
        if (cachedMarketConfiguration == null) {
            // stored config available?
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            String json = sharedPreferences.getString(PERSISTENCE_KEY_MARKET_CONFIGURATION, null);
            LoadedMarketConfiguration loadedMarketConfiguration = null;
            // When the JSON is missing or fails to parse, a configuration is still produced, made
            // only of the default and fallback providers.
            if (json != null) {
                try {
                    JSONObject serialized = new JSONObject(json);
                    loadedMarketConfiguration = LoadedMarketConfiguration.deserialize(serialized);
                } catch (JSONException e) {
                    L.w(e, "getStoredMarketConfiguration: json Exception");
                }
            }

            // This call sets cachedMarketConfiguration as a side effect, which is what makes the
            // non-null return below hold.
            updateMarketConfiguration(loadedMarketConfiguration);
        }

        return cachedMarketConfiguration;
    }

    private void updateMarketConfiguration(@Nullable LoadedMarketConfiguration loadedMarketConfiguration) {
        // Providers are added in the order stored, asset default, hardcoded fallback. The fallback
        // is always added, so the list is never empty even when the other two are null.
        List<MarketConfigurationProvider> configurations = new ArrayList<MarketConfigurationProvider>();
        if (loadedMarketConfiguration != null) {
            configurations.add(loadedMarketConfiguration);
        }

        LoadedMarketConfiguration defaultConfiguration = getDefaultMarketConfiguration();
        if (defaultConfiguration != null) {
            configurations.add(defaultConfiguration);
        }

        configurations.add(new FallbackMarketConfiguration());

        cachedMarketConfiguration = new MarketConfiguration(configurations);
    }

    @NonNull
    public Locale getLocale(@NonNull Context context) {
        // Unlike isMarketStored, this does not check the language code against the country's
        // languages, so any stored pair forms the locale; for example "de" with country code "AT"
        // gives de_AT. If either value is missing, the device default locale is used.
        Country country = getStoredCountry(context);
        String languageCode = getStoredLanguageCode(context);

        Locale locale;
        if (country != null && languageCode != null) {
            locale = new Locale(languageCode, country.getCode());
        } else {
            locale = Locale.getDefault();
        }
        return locale;
    }

    /**
     * Reads the default configuration file from the assets and returns the parsed configuration (cached after the first read).
     */
    @Nullable
    private LoadedMarketConfiguration getDefaultMarketConfiguration() {
        if (cachedDefaultMarketConfiguration == null) {
            // The asset is opened through the application context, so no Context parameter is
            // needed, and try-with-resources closes the stream on every path.
            try (InputStream is = new BufferedInputStream(AbstractQuartettApplication.getAppContext().getAssets().open("default_market_configuration.json"))) {
                JSONObject serialized = new JSONObject(IOUtils.convertStreamToString(is));

                cachedDefaultMarketConfiguration = LoadedMarketConfiguration.deserialize(serialized);
            } catch (IOException e) {
                L.e(e, "getFallbackMarketConfiguration(): Failed to read default configuration file, falling back to hardcoded configuration");
            } catch (JSONException e) {
                L.e(e, "getFallbackMarketConfiguration(): Failed to parse default configuration, falling back to hardcoded configuration");
            }
        }
        return cachedDefaultMarketConfiguration;
    }

    @Nullable
    private Language getLanguageForLanguageCode(@Nullable Country country, @NonNull String languageCode) {
        // The first match, ignoring case, wins; a null country yields null without looking at the
        // code.
        Language language = null;
        if (country != null) {
            for (Language it : country.getLanguages()) {
                if (it.getCode().equalsIgnoreCase(languageCode)) {
                    language = it;
                    break;
                }
            }
        }
        return language;
    }

    //endregion

    //region store

    /**
     * Persists the given country and language and, if both were persisted, sets them as the current market of the backend.
     *
     * @param context  to use for SharedPreferences access.
     * @param country  The country to set as current.
     * @param language The language to set as current.
     */
    void storeMarket(@NonNull Context context, @Nullable Country country, @Nullable Language language) {
        // Each value is cached only if its own write succeeded, so a partial failure can leave the
        // country cached while the language code is not. The backend market is switched only when
        // both writes succeeded.
        if (country != null && language != null) {
            boolean successCountry = PersistenceHelper.persistImmediately(context, PERSISTENCE_KEY_COUNTRY, country);
            if (successCountry) {
                cachedCountry = country;
            }

            boolean successLanguage = PersistenceHelper.persistImmediately(context, PERSISTENCE_KEY_LANGUAGE_CODE, language.getCode());
            if (successLanguage) {
                cachedLanguageCode = language.getCode();
            }
            if (successCountry && successLanguage) {
                BackendManager.getInstance().setCurrentMarket(country, language);
            } else {
                L.e("storeMarket(): The market could not be stored (persisting was unsuccessful)!");
            }
        } else {
            L.e("storeMarket(): The market could not be stored (country or language is null)!");
        }
    }

    /**
     * Parsing happens first, so invalid JSON leaves both the cached configuration and the stored
     * string unchanged. A null string rebuilds the configuration from the default and fallback
     * providers and passes null to putString.
     */
    public void storeMarketConfiguration(@NonNull Context context, @Nullable String marketConfiguration) {
        try {
            LoadedMarketConfiguration loadedMarketConfiguration = null;
            if (marketConfiguration != null) {
                JSONObject serialized = new JSONObject(marketConfiguration);
                loadedMarketConfiguration = LoadedMarketConfiguration.deserialize(serialized);
            }

            updateMarketConfiguration(loadedMarketConfiguration);

            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            // apply writes in the background, while the in-memory configuration has already been
            // replaced above.
            sharedPreferences.edit().putString(PERSISTENCE_KEY_MARKET_CONFIGURATION, marketConfiguration).apply();
        } catch (JSONException e) {
            L.w(e, "storeMarketConfiguration: parsing the Json failed");
        }
    }

    @NonNull
    public TransformedLoadable<List<Country>, AudiException> getLoadCountriesLoadable() {
        return loadCountriesLoadable;
    }

    @Nullable
    @VisibleForTesting
    public List<Country> getCachedCountryList() {
        return loadCountriesLoadable.get();
    }

    @VisibleForTesting
    public static void resetInstance() {
        // Replaces the singleton so that tests start with empty caches and a new countries
        // loadable.
        MarketManager.Holder.INSTANCE = new MarketManager();
    }

    //endregion

    private static class CountryComparator implements Comparator<Country>, Serializable {

        private static final long serialVersionUID = -8236818416171345863L;

        @Override
        public int compare(@NonNull Country lhs, @NonNull Country rhs) {
            // String comparison is case-sensitive and uppercase letters come first, so "Zambia"
            // sorts before "austria".
            return lhs.getName().compareTo(rhs.getName());
        }
    }
}
