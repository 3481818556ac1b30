/*
 * Downloads CMS content for one market on the IntentService worker thread. Each start intent
 * carries a ResultReceiver plus an optional language code, country code and force flags.
 * onHandleIntent unpacks these into fields and stops early if the intent, the receiver or usable
 * market data is missing, sending RESULT_CANCELED when a receiver exists. Otherwise it resolves
 * the codes, preferring given ones over those stored by MarketManager, and passes them with the
 * backend's CMS URL to a CMSDownloader that reports to the receiver.
 */
package de.evrirel.onetouch.cms;

import android.app.Activity;
import android.app.IntentService;
import android.content.Intent;
import android.os.ResultReceiver;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.evrirel.onetouch.backend.BackendManager;
import de.evrirel.onetouch.market.MarketManager;
import de.ixmevex.audiconnector.markets.Country;
import de.ixmevex.logger.L;

public class CMSDownloadService extends IntentService {

    @NonNull
    public static final String FILE_SUFFIX_XML = ".xml";

    @NonNull
    public static final String FILE_SUFFIX_JSON = ".json";

    public static final String EXTRA_RESULT_RECEIVER = "EXTRA_RESULT";

    public static final String EXTRA_FORCE_DOWNLOAD = "EXTRA_FORCE_DOWNLOAD";

    public static final String EXTRA_LANGUAGE_CODE = "EXTRA_LANGUAGE_CODE";

    public static final String EXTRA_COUNTRY_CODE = "EXTRA_COUNTRY_CODE";

    public static final String EXTRA_VIA_LANGUAGE_CHANGE = "EXTRA_VIA_LANGUAGE_CHANGE";

    public static final String DOWNLOAD_ERROR = "DOWNLOAD_ERROR";

    public static final String DOWNLOAD_STATUS = "DOWNLOAD_STATUS";

    @Nullable
    private ResultReceiver serviceResultCallback;

    private boolean forceDownload;

    @Nullable
    private String givenLanguageCode;

    @Nullable
    private String givenCountryCode;

    /**
     * Set from each non-null intent; a download is forced when either this flag or forceDownload
     * is true.
     */
    private boolean forceDownloadViaLanguageChange = false;

    public CMSDownloadService() {
        super(CMSDownloadService.class.getSimpleName());
    }

    public CMSDownloadService(@NonNull String name) {
        super(name);
    }

    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        // START_NOT_STICKY means the system does not recreate the service after its process is
        // killed unless further start intents are pending.
        super.onStartCommand(intent, flags, startId);
        // Extras are read only in onHandleIntent, so a newer start does not overwrite the fields
        // of the intent being handled on the worker thread.

        return START_NOT_STICKY;
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        L.d("onHandleIntent(): The CMS download service was triggered.");
        // A null intent leaves values from an earlier intent in the fields; the check below
        // rejects a null intent in any case.
        unpackReceivedIntent(intent);

        String storedLanguageCode = MarketManager.getInstance().getStoredLanguageCode(this);
        Country storedCountry = MarketManager.getInstance().getStoredCountry(this);
        // True for a null intent or a missing receiver, or when neither a given nor a stored value
        // exists for the language or for the country.
        if (serviceStartedPossiblyWithWrongArguments(intent, storedLanguageCode, storedCountry)) {
            if (serviceResultCallback != null) {
                L.w("onHandleIntent(): If this is not the first app start, you possibly forgot to put your EXTRA_LANGUAGE/COUNTRY_CODE to the intent!");
                // The receiver gets RESULT_CANCELED with no bundle; without a receiver the
                // rejection is silent.
                serviceResultCallback.send(Activity.RESULT_CANCELED, null);
            }
        }
        else {
            String usedLanguageCode = null;
            String usedCountryCode = null;

            // Given codes win over stored ones: a given "de" with a stored "en" resolves to "de",
            // and the stored code is used only when no language extra was sent.
            if (givenLanguageCode != null) {
                usedLanguageCode = givenLanguageCode;
            }
            else {
                usedLanguageCode = storedLanguageCode;
            }

            if (givenCountryCode == null && storedCountry == null) {
                usedCountryCode = null;
            }
            else if (givenCountryCode != null) {
                usedCountryCode = givenCountryCode;
            }
            else {
                // Reached only with a stored country and no given code, so storedCountry is
                // non-null here.
                usedCountryCode = storedCountry.getCode();
            }

            // Without stored or given market data the service does not know which market to download for.
            if (serviceResultCallback != null && usedLanguageCode != null && usedCountryCode != null) {
                String cmsUrl = BackendManager.getInstance().getCMSUrl();
                // The downloader gets a single force flag, which is true when either extra asked
                // for it.
                CMSDownloader cmsDownloader = new CMSDownloader(usedLanguageCode, usedCountryCode, cmsUrl, forceDownloadViaLanguageChange || forceDownload);
                cmsDownloader.execute(serviceResultCallback);
            }
            else {
                throw new RuntimeException("Invoked CMSDownloadService without stored or given market data");
            }
        }
    }

    private void unpackReceivedIntent(@Nullable Intent intent) {
        if (intent != null) {
            serviceResultCallback = intent.getParcelableExtra(CMSDownloadService.EXTRA_RESULT_RECEIVER);
            forceDownload = intent.getBooleanExtra(CMSDownloadService.EXTRA_FORCE_DOWNLOAD, false);
            givenLanguageCode = intent.getStringExtra(CMSDownloadService.EXTRA_LANGUAGE_CODE);
            givenCountryCode = intent.getStringExtra(CMSDownloadService.EXTRA_COUNTRY_CODE);
            forceDownloadViaLanguageChange = intent.getBooleanExtra(CMSDownloadService.EXTRA_VIA_LANGUAGE_CHANGE, false);
        }
    }

    private boolean serviceStartedPossiblyWithWrongArguments(@Nullable Intent intent, @Nullable String storedLanguageCode, @Nullable Country storedCountry) {
        // Each market part fails only when both its stored and its given value are null; for
        // example, a stored language "en" with no language extra still passes.
        return intent == null || serviceResultCallback == null
                || (storedLanguageCode == null && givenLanguageCode == null)
                || (storedCountry == null && givenCountryCode == null);
    }
}
