/*
 * Keeps one process-wide backend selection, loads it from a private preferences file when the
 * singleton is first created, and builds the shared network clients from it. setupBackendClients
 * builds the HTTP client first. In "demo" mode it uses a mock request manager, otherwise a
 * certificate-pinned web request manager. Both connectors and the dealer search then receive that
 * client and the worker completion handler. All setters of stored settings except setCMSBackend go
 * through setBackendSettings, which persists the values and notifies listeners only on a real
 * change. Changing a setting does not rebuild the clients; setupBackendClients must run for new
 * values to reach them.
 */
package de.evrirel.onetouch.backend;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;

import de.evrirel.onetouch.OneTouchApplication;
import de.evrirel.onetouch.R;
import de.evrirel.onetouch.backend.mock.DWAMockHandler;
import de.evrirel.onetouch.backend.mock.PushNotificationMockRequestHandler;
import de.evrirel.onetouch.backend.mock.StatusInformationMockRequestHandler;
import de.evrirel.onetouch.backend.mock.UserKeyViewSystemTimestampedMockRequestHandler;
import de.evrirel.onetouch.market.MarketManager;
import de.ixmevex.asynckit.CompletionHandler;
import de.ixmevex.audiconnector.AudiConnector;
import de.ixmevex.audiconnector.markets.Country;
import de.ixmevex.audiconnector.markets.Language;
import de.ixmevex.audidealersearch.DealerSearch;
import de.ixmevex.audidealersearch.Market;
import de.ixmevex.httpclient.HttpClient;
import de.ixmevex.httpclient.requestmanager.RequestManager;
import de.ixmevex.httpclient.requestmanager.mock.MockAssetsFileRequestHandler;
import de.ixmevex.httpclient.requestmanager.mock.MockRequestHandler;
import de.ixmevex.httpclient.requestmanager.mock.MockRequestManager;
import de.ixmevex.httpclient.requestmanager.web.SslCertificatePinningConfiguration;
import de.ixmevex.httpclient.requestmanager.web.WebRequestManager;
import de.ixmevex.logger.L;
import de.ixmevex.mbb.AppInformation;
import de.ixmevex.mbb.MBBConnector;
import de.ixmevex.mbb.mock.MBBTokenMockRequestHandler;
import de.ixmevex.utility.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.TimeUnit;

/**
 * Manages the configuration of backends and initializes the backend clients e.g. AudiConnector.
 */
public class BackendManager {

    /**
     * Listeners told after a setting change. The copy-on-write set ignores duplicate registrations
     * and iterates over a snapshot, so a listener may add or remove listeners inside
     * onBackendChanged without a ConcurrentModificationException.
     */
    @NonNull
    private final Set<BackendChangedListener> backendChangedListener = new CopyOnWriteArraySet<>();

    /**
     * Initialization-on-demand holder: the JVM creates INSTANCE once, thread-safely, when
     * getInstance first touches Holder. The constructor's preference reads and client setup
     * therefore run lazily on first use.
     */
    private static class Holder {
        @NonNull
        private static final BackendManager INSTANCE = new BackendManager();
    }

    /**
     * The first call runs the constructor, which reads preferences and builds clients, so the
     * application context from OneTouchApplication must already be available.
     */
    @NonNull
    public static BackendManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * May construct the singleton as a side effect before posting the runnable.
     */
    public static void postOnWorkerHandler(@NonNull Runnable runnable) {
        BackendManager.getInstance().getWorkerHandler().post(runnable);
    }

    @NonNull
    public static Context getApplicationContext() {
        return OneTouchApplication.getAppContext();
    }

    /**
     * "backend" selects the web request manager and BackendConfiguration, and "demo" selects the
     * mock handlers and DemoBackendConfiguration. Any other value takes the "backend" branch in
     * both switches, but the else branch of setBackendSettings, and isMSGBackend returns false for
     * it.
     */
    @NonNull
    private String backendMode;

    /**
     * Compared with "customUrl" in setBackendSettings to decide whether a custom URL change counts
     * as a change.
     */
    @NonNull
    private String msgBackend;

    @NonNull
    private String msgDeployment;

    @NonNull
    private String cmsBackend;

    @NonNull
    private String dealerSearchBackend;

    @NonNull
    private String gemaltoPushBackend;

    /**
     * Updated by setBackendSettings only while the mode is not "backend"; its folder name is
     * handed to MockAssetsFileRequestHandler.
     */
    @NonNull
    private DemoMockFolder demoMockFolder;

    /**
     * Passed to the web request manager as dumpResponses; changed only while the mode is
     * "backend".
     */
    private boolean recordResponses;

    /**
     * Null means no custom URL; setBackendSettings compares old and new through
     * StringUtil.defaultString.
     */
    @Nullable
    private String customMsgUrl;

    /**
     * When true, the mock request manager gets a delay of MOCK_RESPONSE_DELAY milliseconds instead
     * of 0.
     */
    private boolean delayMockResponses;

    /**
     * Built once in the constructor; every web request manager created by setupHttpClient receives
     * this same array.
     */
    @NonNull
    private final SslCertificatePinningConfiguration[] tlsCertificatePinningConfigurations;

    /**
     * Pin values used by the host table in createTLSCertificatePinningConfigurations. Several
     * hosts share one constant, so changing a value affects every host that uses it.
     */
    private static final String CERT_HASH_VERISIGN_CLASS_3_G5 = "JbQbUG5JMJUoI6brnx0x3vZF6jilxsapbXGVfjhN8Fg=";
    private static final String CERT_HASH_COMODO_RSA_CERTIFICATION_AUTHORITY = "grX4Ta9HpZx6tSHkmCrvpApTQGo67CYDnvprLg5yRME=";
    private static final String CERT_HASH_VERISIGN_UNIVERSAL_ROOT_CA = "lnsM2T/O9/J84sJFdnrpsFp3awZJ+ZZbYpCWhGloaHI=";
    public static final String CERT_HASH_GEOTRUST_GLOBAL_CA = "h6801m+z8v3zbgkRHpq6L29Esgfzhj89C1SyUCOQmqU=";

    /**
     * All settings live in this one preferences file, opened with MODE_PRIVATE by each load method
     * and by storeBackendSettings.
     */
    @VisibleForTesting
    public static final String PREF_FILE_BACKEND_MANAGER = "backend_manager";
    @VisibleForTesting
    public static final String PREF_KEY_BACKEND_MODE = "backendMode";
    /**
     * Keys written together by storeBackendSettings. Renaming one leaves the old stored value
     * unread, so the default takes over on the next launch.
     */
    private static final String PREF_KEY_CMS_BACKEND = "cmsBackend";
    private static final String PREF_KEY_DEALER_SEARCH_BACKEND = "dealerSearchBackend";
    private static final String PREF_KEY_MSG_BACKEND = "msgBackend";
    private static final String PREF_KEY_MSG_DEPLOYMENT = "msgDeployment";
    private static final String PREF_KEY_GEMALTO_PUSH_BACKEND = "gemaltoPushBackend";
    @VisibleForTesting
    public static final String PREF_KEY_DEMO_MOCK_FOLDER = "demoMockFolder";
    private static final String PREF_KEY_RECORD_RESPONSES = "recordResponses";
    private static final String PREF_KEY_CUSTOM_MSG_URL = "customMsgUrl";
    private static final String PREF_KEY_DELAY_MOCK_RESPONSES = "delayMockResponses";

    /**
     * Replaced on every setupBackendClients call. A caller holding an older reference keeps an
     * instance on which stop(true) has been called.
     */
    @NonNull
    private AudiConnector audiConnector;
    @NonNull
    private MBBConnector mbbConnector;
    @NonNull
    private HttpClient httpClient;
    /**
     * Null until a stored country maps to a dealer search market.
     */
    @Nullable
    private DealerSearch dealerSearch;

    private static final String APP_SPACE_NAME_ONETOUCH = "onetouch/";

    /**
     * Folder name handed to the web request manager for response dumps.
     */
    private static final String APP_WEB_REQUEST_DUMP_FOLDER = APP_SPACE_NAME_ONETOUCH + "web_dumps";

    /**
     * Appended by getUrlRegex so that a dump map key matches every request URL starting with that
     * prefix.
     */
    private static final String REGEX_END = ".*";

    private static final int MOCK_RESPONSE_DELAY = 400; // 400 milliseconds

    /**
     * Invoked by notifyBackendChanged on the thread that called the setter.
     */
    public interface BackendChangedListener {
        void onBackendChanged();
    }

    /**
     * Every setting field must be loaded before setupBackendClients. The setup reads the mode, the
     * backend names, the mock flags and the pinning array.
     */
    private BackendManager() {
        backendMode = loadBackendModeFromSharedPreferencesOrSetDefault();
        msgBackend = loadMSGBackendFromSharedPreferencesOrSetDefault();
        msgDeployment = loadMSGDeploymentFromSharedPreferencesOrSetDefault();
        cmsBackend = loadCMSBackendFromSharedPreferencesOrSetDefault();
        dealerSearchBackend = loadDealerSearchBackendFromSharedPreferencesOrSetDefault();
        gemaltoPushBackend = loadGemaltoPushBackendFromSharedPreferencesOrSetDefault();
        demoMockFolder = loadDemoMockFolderFromSharedPreferencesOrSetDefault();
        recordResponses = loadRecordResponsesFromSharedPreferencesOrSetDefault();
        customMsgUrl = loadCustomMSGUrlFromSharedPreferencesOrSetDefault();
        delayMockResponses = loadDelayMockResponsesFromSharedPreferencesOrSetDefault();
        tlsCertificatePinningConfigurations = createTLSCertificatePinningConfigurations();
        setupBackendClients();
    }

    /**
     * Each entry pairs a host name with one of the pin constants and the same third argument, 2.
     * The array is built once and reused for every web request manager.
     */
    private SslCertificatePinningConfiguration[] createTLSCertificatePinningConfigurations() {
        return new SslCertificatePinningConfiguration[] {
            new SslCertificatePinningConfiguration("test-msg.carmaker-de.example", CERT_HASH_VERISIGN_CLASS_3_G5, 2),
            new SslCertificatePinningConfiguration("pre-msg.carmaker-de.example", CERT_HASH_VERISIGN_CLASS_3_G5, 2),
            new SslCertificatePinningConfiguration("msg.carmaker-de.example", CERT_HASH_VERISIGN_CLASS_3_G5, 2),

            new SslCertificatePinningConfiguration("id.carmaker.example", CERT_HASH_VERISIGN_CLASS_3_G5, 2),
            new SslCertificatePinningConfiguration("pre-id.carmaker.example", CERT_HASH_VERISIGN_CLASS_3_G5, 2),
            new SslCertificatePinningConfiguration("tui-id.carmaker.example", CERT_HASH_VERISIGN_CLASS_3_G5, 2),

            new SslCertificatePinningConfiguration("forms.carmaker.example", CERT_HASH_VERISIGN_CLASS_3_G5, 2),
            new SslCertificatePinningConfiguration("pre-forms.carmaker.example", CERT_HASH_VERISIGN_CLASS_3_G5, 2),
            new SslCertificatePinningConfiguration("tui-wega.carmaker.example", CERT_HASH_VERISIGN_CLASS_3_G5, 2),

            new SslCertificatePinningConfiguration("mal-1a.demo.ece.group-connect.example", CERT_HASH_VERISIGN_UNIVERSAL_ROOT_CA, 2),
            new SslCertificatePinningConfiguration("mal-1a.app.ece.group-connect.example", CERT_HASH_VERISIGN_UNIVERSAL_ROOT_CA, 2),
            new SslCertificatePinningConfiguration("mal-1a.prd.ece.group-connect.example", CERT_HASH_VERISIGN_UNIVERSAL_ROOT_CA, 2),

            new SslCertificatePinningConfiguration("mbboauth-1d.demo.ece.group-connect.example", CERT_HASH_VERISIGN_UNIVERSAL_ROOT_CA, 2),
            new SslCertificatePinningConfiguration("mbboauth-1d.app.ece.group-connect.example", CERT_HASH_VERISIGN_UNIVERSAL_ROOT_CA, 2),
            new SslCertificatePinningConfiguration("mbboauth-1d.prd.ece.group-connect.example", CERT_HASH_VERISIGN_UNIVERSAL_ROOT_CA, 2),

            new SslCertificatePinningConfiguration("cache-dealersearch.carmaker.example", CERT_HASH_GEOTRUST_GLOBAL_CA, 2),
            new SslCertificatePinningConfiguration("pre-cache-dealersearch.carmaker.example", CERT_HASH_GEOTRUST_GLOBAL_CA, 2),

            new SslCertificatePinningConfiguration("apps.carmaker.example", CERT_HASH_GEOTRUST_GLOBAL_CA, 2),
            new SslCertificatePinningConfiguration("pre-apps.carmaker.example", CERT_HASH_GEOTRUST_GLOBAL_CA, 2),
            new SslCertificatePinningConfiguration("mediaservice.carmaker.example", CERT_HASH_GEOTRUST_GLOBAL_CA, 2),
            new SslCertificatePinningConfiguration("pre-mediaservice.carmaker.example", CERT_HASH_GEOTRUST_GLOBAL_CA, 2),

            new SslCertificatePinningConfiguration("mbboauth-1d.prd.cn.group-connect-cn.example", CERT_HASH_COMODO_RSA_CERTIFICATION_AUTHORITY, 2),
            new SslCertificatePinningConfiguration("mbboauth-1d.app.cn.group-connect-cn.example", CERT_HASH_VERISIGN_UNIVERSAL_ROOT_CA, 2),
            new SslCertificatePinningConfiguration("mbboauth-1d.demo.cn.group-connect-cn.example", CERT_HASH_COMODO_RSA_CERTIFICATION_AUTHORITY, 2),

            new SslCertificatePinningConfiguration("msg.carmaker-connect-cn.example", CERT_HASH_VERISIGN_CLASS_3_G5, 2),
            new SslCertificatePinningConfiguration("pre-msg.carmaker-connect-cn.example", CERT_HASH_VERISIGN_CLASS_3_G5, 2),
            new SslCertificatePinningConfiguration("int-msg.carmaker-connect-cn.example", CERT_HASH_VERISIGN_CLASS_3_G5, 2),

            new SslCertificatePinningConfiguration("msg-nar.carmaker.example", CERT_HASH_VERISIGN_CLASS_3_G5, 2),
            new SslCertificatePinningConfiguration("pre-msg-nar.carmaker.example", CERT_HASH_VERISIGN_CLASS_3_G5, 2),
            new SslCertificatePinningConfiguration("test-msg-nar.carmaker.example", CERT_HASH_VERISIGN_CLASS_3_G5, 2),

            new SslCertificatePinningConfiguration("pre-mybrand-service-appointment1.carmaker.example", CERT_HASH_VERISIGN_CLASS_3_G5, 2),
            new SslCertificatePinningConfiguration("mybrand-service-appointment1.carmaker.example", CERT_HASH_VERISIGN_CLASS_3_G5, 2),

            new SslCertificatePinningConfiguration("pre-mybrand-service-appointment.carmaker.example", CERT_HASH_VERISIGN_CLASS_3_G5, 2),
            new SslCertificatePinningConfiguration("mybrand-service-appointment.carmaker.example", CERT_HASH_VERISIGN_CLASS_3_G5, 2),

            new SslCertificatePinningConfiguration("latsmhub-client.tsm.gemalto.com", CERT_HASH_VERISIGN_CLASS_3_G5, 2),
            new SslCertificatePinningConfiguration("tsmhub-client.tsm.gemalto.com", CERT_HASH_VERISIGN_CLASS_3_G5, 2),

        };
    }

    // MARK: - Configuration

    @NonNull
    public SslCertificatePinningConfiguration[] getTlsCertificatePinningConfigurations() {
        // clone gives callers their own array, so replacing its entries cannot alter the stored
        // table, though the configuration objects inside are shared.
        return tlsCertificatePinningConfigurations.clone();
    }

    public void addOnBackendChangedListener(@NonNull BackendChangedListener listener) {
        this.backendChangedListener.add(listener);
    }

    public void removeOnBackendChangedListener(@NonNull BackendChangedListener listener) {
        this.backendChangedListener.remove(listener);
    }

    /**
     * Shortcut for mode "backend". Like the other setters it only persists and notifies; the
     * clients stay as they are until setupBackendClients runs.
     */
    public void setMSGBackend() {
        setBackendMode("backend");
    }

    public void setDemoBackend() {
        setBackendMode("demo");
    }

    /**
     * Only the exact string "backend" counts; any other mode value returns false.
     */
    public boolean isMSGBackend() {
        return "backend".equals(this.backendMode);
    }

    @NonNull
    public String getBackendMode() {
        return this.backendMode;
    }

    /**
     * Passes every other current value unchanged, so only the mode can differ; setBackendSettings
     * then decides which values apply.
     */
    public void setBackendMode(@NonNull String backendMode) {
        setBackendSettings(backendMode, this.msgBackend, this.msgDeployment, this.gemaltoPushBackend, this.dealerSearchBackend, this.customMsgUrl, this.demoMockFolder, this.recordResponses, this.delayMockResponses);
    }

    @NonNull
    public String getMSGBackend() {
        return this.msgBackend;
    }

    public void setMSGBackend(@NonNull String msgBackend) {
        setBackendSettings(this.backendMode, msgBackend, this.msgDeployment, this.gemaltoPushBackend, this.dealerSearchBackend, this.customMsgUrl, this.demoMockFolder, this.recordResponses, this.delayMockResponses);
    }

    @NonNull
    public String getMSGDeployment() {
        return msgDeployment;
    }

    public void setMSGDeployment(@NonNull String msgDeployment) {
        setBackendSettings(this.backendMode, this.msgBackend, msgDeployment, this.gemaltoPushBackend, this.dealerSearchBackend, this.customMsgUrl, this.demoMockFolder, this.recordResponses, this.delayMockResponses);
    }

    @NonNull
    public String getGemaltoPushBackend() {
        return this.gemaltoPushBackend;
    }

    public void setGemaltoPushBackend(@NonNull String gemaltoPushBackend) {
        setBackendSettings(this.backendMode, this.msgBackend, this.msgDeployment, gemaltoPushBackend, this.dealerSearchBackend, this.customMsgUrl, this.demoMockFolder, this.recordResponses, this.delayMockResponses);
    }

    @Nullable
    public String getCustomMSGUrl() {
        return this.customMsgUrl;
    }

    /**
     * The stored field changes here even when the MSG backend is not "customUrl". In that case the
     * change alone is neither persisted nor announced to listeners.
     */
    public void setCustomMSGUrl(@Nullable String customMsgUrl) {
        setBackendSettings(this.backendMode, this.msgBackend, this.msgDeployment, this.gemaltoPushBackend, this.dealerSearchBackend, customMsgUrl, this.demoMockFolder, this.recordResponses, this.delayMockResponses);
    }

    @NonNull
    public DemoMockFolder getDemoMockFolder() {
        return demoMockFolder;
    }

    /**
     * Takes effect only while the mode is not "backend"; in "backend" mode setBackendSettings
     * ignores the folder and nothing is stored.
     */
    public void setDemoMockFolder(@NonNull DemoMockFolder demoMockFolder) {
        setBackendSettings(this.backendMode, this.msgBackend, this.msgDeployment, this.gemaltoPushBackend, this.dealerSearchBackend, this.customMsgUrl, demoMockFolder, this.recordResponses, this.delayMockResponses);
    }

    public boolean shouldRecordResponses() {
        return this.recordResponses;
    }

    public void setRecordResponses(boolean recordResponses) {
        setBackendSettings(this.backendMode, this.msgBackend, this.msgDeployment, this.gemaltoPushBackend, this.dealerSearchBackend, this.customMsgUrl, this.demoMockFolder, recordResponses, this.delayMockResponses);
    }

    public boolean shouldDelayMockResponses() {
        return this.delayMockResponses;
    }

    /**
     * Likewise ignored while the mode is "backend".
     */
    public void setDelayMockResponses(boolean delayMockResponses) {
        setBackendSettings(this.backendMode, this.msgBackend, this.msgDeployment, this.gemaltoPushBackend, this.dealerSearchBackend, this.customMsgUrl, this.demoMockFolder, this.recordResponses, delayMockResponses);
    }

    public void setDealerSearchBackend(@NonNull String dealerSearchBackend) {
        setBackendSettings(this.backendMode, this.msgBackend, this.msgDeployment, this.gemaltoPushBackend, dealerSearchBackend, this.customMsgUrl, this.demoMockFolder, this.recordResponses, this.delayMockResponses);
    }

    /**
     * Rebuilds every client from the current settings. The HTTP client comes first because the
     * connectors and the dealer search are constructed with this.httpClient.
     */
    public void setupBackendClients() {
        L.d("setupBackendClients()");
        // Runs before any client is built, so each client below receives the completion handler
        // obtained after the reset.
        WorkerHandler.reset();

        setupHttpClient();
        setupAudiConnector();
        setupMBBConnector();
        setupDealerSearch();

        // Runs last so the restored market is applied to the freshly built connector rather than
        // to the one just replaced.
        MarketManager.getInstance().restoreMarketIfPossible(getApplicationContext(), this.audiConnector);
    }

    @NonNull
    public String getCMSBackend() {
        return this.cmsBackend;
    }

    /**
     * Bypasses setBackendSettings: a changed value is stored in either mode, but listeners are not
     * notified.
     */
    public void setCMSBackend(@NonNull String cmsBackend) {
        if (!this.cmsBackend.equals(cmsBackend)) {
            L.d("setCMSBackend(): Set CMS backend from %s to %s.", this.cmsBackend, cmsBackend);
            this.cmsBackend = cmsBackend;
            storeBackendSettings();
        }
    }

    @NonNull
    public String getDealerSearchBackend() {
        return this.dealerSearchBackend;
    }

    /**
     * Not cached here; each call asks WorkerHandler again.
     */
    @NonNull
    public CompletionHandler getWorkerHandler() {
        return WorkerHandler.getCompletionHandler();
    }

    // MARK: - Private

    @NonNull
    private String getCMSHost() {
        String cmsHost;

        // Only "preLive" selects the pre host; "live" and any unknown value fall back to the live
        // host.
        switch (this.cmsBackend) {
            case "preLive":
                cmsHost = URL_CMS_HTTPS_PRE_APPS_AUDI_COM;
                break;
            case "live":
            default:
                cmsHost = URL_CMS_HTTPS_APPS_AUDI_COM;
                break;
        }

        return cmsHost;
    }

    public static final String URL_CMS_HTTPS_PRE_APPS_AUDI_COM = "https://pre-apps.carmaker.example/";
    public static final String URL_CMS_HTTPS_APPS_AUDI_COM = "https://apps.carmaker.example/";

    /**
     * Example: cmsBackend "preLive" yields the pre host constant followed by "onetouch/". No extra
     * slash is needed because both host constants end with one.
     */
    @NonNull
    public String getCMSUrl() {
        return getCMSHost() + APP_SPACE_NAME_ONETOUCH;
    }

    private static final String AUDI_KEYCHAIN_TOKEN_KEY = "AUDIKEYCHAINTOKENKEY";

    private static final String MBB_KEYCHAIN_TOKEN_KEY = "MBBKEYCHAINTOKENKEY";

    private static final String MEDIA_SERVICE_CLIENT_ID = "YOUR_MEDIA_SERVICE_CLIENT_ID";

    /**
     * Runs on the caller's thread over the set's snapshot. A runtime exception from one listener
     * propagates to the setter and skips the listeners after it.
     */
    private void notifyBackendChanged() {
        for (BackendChangedListener listener : this.backendChangedListener) {
            listener.onBackendChanged();
        }
    }

    // MARK: - Setting load/store

    @NonNull
    private String loadBackendModeFromSharedPreferencesOrSetDefault() {
        // Falls back to "backend" when nothing is stored, so a fresh install starts on the web
        // backend.
        return getApplicationContext().getSharedPreferences(PREF_FILE_BACKEND_MANAGER, Context.MODE_PRIVATE).getString(PREF_KEY_BACKEND_MODE, "backend");
    }

    @NonNull
    private String loadMSGBackendFromSharedPreferencesOrSetDefault() {
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences(PREF_FILE_BACKEND_MANAGER, Context.MODE_PRIVATE);
        // The default is only the fallback argument; a stored value always wins.
        return sharedPreferences.getString(PREF_KEY_MSG_BACKEND, getDefaultMSGBackend());
    }

    @NonNull
    private String loadMSGDeploymentFromSharedPreferencesOrSetDefault() {
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences(PREF_FILE_BACKEND_MANAGER, Context.MODE_PRIVATE);
        return sharedPreferences.getString(PREF_KEY_MSG_DEPLOYMENT, getDefaultMSGDeployment());
    }

    @NonNull
    private String loadCMSBackendFromSharedPreferencesOrSetDefault() {
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences(PREF_FILE_BACKEND_MANAGER, Context.MODE_PRIVATE);
        return sharedPreferences.getString(PREF_KEY_CMS_BACKEND, getDefaultCMSBackend() );
    }

    @NonNull
    private String loadDealerSearchBackendFromSharedPreferencesOrSetDefault() {
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences(PREF_FILE_BACKEND_MANAGER, Context.MODE_PRIVATE);
        return sharedPreferences.getString(PREF_KEY_DEALER_SEARCH_BACKEND, getDefaultDealerSearchBackend() );
    }

    @NonNull
    private String loadGemaltoPushBackendFromSharedPreferencesOrSetDefault() {
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences(PREF_FILE_BACKEND_MANAGER, Context.MODE_PRIVATE);
        return sharedPreferences.getString(PREF_KEY_GEMALTO_PUSH_BACKEND, getDefaultGemaltoPushBackend());
    }

    @NonNull
    private DemoMockFolder loadDemoMockFolderFromSharedPreferencesOrSetDefault() {
        // Null when the key is absent; DemoMockFolder.fromStringRepresentation decides the folder
        // in that case.
        String stringRepresentation = getApplicationContext().getSharedPreferences(PREF_FILE_BACKEND_MANAGER, Context.MODE_PRIVATE).getString(PREF_KEY_DEMO_MOCK_FOLDER, null);
        return DemoMockFolder.fromStringRepresentation(stringRepresentation);
    }

    @Nullable
    private String loadCustomMSGUrlFromSharedPreferencesOrSetDefault() {
        return getApplicationContext().getSharedPreferences(PREF_FILE_BACKEND_MANAGER, Context.MODE_PRIVATE).getString(PREF_KEY_CUSTOM_MSG_URL, null);
    }

    private boolean loadRecordResponsesFromSharedPreferencesOrSetDefault() {
        return getApplicationContext().getSharedPreferences(PREF_FILE_BACKEND_MANAGER, Context.MODE_PRIVATE).getBoolean(PREF_KEY_RECORD_RESPONSES, false);
    }

    private boolean loadDelayMockResponsesFromSharedPreferencesOrSetDefault() {
        return getApplicationContext().getSharedPreferences(PREF_FILE_BACKEND_MANAGER, Context.MODE_PRIVATE).getBoolean(PREF_KEY_DELAY_MOCK_RESPONSES, false);
    }

    /**
     * Writes every field, not just the changed one, so the file mirrors the in-memory state after
     * each stored change. apply() updates the in-memory preferences at once and writes to disk
     * asynchronously. A null custom URL removes that key, so the next load yields null again.
     */
    private void storeBackendSettings() {
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences(PREF_FILE_BACKEND_MANAGER, Context.MODE_PRIVATE);
        sharedPreferences.edit()
            .putString(PREF_KEY_BACKEND_MODE, this.backendMode)
            .putString(PREF_KEY_MSG_BACKEND, this.msgBackend)
            .putString(PREF_KEY_MSG_DEPLOYMENT, this.msgDeployment)
            .putString(PREF_KEY_CMS_BACKEND, this.cmsBackend)
            .putString(PREF_KEY_DEALER_SEARCH_BACKEND, this.dealerSearchBackend)
            .putString(PREF_KEY_GEMALTO_PUSH_BACKEND, this.gemaltoPushBackend)
            .putString(PREF_KEY_DEMO_MOCK_FOLDER, this.demoMockFolder.toStringRepresentation())
            .putBoolean(PREF_KEY_RECORD_RESPONSES, this.recordResponses)
            .putString(PREF_KEY_CUSTOM_MSG_URL, this.customMsgUrl)
            .putBoolean(PREF_KEY_DELAY_MOCK_RESPONSES, this.delayMockResponses)
            .apply();
    }



    /** Applies the changed backend settings, stores them and notifies the listeners. */
    private void setBackendSettings(@NonNull String backendMode, @NonNull String msgBackend, @NonNull String msgDeployment, String gemaltoPushBackend,
                                    @NonNull String dealerSearchBackend, @Nullable String customMsgUrl, @NonNull DemoMockFolder demoMockFolder, boolean recordResponses, boolean delayMockResponses) {
        // Set by any applied change. Storing and notifying happen once at the end, so a call that
        // changes several values writes and notifies only once.
        boolean changed = false;

        // Check every setting for change and set it
        if (!this.backendMode.equals(backendMode)) {
            L.d("setBackendSettings(): Set backend mode from %s to %s.", this.backendMode, backendMode);
            this.backendMode = backendMode;
            changed = true;
        }

        // Tests the new mode value. Switching to "demo" in the same call skips the MSG-side
        // values, and switching to "backend" skips the mock-side values. Any mode other than
        // "backend" takes the else branch.
        if ("backend".equals(backendMode)) {
            // Set MSG values if backend mode is on backend
            if (!this.msgBackend.equals(msgBackend)) {
                L.d("setBackendSettings(): Set MSG backend from %s to %s.", this.msgBackend, msgBackend);
                this.msgBackend = msgBackend;
                changed = true;
            }

            if (!this.msgDeployment.equals(msgDeployment)) {
                L.d("setBackendSettings(): Set MSG deployment from %s to %s.", this.msgDeployment, msgDeployment);
                this.msgDeployment = msgDeployment;
                changed = true;
            }

            if (!this.gemaltoPushBackend.equals(gemaltoPushBackend)) {
                L.d("setBackendSettings(): Set gemalto push backend from %s to %s.", this.gemaltoPushBackend,
                        gemaltoPushBackend);
                this.gemaltoPushBackend = gemaltoPushBackend;
                changed = true;
            }

            if (this.recordResponses != recordResponses) {
                L.d("setBackendSettings(): Set record responses from %b to %b.", this.recordResponses, recordResponses);
                this.recordResponses = recordResponses;
                changed = true;
            }

            if (!this.dealerSearchBackend.equals(dealerSearchBackend)) {
                L.d("setBackendSettings(): Set dealer search backend from %s to %s.", this.dealerSearchBackend, dealerSearchBackend);
                this.dealerSearchBackend = dealerSearchBackend;
                changed = true;
            }

            if (!StringUtil.defaultString(this.customMsgUrl).equals(StringUtil.defaultString(customMsgUrl))) {
                L.d("setBackendSettings(): Set custom MSG URL from %s to %s.", this.customMsgUrl, customMsgUrl);
                this.customMsgUrl = customMsgUrl;
                // The custom URL only counts as a change while the custom URL backend is selected
                changed |= "customUrl".equals(msgBackend);
            }
        } else {
            if (!this.demoMockFolder.equals(demoMockFolder)) {
                L.d("setBackendSettings(): Set Demo / Mock Folder from %s to %s.", this.demoMockFolder, demoMockFolder);
                this.demoMockFolder = demoMockFolder;
                changed = true;
            }

            if (this.delayMockResponses != delayMockResponses) {
                L.d("setBackendSettings(): Set delay mock responses from %b to %b.", this.delayMockResponses, delayMockResponses);
                this.delayMockResponses = delayMockResponses;
                changed = true;
            }
        }

        // Nothing is stored or announced when no value changed, for example when setBackendMode is
        // called with the current mode.
        if (changed) {
            storeBackendSettings();
            notifyBackendChanged();
        }
    }

    // MARK: - Setup backend clients.

    private void setupHttpClient() {
        Context context = getApplicationContext();

        RequestManager requestManager;

        // The mock manager receives the handler list as an array in list order. The delay is
        // MOCK_RESPONSE_DELAY milliseconds when delayMockResponses is set, otherwise 0.
        switch (this.backendMode) {
            case "demo":
                requestManager = new MockRequestManager(getMockRequestHandler().toArray(new MockRequestHandler[0]), this.delayMockResponses ? MOCK_RESPONSE_DELAY : 0, TimeUnit.MILLISECONDS);
                break;
            case "backend":
            default:
                WebRequestManager.Builder builder = new WebRequestManager.Builder(context);
                // Dumping follows recordResponses. Dump file names come from
                // getDumpUrlRegexFilenameMap, which reads the current backend configuration.
                requestManager = builder.pinningConfigurations(this.tlsCertificatePinningConfigurations) // Pin our certificates
                        .logSensitiveContent(false)
                        .dumpResponses(this.recordResponses)
                        .useCache(true)
                        .dumpFolderName(APP_WEB_REQUEST_DUMP_FOLDER)
                        .urlRegexFilenameMap(getDumpUrlRegexFilenameMap())
                        .build();
                break;
        }

        // Null only during the first setup from the constructor; later the old client is stopped
        // before its replacement is created.
        if (this.httpClient != null) {
            this.httpClient.stop(true);
        }

        // The connectors built next take this new client, which is why setupHttpClient must run
        // before them.
        this.httpClient = new HttpClient(requestManager);
    }

    private void setupAudiConnector() {
        Context context = getApplicationContext();

        AppInformation appInformation = getAppInformation();
        // A fresh configuration object built from the current mode and backend names.
        BackendUrlConfiguration backendConfiguration = getBackendConfiguration();

        if (this.audiConnector != null) {
            this.audiConnector.stop(true);
        }

        // The auth client ID comes from string resources. The token key is a separate constant
        // from the one given to the MBB connector.
        this.audiConnector = new AudiConnector(context,
                this.httpClient,
                appInformation.getName(),
                appInformation.getVersion(),

                backendConfiguration.getBaseUrl(),
                backendConfiguration.getMarketsUrl(),
                backendConfiguration.getAudiIDAuthUrl(),
                context.getString(R.string.all_app_auth_client_id),

                backendConfiguration.getMediaServiceUrl(),
                MEDIA_SERVICE_CLIENT_ID,

                AUDI_KEYCHAIN_TOKEN_KEY,

                WorkerHandler.getCompletionHandler(),
                new AudiConnector.ExpiredTokenListener() {
                    @Override
                    public void onTokenExpired() {
                    }
                });
    }

    private void setupMBBConnector() {
        Context context = getApplicationContext();

        AppInformation appInformation = getAppInformation();
        BackendUrlConfiguration backendConfiguration = getBackendConfiguration();

        if (this.mbbConnector != null) {
            this.mbbConnector.stop(true);
        }

        // Shares the HTTP client and completion handler with the other connector. Its base, OAuth
        // and push URLs come from the current backend configuration.
        this.mbbConnector = new MBBConnector(context, this.httpClient, appInformation,
                backendConfiguration.getMbbBaseUrl(),
                backendConfiguration.getMbbOAuthUrl(),
                backendConfiguration.getGemaltoPushUrl(),
                MBB_KEYCHAIN_TOKEN_KEY, WorkerHandler.getCompletionHandler(), new MBBConnector.ExpiredTokenListener() {
            @Override
            public void onTokenExpired() {
            }
        });

    }

    private void setupDealerSearch() {
        Context context = getApplicationContext();
        // Dealer search depends on a stored country. Without one the field keeps its previous
        // value, which is null before any successful setup.
        Country country = MarketManager.getInstance().getStoredCountry(context);
        if (country != null) {
            BackendUrlConfiguration backendConfiguration = getBackendConfiguration();


            // The country code is looked up as a two-letter code. A code with no matching Market
            // sets the field to null and logs the code.
            Market market = Market.MarketHelper.fromTwoLetter(country.getCode());
            Uri dealerSearchUri = backendConfiguration.getDealerSearchUrl();

            if (market != null) {
                this.dealerSearch = new DealerSearch(this.httpClient, dealerSearchUri, context.getString(R.string.dealer_search_client_id), market, DealerSearch.Brand.AUDI, WorkerHandler.getCompletionHandler());
            } else {
                this.dealerSearch = null;
                L.i("setupDealerSearch(): Could not find DealerSearch market for the selected market %s", country.getCode());
            }
        }
    }

    // MARK: - App information

    @NonNull
    private AppInformation getAppInformation() {
        // Only the app name comes from resources; the other values are fixed literals.
        String appName = getApplicationContext().getString(R.string.general_app_name);
        return new AppInformation(appName, "3.4.0", "YOUR_APPLICATION_ID", "Audi", "google", "baidu");
    }

    /**
     * Returns a new configuration on each call. "demo" uses none of the backend names, while any
     * other mode builds from the MSG backend, deployment, CMS, dealer search and push backends and
     * the custom URL.
     */
    public BackendUrlConfiguration getBackendConfiguration() {
        BackendUrlConfiguration backendUrlConfig;

        switch (this.backendMode) {
            case "demo":
                backendUrlConfig = new DemoBackendConfiguration(getApplicationContext());
                break;
            case "backend":
            default:
                backendUrlConfig = new BackendConfiguration(getApplicationContext(), this.msgBackend,
                        this.msgDeployment, this.cmsBackend, this.dealerSearchBackend, this.gemaltoPushBackend, this.customMsgUrl);
                break;
        }

        return backendUrlConfig;
    }

    @NonNull
    public AudiConnector getAudiConnector() {
        return audiConnector;
    }

    @NonNull
    public HttpClient getHttpClient() {
        return httpClient;
    }

    @NonNull
    public MBBConnector getMbbConnector() {
        return mbbConnector;
    }

    // MARK: - Defaults

    @NonNull
    private String getDefaultMSGBackend() {
        // Both literals are equal, so this yields "live". The other default getters below likewise
        // return their first option: "Default", "live", "live" and "prod".
        return "release".equals("release") ? "live" : "preLive";
    }

    @NonNull
    private String getDefaultMSGDeployment() {
        return "release".equals("release") ? "Default" : "Demo";
    }

    @NonNull
    private String getDefaultCMSBackend() {
        return "release".equals("release") ? "live" : "preLive";
    }

    @NonNull
    private String getDefaultDealerSearchBackend() {
        return "release".equals("release") ? "live" : "preLive";
    }

    @NonNull
    private String getDefaultGemaltoPushBackend() {
        return "release".equals("release") ? "prod" : "qa";
    }

    // MARK: - Mock file path

    @NonNull
    private String getMockFilePathForBackend() {
        // We currently expect a folder name in the mock folder
        return demoMockFolder.getFolderName();
    }

    // MARK: - Mock

    @NonNull
    private List<MockRequestHandler> getMockRequestHandler() {
        // The fixed handlers come first, then an MBB token handler only when a country is stored.
        // The asset-file handler for the selected demo folder is added last.
        Context context = getApplicationContext();
        ArrayList<MockRequestHandler> requestHandler = new ArrayList<>();

        requestHandler.add(new PushNotificationMockRequestHandler());
        requestHandler.add(new UserKeyViewSystemTimestampedMockRequestHandler());
        requestHandler.add(new StatusInformationMockRequestHandler());
        requestHandler.add(new DWAMockHandler());

        Country country = MarketManager.getInstance().getStoredCountry(context);
        if (country != null) {
            String countryCode = country.getCode();

            requestHandler.add(new MBBTokenMockRequestHandler(countryCode, "Audi"));
        }

        String mockFilePathForBackend = getMockFilePathForBackend();
        requestHandler.add(new MockAssetsFileRequestHandler(context, mockFilePathForBackend, false));

        return requestHandler;
    }

    @NonNull
    private Map<String, String> getDumpUrlRegexFilenameMap() {
        // Maps three URL prefixes of the current configuration to dump names, keyed by regex.
        // Example: a base URL u becomes the key "u.*" with the value "msg". If two URLs are equal,
        // the later put overwrites the earlier name.
        Map<String, String> dumpUrlRegexFilenameMap = new HashMap<>();
        BackendUrlConfiguration backendUrlConfig = getBackendConfiguration();

        dumpUrlRegexFilenameMap.put(getUrlRegex(backendUrlConfig.getBaseUrl().toString()), "msg");
        dumpUrlRegexFilenameMap.put(getUrlRegex(backendUrlConfig.getMbbOAuthUrl().toString()), "mbbauth");
        dumpUrlRegexFilenameMap.put(getUrlRegex(backendUrlConfig.getAudiIDAuthUrl().toString()), "audiid");

        return dumpUrlRegexFilenameMap;
    }

    @NonNull
    private String getUrlRegex(@NonNull String url) {
        return url + REGEX_END;
    }

    @Nullable
    public DealerSearch getDealerSearch() {
        return dealerSearch;
    }

    /**
     * Sets the market on the current connector, then setupBackendClients replaces every client,
     * that connector included. It then asks MarketManager to restore the market on the new
     * connector.
     */
    public void setCurrentMarket(@NonNull Country country, @NonNull Language language) {
        getAudiConnector().setCurrentMarket(new de.ixmevex.audiconnector.markets.Market(country, language));
        setupBackendClients();
    }
}
