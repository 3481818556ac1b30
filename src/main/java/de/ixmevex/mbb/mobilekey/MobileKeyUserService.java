/*
 * Keeps a cache of the user's mobile key permissions keyed by permission id, fills it from the
 * backend on refresh, and changes it when a permission is accepted or rejected. performRefresh
 * sends the stamp of the last successful refresh with its request. With no stamp, the map is
 * cleared and replaced; with a stamp, the returned permissions are merged in by id. Every change
 * to the map ends in notifyObservers, which gives each observer one snapshot list. The push
 * listener registered in the constructor calls refresh() for the listed mobile key tasks. Only the
 * map goes into serialize(), so a deserialized service has no stamp, and its first refresh
 * replaces the whole map.
 */
package de.ixmevex.mbb.mobilekey;

import android.support.annotation.AnyThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.asynckit.AsyncCallback;
import de.ixmevex.asynckit.AsyncCallbackUtil;
import de.ixmevex.asynckit.CompletionHandler;
import de.ixmevex.httpclient.defaults.EmptyResult;
import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.jsonutility.JSONSerializable;
import de.ixmevex.logger.L;
import de.ixmevex.mbb.MBBConnector;
import de.ixmevex.mbb.MBBRefreshableService;
import de.ixmevex.mbb.exceptions.MBBException;
import de.ixmevex.mbb.mobilekey.exceptions.MBBPermissionNeedToBeReturnedNotRejectedException;
import de.ixmevex.mbb.push.MBBPushNotification;
import de.ixmevex.mbb.push.OnMbbPushNotificationReceivedListener;
import de.ixmevex.observing.NotifyObserverDelegate;
import de.ixmevex.observing.ObserverDelegate;
import de.ixmevex.utility.util.StringUtil;
import de.ixmevex.utility.util.Timestamp;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MobileKeyUserService extends MBBRefreshableService implements JSONSerializable {

    private static final long serialVersionUID = -4901281350619782759L;

    /**
     * Key under which serialize() writes the permission array and deserialize() reads it back.
     */
    private static final String SERIALIZED_PERMISSIONS = "permissions";

    /**
     * Receives a copied list after each change to the cache; the calls come from whatever thread
     * made the change.
     */
    public interface Observer {
        @AnyThread
        void onMobileKeyPermissionsUpdated(@NonNull List<MobileKeyPermission> mobileKeyPermissions);
    }

    /**
     * Holds the registered observers; the subclass at the end of the file supplies the immediate
     * notification for observers added with the flag set.
     */
    @NonNull
    private final transient ServiceObserverDelegate observerDelegate = new ServiceObserverDelegate();

    @NonNull
    private final transient PushNotificationListener pushNotificationListener = new PushNotificationListener();

    /**
     * Permission id to permission. ConcurrentHashMap lets callbacks on any thread write here, and
     * lets removePermissionsWithVin remove entries while iterating values() without a
     * ConcurrentModificationException.
     */
    @NonNull
    private final ConcurrentHashMap<String, MobileKeyPermission> mobileKeyPermissions;

    /**
     * Time taken just before the last successful refresh request was sent; null until one
     * succeeds, which makes the next refresh clear the map first.
     */
    @Nullable
    private transient Timestamp timeStampLastRefresh;

    public MobileKeyUserService(@NonNull MBBConnector mbbConnector) {
        // The scope given here is read back through getScope() by every request this service
        // builds.
        super(mbbConnector, "mobilekey_sales_v1");
        this.mobileKeyPermissions = new ConcurrentHashMap<>();
        this.timeStampLastRefresh = null;
        // Registered once per instance, so the listed push tasks trigger refresh() for as long as
        // the service exists.
        addPushNotificationListener(pushNotificationListener);
    }

    @NonNull
    public static MobileKeyUserService deserialize(@NonNull MBBConnector mbbConnector, @NonNull JSONObject serialized) {
        MobileKeyUserService mobileKeyUserService = new MobileKeyUserService(mbbConnector);

        try {
            JSONArray permissionArray = JSON.decode(Encodable.JSON_ARRAY, serialized, SERIALIZED_PERMISSIONS);
            for (int i = 0; i < permissionArray.length(); i++) {
                MobileKeyPermission mobileKeyPermission = MobileKeyPermission.deserialize(permissionArray.getJSONObject(i));
                mobileKeyUserService.mobileKeyPermissions.put(mobileKeyPermission.getId(), mobileKeyPermission);
            }
        } catch (JSONException e) {
            L.w(e, "deserialize(): Unable to deserialize mobile key user service from %s.", serialized);
        }

        return mobileKeyUserService;
    }

    @NonNull
    @Override
    public JSONObject serialize() {
        // Array order follows the map's iteration order, not the order in which permissions were
        // added.
        return JSON.encodeCollection(Encodable.JSON_SERIALIZABLE, mobileKeyPermissions.values(), SERIALIZED_PERMISSIONS);
    }

    @Override
    public boolean isRefreshAllowed() {
        // Refresh is never blocked at this level.
        return true;
    }

    @NonNull
    public List<MobileKeyPermission> getMobileKeyPermissions() {
        // A copy taken at call time, so callers can neither change the cache through it nor see
        // later changes in it.
        return new ArrayList<>(mobileKeyPermissions.values());
    }

    @Nullable
    public MobileKeyPermission getMobileKeyPermissionWithId(@NonNull String permissionId) {
        // Null when no permission with this id is cached.
        return mobileKeyPermissions.get(permissionId);
    }

    public void acceptPermission(@NonNull MobileKeyPermission mobileKeyPermission, @NonNull String secureElementId, @NonNull final AsyncCallback<Void, MBBException> asyncCallback) {
        acceptPermission(mobileKeyPermission, secureElementId, getDefaultCompletionHandler(), asyncCallback);
    }

    public void acceptPermission(@NonNull MobileKeyPermission mobileKeyPermission, @NonNull String secureElementId, @Nullable final CompletionHandler completionHandler, @NonNull final AsyncCallback<Void, MBBException> asyncCallback) {
        // On success, the permission the backend returns replaces any cached entry with the same
        // id. Observers are notified before the caller's callback is posted, so the caller already
        // sees the updated list.
        AcceptPermissionRequest acceptPermissionRequest = new AcceptPermissionRequest(getMbbConnector(), getScope(), mobileKeyPermission, secureElementId);

        performScheduledRequest(acceptPermissionRequest, new AsyncCallback<MobileKeyPermission, MBBException>() {
            @Override
            @AnyThread
            public void onSuccess(@Nullable MobileKeyPermission result) {
                addPermission(result);
                AsyncCallbackUtil.postResult(null, completionHandler, asyncCallback);
            }

            @Override
            @AnyThread
            public void onError(@NonNull MBBException error) {
                AsyncCallbackUtil.postError(error, completionHandler, asyncCallback);
            }
        });
    }

    public void rejectPermission(@NonNull MobileKeyPermission mobileKeyPermission, @NonNull final AsyncCallback<Void, MBBException> asyncCallback) {
        rejectPermission(mobileKeyPermission, getDefaultCompletionHandler(), asyncCallback);
    }

    public void rejectPermission(@NonNull final MobileKeyPermission mobileKeyPermission, @Nullable final CompletionHandler completionHandler, @NonNull final AsyncCallback<Void, MBBException> asyncCallback) {
        // A permission that already has a secure element id, or is in state "Accepted", gets an
        // error with no request sent. For example, a "Pending" permission with a blank secure
        // element id goes on to the DELETE request.
        if (!StringUtil.isBlank(mobileKeyPermission.getSecureElementId()) || "Accepted".equals(mobileKeyPermission.getState()))
            AsyncCallbackUtil.postError(new MBBPermissionNeedToBeReturnedNotRejectedException(), completionHandler, asyncCallback);
        else {
            RejectPermissionRequest request = new RejectPermissionRequest(getMbbConnector(), getScope(), mobileKeyPermission);

            performScheduledRequest(request, new AsyncCallback<EmptyResult, MBBException>() {
                @Override
                @AnyThread
                public void onSuccess(@Nullable EmptyResult result) {
                    // Removes by the id of the permission that was passed in, because the request
                    // returns no body.
                    removePermission(mobileKeyPermission);
                    AsyncCallbackUtil.postResult(null, completionHandler, asyncCallback);
                }

                @Override
                @AnyThread
                public void onError(@NonNull MBBException error) {
                    AsyncCallbackUtil.postError(error, completionHandler, asyncCallback);
                }
            });
        }
    }

    public void addObserver(@NonNull Observer observer) {
        addObserver(observer, false);
    }

    /**
     * The flag goes to the delegate, whose notifyImmediately override below sends the current list
     * to that one observer.
     */
    public void addObserver(@NonNull Observer observer, boolean notifyImmediately) {
        observerDelegate.addObserver(observer, notifyImmediately);
    }

    public void removeObserver(@NonNull Observer observer) {
        observerDelegate.removeObserver(observer);
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        MobileKeyUserService that = (MobileKeyUserService) o;

        // The stamp is compared null-safely: the stamps match when both are null or when equals
        // holds.
        return mobileKeyPermissions.equals(that.mobileKeyPermissions)
                && !(timeStampLastRefresh != null ? !timeStampLastRefresh.equals(that.timeStampLastRefresh) : that.timeStampLastRefresh != null);

    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, so equal services hash alike.
        int result = super.hashCode();
        result = 31 * result + mobileKeyPermissions.hashCode();
        result = 31 * result + (timeStampLastRefresh != null ? timeStampLastRefresh.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "MobileKeyUserService{" +
                "serviceId='" + getServiceId() + '\'' +
                "mobileKeyPermissions=" + mobileKeyPermissions +
                ", timeStampLastRefresh=" + timeStampLastRefresh +
                '}';
    }

    @Override
    protected void performRefresh(@NonNull final CompletionHandler completionHandler, @NonNull final AsyncCallback<Void, MBBException> asyncCallback) {
        UserViewKeySystemRequest userViewKeySystemRequest = new UserViewKeySystemRequest(getMbbConnector(), getScope(), this.timeStampLastRefresh);
        // Taken before the request is sent, so the next request's window starts no later than this
        // one did.
        final Timestamp refreshTimeStamp = Timestamp.createFromNow();
        performRequest(userViewKeySystemRequest, completionHandler, new AsyncCallback<List<MobileKeyPermission>, MBBException>() {
            @Override
            @AnyThread
            public void onSuccess(@Nullable List<MobileKeyPermission> result) {
                // Checked before the stamp is advanced below, so only the first successful refresh
                // clears the map.
                if (timeStampLastRefresh == null) {
                    mobileKeyPermissions.clear();
                }

                for (MobileKeyPermission mobileKeyPermission : result) {
                    mobileKeyPermissions.put(mobileKeyPermission.getId(), mobileKeyPermission);
                }

                // Advanced only after the merge, so a failed request leaves the old window in
                // place.
                timeStampLastRefresh = refreshTimeStamp;
                // The caller hears of success before observers get the new list.
                asyncCallback.onSuccess(null);

                notifyObservers();
            }

            @Override
            @AnyThread
            public void onError(@NonNull MBBException error) {
                // The stamp stays, so the next refresh asks again for what this one missed.
                asyncCallback.onError(error);
            }
        });
    }

    /**
     * Package-private so other classes in this package can change the cache; an entry with the
     * same id is replaced.
     */
    void addPermission(@NonNull MobileKeyPermission mobileKeyPermission) {
        this.mobileKeyPermissions.put(mobileKeyPermission.getId(), mobileKeyPermission);
        notifyObservers();
    }

    void removePermission(@NonNull MobileKeyPermission mobileKeyPermission) {
        this.mobileKeyPermissions.remove(mobileKeyPermission.getId());
        notifyObservers();
    }

    /**
     * Only entries whose VIN equals the given one are removed; an entry with a null VIN never
     * matches. Observers are notified even when nothing was removed.
     */
    void removePermissionsWithVin(@NonNull String vin) {
        for (MobileKeyPermission mobileKeyPermission : this.mobileKeyPermissions.values()) {
            if (vin.equals(mobileKeyPermission.getVIN())) {
                this.mobileKeyPermissions.remove(mobileKeyPermission.getId());
            }
        }
        notifyObservers();
    }

    private void notifyObservers() {
        // One snapshot is taken and shared by every observer in this round.
        final List<MobileKeyPermission> mobileKeyPermissions = getMobileKeyPermissions();
        this.observerDelegate.notifyObservers(new NotifyObserverDelegate<Observer>() {
            @Override
            public void doNotifyObserver(@NonNull Observer observer) {
                observer.onMobileKeyPermissionsUpdated(mobileKeyPermissions);
            }
        });
    }

    /**
     * Registers under this service's id and returns no VIN.
     */
    private class PushNotificationListener implements OnMbbPushNotificationReceivedListener {
        @NonNull
        @Override
        public String getServiceId() {
            return MobileKeyUserService.this.getServiceId();
        }

        @Nullable
        @Override
        public String getVIN() {
            return null;
        }

        @Override
        public void onMbbPushNotificationReceived(@NonNull MBBPushNotification mbbPushNotification) {
            // Notifications of any other type are logged and ignored.
            if (mbbPushNotification instanceof MobileKeyPushNotification) {
                MobileKeyPushNotification pushNotification = (MobileKeyPushNotification) mbbPushNotification;
                // Each listed task calls refresh() without looking at which permission it
                // concerns; any other task is ignored.
                switch (pushNotification.getTask()) {
                    case "permissionGranted":
                    case "permissionReceived":
                    case "permissionRevoked":
                    case "permissionAndMkRevoked":
                    case "permissionRevokedVerwalter":
                    case "permissionAndMkRevokedVerwalter":
                    case "mkReturned":
                    case "permissionDeclined":
                    case "permissionReturned":
                    case "permissionExpired":
                    case "permissionExpiredNutzer":
                    case "permissionAndMkExpired":
                    case "mkExpired":
                    case "mkExpiresSoon":
                    case "permissionExpiresSoonNutzer":
                    case "mkRemovalSucceeded":
                    case "mkRemovalSucceededVerwalter":
                    case "mkRemovalFailed":
                    case "mkRemovalFailedVerwalter":
                    case "permissionRemoved_IdChg":
                    case "permissionAndMkRemoved_IdChg":
                    case "permissionRemoved_PuChanged":
                    case "permissionAndMkRemoved_PuChanged":
                        refresh();
                        break;

                    default:
                        break;
                }
            } else {
                L.w("onMbbPushNotificationReceived(): Received wrong push notification %s.", mbbPushNotification);
            }
        }
    }


    /**
     * Sends the current list to an observer that asked to be notified as soon as it is added.
     */
    private class ServiceObserverDelegate extends ObserverDelegate<Observer> {
        @Override
        protected void notifyImmediately(@NonNull Observer observer) {
            observer.onMobileKeyPermissionsUpdated(getMobileKeyPermissions());
        }
    }
}
