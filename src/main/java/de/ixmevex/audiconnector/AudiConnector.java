/*
 * Wraps a shared HttpClient as one entry point for the account's remote services: users, vehicles,
 * vehicle orders, profile entries, partners, contracts, terms and renderings. Most public
 * operations come in two overloads, where the shorter one passes the default completion handler,
 * and both build a request object and hand it to performRequest, which forwards to the HttpClient.
 * The result then reaches the caller's AsyncCallback through the chosen completion handler.
 * Operations whose request yields EmptyResult wrap the caller's Void callback and report success
 * as null. Token handling goes to an AuthenticationManager that is created on first use. A
 * listener given at construction is told about expired tokens until stop is called.
 */
package de.ixmevex.audiconnector;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.AnyThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Pair;

import de.ixmevex.asynckit.AsyncCallback;
import de.ixmevex.asynckit.AsyncCallbackUtil;
import de.ixmevex.asynckit.CompletionHandler;
import de.ixmevex.asynckit.ScheduledExecutorServiceCompletionHandler;
import de.ixmevex.audiconnector.auth.exceptions.AudiKeychainException;
import de.ixmevex.audiconnector.auth.exceptions.AudiTokenExpiredException;
import de.ixmevex.audiconnector.exceptions.AudiAuthException;
import de.ixmevex.audiconnector.exceptions.AudiException;
import de.ixmevex.audiconnector.exceptions.AudiInvalidCaptchaAnswerException;
import de.ixmevex.audiconnector.markets.Country;
import de.ixmevex.audiconnector.markets.Market;
import de.ixmevex.audiconnector.mediaservice.MediaType;
import de.ixmevex.audiconnector.mediaservice.Perspective;
import de.ixmevex.audiconnector.mediaservice.Renderings;
import de.ixmevex.audiconnector.myaudi.CarConfiguration;
import de.ixmevex.audiconnector.myaudi.Partner;
import de.ixmevex.audiconnector.myaudi.ServiceAppointment;
import de.ixmevex.audiconnector.myaudi.ServiceConfiguration;
import de.ixmevex.audiconnector.myaudi.TermStatus;
import de.ixmevex.audiconnector.myaudi.UserPartners;
import de.ixmevex.audiconnector.myaudi.UserProfile;
import de.ixmevex.audiconnector.myaudi.contract.Contract;
import de.ixmevex.audiconnector.myaudi.contract.ContractStatus;
import de.ixmevex.audiconnector.myaudi.contract.Status;
import de.ixmevex.audiconnector.profile.Attribute;
import de.ixmevex.audiconnector.profile.BinaryEntry;
import de.ixmevex.audiconnector.profile.Entry;
import de.ixmevex.audiconnector.profile.Value;
import de.ixmevex.audiconnector.vehicleorder.VehicleOrder;
import de.ixmevex.httpclient.HttpClient;
import de.ixmevex.httpclient.Request;
import de.ixmevex.httpclient.defaults.EmptyResult;
import de.ixmevex.utility.util.StringUtil;
import de.ixmevex.utility.util.Timestamp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AudiConnector {

    /**
     * Held only to create the AuthenticationManager in getAuthenticationManager.
     */
    @NonNull
    private final Context context;
    /**
     * Carries every request this class sends and receives the error observer registered in the
     * constructor.
     */
    @NonNull
    private final HttpClient httpClient;
    @NonNull
    private final String appName;
    @NonNull
    private final String appVersion;

    @NonNull
    private final Uri baseURL;
    /**
     * Exposed through getMarketsURL; within this class it is only stored.
     */
    @NonNull
    private final Uri marketsURL;
    @NonNull
    private final Uri authURL;
    @NonNull
    private final String authClientId;
    @NonNull
    private final Uri mediaServiceURL;
    @NonNull
    private final String mediaServiceClientId;

    /**
     * Exposed through getKeychainTokenKey; within this class it is only stored.
     */
    @NonNull
    private final String keychainTokenKey;

    /**
     * Used by every short overload, so callers that never pass a handler get this one; it may be
     * null.
     */
    @Nullable
    private final CompletionHandler defaultCompletionHandler;
    /**
     * Built in the constructor with the default handler passed in. It serves the internal load in
     * loadVehicleImages and every request sent through performScheduledRequest or executeRequest.
     * stop shuts it down.
     */
    @NonNull
    private final ScheduledExecutorServiceCompletionHandler audiCompletionHandler;

    /**
     * Non-null only when an ExpiredTokenListener was given and stop has not yet run; stop uses it
     * to detach from the HttpClient.
     */
    @Nullable
    private HttpClientErrorObserver httpErrorObserver;

    /**
     * Null until getAuthenticationManager first runs, then reused for every later authentication
     * call.
     */
    @Nullable
    private AuthenticationManager authenticationManager;

    /**
     * Holds whatever setCurrentMarket last stored; nothing in this class sets it on its own.
     */
    @Nullable
    private Market currentMarket;

    /**
     * Stores the configuration and builds the internal handler at once. The HttpClient error
     * observer is registered only when expiredTokenListener is non-null, so without a listener no
     * observer is added and stop has nothing to remove.
     */
    public AudiConnector(@NonNull Context context, @NonNull HttpClient httpClient, @NonNull String appName,
                         @NonNull String appVersion, @NonNull Uri baseURL, @NonNull Uri marketsURL, @NonNull Uri authURL,
                         @NonNull String authClientId, @NonNull Uri mediaServiceURL, @NonNull String mediaServiceClientId,
                         @NonNull String keychainTokenKey, @Nullable CompletionHandler defaultCompletionHandler,
                         @Nullable ExpiredTokenListener expiredTokenListener) {
        this.context = context;
        this.httpClient = httpClient;
        this.appName = appName;
        this.appVersion = appVersion;
        this.baseURL = baseURL;
        this.marketsURL = marketsURL;
        this.authURL = authURL;
        this.authClientId = authClientId;
        this.mediaServiceURL = mediaServiceURL;
        this.mediaServiceClientId = mediaServiceClientId;
        this.keychainTokenKey = keychainTokenKey;
        this.defaultCompletionHandler = defaultCompletionHandler;
        // Passing 10 and the default handler here ties the internal handler to the caller's
        // default at construction; later changes to the default handler are not seen here, since
        // the field is final.
        this.audiCompletionHandler = new ScheduledExecutorServiceCompletionHandler(10, defaultCompletionHandler);

        // The observer is added only when there is a listener to notify; this keeps the null check
        // out of HttpClientErrorObserver.
        if (expiredTokenListener != null) {
            httpErrorObserver = new HttpClientErrorObserver(expiredTokenListener);
            httpClient.addErrorObserver(httpErrorObserver);
        }
    }

    public
    @NonNull
    String getAppName() {
        return appName;
    }

    public
    @NonNull
    String getAppVersion() {
        return appVersion;
    }

    public
    @NonNull
    Uri getBaseURL() {
        return baseURL;
    }

    public
    @NonNull
    Uri getMarketsURL() {
        return marketsURL;
    }

    public
    @NonNull
    Uri getAuthURL() {
        return authURL;
    }

    public
    @NonNull
    String getAuthClientId() {
        return authClientId;
    }

    public
    @NonNull
    Uri getMediaServiceURL() {
        return mediaServiceURL;
    }

    public
    @NonNull
    String getMediaServiceClientId() {
        return mediaServiceClientId;
    }


    public
    @NonNull
    String getKeychainTokenKey() {
        return keychainTokenKey;
    }

    public
    @Nullable
    Market getCurrentMarket() {
        return currentMarket;
    }

    public void setCurrentMarket(@Nullable Market currentMarket) {
        this.currentMarket = currentMarket;
    }

    @Nullable
    public CompletionHandler getDefaultCompletionHandler() {
        return defaultCompletionHandler;
    }

    /**
     * Shuts down the internal handler, passing immediately through to it, and detaches the
     * expired-token observer. The default completion handler and the AuthenticationManager are
     * left alone. Requests sent later through performScheduledRequest, executeRequest or
     * loadVehicleImages still rely on the stopped handler.
     */
    public void stop(boolean immediately) {
        audiCompletionHandler.stop(immediately);

        // Clearing the field after removal means a second call to stop does not try to remove the
        // observer again.
        if (httpErrorObserver != null) {
            httpClient.removeErrorObserver(httpErrorObserver);
            httpErrorObserver = null;
        }
    }

    public void authenticate(@NonNull String username, @NonNull String password, @NonNull AsyncCallback<IdentityToken, AudiException> callback) {
        authenticate(username, password, defaultCompletionHandler, callback);
    }

    /**
     * The completion handler goes straight to the AuthenticationManager; the result is an
     * IdentityToken, not the AccessToken that getAccessToken yields.
     */
    public void authenticate(@NonNull String username, @NonNull String password, @Nullable CompletionHandler completionHandler, @NonNull AsyncCallback<IdentityToken, AudiException> callback) {
        getAuthenticationManager().authenticate(username, password, completionHandler, callback);
    }

    public void getAccessToken(@NonNull AsyncCallback<AccessToken, AudiException> callback) {
        getAccessToken(defaultCompletionHandler, callback);
    }

    /**
     * Maps to checkAuthentication on the manager, so the access token comes from whatever check
     * the manager runs, not from a request built here.
     */
    public void getAccessToken(@Nullable CompletionHandler completionHandler, @NonNull AsyncCallback<AccessToken, AudiException> callback) {
        getAuthenticationManager().checkAuthentication(completionHandler, callback);
    }

    /**
     * Synchronous, unlike the other token calls; it answers from the manager's current state
     * without a callback.
     */
    public boolean isTokenAvailable() {
        return getAuthenticationManager().isTokenAvailable();
    }

    public void revokeToken(@NonNull AsyncCallback<Void, AudiException> callback) {
        getAuthenticationManager().revokeToken(defaultCompletionHandler, callback);
    }

    public void revokeToken(@Nullable CompletionHandler completionHandler, @NonNull AsyncCallback<Void, AudiException> callback) {
        getAuthenticationManager().revokeToken(completionHandler, callback);
    }

    public void loadCountries(@NonNull AsyncCallback<List<Country>, AudiException> callback) {
        loadCountries(defaultCompletionHandler, callback);
    }

    /**
     * MarketsRequest takes the connector itself, as most request classes here do, so it can reach
     * the getters and the header map.
     */
    public void loadCountries(@Nullable CompletionHandler completionHandler, @NonNull AsyncCallback<List<Country>, AudiException> callback) {
        MarketsRequest request = new MarketsRequest(this);
        performRequest(request, completionHandler, callback);
    }

    public void loadUserProfile(@NonNull AsyncCallback<UserProfile, AudiException> callback) {
        loadUserProfile(defaultCompletionHandler, callback);
    }

    public void loadUserProfile(@Nullable CompletionHandler completionHandler, @NonNull AsyncCallback<UserProfile, AudiException> callback) {
        UserProfileRequest request = new UserProfileRequest(this);
        performRequest(request, completionHandler, callback);
    }

    public void loadUserInfo(@NonNull AsyncCallback<UserInfo, AudiException> callback) {
        loadUserInfo(defaultCompletionHandler, callback);
    }

    /**
     * Unlike its neighbours, this request gets the AuthenticationManager rather than the
     * connector, which also forces the manager into existence.
     */
    public void loadUserInfo(@Nullable CompletionHandler completionHandler, @NonNull AsyncCallback<UserInfo, AudiException> callback) {
        UserInfoRequest request = new UserInfoRequest(getAuthenticationManager());
        performRequest(request, completionHandler, callback);
    }

    public void verifyUser(@NonNull String email, @NonNull String validationCode, @NonNull AsyncCallback<Void, AudiException> callback) {
        verifyUser(email, validationCode, defaultCompletionHandler, callback);
    }

    /**
     * The anonymous callback converts the request's EmptyResult into the Void result the caller
     * expects by passing null. It calls the caller's callback directly, without re-posting, so the
     * caller runs wherever the HttpClient delivered this one. The same adapter appears in every
     * Void-returning operation below.
     */
    public void verifyUser(@NonNull String email, @NonNull String validationCode, @Nullable CompletionHandler completionHandler, @NonNull AsyncCallback<Void, AudiException> callback) {
        VerifyUserRequest request = new VerifyUserRequest(this, email, validationCode);
        performRequest(request, completionHandler, new AsyncCallback<EmptyResult, AudiException>() {
            @Override
            public void onSuccess(@Nullable EmptyResult result) {
                callback.onSuccess(null);
            }

            @Override
            public void onError(@NonNull AudiException error) {
                callback.onError(error);
            }
        });
    }

    public void deleteUserAccount(@NonNull AsyncCallback<Void, AudiException> callback) {
        deleteUserAccount(defaultCompletionHandler, callback);
    }

    public void deleteUserAccount(@Nullable CompletionHandler completionHandler, @NonNull AsyncCallback<Void, AudiException> callback) {
        DeleteUserAccountRequest request = new DeleteUserAccountRequest(this);
        performRequest(request, completionHandler, new AsyncCallback<EmptyResult, AudiException>() {
            @Override
            public void onSuccess(@Nullable EmptyResult result) {
                callback.onSuccess(null);
            }

            @Override
            public void onError(@NonNull AudiException error) {
                callback.onError(error);
            }
        });
    }

    public void addVehicleOrder(@NonNull String commissionNumber, @NonNull String key, @NonNull AsyncCallback<VehicleOrder, AudiException> callback) {
        addVehicleOrder(commissionNumber, key, defaultCompletionHandler, callback);
    }

    /**
     * commissionNumber and key go unchanged into AddVehicleOrderRequest; no check is made here.
     */
    public void addVehicleOrder(@NonNull String commissionNumber, @NonNull String key, @Nullable CompletionHandler completionHandler, @NonNull AsyncCallback<VehicleOrder, AudiException> callback) {
        performRequest(new AddVehicleOrderRequest(this, commissionNumber, key), completionHandler, callback);
    }

    public void loadVehicleOrders(@NonNull AsyncCallback<List<? extends VehicleOrder>, AudiException> callback) {
        loadVehicleOrders(defaultCompletionHandler, callback);
    }

    /**
     * The result type is List<? extends VehicleOrder>, so callers can read orders but cannot add
     * to the list through this type.
     */
    public void loadVehicleOrders(@Nullable CompletionHandler completionHandler, @NonNull AsyncCallback<List<? extends VehicleOrder>, AudiException> callback) {
        performRequest(new GetVehicleOrdersRequest(this), completionHandler, callback);
    }

    public void loadVehicle(@NonNull String vid, @NonNull AsyncCallback<Vehicle, AudiException> callback) {
        loadVehicle(vid, defaultCompletionHandler, callback);
    }

    public void loadVehicle(@NonNull String vid, @Nullable CompletionHandler completionHandler, @NonNull AsyncCallback<Vehicle, AudiException> callback) {
        performRequest(new GetVehicleRequest(this, vid), completionHandler, callback);
    }

    public void loadVehicles(@NonNull AsyncCallback<List<Vehicle>, AudiException> callback) {
        loadVehicles(defaultCompletionHandler, callback);
    }

    public void loadVehicles(@Nullable CompletionHandler completionHandler, @NonNull AsyncCallback<List<Vehicle>, AudiException> callback) {
        performRequest(new GetVehiclesRequest(this), completionHandler, callback);
    }

    public void loadCaptcha(@NonNull AsyncCallback<Captcha, AudiException> callback) {
        loadCaptcha(defaultCompletionHandler, callback);
    }

    /**
     * The Captcha from here is what addVehicle needs, together with the user's answer.
     */
    public void loadCaptcha(@Nullable CompletionHandler completionHandler, @NonNull AsyncCallback<Captcha, AudiException> callback) {
        performRequest(new CaptchaRequest(this), completionHandler, callback);
    }

    public void addVehicle(@NonNull String vin, @NonNull Captcha captcha, @NonNull String answer, @NonNull AsyncCallback<AddedVehicle, AudiException> callback) {
        addVehicle(vin, captcha, answer, defaultCompletionHandler, callback);
    }

    /**
     * Checks the captcha answer before any network traffic. When StringUtil.isBlank reports the
     * answer as blank, an AudiInvalidCaptchaAnswerException is posted through the caller's
     * completion handler and no request is sent. Otherwise vin, captcha and answer go unchanged to
     * AddVehicleRequest.
     */
    public void addVehicle(@NonNull String vin, @NonNull Captcha captcha, @NonNull String answer, @Nullable CompletionHandler completionHandler, @NonNull AsyncCallback<AddedVehicle, AudiException> callback) {
        if (StringUtil.isBlank(answer)) {
            AsyncCallbackUtil.postError(new AudiInvalidCaptchaAnswerException(), completionHandler, callback);
        } else {
            performRequest(new AddVehicleRequest(this, vin, captcha, answer), completionHandler, callback);
        }
    }

    public void removeVehicle(@NonNull String vin, @NonNull AsyncCallback<Void, AudiException> callback) {
        removeVehicle(vin, defaultCompletionHandler, callback);
    }

    /**
     * Same EmptyResult-to-Void adapter as verifyUser; the AnyThread marks on the inner methods
     * note that the HttpClient may call them on any thread.
     */
    public void removeVehicle(@NonNull String vin, @Nullable CompletionHandler completionHandler, @NonNull final AsyncCallback<Void, AudiException> callback) {
        performRequest(new RemoveVehicleRequest(this, vin), completionHandler, new AsyncCallback<EmptyResult, AudiException>() {
            @Override
            @AnyThread
            public void onSuccess(@Nullable EmptyResult result) {
                callback.onSuccess(null);
            }

            @Override
            @AnyThread
            public void onError(@NonNull AudiException error) {
                callback.onError(error);
            }
        });
    }

    public void loadVehicleImages(@NonNull AsyncCallback<List<Entry>, AudiException> callback) {
        loadVehicleImages(defaultCompletionHandler, callback);
    }

    /**
     * Loads every entry of type UserVehicleImage through the internal handler, not the caller's,
     * and filters the list in that callback. Only then is the result or error posted through the
     * caller's completionHandler. The caller's handler is used once, at the end, and the filtering
     * never runs on it.
     */
    public void loadVehicleImages(@Nullable final CompletionHandler completionHandler, @NonNull final AsyncCallback<List<Entry>, AudiException> callback) {
        loadAllEntries("UserVehicleImage", getAudiCompletionHandler(), new AsyncCallback<List<Entry>, AudiException>() {
            @Override
            public void onSuccess(@Nullable List<Entry> result) {
                // A null result from the load stays null for the caller; a non-null but empty
                // result gives an empty list.
                List<Entry> entries = null;

                if (result != null) {
                    entries = new ArrayList<>();

                    // keep only the images uploaded by the user
                    for (Entry entry : result) {
                        // Entries without an image_source value are skipped, as are those whose
                        // value is anything but the exact, case-sensitive string User. Example:
                        // three entries with sources User, none and Other give a one-element list
                        // holding the first.
                        Value source = entry.getOptionalValue("image_source");
                        if (source != null && "User".equals(source.getValue())) {
                            entries.add(entry);
                        }
                    }
                }

                AsyncCallbackUtil.postResult(entries, completionHandler, callback);
            }

            @Override
            public void onError(@NonNull AudiException error) {
                // Errors from the load pass through unchanged, only moved onto the caller's
                // completion handler.
                AsyncCallbackUtil.postError(error, completionHandler, callback);
            }
        });
    }

    public void uploadVehicleImage(@NonNull Vehicle vehicle, @NonNull byte[] image, @NonNull String mimeType, @NonNull AsyncCallback<BinaryEntry, AudiException> callback) {
        uploadVehicleImage(vehicle, image, mimeType, defaultCompletionHandler, callback);
    }

    /**
     * Tags the upload with the vehicle's csid and image_source User. The second attribute is the
     * one loadVehicleImages filters on, so images uploaded here show up there. The bytes and
     * mimeType go unchanged to addBinaryEntry.
     */
    public void uploadVehicleImage(@NonNull Vehicle vehicle, @NonNull byte[] image, @NonNull String mimeType, @Nullable CompletionHandler completionHandler, @NonNull AsyncCallback<BinaryEntry, AudiException> callback) {
        List<Attribute> attributes = new ArrayList<>();
        attributes.add(new Attribute("csid", vehicle.getCsid()));
        attributes.add(new Attribute("image_source", "User"));

        addBinaryEntry("UserVehicleImage", attributes, image, mimeType, completionHandler, callback);
    }

    public void loadProfileAttributes(@NonNull AsyncCallback<List<Attribute>, AudiException> callback) {
        loadProfileAttributes(defaultCompletionHandler, callback);
    }

    public void loadProfileAttributes(@Nullable CompletionHandler completionHandler, @NonNull AsyncCallback<List<Attribute>, AudiException> callback) {
        performRequest(new GetAllProfileAttributesRequest(this), completionHandler, callback);
    }

    public void loadProfileAttribute(@NonNull String key, @NonNull AsyncCallback<Attribute, AudiException> callback) {
        loadProfileAttribute(key, defaultCompletionHandler, callback);
    }

    /**
     * Fetches one attribute by key, where loadProfileAttributes fetches the whole list.
     */
    public void loadProfileAttribute(@NonNull String key, @Nullable CompletionHandler completionHandler, @NonNull AsyncCallback<Attribute, AudiException> callback) {
        performRequest(new GetProfileAttributeRequest(this, key), completionHandler, callback);
    }

    public void setProfileAttribute(@NonNull Attribute attribute, @NonNull AsyncCallback<Void, AudiException> callback) {
        setProfileAttribute(attribute, defaultCompletionHandler, callback);
    }

    /**
     * The attribute is sent as given; success brings no data back, only a null through the Void
     * adapter.
     */
    public void setProfileAttribute(@NonNull Attribute attribute, @Nullable CompletionHandler completionHandler, @NonNull AsyncCallback<Void, AudiException> callback) {
        performRequest(new SetProfileAttributeRequest(this, attribute), completionHandler, new AsyncCallback<EmptyResult, AudiException>() {
            @Override
            public void onSuccess(@Nullable EmptyResult result) {
                callback.onSuccess(null);
            }

            @Override
            public void onError(@NonNull AudiException error) {
                callback.onError(error);
            }
        });
    }

    public void deleteProfileAttribute(@NonNull String key, @NonNull AsyncCallback<Void, AudiException> callback) {
        deleteProfileAttribute(key, defaultCompletionHandler, callback);
    }

    public void deleteProfileAttribute(@NonNull String key, @Nullable CompletionHandler completionHandler, @NonNull AsyncCallback<Void, AudiException> callback) {
        performRequest(new DeleteProfileAttributeRequest(this, key), completionHandler, new AsyncCallback<EmptyResult, AudiException>() {
            @Override
            public void onSuccess(@Nullable EmptyResult result) {
                callback.onSuccess(null);
            }

            @Override
            public void onError(@NonNull AudiException error) {
                callback.onError(error);
            }
        });
    }

    public void loadAllEntries(@NonNull String type, @NonNull AsyncCallback<List<Entry>, AudiException> callback) {
        loadAllEntries(type, defaultCompletionHandler, callback);
    }

    /**
     * Passes null for offset, amount and timestamp, so the request is built with neither paging
     * nor a since filter.
     */
    public void loadAllEntries(@NonNull String type, @Nullable CompletionHandler completionHandler, @NonNull AsyncCallback<List<Entry>, AudiException> callback) {
        performGetEntriesRequest(type, null, null, null, completionHandler, callback);
    }

    public void loadEntries(@NonNull String type, int offset, int amount, @NonNull AsyncCallback<List<Entry>, AudiException> callback) {
        loadEntries(type, offset, amount, defaultCompletionHandler, callback);
    }

    /**
     * The int offset and amount are boxed into Integers for performGetEntriesRequest; the
     * timestamp stays null. No range check is done here, so negative or zero values reach the
     * request unchanged.
     */
    public void loadEntries(@NonNull String type, int offset, int amount, @Nullable CompletionHandler completionHandler, @NonNull AsyncCallback<List<Entry>, AudiException> callback) {
        performGetEntriesRequest(type, offset, amount, null, completionHandler, callback);
    }

    public void loadNewEntries(@NonNull String type, @NonNull Timestamp since, @NonNull AsyncCallback<List<Entry>, AudiException> callback) {
        loadNewEntries(type, since, defaultCompletionHandler, callback);
    }

    /**
     * Only the since timestamp is set; offset and amount stay null, so this variant cannot be
     * combined with paging.
     */
    public void loadNewEntries(@NonNull String type, @NonNull Timestamp since, @Nullable CompletionHandler completionHandler, @NonNull AsyncCallback<List<Entry>, AudiException> callback) {
        performGetEntriesRequest(type, null, null, since, completionHandler, callback);
    }

    /**
     * Shared by the three entry loaders. It differs from a direct performRequest call only in the
     * nullable filter arguments each caller picks.
     */
    private void performGetEntriesRequest(@NonNull String type, @Nullable Integer offset, @Nullable Integer amount, @Nullable Timestamp timestamp, @Nullable CompletionHandler completionHandler, @NonNull AsyncCallback<List<Entry>, AudiException> callback) {
        GetEntriesRequest request = new GetEntriesRequest(this, type, offset, amount, timestamp);
        performRequest(request, completionHandler, callback);
    }

    public void addEntries(@NonNull List<Pair<String, List<Attribute>>> entries, @NonNull AsyncCallback<List<Entry>, AudiException> callback) {
        addEntries(entries, defaultCompletionHandler, callback);
    }

    /**
     * Each pair holds a string and the attribute list for one new entry; the whole list goes into
     * a single AddEntriesRequest, and the created entries come back as one list.
     */
    public void addEntries(@NonNull List<Pair<String, List<Attribute>>> entries, @Nullable CompletionHandler completionHandler, @NonNull AsyncCallback<List<Entry>, AudiException> callback) {
        performRequest(new AddEntriesRequest(this, entries), completionHandler, callback);
    }

    public void updateEntries(@NonNull List<Entry> entries, @NonNull AsyncCallback<Void, AudiException> callback) {
        updateEntries(entries, defaultCompletionHandler, callback);
    }

    /**
     * All given entries go into one ModifyEntriesRequest; success yields no data, only the Void
     * adapter's null.
     */
    public void updateEntries(@NonNull List<Entry> entries, @Nullable CompletionHandler completionHandler, @NonNull AsyncCallback<Void, AudiException> callback) {
        performRequest(new ModifyEntriesRequest(this, entries), completionHandler, new AsyncCallback<EmptyResult, AudiException>() {
            @Override
            public void onSuccess(@Nullable EmptyResult result) {
                callback.onSuccess(null);
            }

            @Override
            public void onError(@NonNull AudiException error) {
                callback.onError(error);
            }
        });
    }

    public void deleteEntry(@NonNull Entry entry, @NonNull AsyncCallback<Void, AudiException> callback) {
        deleteEntry(entry, defaultCompletionHandler, callback);
    }

    /**
     * Only the entry's id and type are sent; its other contents play no part in the delete.
     */
    public void deleteEntry(@NonNull Entry entry, @Nullable CompletionHandler completionHandler, @NonNull AsyncCallback<Void, AudiException> callback) {
        performRequest(new DeleteEntryRequest(this, entry.getId(), entry.getType()), completionHandler, new AsyncCallback<EmptyResult, AudiException>() {
            @Override
            public void onSuccess(@Nullable EmptyResult result) {
                callback.onSuccess(null);
            }

            @Override
            public void onError(@NonNull AudiException error) {
                callback.onError(error);
            }
        });
    }

    public void loadBinaryData(@NonNull Entry entry, @NonNull AsyncCallback<BinaryEntry, AudiException> callback) {
        loadBinaryData(entry, defaultCompletionHandler, callback);
    }

    public void loadBinaryData(@NonNull Entry entry, @Nullable CompletionHandler completionHandler, @NonNull AsyncCallback<BinaryEntry, AudiException> callback) {
        // Like deleteEntry, the lookup uses only the entry's id and type; the binary content comes
        // back as a BinaryEntry.
        performRequest(new GetBinaryEntryRequest(this, entry.getId(), entry.getType()), completionHandler, callback);
    }

    public void addBinaryEntry(@NonNull String type, @NonNull List<Attribute> attributes, @NonNull byte[] data, @NonNull String mimeType, @NonNull AsyncCallback<BinaryEntry, AudiException> callback) {
        addBinaryEntry(type, attributes, data, mimeType, defaultCompletionHandler, callback);
    }

    public void addBinaryEntry(@NonNull String type, @NonNull List<Attribute> attributes, @NonNull byte[] data, @NonNull String mimeType, @Nullable CompletionHandler completionHandler, @NonNull AsyncCallback<BinaryEntry, AudiException> callback) {
        // Generic binary upload; uploadVehicleImage is one fixed use of it with type
        // UserVehicleImage.
        performRequest(new AddBinaryEntryRequest(this, type, attributes, data, mimeType), completionHandler, callback);
    }

    /**
     * Unlike the other short overloads, this one builds its request itself instead of calling the
     * longer overload, but it does the same with the default handler.
     */
    public void loadAllPartners(@NonNull AsyncCallback<UserPartners, AudiException> callback) {
        GetAllPartnersRequest request = new GetAllPartnersRequest(this);
        performRequest(request, defaultCompletionHandler, callback);
    }

    public void loadAllPartners(@Nullable CompletionHandler completionHandler, @NonNull AsyncCallback<UserPartners, AudiException> callback) {
        GetAllPartnersRequest request = new GetAllPartnersRequest(this);
        performRequest(request, completionHandler, callback);
    }

    public void addPartner(@NonNull Partner partner, @NonNull AsyncCallback<Partner, AudiException> callback) {
        addPartner(partner, defaultCompletionHandler, callback);
    }

    public void addPartner(@NonNull Partner partner, @Nullable CompletionHandler completionHandler, @NonNull AsyncCallback<Partner, AudiException> callback) {
        AddPartnerRequest request = new AddPartnerRequest(this, partner);
        performRequest(request, completionHandler, callback);
    }

    public void deleteFavoritePartner(@NonNull AsyncCallback<Void, AudiException> callback) {
        deleteFavoritePartner(defaultCompletionHandler, callback);
    }

    /**
     * Takes no partner argument, so the request works on the current favorite alone; success
     * brings back only null.
     */
    public void deleteFavoritePartner(@Nullable CompletionHandler completionHandler, @NonNull AsyncCallback<Void, AudiException> callback) {
        DeleteFavoritePartnerRequest request = new DeleteFavoritePartnerRequest(this);
        performRequest(request, completionHandler, new AsyncCallback<EmptyResult, AudiException>() {
            @Override
            public void onSuccess(@Nullable EmptyResult result) {
                callback.onSuccess(null);
            }

            @Override
            public void onError(@NonNull AudiException error) {
                callback.onError(error);
            }
        });
    }

    public void getFavoritePartner(@NonNull AsyncCallback<Partner, AudiException> callback) {
        getFavoritePartner(defaultCompletionHandler, callback);
    }

    public void getFavoritePartner(@Nullable CompletionHandler completionHandler, @NonNull AsyncCallback<Partner, AudiException> callback) {
        GetFavoritePartnerRequest request = new GetFavoritePartnerRequest(this);
        performRequest(request, completionHandler, callback);
    }

    public void setFavoritePartner(@NonNull Partner partner, @NonNull AsyncCallback<Partner, AudiException> callback) {
        setFavoritePartner(partner, defaultCompletionHandler, callback);
    }

    /**
     * The partner goes into SetFavoritePartnerRequest; the callback receives a Partner from the
     * response, not the argument passed in.
     */
    public void setFavoritePartner(@NonNull Partner partner, @Nullable CompletionHandler completionHandler, @NonNull AsyncCallback<Partner, AudiException> callback) {
        SetFavoritePartnerRequest request = new SetFavoritePartnerRequest(this, partner);
        performRequest(request, completionHandler, callback);
    }

    public void loadServiceAppointments(@Nullable String vin, @Nullable Integer maxAgeInDays, @NonNull AsyncCallback<List<ServiceAppointment>, AudiException> callback) {
        loadServiceAppointments(vin, maxAgeInDays, defaultCompletionHandler, callback);
    }

    /**
     * vin and maxAgeInDays are both nullable and passed through as they are; any filtering they
     * imply happens inside the request.
     */
    public void loadServiceAppointments(@Nullable String vin, @Nullable Integer maxAgeInDays, @Nullable CompletionHandler completionHandler, @NonNull AsyncCallback<List<ServiceAppointment>, AudiException> callback) {
        performRequest(new GetServiceAppointmentsRequest(this, vin, maxAgeInDays), completionHandler, callback);
    }

    public void loadServiceConfigurations(@NonNull AsyncCallback<ServiceConfiguration, AudiException> callback) {
        loadServiceConfigurations(defaultCompletionHandler, callback);
    }

    public void loadServiceConfigurations(@Nullable CompletionHandler completionHandler, @NonNull AsyncCallback<ServiceConfiguration, AudiException> callback) {
        performRequest(new GetServiceConfigurationsRequest(this), completionHandler, callback);
    }

    public void loadUserContract(@Nullable Boolean isDraft, @NonNull final AsyncCallback<Contract, AudiException> callback) {
        loadUserContract(isDraft, defaultCompletionHandler, callback);
    }

    /**
     * isDraft is a nullable Boolean passed through, so null is a third case apart from true and
     * false.
     */
    public void loadUserContract(@Nullable Boolean isDraft, @Nullable CompletionHandler completionHandler, @NonNull final AsyncCallback<Contract, AudiException> callback) {
        performRequest(new GetUserContractRequest(this, isDraft), completionHandler, callback);
    }

    public void loadUserContractStatus(@Nullable Boolean isDraft, @NonNull final AsyncCallback<ContractStatus, AudiException> callback) {
        loadUserContractStatus(isDraft, defaultCompletionHandler, callback);
    }

    public void loadUserContractStatus(@Nullable Boolean isDraft, @Nullable CompletionHandler completionHandler, @NonNull final AsyncCallback<ContractStatus, AudiException> callback) {
        performRequest(new GetUserContractStatusRequest(this, isDraft), completionHandler, callback);
    }

    public void updatePrimaryUserContractStatus(@Status @NonNull String status, @NonNull AsyncCallback<Void, AudiException> callback) {
        updatePrimaryUserContractStatus(status, defaultCompletionHandler, callback);
    }

    /**
     * status must be one of the strings the Status annotation allows; that is checked only by
     * lint, not at run time.
     */
    public void updatePrimaryUserContractStatus(@Status @NonNull String status, @Nullable CompletionHandler completionHandler, @NonNull AsyncCallback<Void, AudiException> callback) {
        performRequest(new UpdateUserContractStatusRequest(this, status), completionHandler, new AsyncCallback<EmptyResult, AudiException>() {
            @Override
            public void onSuccess(@Nullable EmptyResult result) {
                callback.onSuccess(null);
            }

            @Override
            public void onError(@NonNull AudiException error) {
                callback.onError(error);
            }
        });
    }

    public void loadUserContractPDF(@NonNull final AsyncCallback<byte[], AudiException> callback) {
        loadUserContractPDF(defaultCompletionHandler, callback);
    }

    /**
     * The contract document arrives as raw bytes; nothing here checks or converts its format.
     */
    public void loadUserContractPDF(@Nullable CompletionHandler completionHandler, @NonNull final AsyncCallback<byte[], AudiException> callback) {
        performRequest(new GetUserContractPDFRequest(this), completionHandler, callback);
    }

    public void loadUserContractTermsPDF(@NonNull AsyncCallback<byte[], AudiException> callback) {
        loadUserContractTermsPDF(defaultCompletionHandler, callback);
    }

    public void loadUserContractTermsPDF(@Nullable CompletionHandler completionHandler, @NonNull AsyncCallback<byte[], AudiException> callback) {
        performRequest(new GetUserContractTermsPDFRequest(this), completionHandler, callback);
    }

    public void loadA3TermStatus(@NonNull AsyncCallback<TermStatus, AudiException> callback) {
        loadA3TermStatus(defaultCompletionHandler, callback);
    }

    public void loadA3TermStatus(@Nullable CompletionHandler completionHandler, @NonNull AsyncCallback<TermStatus, AudiException> callback) {
        performRequest(new GetA3TermsStatusRequest(this), completionHandler, callback);
    }

    public void setA3TermStatus(boolean agreement, @NonNull AsyncCallback<TermStatus, AudiException> callback) {
        setA3TermStatus(agreement, defaultCompletionHandler, callback);
    }

    /**
     * The callback gets the TermStatus from the response after the agreement flag is sent, not a
     * copy of the flag.
     */
    public void setA3TermStatus(boolean agreement, @Nullable CompletionHandler completionHandler, @NonNull AsyncCallback<TermStatus, AudiException> callback) {
        performRequest(new SetA3TermsStatusRequest(this, agreement), completionHandler, callback);
    }

    public void loadCarConfigurations(@NonNull AsyncCallback<List<CarConfiguration>, AudiException> callback) {
        loadCarConfigurations(defaultCompletionHandler, callback);
    }

    public void loadCarConfigurations(@Nullable CompletionHandler completionHandler, @NonNull AsyncCallback<List<CarConfiguration>, AudiException> callback) {
        performRequest(new GetCarConfigurationsRequest(this), completionHandler, callback);
    }

    public void loadAllRenderings(@NonNull List<Perspective> perspectives, @NonNull List<String> vins, @MediaType @NonNull String mediaType, @NonNull AsyncCallback<Map<String, Renderings>, AudiException> callback) {
        loadAllRenderings(perspectives, vins, mediaType, defaultCompletionHandler, callback);
    }

    /**
     * The request class reports a HashMap, while this API promises a Map. Java generics are
     * invariant, so the inner callback accepts the HashMap and passes it on as a Map. The request
     * constructor takes vins, mediaType and perspectives in an order different from this method's
     * parameters.
     */
    public void loadAllRenderings(@NonNull List<Perspective> perspectives, @NonNull List<String> vins, @MediaType @NonNull String mediaType, @Nullable CompletionHandler completionHandler, @NonNull AsyncCallback<Map<String, Renderings>, AudiException> callback) {
        performRequest(new RenderServiceRequest(this, vins, mediaType, perspectives), completionHandler, new AsyncCallback<HashMap<String, Renderings>, AudiException>() {
            @Override
            public void onSuccess(@Nullable HashMap<String, Renderings> result) {
                callback.onSuccess(result);
            }

            @Override
            public void onError(@NonNull AudiException error) {
                callback.onError(error);
            }
        });
    }

    /**
     * Builds a new map on each call, so a request may add to or change its own copy without
     * touching later calls.
     */
    @NonNull
    HashMap<String, String> getDefaultRequestHeaders() {
        HashMap<String, String> headers = new HashMap<>();

        headers.put("X-App-Name", appName);
        headers.put("X-App-Version", appVersion);

        return headers;
    }

    /**
     * Package-private, so request classes in this package can reach the internal handler the
     * connector owns.
     */
    @NonNull
    CompletionHandler getAudiCompletionHandler() {
        return audiCompletionHandler;
    }

    <T> void performScheduledRequest(@NonNull Request<T, ?, AudiException> request, @NonNull AsyncCallback<T, AudiException> callback) {
        // Sends the request through the internal handler instead of one the caller chooses.
        performRequest(request, audiCompletionHandler, callback);
    }

    <T> void performRequest(@NonNull Request<T, ?, AudiException> request, @Nullable CompletionHandler completionHandler, @NonNull AsyncCallback<T, AudiException> callback) {
        // Nearly every network operation funnels through here; only the token calls, which go via
        // the AuthenticationManager, and the blank-answer case of addVehicle bypass it.
        httpClient.performRequest(request, completionHandler, callback);
    }

    <T> void executeRequest(@NonNull Request<T, ?, AudiException> request, @NonNull AsyncCallback<T, AudiException> callback) {
        // Uses HttpClient.executeRequest rather than performRequest, always with the internal
        // handler.
        httpClient.executeRequest(request, audiCompletionHandler, callback);
    }

    /**
     * Synchronous, unlike most operations; a failure comes back as a thrown AudiKeychainException,
     * not through a callback.
     */
    public void clearKeychain() throws AudiKeychainException {
        getAuthenticationManager().clearKeychain();
    }

    /**
     * Creates the manager with the context and this connector on the first call and keeps it.
     * Every token operation and loadUserInfo get it through here, so the manager exists only once
     * one of them is used.
     */
    @NonNull
    AuthenticationManager getAuthenticationManager() {
        if (authenticationManager == null) {
            authenticationManager = new AuthenticationManager(context, this);
        }
        return authenticationManager;
    }

    /**
     * Watches every error the shared HttpClient reports to its observers, and reacts only to an
     * expired token.
     */
    private class HttpClientErrorObserver implements HttpClient.ErrorObserver {

        @NonNull
        private final ExpiredTokenListener expiredTokenListener;

        private HttpClientErrorObserver(@NonNull ExpiredTokenListener expiredTokenListener) {
            this.expiredTokenListener = expiredTokenListener;
        }

        /**
         * Fires only when the error is an AudiAuthException whose direct cause is an
         * AudiTokenExpiredException; all other errors are ignored. Each such error triggers one
         * call, so two requests failing this way cause two notifications.
         */
        @Override
        public void onError(@NonNull Exception error) {
            if (error instanceof AudiAuthException && error.getCause() instanceof AudiTokenExpiredException) {
                expiredTokenListener.onTokenExpired();
            }
        }
    }

    /**
     * Notified from HttpClientErrorObserver; no thread is promised here, so it runs wherever the
     * HttpClient reports the error.
     */
    public interface ExpiredTokenListener {

        void onTokenExpired();
    }
}
