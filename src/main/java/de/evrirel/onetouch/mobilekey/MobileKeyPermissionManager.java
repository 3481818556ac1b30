/*
 * Keeps the signed-in user's mobile key permissions, stored as JSON in private shared preferences,
 * and turns them into mobile key inbox messages. The constructor registers for login changes,
 * restores the stored inbox and user service, registers as inbox manager delegate for message type
 * 0 and listens to the mobile key manager. On each permission update the service is stored again,
 * a pending permission whose vTAN has not expired becomes the not-confirmed permission and drives
 * a one-second countdown on the main thread, and a background task rebuilds the inbox; its result
 * is then stored and pushed to the inbox manager. Logout cancels the task, detaches all observers,
 * deletes stored data and drops the singleton, so the next getInstance builds a fresh manager.
 */
package de.evrirel.onetouch.mobilekey;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.AnyThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import de.evrirel.onetouch.OneTouchApplication;
import de.evrirel.onetouch.R;
import de.evrirel.onetouch.backend.BackendManager;
import de.evrirel.onetouch.inappnotification.InAppNotificationManager;
import de.evrirel.onetouch.inappnotification.notificationtypes.InformationNotificationViewModel;
import de.evrirel.onetouch.inbox.InboxManager;
import de.evrirel.onetouch.inbox.InboxMessage;
import de.evrirel.onetouch.inbox.view.InboxMessageViewModel;
import de.evrirel.onetouch.login.LoginManager;
import de.evrirel.onetouch.login.SimpleLoginStateObserver;
import de.evrirel.onetouch.login.UserAccount;
import de.evrirel.onetouch.mobilekey.inbox.MobileKeyInboxMessage;
import de.evrirel.onetouch.mobilekey.inbox.util.MobileKeyInboxUtil;
import de.evrirel.onetouch.mobilekey.inbox.view.MobileKeyInboxDetailsViewModel;
import de.evrirel.onetouch.mobilekey.services.MobileKeyInstallationService;
import de.evrirel.onetouch.util.loadables.RefreshResult;
import de.evrirel.onetouch.util.loadables.Refreshable;
import de.evrirel.onetouch.vehicle.Vehicle;
import de.evrirel.onetouch.vehicle.VehicleManager;
import de.ixmevex.logger.L;
import de.ixmevex.mbb.RefreshCoordinator;
import de.ixmevex.mbb.mobilekey.MobileKeyPermission;
import de.ixmevex.mbb.mobilekey.MobileKeyUserService;
import de.ixmevex.mbb.mobilekey.PermissionState;
import de.ixmevex.mobilekey.MobileKeySecureElement;
import de.ixmevex.observing.NotifyObserverDelegate;
import de.ixmevex.observing.ObserverDelegate;
import de.ixmevex.utility.util.ArrayUtil;
import de.ixmevex.utility.util.CollectionUtil;
import de.ixmevex.utility.util.StringUtil;
import de.ixmevex.utility.util.Timestamp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The same instance is registered with the user service, its refresh coordinator, the inbox
 * manager and each tracked inbox message through these four interfaces. The login and logout
 * handlers below undo the service and coordinator registrations before the service reference is
 * replaced or dropped.
 */
public class MobileKeyPermissionManager
        implements MobileKeyUserService.Observer, RefreshCoordinator.Observer, InboxManager.Delegate,
        InboxMessage.Observer
{

    //region Constants
    @NonNull
    private static final Object LOCK = new Object();

    /**
     * Private preference file holding two JSON strings: the serialized user service and the Gson
     * form of the inbox.
     */
    private static final String PREFERENCE_FILE_MOBILE_KEY_PERMISSION_MANAGER = "mobile_key_permission_manager";
    /**
     * Value is the text of MobileKeyUserService.serialize(), read back through JSONObject and
     * MobileKeyUserService.deserialize.
     */
    private static final String PREFERENCE_KEY_MOBILE_KEY_USER_SERVICE = "mobile_key_user_service";
    /**
     * Value is the Gson JSON of MobileKeyInbox, read back with gson.fromJson.
     */
    private static final String PREFERENCE_KEY_MOBILE_KEY_INBOX = "mobile_key_inbox";
    //endregion


    //region Fields
    @Nullable
    private static volatile MobileKeyPermissionManager instance;

    /**
     * Main-thread handler cached between posts. Both timer methods create a new one when this is
     * null, and the clear runnable sets it back to null, so it is never a prerequisite for
     * callers.
     */
    @Nullable
    private Handler mainThreadHandler;

    /**
     * Replaced by restoreMobileKeyUserService on construction and on each login; set to null on
     * logout.
     */
    @NonNull
    private MobileKeyUserService mobileKeyUserService;
    /**
     * Wraps the same service object as the field above and is recreated together with it, so
     * refresh calls go to the current service.
     */
    @NonNull
    private MobileKeyUserServiceRefreshable mobileKeyUserServiceRefreshable;

    /**
     * Count down timer running until the vTAN of the not confirmed permission expires
     */
    @Nullable
    private CountDownTimer vTanActiveCountDownTimer;

    /**
     * Receives the remaining milliseconds on every timer tick and 0 when the timer finishes.
     */
    @NonNull
    private final ObserverDelegate<VTanActiveCountDownTimerObserver> vTanActiveCountDownTimerDelegate = new ObserverDelegate<>();

    /**
     * Mobile key permission currently waiting for confirmation
     */
    @Nullable
    private MobileKeyPermission notConfirmedGrantedPermission;
    /**
     * Uses the subclass defined below, whose notifyImmediately override calls
     * onNotConfirmedPermissionChanged with this manager.
     */
    @NonNull
    private final NotConfirmedPermissionChangedObserverDelegate notConfirmedPermissionChangedDelegate = new NotConfirmedPermissionChangedObserverDelegate();

    /**
     * Most recently started inbox update. Written inside the main-thread runnable in updateInbox,
     * which cancels the previous task first; cancelled and cleared on logout.
     */
    @Nullable
    private UpdateInboxAsyncTask updateInboxAsyncTask;

    /**
     * Callback observers remove themselves from this set once their refresh has ended; the set is
     * emptied on logout.
     */
    @NonNull
    private final Set<RefreshCoordinatorCallBackObserver> refreshCoordinatorCallBackObservers = new CopyOnWriteArraySet<>();

    /**
     * serializeNulls makes Gson write null fields of the inbox as explicit JSON nulls instead of
     * dropping them.
     */
    @NonNull
    private Gson gson;

    /**
     * Local copy of all mobile key inbox messages; the inbox manager only receives copies of this
     * list.
     */
    @NonNull
    private MobileKeyInbox mobileKeyInbox;

    @NonNull
    private SharedPreferences sharedPreferences;

    /**
     * Registered in the constructor and removed in userLoggedOut, so a logged-out instance stops
     * receiving login events.
     */
    @NonNull
    private final LoginStateObserver loginStateObserver = new LoginStateObserver();

    /**
     * Kept so logout can remove exactly this observer from the mobile key manager.
     */
    @NonNull
    private MobileKeyManagerObserver mobileKeyManagerObserver;
    //endregion


    //region Constructors
    private MobileKeyPermissionManager()
    {
        // The order below matters: sharedPreferences must exist before restoreInbox and
        // restoreMobileKeyUserService read from it, and mobileKeyInbox must be set before
        // addInboxMessagesToInboxManager copies its messages.
        L.d("MobileKeyPermissionManager()");

        // Add login state observer to automatically clear up instance after logout.
        LoginManager.getInstance().addLoginStateObserver(loginStateObserver);

        // Init gson to serialize nulls
        gson = new GsonBuilder().serializeNulls().create();

        // Init shared preferences
        sharedPreferences = OneTouchApplication.getAppContext().getSharedPreferences(
                PREFERENCE_FILE_MOBILE_KEY_PERMISSION_MANAGER, Context.MODE_PRIVATE);

        // Try to restore inbox or create a new one
        mobileKeyInbox = restoreInbox();

        // Try to restore mobile key user service or create a new one
        restoreMobileKeyUserService();

        // Set inbox manager delegate for mobile key inbox messages
        InboxManager.getInstance().setDelegateForMessageType(0, this);
        // Pushes the restored messages right away, so stored entries reach the inbox manager
        // before any refresh has run.
        addInboxMessagesToInboxManager();

        // Add mobile key manager observer
        mobileKeyManagerObserver = new MobileKeyManagerObserver();
        // Registered last because its callbacks call updateInbox, which needs the inbox and the
        // user service to be set.
        MobileKeyManager.getInstance().addObserver(mobileKeyManagerObserver, false);
    }
    //endregion


    //region Methods
    @NonNull
    public static MobileKeyPermissionManager getInstance()
    {
        // Double-checked locking: the volatile field is read once into a local, and read again
        // under LOCK so two threads cannot both construct a manager. After logout sets the field
        // to null, the next call constructs and registers a new instance.
        MobileKeyPermissionManager localInstance = instance;

        if (localInstance == null)
        {
            synchronized (LOCK)
            {
                localInstance = instance;
                if (localInstance == null)
                {
                    // The whole constructor runs while LOCK is held; the volatile write publishes
                    // the finished object to other threads.
                    instance = localInstance = new MobileKeyPermissionManager();
                }
            }
        }

        return localInstance;
    }

    public static boolean hasInstance()
    {
        // Lets callers test for a manager without getInstance, which would construct one and
        // register all its observers.
        return instance != null;
    }

    //region InboxManager.Delegate
    @Nullable
    @Override
    public InboxMessageViewModel createInboxMessageViewModel(@NonNull InboxMessage inboxMessage)
    {
        // Returns null for messages that are not MobileKeyInboxMessage, and for mobile key
        // messages that fail their check. A failing message is also deleted from the inbox and the
        // inbox is stored, so building a view model can change persisted state.
        InboxMessageViewModel inboxMessageViewModel = null;
        if (inboxMessage instanceof MobileKeyInboxMessage)
        {
            MobileKeyInboxMessage mobileKeyInboxMessage = (MobileKeyInboxMessage)inboxMessage;
            MobileKeyManager mobileKeyManager = MobileKeyManager.getInstance();
            MobileKeyPermission mobileKeyPermission = mobileKeyInboxMessage.getPermission();
            String secureElementId = mobileKeyInboxMessage.getSecureElementId();
            boolean validInboxMessage = false;

            // Types 1 and 2 count as valid only while their permission is still in the current
            // permission list, compared with equals. Example: after a refresh drops that
            // permission, the message is deleted on its next display.
            if (mobileKeyInboxMessage.getMessageType() == 2
                    || mobileKeyInboxMessage.getMessageType() == 1)
            {
                // Verify permission
                validInboxMessage = getMobileKeyPermissions().contains(mobileKeyPermission);
            }
            else if (mobileKeyInboxMessage.getMessageType() == 3
                    && !StringUtil.isBlank(secureElementId))
            {
                // Verify secureElement
                MobileKeySecureElement preferredSecureElement = mobileKeyManager.getPreferredSecureElement();
                // Type 3 with a non-blank secure element id is valid only when a preferred secure
                // element exists and its unique id equals the message's id; a blank id falls
                // through and stays invalid.
                validInboxMessage = preferredSecureElement != null
                        && secureElementId.equals(preferredSecureElement.getUniqueId());

                // If a permission is attached, also verify its vehicle for the current user
                if (mobileKeyPermission != null)
                {
                    UserAccount userAccount = LoginManager.getInstance().getUserAccount();
                    // The &= keeps both checks: an attached permission additionally needs a
                    // logged-in user whose vehicle manager knows the permission's VIN, otherwise
                    // the message is invalid.
                    validInboxMessage &= userAccount != null
                            && userAccount.getVehicleManager().getVehicleForVin(mobileKeyPermission.getVIN()) != null;
                }
            }
            else if (mobileKeyInboxMessage.getMessageType() == 4)
            {
                // Type 4 messages are checked by state: state 13 only while no preferred secure
                // element is set, state 14 only while the preferred element's availability equals
                // 6. Any other type or state leaves the flag false and the message is deleted.
                if (mobileKeyInboxMessage.getMessageState() == 13)
                {
                    validInboxMessage = !MobileKeyManager.hasPreferredSecureElement();
                }
                else if (mobileKeyInboxMessage.getMessageState() == 14)
                {
                    validInboxMessage = mobileKeyManager.getPreferredElementAvailability() == 6;
                }
            }

            // Add mobile key view model for valid inbox message
            if (validInboxMessage)
            {
                // The details view model gets the message, its permission (may be null) and the
                // secure element id read above.
                MobileKeyInboxDetailsViewModel inboxDetailsViewModel = new MobileKeyInboxDetailsViewModel(mobileKeyInboxMessage, mobileKeyInboxMessage.getPermission(), secureElementId);
                inboxMessageViewModel = new InboxMessageViewModel(mobileKeyInboxMessage, inboxDetailsViewModel);
            }
            else // Remove invalid inbox entry
            {
                L.w("createInboxMessageViewModel(): Invalid inbox message found %s. -> Delete it.", inboxMessage);
                // The observer is removed before the message leaves the inbox, so later changes to
                // the detached message no longer call storeInbox; the store that follows persists
                // the deletion.
                mobileKeyInboxMessage.removeObserver(this);
                mobileKeyInbox.removeInboxMessage(mobileKeyInboxMessage);
                storeInbox();
            }
        }

        return inboxMessageViewModel;
    }
    //endregion

    //region MobileKeyUserService.Observer
    @AnyThread
    @Override
    public void onMobileKeyPermissionsUpdated(@NonNull List<MobileKeyPermission> updatedMobileKeyPermissions)
    {
        // Runs on whatever thread the service reports from. The stored copy is written first, then
        // the not-confirmed permission is rechecked, and last the inbox rebuild is posted to the
        // main thread.
        L.d("onMobileKeyPermissionsUpdated(): Store service, check for not confirmed permission and update inbox.");

        // Store mobile key user service
        storeMobileKeyUserService();

        // Check for not confirmed permission.
        checkForNotConfirmedPermission();

        // Update the inbox after permission change
        updateInbox();
    }
    //endregion

    //region RefreshCoordinator.Observer
    public void refresh()
    {
        // Convenience entry that forces a refresh without a completion callback.
        refresh(Refreshable.RefreshTrigger.FORCED, null);
    }

    @AnyThread
    @Override
    public void refresh(@NonNull Refreshable.RefreshTrigger refreshTrigger, @Nullable Refreshable.RefreshRequestCallback refreshRequestCallback)
    {
        L.d("refresh(): %s", refreshTrigger.name());
        // Refreshing is fully handled by the refreshable; results come back through
        // onMobileKeyPermissionsUpdated and onRefreshCoordinatorChanged.
        mobileKeyUserServiceRefreshable.refresh(refreshTrigger, refreshRequestCallback);
    }

    @AnyThread
    @Override
    public void onRefreshCoordinatorChanged(@NonNull RefreshCoordinator refreshCoordinator)
    {
        // Only logs the error once refreshing has ended; the error is not cleared here.
        if (!refreshCoordinator.isRefreshing())
        {
            Throwable refreshException = refreshCoordinator.getRefreshError();
            if (refreshException != null)
            {
                L.e(refreshException, "onRefreshCoordinatorChanged(): Failed with mbb exception.");
            }
        }
    }
    //endregion

    /**
     * Returns the mobile key user service of the current refreshable.
     */
    @NonNull
    public synchronized MobileKeyUserService getMobileKeyUserService()
    {
        // Goes through the refreshable getter, so it returns the service the refreshable wraps,
        // which restoreMobileKeyUserService keeps equal to the field.
        return getMobileKeyUserServiceRefreshable().getMobileKeyUserService();
    }

    @NonNull
    public synchronized MobileKeyUserServiceRefreshable getMobileKeyUserServiceRefreshable()
    {
        return mobileKeyUserServiceRefreshable;
    }

    /**
     * Returns {@link MobileKeyPermission}'s of the {@link MobileKeyUserService}.
     */
    @NonNull
    private synchronized List<MobileKeyPermission> getMobileKeyPermissions()
    {
        // Reads the field directly; after logout the field is null.
        return mobileKeyUserService.getMobileKeyPermissions();
    }

    /**
     * Checks if current mobileKeyUserService has permissions available.
     */
    public synchronized boolean arePermissionsAvailable()
    {
        // True when the current service holds at least one permission, in any state.
        return !mobileKeyUserService.getMobileKeyPermissions().isEmpty();
    }

    //region Not confirmed permission methods
    @Nullable
        //package private
    MobileKeyPermission getNotConfirmedGrantedPermission()
    {
        return notConfirmedGrantedPermission;
    }

    public void setNotConfirmedGrantedPermission(@Nullable MobileKeyPermission notConfirmedGrantedPermission)
    {
        // The field is set first, then the timer change is posted to the main thread, then
        // observers are notified synchronously; observers therefore see the new permission before
        // the new timer has started.
        this.notConfirmedGrantedPermission = notConfirmedGrantedPermission;
        updateActiveCountDownTimer(notConfirmedGrantedPermission);
        notifyNotConfirmedPermissionObservers();
    }

        //package private
    boolean hasNotConfirmedGrantedPermission()
    {
        // True while a not-confirmed permission is set; it becomes false when the timer reaches
        // zero or a null is set.
        return notConfirmedGrantedPermission != null;
    }

    public void addVTanActiveCountDownTimerObserver(@NonNull VTanActiveCountDownTimerObserver vTanActiveCountDownTimerObserver)
    {
        vTanActiveCountDownTimerDelegate.addObserver(vTanActiveCountDownTimerObserver);
    }

    public void removeVTanActiveCountDownTimerObserver(@NonNull VTanActiveCountDownTimerObserver vTanActiveCountDownTimerObserver)
    {
        vTanActiveCountDownTimerDelegate.removeObserver(vTanActiveCountDownTimerObserver);
    }

        //package private
    void addNotConfirmedPermissionChangedObserver(@NonNull NotConfirmedPermissionChangedObserver notConfirmedPermissionChangedObserver)
    {
        // Passes true, unlike the vTAN delegate; together with the subclass's notifyImmediately it
        // can hand a new observer the manager's current state on registration.
        notConfirmedPermissionChangedDelegate.addObserver(notConfirmedPermissionChangedObserver, true);
    }

        //package private
    void removeNotConfirmedPermissionChangedObserver(@NonNull NotConfirmedPermissionChangedObserver notConfirmedPermissionChangedObserver)
    {
        notConfirmedPermissionChangedDelegate.removeObserver(notConfirmedPermissionChangedObserver);
    }
    //endregion

    @Nullable
    public MobileKeyPermission getMobileKeyPermissionWithId(@NonNull String permissionId)
    {
        // Lookup is done entirely by the user service; null when no permission has the id.
        return mobileKeyUserService.getMobileKeyPermissionWithId(permissionId);
    }

    @NonNull
    public List<MobileKeyPermission> getMobileKeyPermissionsForVehicle(@NonNull final Vehicle vehicle)
    {
        // Compares the permission's VIN with the vehicle's VIN through equals on the permission
        // side, for each permission of the current service.
        CollectionUtil.Predicate<MobileKeyPermission> matchVehiclePredicate = new CollectionUtil.Predicate<MobileKeyPermission>()
        {
            @Override
            public boolean test(@NonNull MobileKeyPermission mobileKeyPermission)
            {
                return mobileKeyPermission.getVIN().equals(vehicle.getVin());
            }
        };
        return getFilteredMobileKeyPermissions(matchVehiclePredicate);
    }

    @NonNull
    public List<MobileKeyPermission> getMobileKeyPermissionsWithStatus(@PermissionState @NonNull final String status, @PermissionState final String... otherStatus)
    {
        CollectionUtil.Predicate<MobileKeyPermission> matchStatusPredicate = new CollectionUtil.Predicate<MobileKeyPermission>()
        {
            @Override
            public boolean test(@NonNull MobileKeyPermission mobileKeyPermission)
            {
                // Matches the required status first, then any of the optional ones. Example:
                // ("Pending") keeps only Pending permissions; ("Accepted", "Used") keeps both
                // states.
                return status.equals(mobileKeyPermission.getState())
                        || ArrayUtil.contains(otherStatus, mobileKeyPermission.getState());
            }
        };
        return getFilteredMobileKeyPermissions(matchStatusPredicate);
    }

    @NonNull
    public List<MobileKeyPermission> getFilteredMobileKeyPermissions(@NonNull CollectionUtil.Predicate<MobileKeyPermission> predicate)
    {
        // Every filter of this manager ends here, so all of them run over the current service's
        // permission list.
        return CollectionUtil.filteredList(getMobileKeyPermissions(), predicate);
    }

    //region InboxMessage.Observer
    @Override
    public void inboxMessageChanged(@NonNull InboxMessage inboxMessage)
    {
        // Any change reported by a tracked message rewrites the whole inbox JSON in preferences.
        storeInbox();
    }
    //endregion

    /**
     * @return {@code true} if current mobile key permissions contains a permission for the currently logged in user which is either 'Used'
     * or its removal state is 'RemovalFailed'.
     */
        //package private
    boolean isUsedOrRemovalFailedPermissionAvailable()
    {
        // True when the filtered list has at least one entry.
        return !getUsedOrRemovalFailedPermissionsForCurrentAccount().isEmpty();
    }

    /**
     * @return list of {@link MobileKeyPermission}'s of the currently logged in user which are either 'Used'
     * or their removal state is 'RemovalFailed'.
     */
    @NonNull
        //package private
    List<MobileKeyPermission> getUsedOrRemovalFailedPermissionsForCurrentAccount()
    {
        // The account is read once before filtering; with no logged-in user the predicate rejects
        // every permission and the result is empty.
        final UserAccount userAccount = LoginManager.getInstance().getUserAccount();
        CollectionUtil.Predicate<MobileKeyPermission> mobileKeyPermissionPredicate = new CollectionUtil.Predicate<MobileKeyPermission>()
        {
            @Override
            public boolean test(@NonNull MobileKeyPermission mobileKeyPermission)
            {
                // The permission must belong to the current user id and either be in state Used or
                // have removal state RemovalFailed; both state checks use equals on constants so
                // null states give false.
                return userAccount != null && mobileKeyPermission.getNutzerPortalId().equals(userAccount.getUserId())
                        && ("Used".equals(mobileKeyPermission.getState())
                            || "RemovalFailed".equals(mobileKeyPermission.getRemovalState()));
            }
        };
        return getFilteredMobileKeyPermissions(mobileKeyPermissionPredicate);
    }

    /**
     * Checks if a 'pending' permission exists.
     * If a 'pending' permission exists and its timeDifference is greater than 0, it's set as notConfirmedGrantedPermission.
     */
    private void checkForNotConfirmedPermission()
    {
        MobileKeyPermission currentNotConfirmedPermission = getNotConfirmedGrantedPermission();
        List<MobileKeyPermission> mobileKeyPermissionsForCurrentVehicle = getMobileKeyPermissionsWithStatus("Pending");
        // The else branch runs only when no Pending permission exists and one is currently set,
        // and clears it. Otherwise the first Pending permission whose id differs from the current
        // one and whose vTAN expiry lies in the future replaces it. Example: current A, pending
        // [A, B expiring in ten minutes] gives B; pending [A] only changes nothing; no pending and
        // nothing set leaves null.
        if (!mobileKeyPermissionsForCurrentVehicle.isEmpty() || currentNotConfirmedPermission == null)
        {
            for (MobileKeyPermission mobileKeyPermission : mobileKeyPermissionsForCurrentVehicle)
            {
                // Is pending new found and has vTAN expiration time?
                if (currentNotConfirmedPermission == null
                        || !currentNotConfirmedPermission.getId().equals(mobileKeyPermission.getId()))
                {
                    // A missing expiration timestamp, or one at or before now, skips the
                    // permission, so an expired vTAN never starts a countdown.
                    if (mobileKeyPermission.getVTanExpirationTimestamp() != null
                            && mobileKeyPermission.getVTanExpirationTimestamp().getMillis() > System.currentTimeMillis())
                    {
                        L.d("checkForNotConfirmedPermission(): Found not confirmed permission with id = %s.", mobileKeyPermission.getId());
                        setNotConfirmedGrantedPermission(mobileKeyPermission);
                        return;
                    }
                }
            }
        }
        else
        {
            setNotConfirmedGrantedPermission(null);
        }
    }

    /**
     * Restore inbox from shared preferences or create a new one.
     */
    @NonNull
    private MobileKeyInbox restoreInbox()
    {
        // Falls back to a new empty inbox when the key is absent or the stored JSON could not be
        // read.
        MobileKeyInbox savedMobileKeyInbox = null;
        if (sharedPreferences.contains(PREFERENCE_KEY_MOBILE_KEY_INBOX))
        {
            savedMobileKeyInbox = loadInboxFromSharedPreferences();
        }

        if (savedMobileKeyInbox == null)
        {
            L.d("restoreInbox(): Could not be loaded or found. -> Create new mobile key inbox.");
            savedMobileKeyInbox = new MobileKeyInbox();
        }

        return savedMobileKeyInbox;
    }

    /**
     * Load inbox from shared preferences and try to deserialize it to a {@link MobileKeyInbox}.
     * If successful, adds {@code this} as observer to all inbox messages.
     */
    @Nullable
    private MobileKeyInbox loadInboxFromSharedPreferences()
    {
        // Returns null on malformed JSON, which makes restoreInbox start a new inbox. Only when
        // parsing succeeds is this manager added as observer to each restored message, so their
        // later changes are stored again.
        MobileKeyInbox savedMobileKeyInbox = null;
        try
        {
            savedMobileKeyInbox = gson.fromJson(sharedPreferences.getString(PREFERENCE_KEY_MOBILE_KEY_INBOX, null), MobileKeyInbox.class);
            for (MobileKeyInboxMessage inboxMessage : savedMobileKeyInbox.getInboxMessages())
            {
                inboxMessage.addObserver(this, false);
            }
        }
        catch (JsonSyntaxException | JsonIOException exception)
        {
            L.w(exception, "loadInboxFromSharedPreferences(): JsonSyntaxException or JsonIOException occurred. -> Can not restore data set.");
        }
        return savedMobileKeyInbox;
    }

    /**
     * Restore mobile key user service from shared preferences or create new one.
     */
    private void restoreMobileKeyUserService()
    {
        // Used by the constructor and on login. The new service gets this manager as observer on
        // itself and on its refresh coordinator, then a refreshable is built around it and it is
        // handed to the vehicle services.
        mobileKeyUserService = restoreOrCreateMobileKeyUserService();
        mobileKeyUserService.addObserver(this);
        mobileKeyUserService.getRefreshCoordinator().addObserver(this);
        mobileKeyUserServiceRefreshable = new MobileKeyUserServiceRefreshable(mobileKeyUserService);
        setUserServiceToVehicleServicesIfAvailable();
    }

    @NonNull
    private MobileKeyUserService restoreOrCreateMobileKeyUserService()
    {
        MobileKeyUserService savedMobileKeyUserService = null;
        // Only tries to parse when the key exists; the loader can still return null, which leads
        // to a new service.
        if (sharedPreferences.contains(PREFERENCE_KEY_MOBILE_KEY_USER_SERVICE))
        {
            savedMobileKeyUserService = loadMobileKeyUserServiceFromSharedPreferences();
        }

        if (savedMobileKeyUserService == null)
        {
            L.d("restoreOrCreateMobileKeyUserService(): Could not be loaded or found. -> Create new mobile key user service.");
            // A new service starts with no permissions and uses the backend's connector.
            savedMobileKeyUserService = new MobileKeyUserService(BackendManager.getInstance().getMbbConnector());
        }
        else
        {
            L.d("restoreOrCreateMobileKeyUserService(): Successfully restored user service with %d permissions.", savedMobileKeyUserService.getMobileKeyPermissions().size());
        }

        return savedMobileKeyUserService;
    }

    @Nullable
    private MobileKeyUserService loadMobileKeyUserServiceFromSharedPreferences()
    {
        MobileKeyUserService savedMobileKeyUserService = null;
        try
        {
            // A stored null string is logged and treated like a missing service; a JSONException
            // also yields null.
            String MobileKeyUserServiceString = sharedPreferences.getString(PREFERENCE_KEY_MOBILE_KEY_USER_SERVICE, null);
            if (MobileKeyUserServiceString != null)
            {
                JSONObject jsonObject = new JSONObject(MobileKeyUserServiceString);
                savedMobileKeyUserService = MobileKeyUserService.deserialize(BackendManager.getInstance().getMbbConnector(), jsonObject);
            }
            else
            {
                L.w("Could not load MobileKeyUserService from SharedPreferences");
            }
        }
        catch (JSONException exception)
        {
            L.w(exception, "loadMobileKeyUserServiceFromSharedPreferences(): JSONException occurred. -> Can't restore user key service.");
        }

        return savedMobileKeyUserService;
    }

    /**
     * For all vehicles of current user account, set mobileKeyUserService to mobileKeyVehicleService
     */
    private void setUserServiceToVehicleServicesIfAvailable()
    {
        // Without a logged-in user, or with a null vehicle list, no vehicle service is linked;
        // vehicles whose mbb vehicle is null are skipped.
        UserAccount userAccount = LoginManager.getInstance().getUserAccount();
        if (userAccount != null)
        {
            VehicleManager vehicleManager = userAccount.getVehicleManager();
            if (vehicleManager.getVehicles() != null)
            {
                for (Vehicle vehicle : vehicleManager.getVehicles())
                {
                    de.ixmevex.mbb.Vehicle mbbVehicle = vehicle.getMbbVehicle();
                    if (mbbVehicle != null)
                    {
                        // Each vehicle service gets the same user service instance this manager
                        // observes.
                        mbbVehicle.getMobileKeyVehicleService().setMobileKeyUserService(mobileKeyUserService);
                    }
                }
            }
        }
    }

    @AnyThread
    private void updateInbox()
    {
        // Async task must be started from main thread
        (new Handler(Looper.getMainLooper())).post(new Runnable()
        {
            @Override
            public void run()
            {
                if (updateInboxAsyncTask != null)
                {
                    updateInboxAsyncTask.cancel(true);
                    updateInboxAsyncTask = null;
                }

                // The field is null after logout, so a post that arrives late starts no task.
                if (mobileKeyUserService != null)
                {
                    updateInboxAsyncTask = new UpdateInboxAsyncTask(MobileKeyPermissionManager.this, mobileKeyUserService);
                    updateInboxAsyncTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, (Void)null);
                }
            }
        });
    }

    private void updateInboxManager()
    {
        // Removes every type 0 message from the inbox manager and re-adds the current inbox, so
        // the manager mirrors the local inbox after each rebuild.
        InboxManager.getInstance().clearInboxMessages(0, false);
        addInboxMessagesToInboxManager();
    }

    private void storeInbox()
    {
        try
        {
            // apply() writes asynchronously; only Gson's JsonIOException is caught and logged, and
            // the inbox in memory stays unchanged.
            sharedPreferences.edit().putString(PREFERENCE_KEY_MOBILE_KEY_INBOX, gson.toJson(mobileKeyInbox)).apply();
        }
        catch (JsonIOException exception)
        {
            L.w(exception, "storeInbox(): JsonIOException occurred. -> Unable to store current inbox.");
        }
    }

    /**
     * Stores current mobileKeyUserService in preferences.
     */
    @AnyThread
    private void storeMobileKeyUserService()
    {
        // Rewrites the full service JSON after each permission update so a restart or login
        // restores the latest permissions.
        sharedPreferences.edit().putString(PREFERENCE_KEY_MOBILE_KEY_USER_SERVICE, mobileKeyUserService.serialize().toString()).apply();
    }

    private void addInboxMessagesToInboxManager()
    {
        // Passes a copy of the list, so later edits to the inbox do not reach the inbox manager
        // until updateInboxManager runs.
        InboxManager.getInstance().addInboxMessages(0, new ArrayList<>(mobileKeyInbox.getInboxMessages()));
    }

    private void removeStoredInbox()
    {
        // Putting null for a key removes it in Android shared preferences, so contains() is false
        // afterwards and the next restore creates a new inbox.
        sharedPreferences.edit().putString(PREFERENCE_KEY_MOBILE_KEY_INBOX, null).apply();
    }

    private void removeStoredMobileKeyUserKeyService()
    {
        // Same as for the inbox: the key is removed, so the next restore builds a new empty
        // service.
        sharedPreferences.edit().putString(PREFERENCE_KEY_MOBILE_KEY_USER_SERVICE, null).apply();
    }

    private void notifyTimeUntilFinishedVTanCountDownTimerObservers(final long millisUntilFinished)
    {
        // At zero or below the not-confirmed permission is cleared first, which clears the timer
        // and notifies its observers; tick observers then still receive the final value.
        if (millisUntilFinished <= 0)
        {
            setNotConfirmedGrantedPermission(null);
        }

        vTanActiveCountDownTimerDelegate.notifyObservers(new NotifyObserverDelegate<VTanActiveCountDownTimerObserver>()
        {
            @Override
            public void doNotifyObserver(@NonNull VTanActiveCountDownTimerObserver vTanActiveCountDownTimerObserver)
            {
                // Observers get the raw milliseconds left, counted down from the expiry at
                // one-second steps, and 0 from onFinish.
                vTanActiveCountDownTimerObserver.onCountDownTimerTicked(millisUntilFinished);
            }
        });
    }

    private void addVtanExpiresSoonInfoMessage()
    {
        L.d("addVtanExpiresSoonInfoMessage()");
        // The application context supplies the title and message strings for the in-app
        // information notification.
        Context context = OneTouchApplication.getAppContext();
        InAppNotificationManager.getInstance()
                .addNotification(new InformationNotificationViewModel(
                        context.getString(R.string.mobilekey_grant_permission_vtan_expires_soon_title),
                        context.getString(R.string.mobilekey_grant_permission_vtan_expires_soon_message)));
    }

    private void clearVTanActiveCountDownTimer()
    {
        // The cancel is posted to the main thread, where updateActiveCountDownTimer creates the
        // timers, so start and cancel of a timer run on the same thread in posting order.
        Handler handler = mainThreadHandler;
        if (handler == null)
        {
            handler = new Handler(Looper.getMainLooper());
            mainThreadHandler = handler;
        }
        // Resets the cached handler as well as the timer; the next timer update creates a new
        // handler.
        handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                if (vTanActiveCountDownTimer != null)
                {
                    vTanActiveCountDownTimer.cancel();
                }
                vTanActiveCountDownTimer = null;
                mainThreadHandler = null;
            }
        });
    }

    private void notifyNotConfirmedPermissionObservers()
    {
        // Each observer receives this manager and reads the current not-confirmed permission
        // itself.
        notConfirmedPermissionChangedDelegate.notifyObservers(new NotifyObserverDelegate<NotConfirmedPermissionChangedObserver>()
        {
            @Override
            public void doNotifyObserver(@NonNull NotConfirmedPermissionChangedObserver notConfirmedPermissionChangedObserver)
            {
                notConfirmedPermissionChangedObserver.onNotConfirmedPermissionChanged(MobileKeyPermissionManager.this);
            }
        });
    }

    /**
     * A non-null permission restarts the countdown: any running timer is cancelled, then a new one
     * is started for the permission's vTAN expiry. A null permission only clears the timer.
     */
    private void updateActiveCountDownTimer(@Nullable final MobileKeyPermission notConfirmedGrantedPermission)
    {
        if (notConfirmedGrantedPermission != null)
        {
            Handler handler = mainThreadHandler;
            if (handler == null)
            {
                handler = new Handler(Looper.getMainLooper());
                mainThreadHandler = handler;
            }
            handler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    if (vTanActiveCountDownTimer != null)
                    {
                        vTanActiveCountDownTimer.cancel();
                        vTanActiveCountDownTimer = null;
                    }
                    // The timer is created on the main thread, so its onTick and onFinish
                    // callbacks come there as well.
                    vTanActiveCountDownTimer = new VTanActiveCountDownTimer(notConfirmedGrantedPermission.getVTanExpirationTimestamp()).start();
                }
            });
        }
        else
        {
            clearVTanActiveCountDownTimer();
        }
    }
    //endregion


    //region Install mobile key
    /**
     * This method checks if there is no installation active and if permission is not blacklisted, the mobile key installation is triggered.
     */
    public void installMobileKey(@NonNull MobileKeyPermission mobileKeyPermission)
    {
        // Installation starts only when the permission has no blacklist reason and no installation
        // service is running; each other case is only logged.
        boolean permissionBlacklisted = MobileKeyManager.getInstance().getBlacklistReason(mobileKeyPermission) != null;
        if (!permissionBlacklisted && !MobileKeyInstallationService.isRunning())
        {
            L.d("installMobileKey(): Permission with id %s is not blacklisted. -> Start installation service.", mobileKeyPermission.getId());

            Context context = OneTouchApplication.getAppContext();
            Intent intent = new Intent(context, MobileKeyInstallationService.class);
            intent.putExtra("EXTRA_PERMISSION_ID", mobileKeyPermission.getId());
            // The service finds the permission by the id placed under EXTRA_PERMISSION_ID.
            context.startService(intent);
        }
        else if (permissionBlacklisted)
        {
            L.d("installMobileKey(): Permission with id %s is blacklisted. -> Ignore.", mobileKeyPermission.getId());
        }
        else
        {
            L.d("installMobileKey(): Installation service already running. -> Ignore.");
        }
    }
    //endregion


    //region internal classes
    private static class UpdateInboxAsyncTask extends AsyncTask<Void, Void, Void>
    {
        //region Fields
        @NonNull
        private final MobileKeyPermissionManager mobileKeyPermissionManager;
        @NonNull
        private final MobileKeyUserService mobileKeyUserService;
        //endregion

        //region Constructors
        UpdateInboxAsyncTask(@NonNull MobileKeyPermissionManager mobileKeyPermissionManager, @NonNull MobileKeyUserService mobileKeyUserService)
        {

            // The task keeps the service it was started with, so a service swapped in on login
            // does not change a running pass.
            this.mobileKeyPermissionManager = mobileKeyPermissionManager;
            this.mobileKeyUserService = mobileKeyUserService;
        }
        //endregion

        @Override
        protected Void doInBackground(Void... voids)
        {
            // One pass in five steps: replace outdated permission messages while collecting flags,
            // drop obsolete type 3 and type 4 messages, add the state 13 entry, then either clear
            // type 3 messages and the blacklist or create messages for blacklist entries, and
            // finally add the state 14 entry. Results are stored and published in onPostExecute.
            L.d("doInBackground(): Updating inbox entries for permissions");

            // Contains flag for available accepted permission
            boolean hasAcceptedPermission = false;
            // Contains flag for available used permission
            boolean hasUsedPermission = false;
            // Contains flag for available used permission with empty installation state
            boolean hasUsedPermissionWithNoInstallationState = false;
            // Contains flag for available in removal or removal failed and ended permission with secure element id
            boolean hasInRemovalOrRemovalFailedEndedPermissionWithSecureElement = false;

            MobileKeyManager mobileKeyManager = MobileKeyManager.getInstance();
            for (MobileKeyPermission mobileKeyPermission : mobileKeyUserService.getMobileKeyPermissions())
            {
                // Flags only ever turn on (|=), so each is true when at least one permission in
                // the list matches.
                hasAcceptedPermission |= "Accepted".equals(mobileKeyPermission.getState());
                hasUsedPermission |= "Used".equals(mobileKeyPermission.getState());
                hasUsedPermissionWithNoInstallationState |= "Used".equals(mobileKeyPermission.getState()) && StringUtil.isBlank(mobileKeyPermission.getInstallationState());

                boolean permissionStateEnded = "Ended".equals(mobileKeyPermission.getState());
                boolean permissionRemovalStateInRemovalOrRemovalFailed = "InRemoval".equals(mobileKeyPermission.getRemovalState())
                        || "RemovalFailed".equals(mobileKeyPermission.getRemovalState());
                // Example: state Ended, removal state RemovalFailed and a non-blank secure element
                // id set this flag; Ended with removal state InRemoval but a blank id does not.
                boolean permissionStateEndedRemovalStateInRemovalOrRemovalWithSecureElement = permissionStateEnded && permissionRemovalStateInRemovalOrRemovalFailed
                        && !StringUtil.isBlank(mobileKeyPermission.getSecureElementId());
                hasInRemovalOrRemovalFailedEndedPermissionWithSecureElement |= permissionStateEndedRemovalStateInRemovalOrRemovalWithSecureElement;

                MobileKeyInboxMessage mobileKeyInboxMessage = mobileKeyPermissionManager.mobileKeyInbox.getPermissionInboxMessageForPermissionId(mobileKeyPermission.getId());
                // A message is replaced when none exists for the permission id or its stored
                // permission no longer equals the current one, so any change of the permission
                // rebuilds its message.
                boolean messageNeedsUpdate = mobileKeyInboxMessage == null || !mobileKeyPermission.equals(mobileKeyInboxMessage.getPermission());
                // Remove old message if it needs to be replaced by a new one
                if (messageNeedsUpdate)
                {
                    if (mobileKeyInboxMessage != null)
                    {
                        // The old message is detached before removal so it stops triggering
                        // storeInbox.
                        mobileKeyInboxMessage.removeObserver(mobileKeyPermissionManager);
                        mobileKeyPermissionManager.mobileKeyInbox.removeInboxMessage(mobileKeyInboxMessage);
                    }

                    // The util may return null, in which case the permission ends up without a
                    // message.
                    mobileKeyInboxMessage = MobileKeyInboxUtil.createInboxMessageForPermission(mobileKeyPermission, mobileKeyManager.getPreferredSecureElement());
                    if (mobileKeyInboxMessage != null)
                    {
                        mobileKeyInboxMessage.addObserver(mobileKeyPermissionManager, false);
                        mobileKeyPermissionManager.mobileKeyInbox.addInboxMessage(mobileKeyInboxMessage);
                    }
                }
            }

            L.d("doInBackground(): Removing obsolete blacklist entries or special inbox entries from inbox.");
            // Check every inbox message to be in accordance with the new permissions
            for (MobileKeyInboxMessage inboxMessage : mobileKeyPermissionManager.mobileKeyInbox.getInboxMessages())
            {
                // Remove installation failed inbox entry, if the permission or the secure element was removed from blacklist
                if (3 == inboxMessage.getMessageType())
                {
                    MobileKeyPermission permission = inboxMessage.getPermission();
                    // With Java precedence this reads (permission present and not blacklisted) or
                    // (secure element id not blacklisted); either one removes the type 3 message.
                    if (permission != null && mobileKeyManager.getBlacklistReason(permission) == null
                            || mobileKeyManager.getBlacklistReason(inboxMessage.getSecureElementId()) == null)
                    {
                        mobileKeyPermissionManager.mobileKeyInbox.removeInboxMessage(inboxMessage);
                    }
                }
                // Remove special inbox entries that are no longer needed
                else if (4 == inboxMessage.getMessageType())
                {
                    // The state 13 entry is removed once a preferred secure element exists, the
                    // eligibility check has run, or no accepted, used or ended-in-removal
                    // permission remains.
                    if ((inboxMessage.getMessageState() == 13
                            && (MobileKeyManager.hasPreferredSecureElement()
                                || mobileKeyManager.hasEligibilityCheckBeenPerformed()
                                    || (!hasAcceptedPermission && !hasUsedPermission && !hasInRemovalOrRemovalFailedEndedPermissionWithSecureElement))))
                    {
                        mobileKeyPermissionManager.mobileKeyInbox.removeInboxMessage(inboxMessage);
                    }
                    else if (inboxMessage.getMessageState() == 14
                            && (!MobileKeyManager.hasPreferredSecureElement()
                                || mobileKeyManager.getPreferredElementAvailability() != 6))
                    {
                        mobileKeyPermissionManager.mobileKeyInbox.removeInboxMessage(inboxMessage);
                    }
                }
            }

            // Add possible permission found entry, if no preferred se is set and eligibility check has not been performed
            if ((hasAcceptedPermission || hasUsedPermission || hasInRemovalOrRemovalFailedEndedPermissionWithSecureElement)
                    && !MobileKeyManager.hasPreferredSecureElement() && !mobileKeyManager.hasEligibilityCheckBeenPerformed()
                    && mobileKeyPermissionManager.mobileKeyInbox.getInboxMessageForPossibleMobileKeyPermissionFound() == null)
            {
                L.d("doInBackground(): Accepted, used or ended with removal state in removal or removal failed permission available, no preferred se set and eligibility check has not been performed. -> Add possible permission found inbox entry.");
                MobileKeyInboxMessage mobileKeyInboxMessage = MobileKeyInboxUtil.createSpecialInboxMessageForMessageState(13);
                if (mobileKeyInboxMessage != null)
                {
                    mobileKeyPermissionManager.mobileKeyInbox.addInboxMessage(mobileKeyInboxMessage);
                }
            }

            // Check if installation and with that the blacklist have to be cleared
            if (!hasAcceptedPermission && !hasUsedPermissionWithNoInstallationState)
            {
                L.d("doInBackground(): No accepted or used without installation state permission found. -> Clear installation and clear blacklist.");

                // Delete all entries for installation failed entries
                for (MobileKeyInboxMessage inboxMessage : mobileKeyPermissionManager.mobileKeyInbox.getInboxMessages())
                {
                    if (3 == inboxMessage.getMessageType())
                    {
                        mobileKeyPermissionManager.mobileKeyInbox.removeInboxMessage(inboxMessage);
                    }
                }

                // Clear blacklist
                mobileKeyManager.clearBlacklist(false);
            }
            // Otherwise control inbox messages with blacklist entries
            else
            {
                L.d("doInBackground(): Updating inbox entries for secure element or permission blacklist entries.");
                List<MobileKeyManager.BlacklistEntry> invalidEntries = new ArrayList<>();
                // Blacklist entries are matched to type 3 messages by secure element id; only
                // entries without a message get a new one.
                for (MobileKeyManager.BlacklistEntry blacklistEntry : mobileKeyManager.getBlacklist())
                {
                    MobileKeyInboxMessage inboxMessage = mobileKeyPermissionManager.mobileKeyInbox.getInstallationInboxMessageForBlacklistEntry(blacklistEntry);

                    // If no inbox message currently exists, create one
                    if (inboxMessage == null)
                    {
                        String permissionId = blacklistEntry.getPermissionId();
                        // A null permission id gives no permission; the message is then tied only
                        // to the secure element.
                        MobileKeyPermission blacklistEntryPermission = permissionId != null
                                ? mobileKeyUserService.getMobileKeyPermissionWithId(permissionId)
                                : null;

                        // An entry with a permission id but no found permission is invalid
                        if (!StringUtil.isBlank(permissionId) && blacklistEntryPermission == null)
                        {
                            // An entry naming a permission id the service does not know is
                            // collected and skipped; entries are removed from the blacklist only
                            // after the loop, not while iterating it.
                            invalidEntries.add(blacklistEntry);
                            continue;
                        }

                        // Create a inbox message for possible entry
                        inboxMessage = MobileKeyInboxUtil.createInboxMessageForBlacklistEntry(blacklistEntry, blacklistEntryPermission);
                        // New messages are observed like the others so their changes get stored.
                        inboxMessage.addObserver(mobileKeyPermissionManager, false);
                        mobileKeyPermissionManager.mobileKeyInbox.addInboxMessage(inboxMessage);
                    }
                }

                // Removing the collected entries is done in one call after the loop.
                mobileKeyManager.removeBlacklistEntries(invalidEntries);
            }

            // Add sim absent inbox entry, if preferred se is set and sim is absent
            if (MobileKeyManager.hasPreferredSecureElement()
                    && mobileKeyManager.getPreferredElementAvailability() == 6
                    && mobileKeyPermissionManager.mobileKeyInbox.getInboxMessageForSimAbsent() == null)
            {
                L.d("doInBackground(): Preferred se set and sim absent. -> Add sim absent inbox entry.");
                MobileKeyInboxMessage mobileKeyInboxMessage = MobileKeyInboxUtil.createSpecialInboxMessageForMessageState(14);
                if (mobileKeyInboxMessage != null)
                {
                    mobileKeyPermissionManager.mobileKeyInbox.addInboxMessage(mobileKeyInboxMessage);
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid)
        {
            // Runs on the main thread after a task that was not cancelled: the rebuilt inbox is
            // stored, then the inbox manager is refilled from it.
            super.onPostExecute(aVoid);
            mobileKeyPermissionManager.storeInbox();
            mobileKeyPermissionManager.updateInboxManager();
        }
    }

    /**
     * Receives this manager whenever the not-confirmed permission is set or cleared.
     */
    public interface NotConfirmedPermissionChangedObserver
    {
        void onNotConfirmedPermissionChanged(@NonNull MobileKeyPermissionManager mobileKeyPermissionManager);
    }

    /**
     * Called once per second with the milliseconds left until the vTAN expires, and with 0 when it
     * expires.
     */
    public interface VTanActiveCountDownTimerObserver
    {
        void onCountDownTimerTicked(long timeUntilFinished);
    }

    /**
     * Bridges login events to this manager: a login swaps in a restored user service, a logout
     * tears the manager down.
     */
    private class LoginStateObserver extends SimpleLoginStateObserver
    {
        @AnyThread
        @Override
        public void userLoggedIn()
        {
            L.d("userLoggedIn(): Restore mobile user service.");
            // The old service and its refresh coordinator are detached first, so only the restored
            // service calls back into this manager.
            mobileKeyUserService.removeObserver(MobileKeyPermissionManager.this);
            mobileKeyUserService.getRefreshCoordinator().removeObserver(MobileKeyPermissionManager.this);

            // Restore mobile key user service
            restoreMobileKeyUserService();
        }

        @AnyThread
        @Override
        public void userLoggedOut()
        {
            L.d("userLoggedOut: Remove mobile key observer and clear up instance");
            // The pending task is cancelled so it does not store or publish the inbox after the
            // data below is gone.
            if (updateInboxAsyncTask != null)
            {
                updateInboxAsyncTask.cancel(true);
                updateInboxAsyncTask = null;
            }

            // Observers and the inbox are cleared before the stored data is removed, so nothing in
            // memory can write the old user's data back.
            refreshCoordinatorCallBackObservers.clear();
            mobileKeyInbox.clearInbox();
            mobileKeyUserService.removeObserver(MobileKeyPermissionManager.this);
            mobileKeyUserService.getRefreshCoordinator().removeObserver(MobileKeyPermissionManager.this);
            notConfirmedPermissionChangedDelegate.removeAllObservers();
            vTanActiveCountDownTimerDelegate.removeAllObservers();

            // Remove observers for mobile key manager
            if (MobileKeyManager.hasInstance())
            {
                // Checked with hasInstance so logout does not create a mobile key manager just to
                // remove an observer from it.
                MobileKeyManager.getInstance().removeObserver(mobileKeyManagerObserver);
            }
            mobileKeyManagerObserver = null;

            // Both preference keys are removed, so the next manager starts with an empty inbox and
            // a new service.
            removeStoredInbox();
            removeStoredMobileKeyUserKeyService();
            mobileKeyUserService = null;
            mobileKeyInbox = null;

            LoginManager.getInstance().removeLoginStateObserver(loginStateObserver);
            // Unregisters last and clears the singleton; the next getInstance constructs a new
            // manager with new registrations.
            instance = null;
        }
    }

    private class MobileKeyManagerObserver implements MobileKeyManager.Observer
    {
        //region MobileKeyManager.Observer
        @AnyThread
        @Override
        public void preferredSecureElementAvailabilityChanged(int availability)
        {
            // An availability change can add or remove the state 13 and 14 entries, so the inbox
            // is rebuilt.
            L.d("preferredSecureElementAvailabilityChanged(): Update inbox.");
            updateInbox();
        }

        @AnyThread
        @Override
        public void personalizedSecureElementChanged(@Nullable MobileKeySecureElement personalizedMobileKeySecureElement)
        {
            // A null element is only logged; a non-null one triggers a search for a permission to
            // install onto it.
            if (personalizedMobileKeySecureElement != null)
            {
                L.d("personalizedSecureElementChanged(): Personalized secure element with id %s found. -> Check for accepted or used without installation state permissions to install mobile key for.", personalizedMobileKeySecureElement.getUniqueId());

                // Get current logged in user Id to ensure we use only user permissions during installation
                UserAccount userAccount = LoginManager.getInstance().getUserAccount();
                // A blank or missing user id stops the search, so only the current user's
                // permissions are installed.
                final String userId = userAccount != null ? userAccount.getUserId() : null;

                if (!StringUtil.isBlank(userId))
                {
                    // Final copy captured by the predicate below.
                    final String currentUserId = userId;
                    CollectionUtil.Predicate<MobileKeyPermission> filterPermission = new CollectionUtil.Predicate<MobileKeyPermission>()
                    {
                        @Override
                        public boolean test(@NonNull MobileKeyPermission permission)
                        {
                            // A permission is chosen only when it belongs to the user, targets
                            // this element's unique id, has no blacklist reason, has a vehicle for
                            // its VIN and is Accepted, or Used with a blank installation state.
                            boolean userValid = currentUserId.equals(permission.getNutzerPortalId());
                            boolean secureElementIdValid = personalizedMobileKeySecureElement.getUniqueId().equals(permission.getSecureElementId());
                            boolean vehicleForVinAvailable = userAccount.getVehicleManager().getVehicleForVin(permission.getVIN()) != null;
                            boolean permissionBlacklisted = MobileKeyManager.getInstance().getBlacklistReason(permission) != null;
                            boolean permissionValid = "Accepted".equals(permission.getState())
                                    || ("Used".equals(permission.getState()) && StringUtil.isBlank(permission.getInstallationState()));

                            boolean valid = userValid && secureElementIdValid && !permissionBlacklisted && vehicleForVinAvailable && permissionValid;

                            // Logs permissions that belong to the user and are in an installable
                            // state but fail one of the other three checks, with a flag for each
                            // failing check.
                            if (!valid && permissionValid && userValid)
                            {
                                L.d("personalizedSecureElementChanged(): Found accepted or used without installation state permission but secureElementId is wrong (%b), vehicle for vin is not found (%b), or permission is blacklisted (%b). Found permission = %s.", !secureElementIdValid, !vehicleForVinAvailable, permissionBlacklisted, permission);
                            }

                            return valid;
                        }
                    };

                    List<MobileKeyPermission> mobileKeyPermissionsForInstallation = getFilteredMobileKeyPermissions(filterPermission);

                    if (!mobileKeyPermissionsForInstallation.isEmpty())
                    {
                        // Only the first matching permission is installed, even when several
                        // match; the count is logged.
                        MobileKeyPermission mobileKeyPermission = mobileKeyPermissionsForInstallation.get(0);
                        L.d("personalizedSecureElementChanged(): Found %d valid accepted or used without installation state permission. -> Trigger mobile key installation id = %s.", mobileKeyPermissionsForInstallation.size(), mobileKeyPermission.getId());
                        // installMobileKey checks the blacklist again and does nothing while an
                        // installation service is running.
                        installMobileKey(mobileKeyPermission);
                    }
                    else
                    {
                        L.d("personalizedSecureElementChanged(): No valid accepted or used without installation state permissions for personalized secure element found. -> Ignore.");
                    }
                }
                else
                {
                    L.d("personalizedSecureElementChanged(): No user id found. -> Ignore.");
                }
            }
            else
            {
                L.d("personalizedSecureElementChanged(): Personalized secure element is null. -> Ignore.");
            }
        }

        @Override
        public void blackListChanged(@NonNull Set<MobileKeyManager.BlacklistEntry> blackList)
        {
            // Blacklist changes decide which type 3 messages exist, so the inbox is rebuilt.
            L.d("blackListChanged(): Update inbox.");
            updateInbox();
        }
        //endregion
    }

    private class NotConfirmedPermissionChangedObserverDelegate extends ObserverDelegate<NotConfirmedPermissionChangedObserver>
    {
        @Override
        protected void notifyImmediately(@NonNull NotConfirmedPermissionChangedObserver notConfirmedPermissionChangedObserver)
        {
            // Called when a new observer is notified immediately; it gets the same call as a
            // regular change notification.
            notConfirmedPermissionChangedObserver.onNotConfirmedPermissionChanged(MobileKeyPermissionManager.this);
        }
    }
    //endregion

    //region internal classes
    private class VTanActiveCountDownTimer extends CountDownTimer
    {
        /**
         * Per timer instance, so the expires-soon notification is added at most once per
         * countdown; a new timer for a new permission can add it again.
         */
        private boolean vTanExpiresSoonNotified = false;

        private VTanActiveCountDownTimer(@NonNull Timestamp expirationTimestamp)
        {
            // Duration is the time left until expiry, with a tick every 1000 ms. Example: expiry
            // 30 minutes ahead gives 1,800,000 ms and about 1,800 ticks.
            super(expirationTimestamp.getMillis() - System.currentTimeMillis(), 1000);
        }

        @Override
        public void onTick(long millisUntilFinished)
        {
            // 15 * 60 * 1000 = 900,000 ms. Example: the first tick at or below 900,000 ms adds the
            // in-app notification once.
            if (millisUntilFinished <= (15 * 60 * 1000) && !vTanExpiresSoonNotified)
            {
                addVtanExpiresSoonInfoMessage();
                vTanExpiresSoonNotified = true;
            }

            // Every tick is forwarded, including the ones after the expires-soon notification.
            notifyTimeUntilFinishedVTanCountDownTimerObservers(millisUntilFinished);
        }

        @Override
        public void onFinish()
        {
            // Sending 0 clears the not-confirmed permission, which also clears this timer, before
            // observers get the final value.
            notifyTimeUntilFinishedVTanCountDownTimerObservers(0);
        }
    }

    /**
     * One-shot observer: when the coordinator stops refreshing it reports the result once, then
     * removes itself from the set and the coordinator.
     */
    private class RefreshCoordinatorCallBackObserver implements RefreshCoordinator.Observer
    {
        //region Fields
        @Nullable
        private final Refreshable.RefreshRequestCallback refreshRequestCallback;
        //endregion

        //region Constructors
        private RefreshCoordinatorCallBackObserver(@Nullable Refreshable.RefreshRequestCallback refreshRequestCallback)
        {
            this.refreshRequestCallback = refreshRequestCallback;
        }
        //endregion

        //region RefreshCoordinator.Observer
        @Override
        public void onRefreshCoordinatorChanged(@NonNull RefreshCoordinator refreshCoordinator)
        {
            RefreshResult refreshResult;

            // Changes while a refresh is still running are ignored; only the end of a refresh is
            // reported.
            if (!refreshCoordinator.isRefreshing())
            {
                if (refreshRequestCallback != null)
                {
                    if (refreshCoordinator.getRefreshError() == null)
                    {
                        refreshResult = new RefreshResult.Success();
                        refreshRequestCallback.didRefresh(refreshResult);
                    }
                    else
                    {
                        // On failure the callback gets the coordinator's error, which is then
                        // cleared so it is not reported again.
                        refreshResult = new RefreshResult.Fail(refreshCoordinator.getRefreshError());
                        refreshRequestCallback.didRefresh(refreshResult);
                        refreshCoordinator.clearRefreshError();
                    }
                }

                // Runs whether or not a callback was given, so an observer does not stay
                // registered after the refresh ends.
                refreshCoordinatorCallBackObservers.remove(this);
                refreshCoordinator.removeObserver(this);
            }
        }
        //endregion
    }

    /**
     * Represents a mobile key inbox holding a list of {@link MobileKeyInboxMessage}
     */
    private class MobileKeyInbox implements Serializable
    {
        /**
         * Fixed version id for Java serialization of the inbox.
         */
        private static final long serialVersionUID = 313482878881258717L;

        /**
         * CopyOnWriteArrayList lets the background task and the main thread use the list and lets
         * loops remove messages while they iterate.
         */
        @NonNull
        private CopyOnWriteArrayList<MobileKeyInboxMessage> inboxMessages = new CopyOnWriteArrayList<>();

        @NonNull
        private List<MobileKeyInboxMessage> getInboxMessages()
        {
            // Returns the live list, not a copy; callers that pass it elsewhere copy it
            // themselves.
            return inboxMessages;
        }

        private void addInboxMessage(@NonNull MobileKeyInboxMessage inboxMessage)
        {
            inboxMessages.add(inboxMessage);
        }

        private void removeInboxMessage(@NonNull MobileKeyInboxMessage inboxMessage)
        {
            inboxMessages.remove(inboxMessage);
        }

        /**
         * Searches for a inbox message matching the provided permission id.
         *
         * @param mobileKeyPermissionId Id of permission the inbox message must contain
         * @return A inbox message matching the parameters or {@code null}
         */
        @Nullable
        private MobileKeyInboxMessage getPermissionInboxMessageForPermissionId(@NonNull String mobileKeyPermissionId)
        {
            // Only types 1 and 2 carry permission messages; other types are skipped even if they
            // hold a permission with the same id.
            for (MobileKeyInboxMessage inboxMessage : inboxMessages)
            {
                if ((inboxMessage.getMessageType() == 2
                        || inboxMessage.getMessageType() == 1))
                {
                    MobileKeyPermission mobileKeyPermission = inboxMessage.getPermission();
                    if (mobileKeyPermission != null && mobileKeyPermission.getId().equals(mobileKeyPermissionId))
                    {
                        return inboxMessage;
                    }
                }
            }

            return null;
        }

        /**
         * Searches for a inbox message for the provided blacklist entry.
         *
         * @param entry Blacklist entry to match to installation failed inbox message
         * @return A inbox message matching the parameters or {@code null}
         */
        @Nullable
        private MobileKeyInboxMessage getInstallationInboxMessageForBlacklistEntry(@NonNull MobileKeyManager.BlacklistEntry entry)
        {
            for (MobileKeyInboxMessage inboxMessage : inboxMessages)
            {
                // Matches by secure element id only; the entry's id must not be null, since equals
                // is called on it.
                if (3 == inboxMessage.getMessageType()
                        && entry.getSecureElementId().equals(inboxMessage.getSecureElementId()))
                {
                    return inboxMessage;
                }
            }

            return null;
        }

        @Nullable
        private MobileKeyInboxMessage getInboxMessageForPossibleMobileKeyPermissionFound()
        {
            for (MobileKeyInboxMessage inboxMessage : inboxMessages)
            {
                // Returns the first message in state 13, whatever its type.
                if (inboxMessage.getMessageState() == 13)
                {
                    return inboxMessage;
                }
            }

            return null;
        }

        @Nullable
        private MobileKeyInboxMessage getInboxMessageForSimAbsent()
        {
            for (MobileKeyInboxMessage inboxMessage : inboxMessages)
            {
                // Returns the first message in state 14, whatever its type.
                if (inboxMessage.getMessageState() == 14)
                {
                    return inboxMessage;
                }
            }

            return null;
        }

        private void clearInbox()
        {
            // Empties the list in memory only; stored JSON is removed separately.
            inboxMessages.clear();
        }
    }
    //endregion
}
