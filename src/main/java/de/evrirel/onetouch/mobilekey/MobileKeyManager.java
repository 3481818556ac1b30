package de.evrirel.onetouch.mobilekey;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.support.annotation.AnyThread;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import de.evrirel.onetouch.OneTouchApplication;
import de.evrirel.onetouch.R;
import de.evrirel.onetouch.backend.BackendManager;
import de.evrirel.onetouch.inappnotification.InAppNotificationManager;
import de.evrirel.onetouch.inappnotification.notificationtypes.ErrorNotificationViewModel;
import de.evrirel.onetouch.inappnotification.notificationtypes.FunctionLink;
import de.evrirel.onetouch.inappnotification.notificationtypes.InformationNotificationViewModel;
import de.evrirel.onetouch.login.LoginManager;
import de.evrirel.onetouch.login.OneTouchMbbWithResultFinishedCallback;
import de.evrirel.onetouch.login.OneTouchMbbWithoutResultFinishedCallback;
import de.evrirel.onetouch.login.SimpleLoginStateObserver;
import de.evrirel.onetouch.mobilekey.notification.MobileKeyNotificationHelper;
import de.evrirel.onetouch.mobilekey.services.MobileKeyCardletInstallationService;
import de.evrirel.onetouch.mobilekey.services.MobileKeyCardletPersonalizationService;
import de.evrirel.onetouch.mobilekey.services.MobileKeyInstallationService;
import de.evrirel.onetouch.mobilekey.services.MobileKeyInstallationUpdateService;
import de.evrirel.onetouch.mobilekey.util.MobileKeyUtil;
import de.evrirel.onetouch.mobilekey.util.NfcControllerUtil;
import de.evrirel.onetouch.util.PermissionManager;
import de.ixmevex.asynckit.AsyncCallback;
import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.jsonutility.JSONSerializable;
import de.ixmevex.logger.L;
import de.ixmevex.mbb.PendingActionCoordinator;
import de.ixmevex.mbb.exceptions.MBBException;
import de.ixmevex.mbb.exceptions.MBBPendingActionAlreadyRunningException;
import de.ixmevex.mbb.mobiledevicemanagment.MobileDeviceManagementAction;
import de.ixmevex.mbb.mobiledevicemanagment.MobileDeviceManagementService;
import de.ixmevex.mbb.mobiledevicemanagment.StatusInformation;
import de.ixmevex.mbb.mobilekey.MobileKeyPermission;
import de.ixmevex.mobilekey.MobileKeySecureElement;
import de.ixmevex.mobilekey.MobileKeySecureElementsManager;
import de.ixmevex.mobilekey.SecureElementCardletPresentUpdateCallback;
import de.ixmevex.mobilekey.SecureElementsFetchedCallback;
import de.ixmevex.mobilekey.exceptions.MobileKeySDKException;
import de.ixmevex.mobilekey.exceptions.UnableToLoadSecureElementsException;
import de.ixmevex.mobilekey.util.MobileKeyHelper;
import de.ixmevex.observing.NotifyObserverDelegate;
import de.ixmevex.observing.ObserverDelegate;
import de.ixmevex.utility.util.CollectionUtil;
import de.ixmevex.utility.util.StringUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MobileKeyManager {

    /**
     * Name of the private preferences file; hasPreferredSecureElement opens the same file
     * statically, so both must keep using this constant.
     */
    private static final String PREFERENCE_FILE_MOBILE_KEY_MANAGER = "mobile_key_manager";
    /**
     * Holds the personalized element's id encoded as a JSON string; on restore it is dropped
     * unless it equals the restored SIM or embedded element's id.
     */
    private static final String PREFERENCE_KEY_PERSONALIZED_SECURE_ELEMENT_ID = "personalized_secure_element_id";
    /**
     * The preferred, SIM and embedded elements are each stored under their own key as Gson JSON of
     * the whole MobileKeySecureElement; a missing key means no element of that kind.
     */
    private static final String PREFERENCE_KEY_PREFERRED_SECURE_ELEMENT = "preferred_secure_element";
    /**
     * Gson JSON array of ids; restore keeps only ids of the restored SIM or embedded element and
     * calls storeEligibleSecureElementIds when that filtering changed the list.
     */
    private static final String PREFERENCE_KEY_ELIGIBLE_SECURE_ELEMENT_IDS = "eligible_secure_element_ids";
    /**
     * Holds the blacklist encoded by JSON.encodeCollection with this same string as its name,
     * which loadBlacklistFromSharedPreferences decodes from the stored object.
     */
    private static final String PREFERENCE_KEY_BLACKLIST = "blacklist";
    private static final String PREFERENCE_KEY_SIM_SECURE_ELEMENT = "sim_secure_element";
    private static final String PREFERENCE_KEY_EMBEDDED_SECURE_ELEMENT = "embedded_secure_element";
    /**
     * Serialized MobileDeviceManagementService, rewritten by MobileDeviceManagementServiceObserver
     * after each change the service reports.
     */
    private static final String PREFERENCE_KEY_MOBILE_DEVICE_MANAGEMENT_SERVICE = "mobileDeviceManagementService";

    /**
     * Registered with LoginManager in the constructor and removed and set to null in
     * userLoggedOut, so it lives exactly as long as this manager instance.
     */
    @Nullable
    private MobileKeyLoginStateObserver loginStateObserver = new MobileKeyLoginStateObserver();
    @NonNull
    private final SharedPreferences sharedPreferences;
    /**
     * Built with serializeNulls, so null fields of a stored MobileKeySecureElement are written as
     * explicit JSON nulls.
     */
    @NonNull
    private final Gson gson;
    /**
     * Delivers blacklist, availability and personalized-element changes; observers added with
     * notifyImmediately true get only personalizedSecureElementChanged at once.
     */
    @NonNull
    private ObserverDelegate<Observer> observerDelegate;
    /**
     * Gives each added observer the current installationStatus at once, because
     * addInstallationObserver passes true every time.
     */
    @NonNull
    private ObserverDelegate<InstallationStatusObserver> installationStatusObserverDelegate = new InstallationStatusObserverDelegate();

    /**
     * The two element fields are restored before any other state, because every later restore step
     * compares ids against them.
     */
    @Nullable
    private MobileKeySecureElement embeddedSecureElement;
    @Nullable
    private MobileKeySecureElement simSecureElement;
    /**
     * Ids of elements reported ELIGIBLE, with duplicates skipped by addEligibleElement; emptied at
     * the start of each eligibility check and whenever the preferred element changes.
     */
    @NonNull
    private volatile List<String> eligibleSecureElementIds;
    /**
     * After restore this can be the very same object as simSecureElement or embeddedSecureElement,
     * because loadSecureElementFromSharedPreferences returns the already restored instance for a
     * matching id.
     */
    @Nullable
    private MobileKeySecureElement preferredSecureElement;
    /**
     * Only an id is kept; getPersonalizedMobileKeySecureElement turns it into an object only while
     * it matches the preferred element's id.
     */
    @Nullable
    private String personalizedMobileKeySecureElementId;
    /**
     * BlacklistEntry does not override equals, so entries compare by identity; lookups compare
     * ids, and removals use the instances taken from the set itself.
     */
    @NonNull
    private CopyOnWriteArraySet<BlacklistEntry> blacklist;

    /**
     * Kept so userLoggedIn can detach it from the old service before
     * restoreMobileDeviceManagementService attaches a new observer to a new service.
     */
    @Nullable
    private MobileDeviceManagementServiceObserver mobileDeviceManagementServiceObserver;
    /**
     * Replaced on each login by restoreMobileDeviceManagementService; the cardlet and
     * personalization checks read their status information from it.
     */
    @NonNull
    private MobileDeviceManagementService mobileDeviceManagementService;

    /**
     * Points at the observer of the latest eligibility attempt; CheckEligibilityFinishedCallback
     * uses it to detach that observer when creating the pending action fails.
     */
    @Nullable
    private CheckEligibilityPendingActionObserver checkEligibilityPendingActionObserver;

    /**
     * Non-null exactly while this class has the SIM state receiver registered;
     * updatePhoneStateRight and logout rely on that to avoid registering twice or unregistering a
     * receiver that was never added.
     */
    @Nullable
    private MobileKeySimStateChangedReceiver mobileKeySimStateChangedReceiver;

    /**
     * Created lazily by addEligibilityCallback and set back to null after a result is delivered,
     * so each check starts with no leftover callbacks.
     */
    @Nullable
    private CopyOnWriteArraySet<CheckEligibilityCallback> eligibilityCallbacks;
    /**
     * Non-null from the start of a check until a result is reported; isEligibilityCheckRunning
     * treats it as a running check, and it becomes the link of the in-app notification shown when
     * no callback was registered.
     */
    @Nullable
    private FunctionLink eligibilityFinishedNotificationLink;

    /**
     * Created lazily by getMobileKeySecureElementsManager and shut down on logout.
     */
    @Nullable
    private MobileKeySecureElementsManager mobileKeySecureElementsManager;

    /**
     * Holds the field default 0, which is none of the PreferredSecureElementAvailability values,
     * until the constructor sets NOT_CHECKED or NOT_SET.
     */
    private int preferredElementAvailability;
    private int installationStatus;

    /**
     * Volatile so the unsynchronized first read in getInstance sees a fully built manager;
     * userLoggedOut resets it to null.
     */
    @Nullable
    private static volatile MobileKeyManager instance;
    @NonNull
    private static final Object LOCK = new Object();

    @NonNull
    public static MobileKeyManager getInstance() {

        // Copying the volatile field into a local saves a second volatile read on the fast path;
        // the repeated check under LOCK stops two threads from each building a manager.
        MobileKeyManager localInstance = instance;

        if (localInstance == null) {
            synchronized (LOCK) {
                localInstance = instance;
                if (localInstance == null) {
                    localInstance = new MobileKeyManager();
                    instance = localInstance;
                }
            }
        }

        return localInstance;
    }

    /* package */
    static boolean hasPreferredSecureElement() {
        // Reads the preferences file directly, so callers can ask without constructing the
        // singleton, which would register a login observer as a side effect.
        return OneTouchApplication.getAppContext().getSharedPreferences(PREFERENCE_FILE_MOBILE_KEY_MANAGER, Context.MODE_PRIVATE).contains(PREFERENCE_KEY_PREFERRED_SECURE_ELEMENT);
    }

    public static boolean hasInstance() {
        return instance != null;
    }

    private MobileKeyManager() {
        // The login observer is registered first; its userLoggedIn restores the service for a new
        // session and its userLoggedOut tears this instance down.
        LoginManager.getInstance().addLoginStateObserver(loginStateObserver);
        sharedPreferences = OneTouchApplication.getAppContext().getSharedPreferences(PREFERENCE_FILE_MOBILE_KEY_MANAGER, Context.MODE_PRIVATE);
        gson = new GsonBuilder().serializeNulls().create();
        observerDelegate = new MobileKeyManagerObserverDelegate();
        installationStatusObserverDelegate = new InstallationStatusObserverDelegate();
        // Order matters: embedded and SIM come first, then eligible ids, preferred element,
        // personalized id and blacklist, each filtered against or resolved to those two elements.
        // For example, a stored preferred element whose id equals the restored SIM id becomes the
        // same object as simSecureElement.
        embeddedSecureElement = restoreMobileKeySecureElement(PREFERENCE_KEY_EMBEDDED_SECURE_ELEMENT);
        simSecureElement = restoreMobileKeySecureElement(PREFERENCE_KEY_SIM_SECURE_ELEMENT);
        eligibleSecureElementIds = restoreOrCreateEligibleSecureElementIds();
        preferredSecureElement = restoreMobileKeySecureElement(PREFERENCE_KEY_PREFERRED_SECURE_ELEMENT);
        personalizedMobileKeySecureElementId = restoreMobileKeySecureElementId(PREFERENCE_KEY_PERSONALIZED_SECURE_ELEMENT_ID);
        blacklist = restoreOrCreateBlacklist();
        restoreMobileDeviceManagementService();
        // Installation status is not persisted; every new manager starts at NONE.
        installationStatus = MobileKeyManager.InstallationStatus.NONE;
        // Availability moves from the default 0 to NOT_CHECKED or NOT_SET; neither is AVAILABLE,
        // so no status fetch starts here, and the delegate has no observers yet to hear the
        // change.
        if (preferredSecureElement != null) {
            setPreferredElementAvailability(PreferredSecureElementAvailability.NOT_CHECKED);
        } else {
            setPreferredElementAvailability(PreferredSecureElementAvailability.NOT_SET);
        }
    }

    /**
     * Keeps the SIM state receiver in step with the read phone state permission, then starts an
     * availability check when one is still owed; a registered receiver is removed here only when
     * the permission is gone.
     */
    public void updatePhoneStateRight() {
        if (PermissionManager.hasReadPhoneStatePermission()) {
            if (mobileKeySimStateChangedReceiver == null && preferredSecureElement != null) {
                L.d("updatePhoneStateRight(): Preferred secure element set and read phone state permission granted. -> Register sim state changed receiver.");
                // The receiver is registered on the application context, so its registration is
                // not tied to any activity.
                IntentFilter intentFilter = new IntentFilter("android.intent.action.SIM_STATE_CHANGED");
                mobileKeySimStateChangedReceiver = new MobileKeySimStateChangedReceiver();
                OneTouchApplication.getAppContext().registerReceiver(mobileKeySimStateChangedReceiver, intentFilter);
            }
        } else {
            L.d("updatePhoneStateRight(): Read phone state permission denied. -> Unregister sim state changed receiver.");
            if (mobileKeySimStateChangedReceiver != null) {
                OneTouchApplication.getAppContext().unregisterReceiver(mobileKeySimStateChangedReceiver);
                mobileKeySimStateChangedReceiver = null;
            }
        }

        // Rechecks only for NOT_CHECKED or UNKNOWN, the values set at construction, on missing
        // permissions or after a failed load; AVAILABLE, NOT_AVAILABLE, SIM_ABSENT and NOT_SET are
        // left as they are.
        if (hasRequiredPermissionsGranted()) {
            int preferredElementAvailability = getPreferredElementAvailability();
            if (PreferredSecureElementAvailability.NOT_CHECKED == preferredElementAvailability ||
                    PreferredSecureElementAvailability.UNKNOWN == preferredElementAvailability) {
                L.d("updatePhoneStateRight(): Preferred element has been not checked yet or status is unknown. -> Trigger check.");
                updatePreferredSecureElementAvailability();
            }
        }
    }

    @Nullable
    public MobileKeySecureElement getSimSecureElement() {
        return simSecureElement;
    }

    /**
     * Clearing the SIM element also removes its id from the eligible ids and deletes its stored
     * key.
     */
    public void resetSimSecureElement() {
        setAndStoreSimSecureElement(null);
    }

    @Nullable
    public MobileKeySecureElement getEmbeddedSecureElement() {
        return embeddedSecureElement;
    }

    @NonNull
    public MobileDeviceManagementService getMobileDeviceManagementService() {
        return mobileDeviceManagementService;
    }

    @Nullable
    public MobileKeySecureElement getMobileKeySecureElementForId(@Nullable final String secureElementId) {
        MobileKeySecureElement mobileKeySecureElement = null;

        if (simSecureElement != null && simSecureElement.getUniqueId().equals(secureElementId)) {
            mobileKeySecureElement = simSecureElement;
        } else if (embeddedSecureElement != null && embeddedSecureElement.getUniqueId().equals(secureElementId)) {
            mobileKeySecureElement = embeddedSecureElement;
        }

        L.d("getMobileKeySecureElementForId(): Try to get secure element with id %s. -> Found secure element = %s.", secureElementId, (mobileKeySecureElement != null ? mobileKeySecureElement.getUniqueId() : "null"));
        return mobileKeySecureElement;
    }

    @NonNull
    public List<String> getEligibleSecureElementIds() {
        return eligibleSecureElementIds;
    }

    /**
     * Blank counts as unset as well as null, matching storeSecureElementId, which removes the key
     * for a blank id.
     */
    public boolean hasPersonalizedMobileKeySecureElementSet() {
        return !StringUtil.isBlank(personalizedMobileKeySecureElementId);
    }

    /**
     * Resolves the stored id through preferredSecureElement only; with no preferred element, or
     * one with a different id, the result is null and a warning is logged.
     */
    @Nullable
    public MobileKeySecureElement getPersonalizedMobileKeySecureElement() {
        MobileKeySecureElement personalizedMobileKeySecureElement = null;

        if (hasPersonalizedMobileKeySecureElementSet()) {
            if (preferredSecureElement != null && preferredSecureElement.getUniqueId().equals(personalizedMobileKeySecureElementId)) {
                personalizedMobileKeySecureElement = preferredSecureElement;
            } else {
                L.w("getPersonalizedMobileKeySecureElement(): No preferred secure element set or personalized secure elment id = %s does not match the preferred SE id %s.", personalizedMobileKeySecureElementId, (preferredSecureElement != null ? preferredSecureElement.getUniqueId() : "null"));
            }
        } else {
            L.w("getPersonalizedMobileKeySecureElement(): Personalized secure element is not set.");
        }

        return personalizedMobileKeySecureElement;
    }

    /**
     * A non-null element with the stored id is a no-op, while null always rewrites. Example:
     * stored id A; an element with id A does nothing, while null removes the key and, with
     * updateMobileKeyInstallation true, sends personalizedSecureElementChanged(null).
     */
    public void setPersonalizedMobileKeySecureElement(@Nullable MobileKeySecureElement personalizedMobileKeySecureElement, boolean updateMobileKeyInstallation) {
        if (personalizedMobileKeySecureElement == null || !personalizedMobileKeySecureElement.getUniqueId().equals(personalizedMobileKeySecureElementId)) {
            L.d("setPersonalizedMobileKeySecureElement(): Setting personalized secure element with id = %s.", (personalizedMobileKeySecureElement != null ? personalizedMobileKeySecureElement.getUniqueId() : "null"));

            personalizedMobileKeySecureElementId = (personalizedMobileKeySecureElement != null ? personalizedMobileKeySecureElement.getUniqueId() : null);
            storeSecureElementId(personalizedMobileKeySecureElementId, PREFERENCE_KEY_PERSONALIZED_SECURE_ELEMENT_ID);
            if (updateMobileKeyInstallation) {
                notifyPersonalizedSecureElementChanged();
            }
        }
    }

    @Nullable
    public MobileKeySecureElement getPreferredSecureElement() {
        return preferredSecureElement;
    }

    /**
     * The public setter passes true, so a change of preferred element also clears the SIM element.
     */
    public void setPreferredSecureElement(@Nullable MobileKeySecureElement mobileKeySecureElement) {
        setPreferredSecureElement(mobileKeySecureElement, true);
    }

    /**
     * Passing false keeps the SIM element, but a real change still clears the blacklist, eligible
     * ids and personalized element.
     */
    public void resetPreferredSecureElement() {
        setPreferredSecureElement(null, false);
    }

    /**
     * Settles the availability value for the preferred element and reports through the optional
     * callback. An element equal to the embedded one becomes AVAILABLE at once and push token
     * registration is attempted; any other element needs permissions and an asynchronous load. The
     * callback runs on every path except when that load succeeds for a preferred element whose
     * type is not 1, which FetchPreferredSecureElementCallback ignores.
     */
    public void updatePreferredSecureElementAvailability(@Nullable final UpdatePreferredSecureElementAvailabilityCallback updatePreferredSecureElementAvailabilityCallback) {
        if (preferredSecureElement != null) {
            if (embeddedSecureElement != null && embeddedSecureElement.equals(preferredSecureElement)) {
                setPreferredElementAvailability(PreferredSecureElementAvailability.AVAILABLE);
                registerPushTokenAtGemaltoIfPushTokenIsAvailable(preferredSecureElement);
                if (updatePreferredSecureElementAvailabilityCallback != null) {
                    updatePreferredSecureElementAvailabilityCallback.preferredElementAvailableUpdated();
                }
            } else {
                if (hasRequiredPermissionsGranted()) {
                    getMobileKeySecureElementsManager().loadSecureElements(OneTouchApplication.getAppContext(), new FetchPreferredSecureElementCallback(preferredSecureElement, updatePreferredSecureElementAvailabilityCallback));
                } else {
                    setPreferredElementAvailability(PreferredSecureElementAvailability.UNKNOWN);
                    if (updatePreferredSecureElementAvailabilityCallback != null) {
                        updatePreferredSecureElementAvailabilityCallback.preferredElementAvailableUpdated();
                    }
                }
            }
        } else {
            setPreferredElementAvailability(PreferredSecureElementAvailability.NOT_SET);
            if (updatePreferredSecureElementAvailabilityCallback != null) {
                updatePreferredSecureElementAvailabilityCallback.preferredElementAvailableUpdated();
            }
        }
    }

    @PreferredSecureElementAvailability
    public int getPreferredElementAvailability() {
        //noinspection WrongConstant
        return preferredElementAvailability;
    }

    /* package */
    void setPreferredElementAvailability(@PreferredSecureElementAvailability int preferredElementAvailability) {
        // The field is assigned before the follow-up so updateStatusInformation, which checks for
        // AVAILABLE, sees the new value. Example: NOT_CHECKED (4) to AVAILABLE (1) fetches status;
        // NOT_SET (5) to AVAILABLE does not, so a newly chosen preferred element starts no fetch
        // here; AVAILABLE to AVAILABLE neither fetches nor notifies.
        L.d("setPreferredElementAvailability(): Setting availability of preferred element to %d.", preferredElementAvailability);
        boolean availabilityChanged = (this.preferredElementAvailability != preferredElementAvailability);
        boolean notAvailableAndAvailableStateTriggersInstallation = availabilityChanged && this.preferredElementAvailability != PreferredSecureElementAvailability.NOT_SET;
        this.preferredElementAvailability = preferredElementAvailability;

        if (notAvailableAndAvailableStateTriggersInstallation && (PreferredSecureElementAvailability.AVAILABLE == preferredElementAvailability)) {
            L.d("setPreferredElementAvailability(): Setting availability of preferred element to available. -> Update status information to trigger installations.");
            updateStatusInformation();
        }

        // Observers hear only real changes, and only after any status fetch has been started.
        if (availabilityChanged) {
            notifyPreferredSecureElementAvailabilityChanged();
        }
    }

    /**
     * Requires both read phone state and smartcard permissions; without them the callback gets an
     * UnableToLoadSecureElementsException at once and the element fields stay unchanged.
     */
    public void loadSecureElements(@Nullable final LoadSecureElementsCallback loadSecureElementsCallback) {
        if (hasRequiredPermissionsGranted()) {
            L.d("loadSecureElements(): Loading secure elements.");
            getMobileKeySecureElementsManager().loadSecureElements(OneTouchApplication.getAppContext(), new MobileKeyManagerSecureElementsFetchedCallback(loadSecureElementsCallback));
        } else {
            L.w("loadSecureElements(): Read phone state or smartcard permission denied. -> Could not update secure elements.");
            if (loadSecureElementsCallback != null) {
                loadSecureElementsCallback.onError(new UnableToLoadSecureElementsException("Read phone state or smartcard permission denied"));
            }
        }
    }

    public boolean isPreferredSecureElementSetAndAvailableOrAreEligibleIdsAvailable() {
        // True when the preferred element is AVAILABLE, or when any id is in the eligible list,
        // even with no preferred element chosen.
        return (preferredSecureElement != null && MobileKeyManager.PreferredSecureElementAvailability.AVAILABLE == getPreferredElementAvailability()) || eligibleSecureElementIds.size() > 0;
    }

    /**
     * Makes no request; the answer comes from the single-argument getStatusInformation on the
     * service, which returns a StatusInformation directly, and a null preferred element gives
     * false.
     */
    public boolean isPreferredSecureElementWithCardletAvailable() {
        MobileKeySecureElement mobileKeySecureElement = getPreferredSecureElement();
        return mobileKeySecureElement != null && isCardletPresent(mobileDeviceManagementService.getStatusInformation(mobileKeySecureElement.getUniqueId()));
    }

    public boolean isPersonalizedPreferredSecureElementAvailable() {
        MobileKeySecureElement mobileKeySecureElement = getPreferredSecureElement();
        return mobileKeySecureElement != null && isCardletPersonalized(mobileDeviceManagementService.getStatusInformation(mobileKeySecureElement.getUniqueId()));
    }

    /**
     * Any status information held by the service counts as a performed check, whatever its
     * content.
     */
    public boolean hasEligibilityCheckBeenPerformed() {
        return !mobileDeviceManagementService.getStatusInformation().isEmpty();
    }

    /**
     * Checks the SIM element first, then the embedded one, and reports one result to every
     * registered callback or, when none is registered, as an in-app notification with
     * notificationFunctionLink. With neither element loaded, the callback fails at once with
     * secureElementNotEligible true; nothing is registered and no notification is shown.
     */
    public void checkEligibilityOfSecureElements(@NonNull String imei, @NonNull String msisdn, @Nullable CheckEligibilityCallback eligibilityCallback, @NonNull FunctionLink notificationFunctionLink) {
        // Eligible ids are cleared before anything else, so even the early failure leaves an empty
        // list.
        clearAndStoreEligibleSecureElementIds();

        if (embeddedSecureElement == null && simSecureElement == null) {
            L.w("checkEligibilityOfSecureElements(): No secure elements available. -> Notify not eligible");
            if (eligibilityCallback != null) {
                eligibilityCallback.onEligibleCheckFailed(new EligibilityError(true, null));
            }
        } else {
            // A null callback is skipped by addEligibilityCallback; the stored link then marks the
            // check as running until a result is reported.
            addEligibilityCallback(eligibilityCallback);
            eligibilityFinishedNotificationLink = notificationFunctionLink;
            if (simSecureElement != null) {
                L.d("checkEligibilityOfSecureElements(): Checking sim secure element.");
                checkEligibility(simSecureElement, imei, msisdn);
            } else {
                checkEligibilityEmbeddedSecureElementIfAvailable(imei, msisdn);
            }
        }
    }

    /**
     * Starts MobileKeyCardletInstallationService for the preferred element, passing its id as
     * EXTRA_SECURE_ELEMENT_ID. Only an element-wide blacklist entry blocks this, because
     * getBlacklistReason(String) skips entries with a permission id; an already running service
     * makes the call a no-op.
     */
    public void installCardlet() {
        MobileKeySecureElement mobileKeySecureElement = getPreferredSecureElement();

        if (mobileKeySecureElement != null && getBlacklistReason(mobileKeySecureElement) == null) {
            if (!MobileKeyCardletInstallationService.isRunning()) {
                L.d("installCardlet(): Start cardlet installation service.");
                final Context appContext = OneTouchApplication.getAppContext();

                final Intent intent = new Intent(appContext, MobileKeyCardletInstallationService.class);
                intent.putExtra("EXTRA_SECURE_ELEMENT_ID", mobileKeySecureElement.getUniqueId());

                appContext.startService(intent);
            } else {
                L.d("installCardlet(): Cardlet service already running. -> Ignore.");
            }
        } else {
            if (mobileKeySecureElement == null) {
                L.w("installCardlet(): Preferred secure element not set. -> Ignore.");
            } else {
                L.d("installCardlet(): Secure element with id %s is black listed. -> Ignore.", mobileKeySecureElement.getUniqueId());
            }
        }
    }

    /**
     * Chooses between reinstalling, personalizing and recording the personalized element, using
     * the status information held for the preferred element. The first two tests run first, so
     * cardletPersonalizationRequiresCardletInstallationRestart is reached only with a non-null
     * element. Example: cardlet installed, not personalized, failure reason "5025" leads to
     * installCardlet; the same status without that reason leads to personalizeSecureElement.
     */
    public void personalizeCardlet() {
        MobileKeySecureElement mobileKeySecureElement = getPreferredSecureElement();

        if (isPreferredSecureElementWithCardletAvailable() && !isPersonalizedPreferredSecureElementAvailable() && cardletPersonalizationRequiresCardletInstallationRestart(mobileKeySecureElement)) {
            L.d("personalizeCardlet(): Preferred secure element has cardlet but personalization requires cardlet installation restart. -> Install cardlet.");
            installCardlet();
        } else if (isPreferredSecureElementWithCardletAvailable() && !isPersonalizedPreferredSecureElementAvailable()) {
            L.d("personalizeCardlet(): Preferred secure element has cardlet but is not personalized yet. -> Personalize it.");
            personalizeSecureElement(mobileKeySecureElement);
        } else if (!isPreferredSecureElementWithCardletAvailable()) {
            L.w("personalizeCardlet(): Preferred secure element has no cardlet installed. -> Ignore.");
        } else if (mobileKeySecureElement != null && StringUtil.isBlank(personalizedMobileKeySecureElementId)) {
            L.d("personalizeCardlet(): Preferred secure element already personalized, but personalized secure element not set. -> Set it and notify.");
            setPersonalizedMobileKeySecureElement(getPreferredSecureElement(), true);
        } else {
            if (mobileKeySecureElement == null) {
                L.d("personalizeCardlet(): Preferred secure element not set. -> Ignore.");
            } else {
                L.d("personalizeCardlet(): Preferred secure element already personalized and set as personalized secure element. -> Ignore.");
            }
        }
    }

    /**
     * Callbacks are kept in a set, so adding the same instance twice still delivers one result to
     * it.
     */
    public void addEligibilityCallback(@Nullable CheckEligibilityCallback eligibilityCallback) {
        if (eligibilityCallback != null) {
            if (this.eligibilityCallbacks == null) {
                this.eligibilityCallbacks = new CopyOnWriteArraySet<>();
            }
            this.eligibilityCallbacks.add(eligibilityCallback);
        }
    }

    public void removeEligibilityCallback(@NonNull CheckEligibilityCallback eligibilityCallback) {
        if (eligibilityCallbacks != null) {
            eligibilityCallbacks.remove(eligibilityCallback);
        }
    }

    /**
     * Counts as running while a check started here awaits its result, or while the service's
     * eligibility pending action has pending status 1, which also covers an action restored from
     * preferences.
     */
    public boolean isEligibilityCheckRunning() {
        MobileDeviceManagementAction mobileDeviceManagementAction = mobileDeviceManagementService.getCheckEligibilityPendingAction();
        return eligibilityFinishedNotificationLink != null || (mobileDeviceManagementAction != null && (1 == mobileDeviceManagementAction.getPendingStatus()));
    }

    /**
     * Does nothing unless the preferred element is AVAILABLE; fetchStatusInformation then queries
     * the service and may start installation or personalization.
     */
    public void updateStatusInformation() {
        if (PreferredSecureElementAvailability.AVAILABLE == getPreferredElementAvailability()) {
            L.d("updateStatusInformation(): Preferred secure element available. -> Fetch status information and trigger installations.");
            fetchStatusInformation(preferredSecureElement, null);
        }
    }

    /**
     * Needs both an element and an available backend token; otherwise only the optional callback
     * is told, with null. On the request path, GetStatusInformationFinishedCallback hands the
     * result to the caller before doing its own follow-up work.
     */
    public void fetchStatusInformation(@Nullable final MobileKeySecureElement mobileKeySecureElement, @Nullable final MobileKeyManager.FetchStatusInformationFinishedCallback finishedCallback) {
        if (mobileKeySecureElement != null && BackendManager.getInstance().getMbbConnector().isTokenAvailable()) {
            L.d("fetchStatusInformation(): Fetching status information for secure element with id = %s.", mobileKeySecureElement.getUniqueId());
            getStatusInformation(mobileKeySecureElement, new GetStatusInformationFinishedCallback(mobileKeySecureElement, true, finishedCallback));
        } else {
            if (finishedCallback != null) {
                L.w("fetchStatusInformation(): No secure element given or token not available. -> Notify status information = null.");
                finishedCallback.onStatusInformationFetched(null);
            }
        }
    }

    /**
     * With notifyImmediately true the observer receives only personalizedSecureElementChanged with
     * the current personalized element, not the blacklist or availability.
     */
    public void addObserver(@NonNull Observer observer, boolean notifyImmediately) {
        observerDelegate.addObserver(observer, notifyImmediately);
    }

    public void removeObserver(@NonNull Observer observer) {
        observerDelegate.removeObserver(observer);
    }

    public void addInstallationObserver(@NonNull InstallationStatusObserver observer) {
        this.installationStatusObserverDelegate.addObserver(observer, true);
    }

    public void removeInstallationObserver(@NonNull InstallationStatusObserver observer) {
        this.installationStatusObserverDelegate.removeObserver(observer);
    }

    /**
     * Removes each entry whose element id matches secureElementId or whose permission id matches
     * the permission, so one call can drop both element-wide and permission entries. Matches are
     * gathered first and removed together so storage and observers are updated once; with both
     * arguments null or no match, nothing is stored or notified.
     */
    public void removeFromBlacklist(@Nullable final String secureElementId, @Nullable final MobileKeyPermission mobileKeyPermission) {
        L.d("removeFromBlacklist(): Secure element id = %s, permission = %s.", secureElementId, mobileKeyPermission);

        List<BlacklistEntry> toRemove = new ArrayList<>();
        for (BlacklistEntry entry : blacklist) {
            if ((secureElementId != null && secureElementId.equals(entry.getSecureElementId())) || (mobileKeyPermission != null && mobileKeyPermission.getId().equals(entry.getPermissionId()))) {
                toRemove.add(entry);
            }
        }

        if (!toRemove.isEmpty()) {
            blacklist.removeAll(toRemove);
            storeBlacklist();
            notifyBlacklistChanged();
        }
    }

    /**
     * A permission-specific entry wins; otherwise an element-wide entry for the permission's
     * secure element is used. Example: entries {A, p1, 3} and {A, none, 2}: asking for p1 gives 3,
     * and asking for another permission p2 on A gives 2.
     */
    @Nullable
    public Integer getBlacklistReason(@NonNull MobileKeyPermission mobileKeyPermission) {
        Integer blacklistReason = null;

        for (BlacklistEntry entry : blacklist) {
            if (mobileKeyPermission.getId().equals(entry.getPermissionId())) {
                blacklistReason = entry.getReason();
                break;
            }
        }

        if (blacklistReason == null) {
            blacklistReason = getBlacklistReason(mobileKeyPermission.getSecureElementId());
        }

        return blacklistReason;
    }

    /**
     * Only element-wide entries count here, as in the String overload it delegates to.
     */
    @Nullable
    public Integer getBlacklistReason(@NonNull MobileKeySecureElement mobileKeySecureElement) {
        return getBlacklistReason(mobileKeySecureElement.getUniqueId());
    }

    @InstallationStatus
    public int getInstallationStatus() {
        //noinspection WrongConstant
        return installationStatus;
    }

    /**
     * Observers are told only when the value changes; the anonymous delegate captures the final
     * parameter, so each observer gets the value passed in this call.
     */
    public void setInstallationStatus(@InstallationStatus final int installationStatus) {
        L.d("setInstallationStatus(): %d", installationStatus);

        final boolean statusChanged = this.installationStatus != installationStatus;

        if (statusChanged) {
            this.installationStatus = installationStatus;
            installationStatusObserverDelegate.notifyObservers(new NotifyObserverDelegate<InstallationStatusObserver>() {
                @Override
                public void doNotifyObserver(@NonNull InstallationStatusObserver observer) {
                    observer.onInstallationStatusChanged(installationStatus);
                }
            });
        }
    }

    /**
     * With identity equality every call adds a new entry, even one whose values equal an existing
     * entry, and then stores and notifies.
     */
    public void addToBlacklist(@NonNull String secureElementId, @Nullable MobileKeyPermission mobileKeyPermission, @BlacklistReason int reason) {
        L.d("addToBlacklist(): Secure element id = %s, mobileKeyPermission = %s, reason = %d.", secureElementId, mobileKeyPermission, reason);

        boolean blacklistChanged = blacklist.add(new BlacklistEntry(secureElementId, mobileKeyPermission, reason));
        if (blacklistChanged) {
            storeBlacklist();
            notifyBlacklistChanged();
        }
    }

    /**
     * Also takes the install branch when no preferred element is set, where installCardlet only
     * logs.
     */
    public void installOrPersonalizeCardlet() {
        if (!isPreferredSecureElementWithCardletAvailable()) {
            L.d("installOrPersonalizeCardlet(): No secure element with cardlet available. -> Install cardlet.");
            installCardlet();
        } else if (!isPersonalizedPreferredSecureElementAvailable()) {
            L.d("installOrPersonalizeCardlet(): No secure element with cardlet personalization available. -> Personalize cardlet.");
            personalizeCardlet();
        } else {
            L.d("installOrPersonalizeCardlet(): Cardlet already personalized. -> Ignore.");
        }
    }

    /**
     * Registers the token for the preferred element when its type is 2, otherwise for the embedded
     * element when its cardlet is present; in every other case it only logs.
     */
    public void registerPushToken(@NonNull String pushToken) {
        final MobileKeySecureElement preferredSe = getPreferredSecureElement();

        // if preferred SE is embedded -> register PN token
        // otherwise -> register PN token if embedded SE is available and has cardlet installed

        final boolean shouldRegisterPushToken =
                (preferredSe != null && preferredSe.getType() == 2) ||
                        (embeddedSecureElement != null && embeddedSecureElement.isCardletPresent());

        if (shouldRegisterPushToken) {
            // Repeats the first test to prefer the preferred element; otherwise it falls back to
            // the embedded element, which the condition above guarantees is non-null.
            MobileKeySecureElement mobileKeySecureElement = (preferredSe != null && preferredSe.getType() == 2) ? preferredSe : embeddedSecureElement;
            registerPushTokenAtGemalto(pushToken, mobileKeySecureElement);
        } else {
            L.d("registerPushToken(): No embedded secure element with cardlet available or preferred secure element not set to embedded. -> Ignore.");
        }
    }

    /**
     * Lazily created without synchronization; logout shuts it down and clears the field, so a
     * later call creates a new one.
     */
    @NonNull
    public MobileKeySecureElementsManager getMobileKeySecureElementsManager() {
        if (mobileKeySecureElementsManager == null) {
            mobileKeySecureElementsManager = new MobileKeySecureElementsManager();
        }
        return mobileKeySecureElementsManager;
    }

    /**
     * Both the read phone state permission and smartcard permissions are required; element loading
     * and the availability check are gated on this.
     */
    public boolean hasRequiredPermissionsGranted() {
        return PermissionManager.hasReadPhoneStatePermission() && MobileKeyHelper.hasSmartcardPermissions(OneTouchApplication.getAppContext());
    }

    @Nullable
    /* package */ Integer getBlacklistReason(@Nullable String secureElementId) {
        Integer blacklistReason = null;

        for (BlacklistEntry entry : blacklist) {
            if (secureElementId != null && secureElementId.equals(entry.getSecureElementId()) && StringUtil.isBlank(entry.getPermissionId())) {
                blacklistReason = entry.getReason();
                break;
            }
        }

        return blacklistReason;
    }

    @NonNull
    /* package */ Set<BlacklistEntry> getBlacklist() {
        return blacklist;
    }

    /* package */ void removeBlacklistEntries(@NonNull List<BlacklistEntry> blacklistEntriesToRemove) {
        // Stores the result but notifies no observers, unlike removeFromBlacklist.
        blacklist.removeAll(blacklistEntriesToRemove);
        storeBlacklist();
    }

    /* package */ void clearBlacklist(boolean notify) {
        // An empty blacklist leaves storage untouched and sends no notification, even with notify
        // true.
        if (!blacklist.isEmpty()) {
            blacklist.clear();
            storeBlacklist();

            if (notify) {
                notifyBlacklistChanged();
            }
        }
    }

    /**
     * Sends the token, element id and an app id resource through the device management service;
     * success and failure are only logged, and nothing is retried or stored.
     */
    private void registerPushTokenAtGemalto(@NonNull String pushToken, @NonNull MobileKeySecureElement mobileKeySecureElement) {
        L.d("registerPushTokenAtGemalto(): Register push token %s for secure element %s at gemalto.", pushToken, mobileKeySecureElement.getUniqueId());
        mobileDeviceManagementService.registerGemaltoPushToken(pushToken, mobileKeySecureElement.getUniqueId(), OneTouchApplication.getAppContext().getString(R.string.gemalto_app_id), new AsyncCallback<Void, MBBException>() {
            @Override
            public void onSuccess(@Nullable Void aVoid) {
                L.d("registerPushTokenAtGemalto(): Successful");
            }

            @Override
            public void onError(@NonNull MBBException e) {
                L.w(e, "registerPushTokenAtGemalto(): Failed with exception.");
            }
        });
    }

    /**
     * Sets the element, updates availability and storage, and on a change of id switches NFC
     * routing, resets blacklist and eligible ids and recomputes the personalized element. Any
     * non-null element is marked AVAILABLE without a fresh check, and that notification goes out
     * before the element is stored. The personalized step runs after preferredSecureElement is
     * assigned, because getPersonalizedMobileKeySecureElement and
     * isPersonalizedPreferredSecureElementAvailable both read it.
     */
    private void setPreferredSecureElement(@Nullable MobileKeySecureElement mobileKeySecureElement, boolean shouldResetSimSecureElement) {
        L.d("setPreferredSecureElement(): Setting preferred secure element to %s. Should reset sim secure elements = %b.", mobileKeySecureElement != null ? mobileKeySecureElement.getUniqueId() : "null", shouldResetSimSecureElement);
        // Example: A to A is no change, so routing, blacklist and personalization stay; A to B,
        // null to A, or A to null count as changes. For A to null the second clause is already
        // true, so the third clause never dereferences the null argument.
        final boolean secureElementHasChanged = (preferredSecureElement == null && mobileKeySecureElement != null) || (preferredSecureElement != null && mobileKeySecureElement == null)
                || (preferredSecureElement != null && !preferredSecureElement.getUniqueId().equals(mobileKeySecureElement.getUniqueId()));

        preferredSecureElement = mobileKeySecureElement;

        if (preferredSecureElement == null) {
            setPreferredElementAvailability(MobileKeyManager.PreferredSecureElementAvailability.NOT_SET);
        } else {
            setPreferredElementAvailability(MobileKeyManager.PreferredSecureElementAvailability.AVAILABLE);
        }
        storeSecureElement(preferredSecureElement, PREFERENCE_KEY_PREFERRED_SECURE_ELEMENT);

        if (secureElementHasChanged) {
            if (preferredSecureElement != null) {
                L.d("setPreferredSecureElement(): Preferred secure element has been set. -> Try to switch routing.");
                NfcControllerUtil.switchRouting(OneTouchApplication.getAppContext(), preferredSecureElement);

                // Type 2 is the type the load callback stores as the embedded element; only that
                // type triggers push token registration here.
                if (preferredSecureElement.getType() == 2) {
                    L.d("setPreferredSecureElement(): Preferred secure element has been set to embedded. -> Check if push token is available and register it at gemalto.");
                    registerPushTokenAtGemaltoIfPushTokenIsAvailable(preferredSecureElement);
                }
            }

            L.d("setPreferredSecureElement(): Preferred secure element changed. -> Reset clear blacklist and eligible SEs.");
            // The blacklist clear notifies observers, and the eligible list is emptied, so
            // eligibility has to be checked again for the new choice.
            clearBlacklist(true);
            clearAndStoreEligibleSecureElementIds();
            if (shouldResetSimSecureElement) {
                L.d("setPreferredSecureElement(): Preferred secure element changed and should reset sim secure element. -> Reset secure element.");
                setAndStoreSimSecureElement(null);
            }
            // Uses status information already held by the service for the new id; with no
            // preferred element this is false, and the reset branch notifies with null.
            boolean personalizedPreferredSecureElement = isPersonalizedPreferredSecureElementAvailable();
            if (personalizedPreferredSecureElement) {
                L.d("setPreferredSecureElement(): Preferred secure element is already personalized -> Setting personalized secure element.");
                setPersonalizedMobileKeySecureElement(preferredSecureElement, true);
            } else {
                L.d("setPreferredSecureElement(): Resetting personalized secure element.");
                setPersonalizedMobileKeySecureElement(null, true);
            }
        }
    }

    private void updatePreferredSecureElementAvailability() {
        updatePreferredSecureElementAvailability(null);
    }

    /**
     * Blank as well as null skips registration.
     */
    private void registerPushTokenAtGemaltoIfPushTokenIsAvailable(@NonNull MobileKeySecureElement mobileKeySecureElement) {
        String pushToken = BackendManager.getInstance().getMbbConnector().getPushNotificationToken();
        if (!StringUtil.isBlank(pushToken)) {
            L.d("registerPushTokenAtGemaltoIfPushTokenIsAvailable(): Push token available. -> Register it at gemalto.");
            registerPushTokenAtGemalto(pushToken, mobileKeySecureElement);
        } else {
            L.d("registerPushTokenAtGemaltoIfPushTokenIsAvailable(): Push token not available. -> Ignore.");
        }
    }

    /**
     * Any existing eligibility action whose pending status is not 1 is cleared from the
     * coordinator before a fresh observer is attached. The observer is added before
     * checkEligibility is called, so a status change for the new action reaches it.
     */
    private void checkEligibility(@NonNull MobileKeySecureElement mobileKeySecureElement, @NonNull String imei, @NonNull String msisdn) {
        L.d("checkEligibility(): Checking eligibility for %s.", mobileKeySecureElement.getUniqueId());
        final PendingActionCoordinator<MobileDeviceManagementAction> pendingActionCoordinator = mobileDeviceManagementService.getCheckEligibilityPendingActionCoordinator();
        final MobileDeviceManagementAction checkEligibilityPendingAction = mobileDeviceManagementService.getCheckEligibilityPendingAction();

        if ((checkEligibilityPendingAction != null) && (1 != checkEligibilityPendingAction.getPendingStatus())) {
            pendingActionCoordinator.clear();
        }

        checkEligibilityPendingActionObserver = new CheckEligibilityPendingActionObserver(mobileKeySecureElement, imei, msisdn);
        pendingActionCoordinator.addObserver(checkEligibilityPendingActionObserver);

        // The element type is mapped through MobileKeyUtil before sending; a failure to create the
        // action comes back to CheckEligibilityFinishedCallback, while the action's later outcome
        // reaches the pending action observer.
        mobileDeviceManagementService.checkEligibility(imei, msisdn, mobileKeySecureElement.getUniqueId(), MobileKeyUtil.getMBBSecureElementType(mobileKeySecureElement.getType()), new CheckEligibilityFinishedCallback(mobileKeySecureElement, imei, msisdn));
    }

    /**
     * With no embedded element this does nothing and reports no result.
     */
    private void checkEligibilityEmbeddedSecureElementIfAvailable(@NonNull String imei, @NonNull String msisdn) {
        if (embeddedSecureElement != null) {
            L.d("checkEligibilityEmbeddedSecureElementIfAvailable(): Checking embedded secure element");
            checkEligibility(embeddedSecureElement, imei, msisdn);
        }
    }

    private void removeEligibilityFinishedNotificationLink() {
        eligibilityFinishedNotificationLink = null;
    }

    @Nullable
    private MobileKeySecureElement restoreMobileKeySecureElement(@NonNull String preferenceKeyStoredSecureElement) {
        MobileKeySecureElement mobileKeySecureElement = null;

        if (sharedPreferences.contains(preferenceKeyStoredSecureElement)) {
            mobileKeySecureElement = loadSecureElementFromSharedPreferences(preferenceKeyStoredSecureElement);
        }

        return mobileKeySecureElement;
    }

    @Nullable
    private MobileKeySecureElement loadSecureElementFromSharedPreferences(@NonNull String preferenceKeyStoredSecureElement) {
        MobileKeySecureElement mobileKeySecureElement = null;

        String mobileKeySecureElementAsJson = sharedPreferences.getString(preferenceKeyStoredSecureElement, null);

        try {
            mobileKeySecureElement = gson.fromJson(mobileKeySecureElementAsJson, MobileKeySecureElement.class);
            if (mobileKeySecureElement != null) {
                if (simSecureElement != null && mobileKeySecureElement.getUniqueId().equals(simSecureElement.getUniqueId())) {
                    mobileKeySecureElement = simSecureElement;
                } else if (embeddedSecureElement != null && mobileKeySecureElement.getUniqueId().equals(embeddedSecureElement.getUniqueId())) {
                    mobileKeySecureElement = embeddedSecureElement;
                }
            }
        } catch (JsonSyntaxException | JsonIOException e) {
            L.e(e, "restoreMobileKeySecureElement(): Failed restoring mobile key secure element from json = %s.", mobileKeySecureElementAsJson);
        }

        return mobileKeySecureElement;
    }

    /**
     * A null element removes the key instead of storing a JSON null.
     */
    private void storeSecureElement(@Nullable MobileKeySecureElement secureElementToStore, @NonNull String preferenceKeyStoredSecureElement) {
        if (secureElementToStore != null) {
            try {
                sharedPreferences.edit().putString(preferenceKeyStoredSecureElement, gson.toJson(secureElementToStore)).apply();
            } catch (JsonIOException exception) {
                L.e(exception, "storeSecureElement(): Failed with JsonIOException.");
            }
        } else {
            sharedPreferences.edit().remove(preferenceKeyStoredSecureElement).apply();
        }
    }

    @Nullable
    private String restoreMobileKeySecureElementId(@NonNull String preferenceKeyStoredSecureElement) {
        String secureElementId = null;

        if (sharedPreferences.contains(preferenceKeyStoredSecureElement)) {
            secureElementId = loadSecureElementIdFromSharedPreferences(preferenceKeyStoredSecureElement);
        }

        return secureElementId;
    }

    @Nullable
    private String loadSecureElementIdFromSharedPreferences(@NonNull String preferenceKeyStoredSecureElement) {
        String secureElementId;

        String restoredSecureElementId = null;
        String restoredSecureElementIdAsJson = sharedPreferences.getString(preferenceKeyStoredSecureElement, null);
        try {
            restoredSecureElementId = gson.fromJson(restoredSecureElementIdAsJson, String.class);
        } catch (JsonSyntaxException | JsonIOException e) {
            L.e(e, "restoreMobileKeySecureElementId(): Failed restoring secure element id from json = %s.", restoredSecureElementIdAsJson);
        }

        if ((simSecureElement != null && simSecureElement.getUniqueId().equals(restoredSecureElementId)) || (embeddedSecureElement != null && embeddedSecureElement.getUniqueId().equals(restoredSecureElementId))) {
            secureElementId = restoredSecureElementId;
        } else {
            secureElementId = null;
        }

        return secureElementId;
    }

    /**
     * A blank id removes the key, so hasPersonalizedMobileKeySecureElementSet and restore treat
     * blank and missing alike.
     */
    private void storeSecureElementId(@Nullable String secureElementIdToStore, @NonNull String preferenceKeyStoredSecureElement) {
        if (!StringUtil.isBlank(secureElementIdToStore)) {
            try {
                // The id is written as a JSON string literal; the restore step above decodes it
                // before comparing it against the unique ids.
                sharedPreferences.edit().putString(preferenceKeyStoredSecureElement, gson.toJson(secureElementIdToStore)).apply();
            } catch (JsonIOException exception) {
                L.e(exception, "storeSecureElementId(): Failed with JsonIOException.");
            }
        } else {
            sharedPreferences.edit().remove(preferenceKeyStoredSecureElement).apply();
        }
    }

    /**
     * Attaches a persisting observer to whichever service was restored or created; userLoggedIn
     * removes the previous observer first, so two services do not both write the same key.
     */
    private void restoreMobileDeviceManagementService() {
        mobileDeviceManagementService = restoreOrCreateMobileDeviceManagementService();
        mobileDeviceManagementServiceObserver = new MobileDeviceManagementServiceObserver();
        mobileDeviceManagementService.addObserver(mobileDeviceManagementServiceObserver);
    }

    @NonNull
    private MobileDeviceManagementService restoreOrCreateMobileDeviceManagementService() {
        MobileDeviceManagementService mobileDeviceManagementService = null;

        if (sharedPreferences.contains(PREFERENCE_KEY_MOBILE_DEVICE_MANAGEMENT_SERVICE)) {
            mobileDeviceManagementService = loadUsedMobileDeviceManagementServiceFromSharedPreferences();
        }

        if (mobileDeviceManagementService == null) {
            L.d("restoreOrCreateMobileDeviceManagementService(): Unable to restore mobile device management service. -> Create a new one.");
            mobileDeviceManagementService = new MobileDeviceManagementService(BackendManager.getInstance().getMbbConnector());
        }

        return mobileDeviceManagementService;
    }

    @Nullable
    private MobileDeviceManagementService loadUsedMobileDeviceManagementServiceFromSharedPreferences() {
        MobileDeviceManagementService mobileDeviceManagementService = null;

        String mobileDevicaManagementServiceAsString = sharedPreferences.getString(PREFERENCE_KEY_MOBILE_DEVICE_MANAGEMENT_SERVICE, null);

        try {
            JSONObject mobileDeviceManagementServiceAsJson = new JSONObject(mobileDevicaManagementServiceAsString);
            mobileDeviceManagementService = MobileDeviceManagementService.deserialize(BackendManager.getInstance().getMbbConnector(), mobileDeviceManagementServiceAsJson);

            final MobileDeviceManagementAction pendingAction = mobileDeviceManagementService.getCheckEligibilityPendingAction();
            if (isActionInProgress(pendingAction)) {
                checkEligibilityPendingActionObserver = new CheckEligibilityPendingActionObserver();
                mobileDeviceManagementService.getCheckEligibilityPendingActionCoordinator().addObserver(checkEligibilityPendingActionObserver);
            }
        } catch (JSONException exception) {
            L.e(exception, "loadUsedMobileDeviceManagementServiceFromSharedPreferences(): Failed restoring mobile key secure element from json = %s.", mobileDevicaManagementServiceAsString);
        }

        return mobileDeviceManagementService;
    }

    /**
     * Pending status 1 is the only value treated as in progress, the same test used by
     * isEligibilityCheckRunning and checkEligibility.
     */
    private boolean isActionInProgress(@Nullable MobileDeviceManagementAction pendingAction) {
        return pendingAction != null && 1 == pendingAction.getPendingStatus();
    }

    @AnyThread
    private void storeMobileDeviceManagementService(@NonNull final MobileDeviceManagementService mobileDeviceManagementService) {
        try {
            sharedPreferences.edit().putString(PREFERENCE_KEY_MOBILE_DEVICE_MANAGEMENT_SERVICE, mobileDeviceManagementService.serialize().toString()).apply();
        } catch (JsonIOException exception) {
            L.e(exception, "storeMobileDeviceManagementService(): Failed with JsonIOException.");
        }
    }

    @NonNull
    private List<String> restoreOrCreateEligibleSecureElementIds() {
        List<String> eligibleSecureElementIds = null;

        if (sharedPreferences.contains(PREFERENCE_KEY_ELIGIBLE_SECURE_ELEMENT_IDS)) {
            eligibleSecureElementIds = loadEligibleSecureElementIdsFromSharedPreferences();
        }

        if (eligibleSecureElementIds == null) {
            eligibleSecureElementIds = new ArrayList<>();
        }

        return eligibleSecureElementIds;
    }

    @NonNull
    private List<String> loadEligibleSecureElementIdsFromSharedPreferences() {
        List<String> eligibleSecureElements = new ArrayList<>();

        final Type listType = new TypeToken<List<String>>() {
        }.getType();

        String eligibleSecureElementsAsString = sharedPreferences.getString(PREFERENCE_KEY_ELIGIBLE_SECURE_ELEMENT_IDS, null);

        try {
            List<String> restoredEligibleSecureElementIds = gson.fromJson(eligibleSecureElementsAsString, listType);

            if (restoredEligibleSecureElementIds != null) {
                for (String eligibleSecureElementId : restoredEligibleSecureElementIds) {
                    if (simSecureElement != null && simSecureElement.getUniqueId().equals(eligibleSecureElementId)) {
                        eligibleSecureElements.add(simSecureElement.getUniqueId());
                    } else if (embeddedSecureElement != null && embeddedSecureElement.getUniqueId().equals(eligibleSecureElementId)) {
                        eligibleSecureElements.add(embeddedSecureElement.getUniqueId());
                    }
                }

                if (!restoredEligibleSecureElementIds.equals(eligibleSecureElements)) {
                    storeEligibleSecureElementIds();
                }
            }
        } catch (JsonSyntaxException | JsonIOException exception) {
            L.e(exception, "loadEligibleSecureElementIdsFromSharedPreferences(): Failed restoring eligible secure element from json = %s.", eligibleSecureElementsAsString);
        }

        return eligibleSecureElements;
    }

    private void storeEligibleSecureElementIds() {
        try {
            sharedPreferences.edit().putString(PREFERENCE_KEY_ELIGIBLE_SECURE_ELEMENT_IDS, gson.toJson(eligibleSecureElementIds)).apply();
        } catch (JsonIOException exception) {
            L.e(exception, "storeEligibleSecureElementIds(): Failed with JsonIOException.");
        }
    }

    @NonNull
    private CopyOnWriteArraySet<BlacklistEntry> restoreOrCreateBlacklist() {
        CopyOnWriteArraySet<BlacklistEntry> blacklist = null;

        if (sharedPreferences.contains(PREFERENCE_KEY_BLACKLIST)) {
            blacklist = loadBlacklistFromSharedPreferences();
        }

        if (blacklist == null) {
            blacklist = new CopyOnWriteArraySet<>();
        }

        return blacklist;
    }

    @NonNull
    private CopyOnWriteArraySet<MobileKeyManager.BlacklistEntry> loadBlacklistFromSharedPreferences() {
        CopyOnWriteArraySet<BlacklistEntry> blacklist = new CopyOnWriteArraySet<>();

        String blacklistAsString = sharedPreferences.getString(PREFERENCE_KEY_BLACKLIST, null);
        try {
            final JSONArray restoredBlacklist = JSON.decodeOptional(Encodable.JSON_ARRAY, new JSONObject(blacklistAsString), PREFERENCE_KEY_BLACKLIST);

            if (restoredBlacklist != null) {
                for (int i = 0; i < restoredBlacklist.length(); i++) {
                    final BlacklistEntry blacklistEntry = BlacklistEntry.deserialize(restoredBlacklist.getJSONObject(i));

                    if (blacklistEntry != null && (simSecureElement != null && simSecureElement.getUniqueId().equals(blacklistEntry.getSecureElementId()) || embeddedSecureElement != null && embeddedSecureElement.getUniqueId().equals(blacklistEntry.getSecureElementId()))) {
                        blacklist.add(blacklistEntry);
                    }
                    L.d("loadBlacklistFromSharedPreferences(): %d black list entries.", blacklist.size());
                }
            }
        } catch (JSONException e) {
            L.e(e, "loadBlacklistFromSharedPreferences(): Failed restoring blacklist from = %s.", blacklistAsString);
        }

        return blacklist;
    }

    /**
     * Rewrites the whole set on each change.
     */
    private void storeBlacklist() {
        try {
            sharedPreferences.edit().putString(PREFERENCE_KEY_BLACKLIST, JSON.encodeCollection(Encodable.JSON_SERIALIZABLE, blacklist, PREFERENCE_KEY_BLACKLIST).toString()).apply();
        } catch (JsonIOException exception) {
            L.e(exception, "storeBlacklist(): Failed with JsonIOException.");
        }
    }

    /**
     * Reports the final result once: each non-null callback is told success or failure, then the
     * set is dropped; only if no callback was told is an information notification with the check's
     * link added. The link is copied before it is cleared so the notification can still carry it.
     * That notification uses the finished title and message whatever the outcome.
     */
    private void notifyEligibilityCheckFinishedCallbackOrCreateNotification(boolean secureElementGraphicsReaderCheckedSuccessfully, @Nullable EligibilityError eligibilityError) {
        final FunctionLink localFunctionLink = eligibilityFinishedNotificationLink;

        removeEligibilityFinishedNotificationLink();

        boolean isCallbackNullOrEmpty = true;
        if (eligibilityCallbacks != null) {
            for (CheckEligibilityCallback eligibilityCallback : eligibilityCallbacks) {
                if (eligibilityCallback != null) {
                    if (secureElementGraphicsReaderCheckedSuccessfully) {
                        eligibilityCallback.onEligibleCheckSuccessful();
                    } else {
                        eligibilityCallback.onEligibleCheckFailed(eligibilityError);
                    }
                    isCallbackNullOrEmpty = false;
                }
            }
            eligibilityCallbacks.clear();
            this.eligibilityCallbacks = null;
        }

        if (isCallbackNullOrEmpty) {
            InAppNotificationManager.getInstance().addNotification(new InformationNotificationViewModel(OneTouchApplication.getAppContext().getString(R.string.mobilekey_check_eligibility_finished_notification_title), OneTouchApplication.getAppContext().getString(R.string.mobilekey_check_eligibility_finished_notification_message), localFunctionLink));
        }
    }

    /**
     * Failure counterpart used when the pending action fails or cannot be created; its fallback is
     * an error notification without a link.
     */
    private void notifyEligibilityCheckFailedCallbackOrCreateNotification(@Nullable EligibilityError eligibilityError) {
        removeEligibilityFinishedNotificationLink();
        boolean isCallbackNullOrEmpty = true;
        if (eligibilityCallbacks != null) {
            for (CheckEligibilityCallback eligibilityCallback : eligibilityCallbacks) {
                if (eligibilityCallback != null) {
                    eligibilityCallback.onEligibleCheckFailed(eligibilityError);
                    isCallbackNullOrEmpty = false;
                }
            }
            eligibilityCallbacks.clear();
            this.eligibilityCallbacks = null;
        }

        if (isCallbackNullOrEmpty) {
            InAppNotificationManager.getInstance().addNotification(new ErrorNotificationViewModel(OneTouchApplication.getAppContext().getString(R.string.mobilekey_check_eligibility_failed_notification_title), OneTouchApplication.getAppContext().getString(R.string.mobilekey_check_eligibility_failed_notification_message)));
        }
    }

    /**
     * A null status, or one without an installation status, counts as not installed.
     */
    private boolean isCardletPresent(@Nullable final StatusInformation statusInformation) {
        L.d("isCardletPresent(): %s.", statusInformation);
        return statusInformation != null && statusInformation.getCardletInstallationStatus() != null && statusInformation.getCardletInstallationStatus().isInstalled();
    }

    private boolean isCardletPersonalized(@Nullable StatusInformation statusInformation) {
        L.d("isCardletPersonalized(): %s.", statusInformation);
        return statusInformation != null && statusInformation.getCardletPersonalizationStatus() != null && statusInformation.getCardletPersonalizationStatus().isPersonalized();
    }

    /**
     * Same guards as installCardlet: an element-wide blacklist entry or an already running
     * personalization service skips the start.
     */
    private void personalizeSecureElement(@Nullable MobileKeySecureElement mobileKeySecureElement) {
        if (mobileKeySecureElement != null && getBlacklistReason(mobileKeySecureElement) == null) {
            if (!MobileKeyCardletPersonalizationService.isRunning()) {
                L.d("personalizeSecureElement(): Start cardlet personalization service.");
                final Context appContext = OneTouchApplication.getAppContext();

                final Intent intent = new Intent(appContext, MobileKeyCardletPersonalizationService.class);
                intent.putExtra("EXTRA_SECURE_ELEMENT_ID", mobileKeySecureElement.getUniqueId());

                appContext.startService(intent);
            } else {
                L.d("personalizeSecureElement(): Personalization service already running. -> Ignore.");
            }
        } else {
            if (mobileKeySecureElement == null) {
                L.w("personalizeSecureElement(): No secure element given. -> Ignore.");
            } else {
                L.d("personalizeSecureElement(): Secure element with id %s is black listed. -> Ignore.", mobileKeySecureElement.getUniqueId());
            }
        }
    }

    /**
     * Asynchronous request keyed by the element id and its mapped type; the result arrives in the
     * given callback.
     */
    private void getStatusInformation(@NonNull MobileKeySecureElement mobileKeySecureElement, @NonNull OneTouchMbbWithResultFinishedCallback<StatusInformation> callback) {
        mobileDeviceManagementService.getStatusInformation(mobileKeySecureElement.getUniqueId(), MobileKeyUtil.getMBBSecureElementType(mobileKeySecureElement.getType()), callback);
    }

    /**
     * Duplicates are skipped, so storage is written only when the list grows.
     */
    private void addEligibleElement(@NonNull MobileKeySecureElement mobileKeySecureElement) {
        if (!eligibleSecureElementIds.contains(mobileKeySecureElement.getUniqueId())) {
            eligibleSecureElementIds.add(mobileKeySecureElement.getUniqueId());
            storeEligibleSecureElementIds();
        }
    }

    /**
     * Observers receive the element resolved by getPersonalizedMobileKeySecureElement at notify
     * time, which is null when the id does not match the preferred element.
     */
    private void notifyPersonalizedSecureElementChanged() {
        observerDelegate.notifyObservers(new NotifyObserverDelegate<Observer>() {
            @Override
            public void doNotifyObserver(@NonNull Observer observer) {
                observer.personalizedSecureElementChanged(getPersonalizedMobileKeySecureElement());
            }
        });
    }

    /**
     * Observers get the live blacklist set, not a copy.
     */
    private void notifyBlacklistChanged() {
        observerDelegate.notifyObservers(new NotifyObserverDelegate<Observer>() {
            @Override
            public void doNotifyObserver(@NonNull Observer observer) {
                observer.blackListChanged(blacklist);
            }
        });
    }

    private void notifyPreferredSecureElementAvailabilityChanged() {
        observerDelegate.notifyObservers(new NotifyObserverDelegate<Observer>() {
            @Override
            public void doNotifyObserver(@NonNull Observer observer) {
                observer.preferredSecureElementAvailabilityChanged(getPreferredElementAvailability());
            }
        });
    }

    /**
     * True only when status information shows the cardlet not personalized with failure reason
     * "5025"; a null status, a null personalization status or any other reason gives false.
     */
    private boolean cardletPersonalizationRequiresCardletInstallationRestart(@NonNull MobileKeySecureElement mobileKeySecureElement) {
        boolean requiresRestart = false;

        StatusInformation statusInformation = mobileDeviceManagementService.getStatusInformation(mobileKeySecureElement.getUniqueId());

        if (statusInformation != null && statusInformation.getCardletPersonalizationStatus() != null && !statusInformation.getCardletPersonalizationStatus().isPersonalized() &&
                "5025".equals(statusInformation.getCardletPersonalizationStatus().getFailureReason())) {
            requiresRestart = true;
        }

        return requiresRestart;
    }

    /**
     * When an existing embedded element is cleared, its id leaves the eligible list and that list
     * is stored; then the element key is replaced or removed.
     */
    private void setAndStoreEmbeddedSecureElement(@Nullable MobileKeySecureElement embeddedSecureElement) {
        if (this.embeddedSecureElement != null && embeddedSecureElement == null) {
            eligibleSecureElementIds.remove(this.embeddedSecureElement.getUniqueId());
            storeEligibleSecureElementIds();
        }

        this.embeddedSecureElement = embeddedSecureElement;
        storeSecureElement(this.embeddedSecureElement, PREFERENCE_KEY_EMBEDDED_SECURE_ELEMENT);
    }

    private void setAndStoreSimSecureElement(@Nullable MobileKeySecureElement simSecureElement) {
        if (this.simSecureElement != null && simSecureElement == null) {
            eligibleSecureElementIds.remove(this.simSecureElement.getUniqueId());
            storeEligibleSecureElementIds();
        }

        this.simSecureElement = simSecureElement;
        storeSecureElement(this.simSecureElement, PREFERENCE_KEY_SIM_SECURE_ELEMENT);
    }

    /**
     * The list instance is kept and emptied in place, so callers holding the list from
     * getEligibleSecureElementIds see the change.
     */
    private void clearAndStoreEligibleSecureElementIds() {
        L.d("clearAndStoreEligibleSecureElementIds()");
        this.eligibleSecureElementIds.clear();
        storeEligibleSecureElementIds();
    }

    /**
     * One blacklist entry: an element id, an optional permission id and a BlacklistReason. An
     * entry with a blank permission id blocks the whole element; one with a permission id only
     * affects getBlacklistReason for that permission.
     */
    public static class BlacklistEntry implements JSONSerializable {
        private static final long serialVersionUID = 4070458002336978343L;
        private static final String SERIALIZED_SECURE_ELEMENT_ID = "secureElementId";
        private static final String SERIALIZED_PERMISSION_ID = "permissionId";
        private static final String SERIALIZED_REASON = "reason";
        @NonNull
        private final String secureElementId;
        @Nullable
        private final String permissionId;
        @BlacklistReason
        private final int reason;

        private BlacklistEntry(@NonNull String secureElementId, @Nullable String permissionId, @BlacklistReason int reason) {
            this.secureElementId = secureElementId;
            this.permissionId = permissionId;
            this.reason = reason;
        }

        /**
         * A null permission becomes a null permission id, which makes the entry element-wide.
         */
        private BlacklistEntry(@NonNull String secureElementId, @Nullable MobileKeyPermission mobileKeyPermission, @BlacklistReason int reason) {
            this(secureElementId, mobileKeyPermission != null ? mobileKeyPermission.getId() : null, reason);
        }

        @Nullable
        private static BlacklistEntry deserialize(@NonNull JSONObject serialized) throws JSONException {
            BlacklistEntry mobileKeyBlacklistEntry = null;

            try {
                mobileKeyBlacklistEntry = new BlacklistEntry(
                        JSON.decode(Encodable.STRING, serialized, SERIALIZED_SECURE_ELEMENT_ID),
                        JSON.decodeOptional(Encodable.STRING, serialized, SERIALIZED_PERMISSION_ID),
                        JSON.decode(Encodable.INTEGER, serialized, SERIALIZED_REASON)
                );
            } catch (JSONException je) {
                L.w(je, "deserialize(): Unable to deserialize black list entry from %s.", serialized);
            }

            return mobileKeyBlacklistEntry;
        }

        /* package */
        @Nullable
        String getPermissionId() {
            return permissionId;
        }

        @NonNull
        public String getSecureElementId() {
            return secureElementId;
        }

        @BlacklistReason
        public int getReason() {
            return reason;
        }

        @Override
        @NonNull
        public JSONObject serialize() {
            final JSONObject serialized = JSON.encode(Encodable.STRING, this.secureElementId, SERIALIZED_SECURE_ELEMENT_ID);
            JSON.encode(Encodable.STRING, serialized, permissionId, SERIALIZED_PERMISSION_ID);
            JSON.encode(Encodable.INTEGER, serialized, reason, SERIALIZED_REASON);
            return serialized;
        }
    }

    /**
     * Listener for changes made by this manager; the annotations allow each method to be called
     * from any thread.
     */
    public interface Observer {
        @AnyThread
        void blackListChanged(@NonNull Set<BlacklistEntry> blacklist);

        @AnyThread
        void preferredSecureElementAvailabilityChanged(@PreferredSecureElementAvailability int availability);

        @AnyThread
        void personalizedSecureElementChanged(@Nullable MobileKeySecureElement personalizedSecureElement);
    }

    /**
     * onSecureElementsUpdated receives the manager's fields after the update, and either of them
     * may be null.
     */
    public interface LoadSecureElementsCallback {
        @AnyThread
        void onSecureElementsUpdated(@Nullable MobileKeySecureElement simSecureElement, @Nullable MobileKeySecureElement embeddedSecureElement);

        @AnyThread
        void onError(@NonNull MobileKeySDKException exception);
    }

    /**
     * onEligibleCheckFailed may receive null, as it does when the pending action itself fails.
     */
    public interface CheckEligibilityCallback {
        @AnyThread
        void onEligibleCheckSuccessful();

        @AnyThread
        void onEligibleCheckFailed(@Nullable EligibilityError eligibilityError);
    }

    /**
     * Called after the availability value has been settled; read it with
     * getPreferredElementAvailability.
     */
    public interface UpdatePreferredSecureElementAvailabilityCallback {
        void preferredElementAvailableUpdated();
    }

    public interface FetchStatusInformationFinishedCallback {
        @AnyThread
        void onStatusInformationFetched(@Nullable StatusInformation statusInformation);
    }

    public interface InstallationStatusObserver {
        @AnyThread
        void onInstallationStatusChanged(@MobileKeyManager.InstallationStatus final int installationStatus);
    }

    /**
     * Source-retained int constants; the field default 0 is not one of them.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({PreferredSecureElementAvailability.AVAILABLE, PreferredSecureElementAvailability.NOT_AVAILABLE, PreferredSecureElementAvailability.UNKNOWN, PreferredSecureElementAvailability.NOT_CHECKED, PreferredSecureElementAvailability.NOT_SET, PreferredSecureElementAvailability.SIM_ABSENT})
    public @interface PreferredSecureElementAvailability {
        int AVAILABLE = 1;
        int NOT_AVAILABLE = 2;
        int UNKNOWN = 3;
        int NOT_CHECKED = 4;
        int NOT_SET = 5;
        int SIM_ABSENT = 6;
    }

    /**
     * Installation status is kept only in memory, never in preferences.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({InstallationStatus.NONE, InstallationStatus.PREPARATION, InstallationStatus.INSTALLING})
    public @interface InstallationStatus {
        int NONE = 0;
        int PREPARATION = 1;
        int INSTALLING = 2;
    }

    /**
     * Retained at runtime, unlike the other two; these values are stored in persisted blacklist
     * entries, so changing them changes the meaning of entries already stored.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @IntDef({BlacklistReason.PREPARATION_GENERAL, BlacklistReason.INSTALLATION_GENERAL, BlacklistReason.INSTALLATION_CARDLET_FULL})
    public @interface BlacklistReason {
        int PREPARATION_GENERAL = 1;
        int INSTALLATION_GENERAL = 2;
        int INSTALLATION_CARDLET_FULL = 3;
    }

    /**
     * secureElementNotEligible is true when no element was loaded or the service answered
     * NOT_ELIGIBLE, false for any other answer without an exception, and null when an exception
     * occurred.
     */
    public static class EligibilityError {
        @Nullable
        private final Boolean secureElementNotEligible;
        @Nullable
        private final MBBException exception;

        private EligibilityError(@Nullable Boolean secureElementNotEligible, @Nullable MBBException exception) {
            this.secureElementNotEligible = secureElementNotEligible;
            this.exception = exception;
        }

        @Nullable
        public MBBException getOccurredException() {
            return exception;
        }

        @Nullable
        public Boolean secureElementNotEligible() {
            return secureElementNotEligible;
        }
    }

    /**
     * Watches the eligibility pending action coordinator; the full constructor serves a live
     * check, and the empty one serves an action found in progress after restore, which has no
     * element and so reports nothing.
     */
    private class CheckEligibilityPendingActionObserver implements PendingActionCoordinator.Observer<MobileDeviceManagementAction> {

        @Nullable
        private final MobileKeySecureElement mobileKeySecureElement;
        @Nullable
        private final String imei;
        @Nullable
        private final String msisdn;

        private CheckEligibilityPendingActionObserver(@Nullable MobileKeySecureElement mobileKeySecureElement, @Nullable String imei, @Nullable String msisdn) {
            this.mobileKeySecureElement = mobileKeySecureElement;
            this.imei = imei;
            this.msisdn = msisdn;
        }

        private CheckEligibilityPendingActionObserver() {
            mobileKeySecureElement = null;
            imei = null;
            msisdn = null;
        }

        @AnyThread
        @Override
        public void onPendingOperationCoordinatorChanged(@NonNull PendingActionCoordinator<MobileDeviceManagementAction> pendingActionCoordinator) {
            final Integer status = pendingActionCoordinator.getStatus();

            if (status != null) {
                // Status 3 leads to the status information request and status 2 to the failure
                // path; any other value leaves the observer attached for a later change.
                if (status == 3) {
                    L.d("onPendingOperationCoordinatorChanged(): Eligibility pending action successful.");
                    pendingActionCoordinator.removeObserver(this);

                    if (mobileKeySecureElement != null) {
                        // imei and msisdn are passed only for the SIM element, since only a SIM
                        // result may go on to check the embedded element.
                        if (isSimElementChecked()) {
                            checkEligibilityStatus(mobileKeySecureElement, imei, msisdn);
                        } else {
                            checkEligibilityStatus(mobileKeySecureElement);
                        }
                    }
                } else if (status == 2) {
                    L.w("onPendingOperationCoordinatorChanged(): Eligibility pending action failed.");

                    pendingActionCoordinator.removeObserver(this);
                    // The coordinator is cleared after detaching; without an element, as in the
                    // restored case, no callback or notification follows.
                    pendingActionCoordinator.clear();

                    if (mobileKeySecureElement != null) {
                        notifyEligibilityCheckFailedCallbackOrCreateNotification(null);
                    }
                }
            }
        }

        private void checkEligibilityStatus(@NonNull MobileKeySecureElement mobileKeySecureElement) {
            checkEligibilityStatus(mobileKeySecureElement, null, null);
        }

        /**
         * Fetches status information and reads its eligibility status; only the exact string
         * ELIGIBLE counts as eligible.
         */
        private void checkEligibilityStatus(@NonNull final MobileKeySecureElement mobileKeySecureElement, @Nullable final String imei, @Nullable final String msisdn) {
            getStatusInformation(mobileKeySecureElement, new OneTouchMbbWithResultFinishedCallback<StatusInformation>(OneTouchApplication.getAppContext()) {
                @Override
                public void requestFinished(@Nullable StatusInformation result, @Nullable MBBException exception) {
                    if (exception == null && result != null && result.getEligibilityStatus() != null && "ELIGIBLE".equals(result.getEligibilityStatus().getStatus())) {
                        L.d("checkEligibilityStatus(): Secure element with id = %s is eligible.", mobileKeySecureElement.getUniqueId());
                        addEligibleElement(mobileKeySecureElement);

                        L.d("checkEligibilityStatus(): Secure element with id = %s has cardlet installation status = %s and has personalization status = %s.", mobileKeySecureElement.getUniqueId(), result.getCardletInstallationStatus(), result.getCardletPersonalizationStatus());

                        // With only one element loaded, an eligible element becomes preferred
                        // directly; with both loaded, no preferred element is chosen here.
                        if (embeddedSecureElement == null || simSecureElement == null) {
                            L.d("checkEligibilityStatus(): Only one secure element available. -> Set secure element with id = %s as preferred element.", mobileKeySecureElement.getUniqueId());
                            setPreferredSecureElement(mobileKeySecureElement);
                        }

                        //If the checked element is the preferred one and its cardlet is personalized, set it as personalized secure element.
                        if (preferredSecureElement != null && preferredSecureElement.getUniqueId().equals(result.getSecureElementId())) {
                            if (result.getCardletPersonalizationStatus() != null && result.getCardletPersonalizationStatus().isPersonalized()) {
                                L.d("checkEligibilityStatus(): Secure element has personalized cardlet. -> Set preferred secure element with id = %s as personalized secure element.", mobileKeySecureElement.getUniqueId());
                                // Passing false stores the id without notifying observers, so this
                                // check alone starts no mobile key installation.
                                setPersonalizedMobileKeySecureElement(mobileKeySecureElement, false);
                            }
                        }

                        //In case the SIM secure element was eligible and embedded is available, check embedded too.
                        if (embeddedSecureElement != null && mobileKeySecureElement.equals(simSecureElement) && !StringUtil.isBlank(imei) && !StringUtil.isBlank(msisdn)) {
                            checkEligibilityEmbeddedSecureElementIfAvailable(imei, msisdn);
                        } else {
                            // Example: an eligible SIM with an embedded element present moves on
                            // to the embedded check, and the result is reported from there; with
                            // no embedded element, success is reported now.
                            notifyEligibilityCheckFinishedCallbackOrCreateNotification(true, null);
                        }
                    } else {
                        if (exception != null) {
                            L.e(exception, "checkEligibilityStatus failed with exception.");
                        } else if (result != null && result.getEligibilityStatus() != null) {
                            L.d("checkEligibilityStatus(): Secure element with unique id = %s is not eligible. Received failure reason = %s.", mobileKeySecureElement.getUniqueId(), result.getEligibilityStatus().getFailureReason());
                            eligibleSecureElementIds.remove(mobileKeySecureElement.getUniqueId());
                        } else {
                            L.d("checkEligibilityStatus(): Secure element with unique id = %s is not eligible. Received no status information or eligibility status %s.", mobileKeySecureElement.getUniqueId(), result);
                            eligibleSecureElementIds.remove(mobileKeySecureElement.getUniqueId());
                        }

                        // Only an explicit NOT_ELIGIBLE lets a SIM result move on to the embedded
                        // check; an exception or missing status ends the check here.
                        boolean notEligibile = (result != null && result.getEligibilityStatus() != null && "NOT_ELIGIBLE".equals(result.getEligibilityStatus().getStatus()));
                        //In case the SIM secure element was not eligible and embedded is available, check embedded too.
                        if (embeddedSecureElement != null && mobileKeySecureElement.equals(simSecureElement) && notEligibile && !StringUtil.isBlank(imei) && !StringUtil.isBlank(msisdn)) {
                            checkEligibilityEmbeddedSecureElementIfAvailable(imei, msisdn);
                        } else {
                            // Success is judged by the whole list, not by this element. Example:
                            // SIM eligible, then embedded NOT_ELIGIBLE: the list still holds the
                            // SIM id, so callbacks get success and a null error.
                            boolean eligibilityCheckSuccessful = !eligibleSecureElementIds.isEmpty();
                            EligibilityError eligibilityError = new MobileKeyManager.EligibilityError(exception == null ? notEligibile : null, exception);
                            notifyEligibilityCheckFinishedCallbackOrCreateNotification(eligibilityCheckSuccessful, !eligibilityCheckSuccessful ? eligibilityError : null);
                        }
                    }
                }
            });
        }

        /**
         * Compared with the current simSecureElement field, so a SIM element replaced during the
         * check no longer counts as the SIM.
         */
        private boolean isSimElementChecked() {
            return mobileKeySecureElement != null && mobileKeySecureElement.equals(simSecureElement);
        }
    }

    /**
     * Handles the answer to fetchStatusInformation: records eligibility, then starts cardlet
     * installation, a present-state refresh or personalization depending on the status. Its one
     * caller, fetchStatusInformation, passes triggerInstallations true.
     */
    private class GetStatusInformationFinishedCallback extends OneTouchMbbWithResultFinishedCallback<StatusInformation> {

        @NonNull
        private final MobileKeySecureElement mobileKeySecureElement;
        private final boolean triggerInstallations;
        @Nullable
        private final MobileKeyManager.FetchStatusInformationFinishedCallback finishedCallback;

        private GetStatusInformationFinishedCallback(@NonNull MobileKeySecureElement mobileKeySecureElement, final boolean triggerInstallations, @Nullable MobileKeyManager.FetchStatusInformationFinishedCallback finishedCallback) {
            super(OneTouchApplication.getAppContext());
            this.mobileKeySecureElement = mobileKeySecureElement;
            this.triggerInstallations = triggerInstallations;
            this.finishedCallback = finishedCallback;
        }

        @AnyThread
        @Override
        public void requestFinished(@Nullable final StatusInformation result, @Nullable final MBBException exception) {
            // The caller's callback runs first and receives the raw result even on error, before
            // any state changes below.
            if (finishedCallback != null) {
                finishedCallback.onStatusInformationFetched(result);
            }

            if (exception != null) {
                L.e(exception, "fetchStatusInformation() failed for secure element with id = %s.", mobileKeySecureElement.getUniqueId());
            } else if (result != null && result.getEligibilityStatus() != null && "ELIGIBLE".equals(result.getEligibilityStatus().getStatus())) {
                L.d("fetchStatusInformation(): Secure element with id = %s is eligible.", mobileKeySecureElement.getUniqueId());
                addEligibleElement(mobileKeySecureElement);

                if (result.getCardletInstallationStatus() != null && result.getCardletInstallationStatus().isInstalled()) {
                    L.d("fetchStatusInformation(): Secure element with id = %s has cardlet installed.", mobileKeySecureElement.getUniqueId());
                    // When the service reports the cardlet installed but the element object does
                    // not, the present flag is refreshed from the device first; both success and
                    // error then continue with the same status information.
                    if (!mobileKeySecureElement.isCardletPresent()) {
                        getMobileKeySecureElementsManager().updateCardletPresentState(getContext(), mobileKeySecureElement, new SecureElementCardletPresentUpdateCallback() {
                            @Override
                            public void onSecureElementCardletPresentUpdated(@NonNull MobileKeySecureElement mobileKeySecureElement) {
                                if (!mobileKeySecureElement.isCardletPresent()) {
                                    L.w("fetchStatusInformation(): Secure element should have cardlet installed, but cardlet AID was not found in element with id = %s.", GetStatusInformationFinishedCallback.this.mobileKeySecureElement.getUniqueId());
                                }
                                triggerPersonalizationOrMobileKeyInstallation(result);
                            }

                            @Override
                            public void onError(@NonNull MobileKeySDKException mobileKeySDKException) {
                                L.w(mobileKeySDKException, "fetchStatusInformation(): Cardlet update failed with exception.");
                                triggerPersonalizationOrMobileKeyInstallation(result);
                            }
                        });
                    } else {
                        triggerPersonalizationOrMobileKeyInstallation(result);
                    }
                } else {
                    L.d("fetchStatusInformation(): Secure element with id = %s has cardlet not installed. -> Check if accepted or used without installation state permission permission  available.", mobileKeySecureElement.getUniqueId());
                    // Installing needs a matching permission, see hasPermissionToInstall, as well
                    // as triggerInstallations.
                    boolean hasPermissionToInstall = hasPermissionToInstall(mobileKeySecureElement);

                    if (triggerInstallations && hasPermissionToInstall) {
                        L.d("fetchStatusInformation(): Accepted or used without installation state permission available -> Install cardlet.");
                        installCardlet();
                    } else {
                        if (!hasPermissionToInstall) {
                            L.d("fetchStatusInformation(): No accepted or used without installation state permission available. -> Ignore cardlet installation.");
                        }
                    }
                }
            } else {
                L.d("fetchStatusInformation(): Secure element with id = %s is not eligible.", mobileKeySecureElement.getUniqueId());
                // Covers NOT_ELIGIBLE as well as a missing result or eligibility status; the id is
                // dropped from the eligible list.
                eligibleSecureElementIds.remove(mobileKeySecureElement.getUniqueId());
            }
        }

        /**
         * A personalized cardlet fills an empty personalized slot, or notifies observers again
         * when the slot already holds this element and a permission allows installing. A cardlet
         * that is not personalized starts personalizeCardlet, which acts on the preferred element,
         * not necessarily on this one.
         */
        private void triggerPersonalizationOrMobileKeyInstallation(@NonNull StatusInformation statusInformation) {
            if (statusInformation.getCardletPersonalizationStatus() != null && statusInformation.getCardletPersonalizationStatus().isPersonalized()) {
                L.d("triggerPersonalizationOrMobileKeyInstallation(): Secure element with id = %s has cardlet personalized.", mobileKeySecureElement.getUniqueId());

                if (!hasPersonalizedMobileKeySecureElementSet()) {
                    L.d("triggerPersonalizationOrMobileKeyInstallation(): No personalized secure element currently set. -> Set secure element with id = %s as personalized secure element.", mobileKeySecureElement.getUniqueId());
                    setPersonalizedMobileKeySecureElement(mobileKeySecureElement, triggerInstallations);
                } else if (mobileKeySecureElement.getUniqueId().equals(personalizedMobileKeySecureElementId)) {
                    if (triggerInstallations && hasPermissionToInstall(mobileKeySecureElement)) {
                        L.d("triggerPersonalizationOrMobileKeyInstallation(): Personalized secure element currently set and accepted or used without installation state permission available. -> Notify personalized secure element changed to trigger mobile key installation for element with id %s.", mobileKeySecureElement.getUniqueId());
                        notifyPersonalizedSecureElementChanged();
                    }
                }
            } else {
                if (triggerInstallations) {
                    L.d("triggerPersonalizationOrMobileKeyInstallation(): Secure element with id = %s has cardlet not personalized. -> Start personalization.", mobileKeySecureElement.getUniqueId());
                    personalizeCardlet();
                }
            }
        }

        /**
         * Looks for a permission of this element whose state is Accepted, or Used with a blank
         * installation state; && binds tighter than || in the predicate, so the blank test applies
         * only to Used.
         */
        private boolean hasPermissionToInstall(@NonNull final MobileKeySecureElement mobileKeySecureElement) {
            final List<MobileKeyPermission> filteredPermissions = MobileKeyPermissionManager.getInstance().getFilteredMobileKeyPermissions(new CollectionUtil.Predicate<MobileKeyPermission>() {
                @Override
                public boolean test(@NonNull MobileKeyPermission mobileKeyPermission) {
                    return mobileKeySecureElement.getUniqueId().equals(mobileKeyPermission.getSecureElementId()) && ("Accepted".equals(mobileKeyPermission.getState()) || "Used".equals(mobileKeyPermission.getState()) && StringUtil.isBlank(mobileKeyPermission.getInstallationState()));
                }
            });

            return !filteredPermissions.isEmpty();
        }
    }

    private class MobileKeyLoginStateObserver extends SimpleLoginStateObserver {
        @Override
        public void userLoggedIn() {
            // The old observer is removed before the service is replaced, so changes of the old
            // service stop being written to preferences.
            L.d("userLoggedIn(): Restore mobile device management service.");
            if (mobileDeviceManagementServiceObserver != null) {
                mobileDeviceManagementService.removeObserver(mobileDeviceManagementServiceObserver);
            }
            restoreMobileDeviceManagementService();
            // Re-registers the SIM receiver and rechecks availability for the new session.
            updatePhoneStateRight();
        }

        @Override
        public void userLoggedOut() {
            // Stops the four mobile key services, cancels both notifications and unregisters the
            // receiver before dropping in-memory state. Only fields are cleared; the preference
            // keys written by this class stay, so the next manager built by getInstance restores
            // them.
            L.d("userLoggedOut(): Cancel notifications, stop installation services, clear up instance");
            OneTouchApplication.getAppContext().stopService(new Intent(OneTouchApplication.getAppContext(), MobileKeyCardletInstallationService.class));
            OneTouchApplication.getAppContext().stopService(new Intent(OneTouchApplication.getAppContext(), MobileKeyCardletPersonalizationService.class));
            OneTouchApplication.getAppContext().stopService(new Intent(OneTouchApplication.getAppContext(), MobileKeyInstallationService.class));
            OneTouchApplication.getAppContext().stopService(new Intent(OneTouchApplication.getAppContext(), MobileKeyInstallationUpdateService.class));

            MobileKeyNotificationHelper.cancelPrepareInstallationNotification(OneTouchApplication.getAppContext());
            MobileKeyNotificationHelper.cancelInstallKeyNotification(OneTouchApplication.getAppContext());

            if (mobileKeySimStateChangedReceiver != null) {
                OneTouchApplication.getAppContext().unregisterReceiver(mobileKeySimStateChangedReceiver);
                mobileKeySimStateChangedReceiver = null;
            }

            eligibleSecureElementIds.clear();
            // Observer lists are emptied directly, so observers registered before logout hear
            // nothing afterwards.
            observerDelegate.getObservers().clear();
            installationStatusObserverDelegate.getObservers().clear();
            mobileDeviceManagementServiceObserver = null;
            checkEligibilityPendingActionObserver = null;
            embeddedSecureElement = null;
            simSecureElement = null;
            preferredSecureElement = null;
            personalizedMobileKeySecureElementId = null;

            if (eligibilityCallbacks != null) {
                eligibilityCallbacks.clear();
                eligibilityCallbacks = null;
            }

            if (mobileKeySecureElementsManager != null) {
                mobileKeySecureElementsManager.shutdown(true);
                mobileKeySecureElementsManager = null;
            }

            mobileDeviceManagementService = null;
            LoginManager.getInstance().removeLoginStateObserver(loginStateObserver);
            loginStateObserver = null;
            // Dropping the singleton makes the next getInstance create a new manager, which
            // registers a new login observer.
            instance = null;
        }
    }

    private class MobileDeviceManagementServiceObserver implements MobileDeviceManagementService.Observer {
        @AnyThread
        @Override
        public void onMobileDeviceManagementServiceChanged(@NonNull final MobileDeviceManagementService mobileDeviceManagementService) {
            MobileKeyManager.this.storeMobileDeviceManagementService(mobileDeviceManagementService);
        }
    }

    private class MobileKeyManagerObserverDelegate extends ObserverDelegate<Observer> {
        @Override
        protected void notifyImmediately(@NonNull Observer observer) {
            observer.personalizedSecureElementChanged(getPersonalizedMobileKeySecureElement());
        }
    }

    private class InstallationStatusObserverDelegate extends ObserverDelegate<InstallationStatusObserver> {
        @Override
        protected void notifyImmediately(@NonNull InstallationStatusObserver observer) {
            observer.onInstallationStatusChanged(installationStatus);
        }
    }

    /**
     * Settles availability for a preferred element other than the embedded one once the device's
     * elements have been loaded.
     */
    private class FetchPreferredSecureElementCallback implements SecureElementsFetchedCallback {

        @NonNull
        private final MobileKeySecureElement preferredElement;
        @Nullable
        private final UpdatePreferredSecureElementAvailabilityCallback updatePreferredSecureElementAvailabilityCallback;

        private FetchPreferredSecureElementCallback(@NonNull MobileKeySecureElement preferredElement, @Nullable UpdatePreferredSecureElementAvailabilityCallback updatePreferredSecureElementAvailabilityCallback) {
            this.preferredElement = preferredElement;
            this.updatePreferredSecureElementAvailabilityCallback = updatePreferredSecureElementAvailabilityCallback;
        }

        @Override
        public void onSecureElementsFetched(@NonNull Collection<MobileKeySecureElement> mobileKeySecureElements) {
            // Only type 1 elements are judged here; for any other type neither the availability
            // nor the callback is touched.
            if (preferredElement.getType() == 1) {
                // Membership uses the collection's contains, so it relies on
                // MobileKeySecureElement equality rather than an explicit id comparison.
                boolean isPreferredElementAvailable = mobileKeySecureElements.contains(preferredElement);

                if (isPreferredElementAvailable) {
                    L.d("updatePreferredSecureElementAvailability(): Preferred secure element is available. -> Set availability to AVAILABLE and sim secure element to the preferred.");
                    // Availability is set before the SIM element, so a change from a value other
                    // than NOT_SET to AVAILABLE starts a status fetch. Example: UNKNOWN to
                    // AVAILABLE fetches; an element missing from the load gives SIM_ABSENT and
                    // clears the SIM element, which also drops its eligible id.
                    setPreferredElementAvailability(PreferredSecureElementAvailability.AVAILABLE);
                    setAndStoreSimSecureElement(preferredElement);
                } else {
                    L.d("updatePreferredSecureElementAvailability(): Preferred secure element is not available. -> Set availability to SIM ABSENT and sim secure element to null.");
                    setPreferredElementAvailability(PreferredSecureElementAvailability.SIM_ABSENT);
                    setAndStoreSimSecureElement(null);
                }

                if (updatePreferredSecureElementAvailabilityCallback != null) {
                    updatePreferredSecureElementAvailabilityCallback.preferredElementAvailableUpdated();
                }
            } else {
                L.d("updatePreferredSecureElementAvailability(): Preferred secure element is the embedded. -> Ignore.");
            }
        }

        @Override
        public void onError(@NonNull MobileKeySDKException mobileKeySDKException) {
            L.e(mobileKeySDKException, "updatePreferredSecureElementAvailability() failure while trying to get secure elements.");
            // A load error yields UNKNOWN, which updatePhoneStateRight tries again when
            // permissions are next checked.
            setPreferredElementAvailability(PreferredSecureElementAvailability.UNKNOWN);

            if (updatePreferredSecureElementAvailabilityCallback != null) {
                updatePreferredSecureElementAvailabilityCallback.preferredElementAvailableUpdated();
            }
        }
    }

    /**
     * Applies a full load result to the SIM and embedded fields.
     */
    private class MobileKeyManagerSecureElementsFetchedCallback implements SecureElementsFetchedCallback {

        @Nullable
        private final LoadSecureElementsCallback loadSecureElementsCallback;

        private MobileKeyManagerSecureElementsFetchedCallback(@Nullable LoadSecureElementsCallback loadSecureElementsCallback) {
            this.loadSecureElementsCallback = loadSecureElementsCallback;
        }

        @Override
        public void onSecureElementsFetched(@NonNull Collection<MobileKeySecureElement> mobileKeySecureElements) {
            // Elements are assigned by type, type 2 as embedded and any other as SIM; with two
            // elements of one kind, the later one stays.
            for (MobileKeySecureElement mobileKeySecureElement : mobileKeySecureElements) {
                if (mobileKeySecureElement.getType() == 2) {
                    setAndStoreEmbeddedSecureElement(mobileKeySecureElement);
                    if (mobileKeySecureElement.isCardletPresent()) {
                        L.d("onSecureElementsFetched(): Found embedded secure element with cardlet present. -> Register push token at gemalto if available.");
                        registerPushTokenAtGemaltoIfPushTokenIsAvailable(mobileKeySecureElement);
                    }
                } else {
                    setAndStoreSimSecureElement(mobileKeySecureElement);
                }
            }

            // These calls run only when a field is still null after the loop, and then remove its
            // stored key.
            if (embeddedSecureElement == null) {
                setAndStoreEmbeddedSecureElement(null);
            }

            if (simSecureElement == null) {
                setAndStoreSimSecureElement(null);
            }

            if (loadSecureElementsCallback != null) {
                // The callback receives the manager's fields after the update, not the fetched
                // collection.
                loadSecureElementsCallback.onSecureElementsUpdated(MobileKeyManager.this.simSecureElement, MobileKeyManager.this.embeddedSecureElement);
            }
        }

        @Override
        public void onError(@NonNull MobileKeySDKException mobileKeySDKException) {
            // With a callback the error goes only to it; without one it is logged.
            if (loadSecureElementsCallback != null) {
                loadSecureElementsCallback.onError(mobileKeySDKException);
            } else {
                L.e(mobileKeySDKException, "onError() while fetching secure elements.");
            }
        }
    }

    /**
     * Reports whether the eligibility pending action could be created; the action's later outcome
     * goes to the pending action observer.
     */
    private class CheckEligibilityFinishedCallback extends OneTouchMbbWithoutResultFinishedCallback {

        @NonNull
        private final MobileKeySecureElement mobileKeySecureElement;
        @NonNull
        private final String imei;
        @NonNull
        private final String msisdn;

        private CheckEligibilityFinishedCallback(@NonNull MobileKeySecureElement mobileKeySecureElement, @NonNull String imei, @NonNull String msisdn) {
            super(OneTouchApplication.getAppContext());
            this.mobileKeySecureElement = mobileKeySecureElement;
            this.imei = imei;
            this.msisdn = msisdn;
        }

        @AnyThread
        @Override
        public void requestFinished(@Nullable MBBException exception) {

            if (exception != null) {
                L.e(exception, "onFinished(): Eligibility check action creation for secure element with id = %s failed with exception.", mobileKeySecureElement.getUniqueId());
                // The observer for this attempt is detached from the coordinator and forgotten.
                if (checkEligibilityPendingActionObserver != null) {
                    mobileDeviceManagementService.getCheckEligibilityPendingActionCoordinator().removeObserver(checkEligibilityPendingActionObserver);
                    checkEligibilityPendingActionObserver = null;
                }

                //An already running pending action is reported as failure instead of checking the embedded secure element.
                if (embeddedSecureElement != null && !mobileKeySecureElement.equals(embeddedSecureElement) && !(exception instanceof MBBPendingActionAlreadyRunningException)) {
                    // If creating the action fails for the SIM element, the check moves on to the
                    // embedded element when one is loaded, using the same imei and msisdn.
                    checkEligibilityEmbeddedSecureElementIfAvailable(imei, msisdn);
                } else {
                    notifyEligibilityCheckFailedCallbackOrCreateNotification(new MobileKeyManager.EligibilityError(null, exception));
                }
            } else {
                L.d("onFinished(): Eligibility check action successful created.");
            }
        }
    }

}
