/*
 * Content provider that plugs this app's configuration, a station validator and a lazily created
 * radio API into the library's web radio provider. The API is a single process-wide instance built
 * from the application object on first request. It turns off login, favorites, history and
 * recommendation support, and its favorite edits always report false.
 */
package de.evrirel.onetouch.rhmi;

import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.radiode.api.partnerv3.RadioDeApi;
import de.ixmevex.webradioapi.WebRadioApi;
import de.ixmevex.webradioconfig.AbstractWebRadioConfig;
import de.ixmevex.webradioconfig.IWebRadioStationValidator;
import de.ixmevex.webradioprovider.WebRadioProvider;

public class WebRadioContentProvider extends WebRadioProvider {

    /**
     * Shared by this provider, its API instance and the locale-change receiver, so all of them
     * resolve the same URIs.
     */
    public static final WebRadioConfiguration WEB_RADIO_CONFIGURATION = new WebRadioConfiguration();
    /**
     * Stays null until the first call to getWebRadioApiInstance, and after that holds the single
     * instance.
     */
    @Nullable
    private static RadioDeApi radioDeApi = null;

    @NonNull
    @Override
    protected AbstractWebRadioConfig getWebRadioConfig() {
        return WEB_RADIO_CONFIGURATION;
    }

    @NonNull
    @Override
    protected WebRadioApi getWebRadioApi() {
        // The cast relies on the provider's application context being the Application object.
        Context lApplicationContext = getContext().getApplicationContext();
        Application lApplication = (Application) lApplicationContext;
        return getWebRadioApiInstance(lApplication);
    }

    @NonNull
    public static synchronized WebRadioApi getWebRadioApiInstance(@NonNull Application pApplication) {
        if (radioDeApi == null) {
            radioDeApi = new WebRadioRadioDeApi(pApplication);
        }
        return radioDeApi;
    }

    @NonNull
    @Override
    protected IWebRadioStationValidator getWebRadioStationValidator() {
        // A new validator is created on each call.
        return new WebRadioStationValidator();
    }

    private static class WebRadioRadioDeApi extends RadioDeApi {

        private WebRadioRadioDeApi(Application pContext) {
            super(pContext, WEB_RADIO_CONFIGURATION);
        }

        @Override
        public boolean supportsAPILogin() {
            return false;
        }

        @Override
        public boolean supportsAPIFavorites() {
            return false;
        }

        @Override
        public boolean supportsAPIHistory() {
            return false;
        }

        @Override
        public boolean supportsAPIRecommendations() {
            return false;
        }

        @Override
        public boolean insertFavorite(int pStationId) {
            return false;
        }

        @Override
        public boolean removeFavorite(int pStationId) {
            return false;
        }
    }
}
