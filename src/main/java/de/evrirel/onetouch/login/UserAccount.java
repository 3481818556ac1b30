/*
 * Builds and owns the data tied to the signed-in account: loadables for user info, contract
 * status, contract PDF and contract terms, a maps database, a vehicle manager, an optional
 * favourite service partner service and an inbox refresher. Most of these are bundled into one
 * CompoundRefreshable, so a single refresh call reaches each of them, but the two PDF loadables
 * are left out. The favourite partner service is written as JSON to a private SharedPreferences
 * file through persist, which it calls back as its PersistenceDelegate, and is read back in the
 * constructor. logout resets the loadables and wipes the stored data.
 */
package de.evrirel.onetouch.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.AnyThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.evrirel.onetouch.OneTouchApplication;
import de.evrirel.onetouch.backend.BackendManager;
import de.evrirel.onetouch.inbox.InboxManager;
import de.evrirel.onetouch.mapsdatabase.MapsDatabase;
import de.evrirel.onetouch.market.MarketManager;
import de.evrirel.onetouch.mobilekey.MobileKeyManager;
import de.evrirel.onetouch.mobilekey.MobileKeyPermissionManager;
import de.evrirel.onetouch.service.FavoriteServicePartnerService;
import de.evrirel.onetouch.util.PersistenceDelegate;
import de.evrirel.onetouch.util.loadables.CompoundRefreshable;
import de.evrirel.onetouch.util.loadables.GatedLoadableRefreshable;
import de.evrirel.onetouch.util.loadables.LoadableWithResult;
import de.evrirel.onetouch.util.loadables.PersistedLoadable;
import de.evrirel.onetouch.util.loadables.RefreshResult;
import de.evrirel.onetouch.util.loadables.Refreshable;
import de.evrirel.onetouch.util.loadables.SimpleLoadableWithResult;
import de.evrirel.onetouch.util.loadables.StalenessTimeout;
import de.evrirel.onetouch.util.refresh.RefreshTask;
import de.evrirel.onetouch.vehicle.TaskedRefreshable;
import de.evrirel.onetouch.vehicle.VehicleManager;
import de.ixmevex.asynckit.AsyncCallback;
import de.ixmevex.audiconnector.AudiConnector;
import de.ixmevex.audiconnector.UserInfo;
import de.ixmevex.audiconnector.exceptions.AudiException;
import de.ixmevex.audiconnector.myaudi.contract.ContractStatus;
import de.ixmevex.audidealersearch.DealerSearch;
import de.ixmevex.audimapsdatabase.DatabaseManager;
import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.logger.L;
import de.ixmevex.mbb.MBBConnector;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.helper.StringUtil;

@SuppressWarnings("WeakerAccess")
public class UserAccount implements Refreshable, PersistenceDelegate {

    /**
     * Used as the SharedPreferences file name. Key 160 has the same text, but a file name and a
     * key are separate namespaces, so they do not clash.
     */
    private static final String PERSISTENCE_FILE_USER_ACCOUNT = "PERSISTENCE_KEY_USER_ACCOUNT";
    private static final String PERSISTENCE_KEY_USER_PROFILE = "PERSISTENCE_KEY_USER_PROFILE";
    private static final String PERSISTENCE_KEY_USER_ACCOUNT = "PERSISTENCE_KEY_USER_ACCOUNT";
    private static final String PERSISTENCE_KEY_SERVICE_FAVORITE_SERVICE_PARTNER = "PERSISTENCE_KEY_SERVICE_FAVORITE_SERVICE_PARTNER";
    private static final String PERSISTENCE_KEY_PRIMARY_USER_CONTRACT = "primary_user_contract";
    private static final String PERSISTENCE_KEY_PRIMARY_USER_TERMS = "primary_user_terms";

    private static final String PERSISTENCE_KEY_CONTRACT_STATUS = "PERSISTENCE_KEY_CONTRACT_STATUS";
    private static final String AUDI_MAPS_DATABASE_DB_NAME = "audiMapsDatabase.db";

    @NonNull
    private final MapsDatabase mapsDatabase;

    /**
     * When this is null, no favourite service partner service is created (see
     * deserializeUserAccountServices).
     */
    @Nullable
    private final DealerSearch dealerSearch;
    @NonNull
    private final MarketManager marketManager;

    @NonNull
    private final SharedPreferences userAccountSharedPreferences;

    @NonNull
    private final SimpleLoadableWithResult<UserInfo, AudiException> userInfo;

    @NonNull
    private final SimpleLoadableWithResult<ContractStatus, AudiException> contractStatus;

    @NonNull
    private final VehicleManager vehicleManager;

    @NonNull
    private final CompoundRefreshable refreshables;

    /**
     * Not final because it is set inside deserializeUserAccountServices. It stays null unless a
     * dealer search exists and the stored market configuration supports favourite service
     * partners.
     */
    @Nullable
    private FavoriteServicePartnerService favoriteServicePartnerService;

    @NonNull
    private final LoadableWithResult<byte[], AudiException> contractPdfLoadable;

    @NonNull
    private final LoadableWithResult<byte[], AudiException> contractTermsLoadable;

    public UserAccount(@NonNull final AudiConnector audiConnector,
            @NonNull final MBBConnector mbbConnector,
            @Nullable final DealerSearch dealerSearch,
            @NonNull final MarketManager marketManager) {
        super();

        // Taken from the application rather than passed in, so the preferences, the database and
        // the inbox refresher all share the application context.
        Context context = OneTouchApplication.getAppContext();

        // The database manager gets the connector and the backend worker handler for its own
        // loading work.
        mapsDatabase = new MapsDatabase(new DatabaseManager(context, AUDI_MAPS_DATABASE_DB_NAME, audiConnector, BackendManager.getInstance().getWorkerHandler()));

        this.dealerSearch = dealerSearch;
        this.marketManager = marketManager;

        // MODE_PRIVATE keeps the file readable only by this app.
        userAccountSharedPreferences = context.getSharedPreferences(PERSISTENCE_FILE_USER_ACCOUNT, Context.MODE_PRIVATE);

        // Persisted under its own key. Loading always goes through audiConnector.loadUserInfo,
        // which reports to the given callback.
        userInfo = new PersistedLoadable<UserInfo, AudiException>(PERSISTENCE_KEY_USER_PROFILE, UserInfo.class, new LoadableWithResult.LoadingHandler<UserInfo, AudiException>() {

            @Override
            public void load(@NonNull AsyncCallback<UserInfo, AudiException> requestCallback) {
                audiConnector.loadUserInfo(requestCallback);
            }
        });
        contractStatus = new PersistedLoadable<ContractStatus, AudiException>(PERSISTENCE_KEY_CONTRACT_STATUS, ContractStatus.class, new LoadableWithResult.LoadingHandler<ContractStatus, AudiException>() {
            @Override
            public void load(@NonNull final AsyncCallback<ContractStatus, AudiException> requestCallback) {
                audiConnector.loadUserContractStatus(false, requestCallback);
            }
        });

        // Built before deserializeUserAccountServices and the refresh group, both of which depend
        // on the fields set up to this point.
        vehicleManager = new VehicleManager(audiConnector, mbbConnector, dealerSearch);
        // Restores earlier saved vehicles right away, before the manager joins the refresh group,
        // and passes null as the argument.
        vehicleManager.restorePersistedVehicles(null);

        // Must run before the CompoundRefreshable is built, because favoriteServicePartnerService
        // is read there. If the order were reversed, the group would always receive null for it.
        deserializeUserAccountServices(context, audiConnector, marketManager);

        // Bundles the refreshers in this order. User info is gated by a one-hour staleness timeout
        // and contract status by a five-minute one, each with its own RefreshTask. The favourite
        // partner service is passed even when it is null.
        refreshables = new CompoundRefreshable("UserAccount",
                new GatedLoadableRefreshable<UserInfo, AudiException>(userInfo, StalenessTimeout.ONE_HOUR, new RefreshTask.AccountUserInfo()),
                new GatedLoadableRefreshable<ContractStatus, AudiException>(contractStatus, StalenessTimeout.FIVE_MINUTES, new RefreshTask.AccountPrimaryUserContractStatus()),
                mapsDatabase,
                vehicleManager,
                favoriteServicePartnerService,
                new InboxManagerRefreshable(context, marketManager));

        // Contract PDF bytes are persisted under their own key. Because this loadable is not in
        // the refresh group, refresh does not reload it.
        contractPdfLoadable = new PersistedLoadable<byte[], AudiException>(PERSISTENCE_KEY_PRIMARY_USER_CONTRACT, byte[].class, new LoadableWithResult.LoadingHandler<byte[], AudiException>() {
            @Override
            public void load(@NonNull final AsyncCallback<byte[], AudiException> requestCallback) {
                audiConnector.loadUserContractPDF(requestCallback);
            }
        });

        // Same pattern as the contract PDF, but for the terms document, under a separate key.
        contractTermsLoadable = new PersistedLoadable<byte[], AudiException>(PERSISTENCE_KEY_PRIMARY_USER_TERMS, byte[].class, new LoadableWithResult.LoadingHandler<byte[], AudiException>() {
            @Override
            public void load(@NonNull final AsyncCallback<byte[], AudiException> requestCallback) {
                audiConnector.loadUserContractTermsPDF(requestCallback);
            }
        });
    }

    /**
     * Reads the saved account JSON and pulls out the optional favourite-partner object, then
     * creates the service from it when the feature applies. When the stored string is blank or
     * malformed, null is passed to FavoriteServicePartnerService.deserialize.
     */
    private void deserializeUserAccountServices(
            @NonNull final Context context,
            @NonNull final AudiConnector audiConnector,
            @NonNull final MarketManager marketManager) {
        String userAccountPersistence = userAccountSharedPreferences.getString(PERSISTENCE_KEY_USER_ACCOUNT, null);
        JSONObject serializedServiceFavoritePartnerService = null;

        // isBlank is true for null, empty or whitespace-only strings, so a first launch with
        // nothing saved takes the info-log branch.
        if (!StringUtil.isBlank(userAccountPersistence)) {
            try {
                // decodeOptional reads the entry stored by persist under
                // PERSISTENCE_KEY_SERVICE_FAVORITE_SERVICE_PARTNER.
                serializedServiceFavoritePartnerService = JSON.decodeOptional(Encodable.JSON_OBJECT, new JSONObject(userAccountPersistence), PERSISTENCE_KEY_SERVICE_FAVORITE_SERVICE_PARTNER);
            } catch (JSONException e) {
                // A parse failure is only logged, and the serialized value stays null, so
                // construction continues.
                L.w(e, "deserializeUserAccountServices(): The user account services could not be deserialized!");
            }
        } else {
            L.i("deserializeUserAccountServices(): No data found to deserialize user account services.");
        }

        // The entire dealer search feature is turned off if there is no dealer search instance!
        // Check if the currently active market supports Favorite Service Partner!
        if (null != dealerSearch && marketManager.getStoredMarketConfiguration(context).getMarketSupportsFavoriteServicePartner()) {
            // dealerSearch is known to be non-null here because of the check above.
            favoriteServicePartnerService = FavoriteServicePartnerService.deserialize(serializedServiceFavoritePartnerService, audiConnector, dealerSearch);
            // Registering this object lets the service trigger persist whenever it needs its state
            // saved.
            favoriteServicePartnerService.setPersistenceDelegate(this);
        }
    }

    /**
     * Encodes the favourite partner service, which may be null, under its key into one JSONObject.
     * The whole string is then written under PERSISTENCE_KEY_USER_ACCOUNT, replacing the previous
     * value.
     */
    @Override
    public void persist() {
        JSONObject userAccountPersistence = JSON.encode(Encodable.JSON_SERIALIZABLE,
                favoriteServicePartnerService,
                PERSISTENCE_KEY_SERVICE_FAVORITE_SERVICE_PARTNER);

        // apply writes in the background, so the new value is visible to reads from these
        // preferences at once even though it reaches disk later.
        userAccountSharedPreferences.edit().putString(PERSISTENCE_KEY_USER_ACCOUNT, userAccountPersistence.toString()).apply();
    }

    @NonNull
    public MapsDatabase getMapsDatabase() {
        return mapsDatabase;
    }

    @Nullable
    public DealerSearch getDealerSearch() {
        return dealerSearch;
    }

    @NonNull
    public MarketManager getMarketManager() {
        return marketManager;
    }

    @NonNull
    public SimpleLoadableWithResult<UserInfo, AudiException> getUserInfo() {
        return userInfo;
    }

    /**
     * Returns null until user info has been loaded or restored.
     */
    @Nullable
    public String getUserId() {
        UserInfo userInfo = this.userInfo.get();
        return (null != userInfo) ? userInfo.getUserId() : null;
    }

    /**
     * Returns null while no user info is available, the same way getUserId does.
     */
    @Nullable
    public String getUserEmail() {
        UserInfo userInfo = this.userInfo.get();
        return (null != userInfo) ? userInfo.getEmail() : null;
    }

    @NonNull
    public VehicleManager getVehicleManager() {
        return vehicleManager;
    }

    @Nullable
    public FavoriteServicePartnerService getFavoriteServicePartnerService() {
        return favoriteServicePartnerService;
    }

    @NonNull
    public LoadableWithResult<byte[], AudiException> getContractPdfLoadable() {
        return contractPdfLoadable;
    }

    @NonNull
    public LoadableWithResult<byte[], AudiException> getContractTermsLoadable() {
        return contractTermsLoadable;
    }

    @NonNull
    public SimpleLoadableWithResult<ContractStatus, AudiException> getContractStatus() {
        return contractStatus;
    }

    /**
     * Reloads through the loadable directly, not through the gated entry in the refresh group, and
     * passes the callback on, which may be null.
     */
    public void refreshContractStatus(@Nullable final AsyncCallback<ContractStatus, AudiException> refreshCallback){
        this.contractStatus.reload(refreshCallback);
    }

    /**
     * Delegates to the compound group, which covers every refresher listed in the constructor.
     */
    @Override
    @AnyThread
    public void refresh(@NonNull RefreshTrigger refreshTrigger, @Nullable RefreshRequestCallback refreshRequestCallback) {
        L.d("refresh(): Called with refreshTrigger = '%s' and refreshRequestCallback = '%s'", refreshTrigger, refreshRequestCallback);
        refreshables.refresh(refreshTrigger, refreshRequestCallback);
    }

    /**
     * Like refreshContractStatus, this goes straight to the loadable and skips the one-hour gated
     * entry.
     */
    public void refreshUserInfo(@Nullable final AsyncCallback<UserInfo, AudiException> refreshCallback) {
        this.userInfo.reload(refreshCallback);
    }

    /**
     * Resets the vehicles, user info, contract status and the contract PDF loadables, deletes the
     * maps database and clears the preferences file, which removes the saved favourite partner.
     * The in-memory favourite partner service is not reset here.
     */
    public void logout() {
        vehicleManager.reset();
        userInfo.reset();
        contractStatus.reset();
        contractPdfLoadable.reset();
        contractTermsLoadable.reset();

        // Removes the maps database for the logged-out account.
        mapsDatabase.deleteDatabase();
        userAccountSharedPreferences.edit().clear().apply();
    }

    /**
     * Refreshes the inbox only for markets that support a profile inbox. Support is checked on
     * each refresh call, not once at construction.
     */
    private static class InboxManagerRefreshable implements TaskedRefreshable {

        @NonNull
        private final Context applicationContext;
        @NonNull
        private final MarketManager marketManager;

        InboxManagerRefreshable(@NonNull final Context applicationContext, @NonNull final MarketManager marketManager) {
            this.applicationContext = applicationContext;
            this.marketManager = marketManager;
        }

        @Override
        public void refresh(@NonNull final RefreshTrigger refreshTrigger, @Nullable final RefreshRequestCallback refreshRequestCallback) {
            // The market configuration is read from storage every time, so a change of market
            // takes effect on the next refresh.
            if (marketManager.getStoredMarketConfiguration(applicationContext).getMarketSupportsProfileInbox()) {
                // The work runs on the backend worker thread. The caller returns at once, and the
                // callback is reported later by InboxManager.
                BackendManager.postOnWorkerHandler(new Runnable() {
                    @Override
                    public void run() {
                        // Trigger loading of the mobile key manager and permission manager.
                        if (!MobileKeyManager.hasInstance()) {
                            MobileKeyManager.getInstance();
                        }
                        if (!MobileKeyPermissionManager.hasInstance()) {
                            MobileKeyPermissionManager.getInstance();
                        }
                        // This runs only after both mobile key singletons exist, and the trigger
                        // and callback are passed through unchanged.
                        InboxManager.getInstance().refresh(refreshTrigger, refreshRequestCallback);
                    }
                });
            } else if (null != refreshRequestCallback) {
                // For an unsupported market, the callback gets a Skipped result. When there is no
                // callback, nothing is reported.
                refreshRequestCallback.didRefresh(new RefreshResult.Skipped("not supported by market"));
            }
        }

        /**
         * Returns a new MobileKeyInbox task on every call.
         */
        @Nullable
        @Override
        public RefreshTask getRefreshTask() {
            return new RefreshTask.MobileKeyInbox();
        }
    }

}
