/*
 * Wraps the device-management backend calls for one connector: eligibility checks, cardlet
 * installation, status queries and device-task handling, each built as a request object and run
 * through the inherited performRequest or performScheduledRequest. Status responses are cached per
 * secure element id in a map that is merged on each response, written and restored through
 * serialize and deserialize, and announced to registered observers whenever an entry is added,
 * removed or changed. The eligibility check and the cardlet installation each hand the action they
 * return to their own PendingActionCoordinator, which refreshes it through a shared delegate that
 * also notifies the same observers. For embedded secure elements, installation and task listing
 * first register the connector's push token and continue only if that succeeds.
 */
package de.ixmevex.mbb.mobiledevicemanagment;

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
import de.ixmevex.mbb.MBBService;
import de.ixmevex.mbb.PendingActionCoordinator;
import de.ixmevex.mbb.PendingStatus;
import de.ixmevex.mbb.exceptions.MBBException;
import de.ixmevex.mbb.exceptions.MBBPendingActionAlreadyRunningException;
import de.ixmevex.observing.NotifyObserverDelegate;
import de.ixmevex.observing.ObserverDelegate;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The JSON form written by serialize holds the status map and the two pending actions; equals,
 * hashCode and toString look only at the status map on top of the superclass state.
 */
public class MobileDeviceManagementService extends MBBService implements JSONSerializable {
    /**
     * Fixed serial version for Java serialization; changing it makes instances serialized with the
     * old value unreadable.
     */
    private static final long serialVersionUID = -5788558596756711686L;

    /**
     * Keys shared by serialize and deserialize; renaming one means previously stored JSON no
     * longer restores that part.
     */
    private static final String SERIALIZED_STATUS_INFORMATION = "statusInformation";
    private static final String SERIALIZED_CHECK_ELIGIBILITY_PENDING_ACTION = "checkEligibilityPendingAction";
    private static final String SERIALIZED_INSTALL_CARDLET_PENDING_ACTION = "installCardletPendingAction";


    /**
     * One instance of this delegate serves both coordinators, so refreshing and change
     * notification work the same way for eligibility checks and cardlet installs.
     */
    private class MobileDeviceManagementPendingActionDelegate implements PendingActionCoordinator.Delegate<MobileDeviceManagementAction> {
        @NonNull
        @Override
        public String getName() {
            // Both coordinators report the same name, because they share this delegate.
            return "MDM";
        }

        /**
         * Asks the backend for the current state of the held action and turns its status string
         * into a PendingStatus for the coordinator.
         */
        @Override
        public void doRefreshPendingAction(@NonNull final MobileDeviceManagementAction pendingAction, @NonNull final AsyncCallback<PendingActionCoordinator.PendingActionRefreshResult<MobileDeviceManagementAction>, MBBException> asyncCallback) {
            GetStatusRequest statusRequest = new GetStatusRequest(getMbbConnector(), getScope(), pendingAction);
            performScheduledRequest(statusRequest, new AsyncCallback<MobileDeviceManagementAction, MBBException>() {
                @AnyThread
                @Override
                public void onSuccess(@Nullable MobileDeviceManagementAction result) {
                    int pendingStatus;
                    // A null response keeps the previously held action, so the coordinator still
                    // gets a non-null action and a status taken from its last known state.
                    final MobileDeviceManagementAction action = result != null ? result : pendingAction;
                    final String actionStatus = action.getActionStatus();
                    // A null status is mapped to an empty string because switching on a null
                    // String throws. For example, "COMPLETED" gives FINISHED, "FAILED" gives
                    // FAILED, and null, "" or any other value such as "RUNNING" gives IN_PROGRESS.
                    switch (actionStatus != null ? actionStatus : "") {
                        case "COMPLETED":
                            pendingStatus = PendingStatus.FINISHED;
                            break;
                        case "FAILED":
                            pendingStatus = PendingStatus.FAILED;
                            break;
                        default:
                            pendingStatus = PendingStatus.IN_PROGRESS;
                            break;
                    }

                    asyncCallback.onSuccess(new PendingActionCoordinator.PendingActionRefreshResult<>(
                            2,
                            action,
                            pendingStatus));
                }

                @AnyThread
                @Override
                public void onError(@NonNull MBBException error) {
                    // Request errors go to the coordinator unchanged; it decides what a failed
                    // refresh means for the held action.
                    asyncCallback.onError(error);
                }
            });
        }

        @Override
        public void onPendingActionChanged() {
            // Any change the coordinator reports, on either pending action, reaches observers as a
            // general change of this service.
            notifyObservers();
        }
    }

    /**
     * Used when an observer is added with notifyImmediately set, so it gets this service once
     * right away instead of waiting for the next change.
     */
    private class ServiceObserverDelegate extends ObserverDelegate<Observer> {
        @Override
        protected void notifyImmediately(@NonNull Observer observer) {
            observer.onMobileDeviceManagementServiceChanged(MobileDeviceManagementService.this);
        }
    }

    /**
     * Receives this service after a change, without saying what changed; implementations must
     * re-read the state they care about. Callbacks may arrive on any thread.
     */
    public interface Observer {
        @AnyThread
        void onMobileDeviceManagementServiceChanged(@NonNull MobileDeviceManagementService service);
    }

    @NonNull
    private final transient ServiceObserverDelegate observerDelegate = new ServiceObserverDelegate();
    /**
     * Cached status per secure element id; entries are replaced, merged or removed by the status
     * requests and restored by deserialize.
     */
    @NonNull
    private final Map<String, StatusInformation> statusInformation = new HashMap<>();
    /**
     * Each coordinator holds at most the one action that the check-eligibility and install-cardlet
     * methods refuse to repeat while it is held.
     */
    @NonNull
    private final transient PendingActionCoordinator<MobileDeviceManagementAction> checkEligibilityPendingActionCoordinator;
    @NonNull
    private final transient PendingActionCoordinator<MobileDeviceManagementAction> installCardletPendingActionCoordinator;

    public MobileDeviceManagementService(@NonNull MBBConnector mbbConnector) {
        super(mbbConnector, null);

        // A single delegate is enough because it keeps no per-coordinator state; each call
        // receives the action it has to refresh.
        MobileDeviceManagementPendingActionDelegate pendingActionDelegate = new MobileDeviceManagementPendingActionDelegate();
        checkEligibilityPendingActionCoordinator = new PendingActionCoordinator<>(pendingActionDelegate);
        installCardletPendingActionCoordinator = new PendingActionCoordinator<>(pendingActionDelegate);
    }

    /**
     * Builds a fresh service and fills it from JSON written by serialize. A JSONException is
     * logged and the service is returned with whatever was restored before the failure, so callers
     * always get a usable, possibly partial, instance.
     */
    @NonNull
    public static MobileDeviceManagementService deserialize(@NonNull MBBConnector mbbConnector, @NonNull JSONObject serialized) {
        MobileDeviceManagementService mobileDeviceManagementService = new MobileDeviceManagementService(mbbConnector);
        try {
            // The status array is read with JSON.decode while the pending actions below use
            // decodeOptional, so the array is the part this method expects to be present.
            JSONArray statusInfoArray = JSON.decode(Encodable.JSON_ARRAY, serialized, SERIALIZED_STATUS_INFORMATION);
            for (int i = 0; i < statusInfoArray.length(); i++) {
                StatusInformation statusInfo = StatusInformation.deserialize(statusInfoArray.getJSONObject(i));
                // Entries that fail to deserialize come back null and are skipped; two entries
                // with the same secure element id leave only the later one in the map.
                if (statusInfo != null) {
                    mobileDeviceManagementService.statusInformation.put(statusInfo.getSecureElementId(), statusInfo);
                }
            }

            // Each restored action is handed back to its coordinator, so after a restart the
            // matching check-eligibility or install-cardlet call is again refused while it is
            // held.
            MobileDeviceManagementAction checkEligibility = MobileDeviceManagementAction.deserialize(
                    JSON.decodeOptional(Encodable.JSON_OBJECT, serialized, SERIALIZED_CHECK_ELIGIBILITY_PENDING_ACTION));
            if (checkEligibility != null) {
                mobileDeviceManagementService.checkEligibilityPendingActionCoordinator.start(checkEligibility);
            }

            MobileDeviceManagementAction installCardlet = MobileDeviceManagementAction.deserialize(
                    JSON.decodeOptional(Encodable.JSON_OBJECT, serialized, SERIALIZED_INSTALL_CARDLET_PENDING_ACTION));
            if (installCardlet != null) {
                mobileDeviceManagementService.installCardletPendingActionCoordinator.start(installCardlet);
            }
        } catch (JSONException e) {
            L.w(e, "deserialize(): Unable to deserialize mobile device management service from %s.", serialized);
        }

        return mobileDeviceManagementService;
    }

    /**
     * Writes the status map values as an array and adds each pending action only when it is held,
     * which matches the optional reads in deserialize.
     */
    @NonNull
    @Override
    public JSONObject serialize() {
        JSONObject serialized = JSON.encodeCollection(Encodable.JSON_SERIALIZABLE, statusInformation.values(), SERIALIZED_STATUS_INFORMATION);

        JSON.encodeNonNull(Encodable.JSON_SERIALIZABLE, serialized, getCheckEligibilityPendingAction(), SERIALIZED_CHECK_ELIGIBILITY_PENDING_ACTION);
        JSON.encodeNonNull(Encodable.JSON_SERIALIZABLE, serialized, getInstallCardletPendingAction(), SERIALIZED_INSTALL_CARDLET_PENDING_ACTION);

        return serialized;
    }

    @NonNull
    public PendingActionCoordinator<MobileDeviceManagementAction> getCheckEligibilityPendingActionCoordinator() {
        return checkEligibilityPendingActionCoordinator;
    }

    @Nullable
    public MobileDeviceManagementAction getCheckEligibilityPendingAction() {
        return checkEligibilityPendingActionCoordinator.getPendingAction();
    }

    /**
     * Drops the held eligibility action, which lets checkEligibility send a new request.
     */
    public void clearCheckEligibilityPendingAction() {
        checkEligibilityPendingActionCoordinator.clear();
    }

    @NonNull
    public PendingActionCoordinator<MobileDeviceManagementAction> getInstallCardletPendingActionCoordinator() {
        return installCardletPendingActionCoordinator;
    }

    @Nullable
    public MobileDeviceManagementAction getInstallCardletPendingAction() {
        return installCardletPendingActionCoordinator.getPendingAction();
    }

    /**
     * Drops the held install action, which lets installCardlet send a new request.
     */
    public void clearInstallCardletPendingAction() {
        installCardletPendingActionCoordinator.clear();
    }

    /**
     * The guard used by checkEligibility; true while the coordinator still holds an action.
     */
    public boolean hasPendingCheckEligibilityPendingAction() {
        return getCheckEligibilityPendingAction() != null;
    }

    public boolean hasPendingInstallCardletPendingAction() {
        return getInstallCardletPendingAction() != null;
    }

    /* status information */
    @NonNull
    public Collection<StatusInformation> getStatusInformation() {
        // Returns the map's value view, so it reflects later changes to the cache and is not a
        // snapshot.
        return statusInformation.values();
    }

    /**
     * Reads only the local cache; use the asynchronous overload with a secure element type to ask
     * the backend.
     */
    @Nullable
    public StatusInformation getStatusInformation(@NonNull String secureElementId) {
        return statusInformation.get(secureElementId);
    }

    /**
     * Empties the cache without notifying observers, unlike the removals done by status responses.
     */
    public void clearStatusInformation() {
        statusInformation.clear();
    }

    /**
     * Removes one cached entry without notifying observers; an unknown id is ignored.
     */
    public void removeStatusInformation(@NonNull String secureElementId) {
        statusInformation.remove(secureElementId);
    }

    /* calls */
    public void checkEligibility(@NonNull String imei, @NonNull String msisdn, @NonNull String secureElementId,
                                 @NonNull @SecureElementType String secureElementType,
                                 @NonNull AsyncCallback<Void, MBBException> asyncCallback) {
        // Same as the full overload, using the default completion handler for delivering the
        // result.
        checkEligibility(imei, msisdn, secureElementId, secureElementType, getDefaultCompletionHandler(), asyncCallback);
    }

    /**
     * Starts a backend eligibility check for the given device and secure element. While an earlier
     * check's action is still held, the caller gets MBBPendingActionAlreadyRunningException and no
     * request is sent. On success the caller only learns that the check has started; progress is
     * followed through the coordinator and observers.
     */
    public void checkEligibility(@NonNull String imei, @NonNull String msisdn, @NonNull String secureElementId,
                                 @NonNull @SecureElementType String secureElementType,
                                 @Nullable CompletionHandler completionHandler,
                                 @NonNull final AsyncCallback<Void, MBBException> asyncCallback) {
        if (hasPendingCheckEligibilityPendingAction()) {
            AsyncCallbackUtil.postError(new MBBPendingActionAlreadyRunningException(), completionHandler, asyncCallback);
        } else {
            MobileDevice mobileDevice = new MobileDevice(imei, msisdn);
            SecureElement secureElement = new SecureElement(secureElementId, secureElementType);
            CheckDeviceEligibilityRequest checkRequest = new CheckDeviceEligibilityRequest(getMbbConnector(), getScope(), mobileDevice, secureElement);
            performScheduledRequest(checkRequest, new AsyncCallback<MobileDeviceManagementAction, MBBException>() {
                @AnyThread
                @Override
                public void onSuccess(@Nullable MobileDeviceManagementAction result) {
                    // The returned action becomes the held eligibility action before the caller is
                    // told, so a caller that checks the pending action in its callback already
                    // sees it.
                    checkEligibilityPendingActionCoordinator.start(result);
                    // The callback carries no value; the action itself is read through
                    // getCheckEligibilityPendingAction.
                    AsyncCallbackUtil.postResult(null, completionHandler, asyncCallback);
                }

                @AnyThread
                @Override
                public void onError(@NonNull MBBException error) {
                    AsyncCallbackUtil.postError(error, completionHandler, asyncCallback);
                }
            });
        }
    }

    /**
     * Same as the full overload, using the default completion handler.
     */
    public void installCardlet(@NonNull String secureElementId, @NonNull @SecureElementType String secureElementType,
                               @NonNull String gemaltoAppId, @NonNull AsyncCallback<Void, MBBException> asyncCallback) {
        installCardlet(secureElementId, secureElementType, gemaltoAppId, getDefaultCompletionHandler(), asyncCallback);
    }

    /**
     * Starts a cardlet installation on the given secure element, refused with
     * MBBPendingActionAlreadyRunningException while an earlier install action is held. The
     * caller's completion handler is used only for the final result, not for the push-token step.
     */
    public void installCardlet(@NonNull String secureElementId, @NonNull @SecureElementType String secureElementType,
                               @NonNull String gemaltoAppId, @Nullable CompletionHandler completionHandler,
                               @NonNull final AsyncCallback<Void, MBBException> asyncCallback) {
        if (hasPendingInstallCardletPendingAction()) {
            AsyncCallbackUtil.postError(new MBBPendingActionAlreadyRunningException(), completionHandler, asyncCallback);
        } else {
            final SecureElement secureElement = new SecureElement(secureElementId, secureElementType);
            // Only the type string "EMBEDDED" takes the registration path; every other type goes
            // straight to the install request.
            if (secureElementType.equals("EMBEDDED")) {
                // The connector's current push token is registered first; if that fails, its error
                // is posted to the caller and no install request is sent.
                registerGemaltoPushToken(getMbbConnector().getPushNotificationToken(), secureElementId, gemaltoAppId, getMBBCompletionHandler(), new AsyncCallback<Void, MBBException>() {
                    @Override
                    public void onSuccess(@Nullable Void result) {
                        performInstallCardletRequest(secureElement, completionHandler, asyncCallback);
                    }

                    @Override
                    public void onError(@NonNull MBBException error) {
                        AsyncCallbackUtil.postError(error, completionHandler, asyncCallback);
                    }
                });
            } else {
                performInstallCardletRequest(secureElement, completionHandler, asyncCallback);
            }
        }
    }

    /**
     * Same as the full overload, using the default completion handler.
     */
    public void getStatusInformation(@NonNull String secureElementId, @NonNull @SecureElementType String secureElementType,
                                     @NonNull AsyncCallback<StatusInformation, MBBException> asyncCallback) {
        getStatusInformation(secureElementId, secureElementType, getDefaultCompletionHandler(), asyncCallback);
    }

    public void getStatusInformation(@NonNull String secureElementId, @NonNull @SecureElementType String secureElementType,
                                     @Nullable final CompletionHandler completionHandler,
                                     @NonNull final AsyncCallback<StatusInformation, MBBException> asyncCallback) {
        // A null request type asks for the full status; the cache is updated by
        // performGetStatusInformationRequest before the result is posted.
        performGetStatusInformationRequest(secureElementId, secureElementType, null, new AsyncCallback<StatusInformation, MBBException>() {
            @AnyThread
            @Override
            public void onSuccess(@Nullable StatusInformation result) {
                AsyncCallbackUtil.postResult(result, completionHandler, asyncCallback);
            }

            @AnyThread
            @Override
            public void onError(@NonNull MBBException error) {
                AsyncCallbackUtil.postError(error, completionHandler, asyncCallback);
            }
        });
    }

    /**
     * Same as the full overload, using the default completion handler.
     */
    public void getEligibilityStatus(@NonNull String secureElementId, @NonNull @SecureElementType String secureElementType,
                                     @NonNull AsyncCallback<EligibilityStatus, MBBException> asyncCallback) {
        getEligibilityStatus(secureElementId, secureElementType, getDefaultCompletionHandler(), asyncCallback);
    }

    public void getEligibilityStatus(@NonNull String secureElementId, @NonNull @SecureElementType String secureElementType,
                                     @Nullable final CompletionHandler completionHandler,
                                     @NonNull final AsyncCallback<EligibilityStatus, MBBException> asyncCallback) {
        // Sends the "ELIGIBILITY" request type and passes on only the eligibility part of the
        // response; the whole response still updates the cache.
        performGetStatusInformationRequest(secureElementId, secureElementType, "ELIGIBILITY", new AsyncCallback<StatusInformation, MBBException>() {
            @AnyThread
            @Override
            public void onSuccess(@Nullable StatusInformation result) {
                // A null response is posted as a null status, after the cached entry for this
                // secure element has been removed.
                AsyncCallbackUtil.postResult(result == null ? null : result.getEligibilityStatus(), completionHandler, asyncCallback);
            }

            @AnyThread
            @Override
            public void onError(@NonNull MBBException error) {
                AsyncCallbackUtil.postError(error, completionHandler, asyncCallback);
            }
        });
    }

    /**
     * Same as the full overload, using the default completion handler.
     */
    public void getCardletInstallationStatus(@NonNull String secureElementId, @NonNull @SecureElementType String secureElementType,
                                             @NonNull AsyncCallback<CardletInstallationStatus, MBBException> asyncCallback) {
        getCardletInstallationStatus(secureElementId, secureElementType, getDefaultCompletionHandler(), asyncCallback);
    }

    public void getCardletInstallationStatus(@NonNull String secureElementId, @NonNull @SecureElementType String secureElementType,
                                             @Nullable final CompletionHandler completionHandler,
                                             @NonNull final AsyncCallback<CardletInstallationStatus, MBBException> asyncCallback) {
        // Sends the "CARDLET_INSTALLATION" request type and passes on only the installation part;
        // a null response becomes a null result.
        performGetStatusInformationRequest(secureElementId, secureElementType, "CARDLET_INSTALLATION", new AsyncCallback<StatusInformation, MBBException>() {
            @AnyThread
            @Override
            public void onSuccess(@Nullable StatusInformation result) {
                AsyncCallbackUtil.postResult(result == null ? null : result.getCardletInstallationStatus(), completionHandler, asyncCallback);
            }

            @AnyThread
            @Override
            public void onError(@NonNull MBBException error) {
                AsyncCallbackUtil.postError(error, completionHandler, asyncCallback);
            }
        });
    }

    /**
     * Same as the full overload, using the default completion handler.
     */
    public void getCardletPersonalizationStatus(@NonNull String secureElementId, @NonNull @SecureElementType String secureElementType,
                                                @NonNull AsyncCallback<CardletPersonalizationStatus, MBBException> asyncCallback) {
        getCardletPersonalizationStatus(secureElementId, secureElementType, getDefaultCompletionHandler(), asyncCallback);
    }

    public void getCardletPersonalizationStatus(@NonNull String secureElementId, @NonNull @SecureElementType String secureElementType,
                                                @Nullable final CompletionHandler completionHandler,
                                                @NonNull final AsyncCallback<CardletPersonalizationStatus, MBBException> asyncCallback) {
        performGetStatusInformationRequest(secureElementId, secureElementType, "CARDLET_INSTALLATION", new AsyncCallback<StatusInformation, MBBException>() {
            @AnyThread
            @Override
            public void onSuccess(@Nullable StatusInformation result) {
                // Only the personalization part of the response is posted; a null response gives
                // null.
                AsyncCallbackUtil.postResult(result == null ? null : result.getCardletPersonalizationStatus(), completionHandler, asyncCallback);
            }

            @AnyThread
            @Override
            public void onError(@NonNull MBBException error) {
                AsyncCallbackUtil.postError(error, completionHandler, asyncCallback);
            }
        });
    }

    /*Device management*/
    public void getDeviceTaskIds(@NonNull String secureElementId, @NonNull @SecureElementType String secureElementType,
                                 @NonNull String gemaltoAppId, @NonNull AsyncCallback<List<String>, MBBException> asyncCallback) {
        getDeviceTaskIds(secureElementId, secureElementType, gemaltoAppId, getDefaultCompletionHandler(), asyncCallback);
    }

    /**
     * Fetches the task ids for a secure element. As with installCardlet, an "EMBEDDED" type first
     * registers the connector's push token, and a failed registration ends the call with that
     * error before the list is requested.
     */
    public void getDeviceTaskIds(@NonNull final String secureElementId, @NonNull @SecureElementType String secureElementType,
                                 @NonNull String gemaltoAppId, @Nullable final CompletionHandler completionHandler,
                                 @NonNull final AsyncCallback<List<String>, MBBException> asyncCallback) {
        if (secureElementType.equals("EMBEDDED")) {
            registerGemaltoPushToken(getMbbConnector().getPushNotificationToken(), secureElementId, gemaltoAppId, getMBBCompletionHandler(), new AsyncCallback<Void, MBBException>() {
                @Override
                public void onSuccess(@Nullable Void result) {
                    performGetDeviceTaskListRequest(secureElementId, completionHandler, asyncCallback);
                }

                @Override
                public void onError(@NonNull MBBException error) {
                    AsyncCallbackUtil.postError(error, completionHandler, asyncCallback);
                }
            });
        } else {
            performGetDeviceTaskListRequest(secureElementId, completionHandler, asyncCallback);
        }
    }

    /**
     * Same as the full overload, using the default completion handler.
     */
    public void getDeviceTaskData(@NonNull String secureElementId, @NonNull String taskId,
                                  @NonNull AsyncCallback<DeviceTask, MBBException> asyncCallback) {
        getDeviceTaskData(secureElementId, taskId, getDefaultCompletionHandler(), asyncCallback);
    }

    /**
     * Loads one task by id; unlike the status calls this uses performRequest with the caller's
     * handler and leaves this service's state unchanged.
     */
    public void getDeviceTaskData(@NonNull String secureElementId, @NonNull String taskId, @Nullable CompletionHandler completionHandler,
                                  @NonNull AsyncCallback<DeviceTask, MBBException> asyncCallback) {
        GetDeviceTaskDataRequest taskDataRequest = new GetDeviceTaskDataRequest(getMbbConnector(), getScope(), secureElementId, taskId);
        performRequest(taskDataRequest, completionHandler, asyncCallback);
    }

    /**
     * Same as the full overload, using the default completion handler.
     */
    public void processDeviceTask(@NonNull String secureElementId, @NonNull DeviceTask deviceTask,
                                  @NonNull AsyncCallback<DeviceTask, MBBException> asyncCallback) {
        processDeviceTask(secureElementId, deviceTask, getDefaultCompletionHandler(), asyncCallback);
    }

    /**
     * Sends the given task to the backend and returns the task it answers with; no state of this
     * service changes, so callers keep the returned task for the next step.
     */
    public void processDeviceTask(@NonNull String secureElementId, @NonNull DeviceTask deviceTask,
                                  @Nullable CompletionHandler completionHandler, @NonNull AsyncCallback<DeviceTask, MBBException> asyncCallback) {
        ProcessDeviceTaskStepRequest stepRequest = new ProcessDeviceTaskStepRequest(getMbbConnector(), getScope(), secureElementId, deviceTask);
        performRequest(stepRequest, completionHandler, asyncCallback);
    }

    /**
     * Registers the gemalto push token at MBB.
     *
     * @param pushToken       - The push token which is sent to Gemalto.
     * @param secureElementId - The ID of the secure element.
     * @param gemaltoAppId    - The application ID, used by Gemalto.
     */
    public void registerGemaltoPushToken(@NonNull String pushToken, @NonNull String secureElementId, @NonNull String gemaltoAppId, @NonNull AsyncCallback<Void, MBBException> asyncCallback) {
        registerGemaltoPushToken(pushToken, secureElementId, gemaltoAppId, getDefaultCompletionHandler(), asyncCallback);
    }

    /**
     * Registers the gemalto push token at MBB.
     *
     * @param pushToken           - The push token which is sent to Gemalto.
     * @param secureElementId     - The ID of the secure element.
     * @param gemaltoAppId        - The application ID, used by Gemalto.
     * @param completionHandler   - The handler passed on to the request.
     * @param asyncCallback       - The callback which will be invoked after the registration request finished.
     */
    public void registerGemaltoPushToken(@Nullable String pushToken, @NonNull String secureElementId, @NonNull String gemaltoAppId,
                                         @Nullable CompletionHandler completionHandler, @NonNull final AsyncCallback<Void, MBBException> asyncCallback) {
        // The token may be null here, while the short overload requires one; no scope is passed to
        // this request, unlike the others in this class.
        RegisterGemaltoPushNotificationRequest gemaltoPushNotificationRequest = new RegisterGemaltoPushNotificationRequest(getMbbConnector(), secureElementId, gemaltoAppId, pushToken);
        performRequest(gemaltoPushNotificationRequest, completionHandler, new AsyncCallback<EmptyResult, MBBException>() {
            @AnyThread
            @Override
            public void onSuccess(@Nullable EmptyResult result) {
                L.d("registerGemaltoPushToken(): Gemalto registration for pushes was successful.");
                // The empty response is reported as a null Void result; the callback is called
                // directly rather than through AsyncCallbackUtil, so the completion handler given
                // to performRequest decides where it runs.
                asyncCallback.onSuccess(null);
            }

            @AnyThread
            @Override
            public void onError(@NonNull MBBException error) {
                L.e(error, "registerGemaltoPushToken(): Gemalto registration failed with exception.");
                asyncCallback.onError(error);
            }
        });
    }

    /* observers */
    public void addObserver(@NonNull Observer observer) {
        // Adds without an immediate call; the observer hears only of later changes.
        addObserver(observer, false);
    }

    /**
     * With notifyImmediately set, the delegate calls ServiceObserverDelegate.notifyImmediately, so
     * the observer gets this service once at once.
     */
    public void addObserver(@NonNull Observer observer, boolean notifyImmediately) {
        observerDelegate.addObserver(observer, notifyImmediately);
    }

    public void removeObserver(@NonNull Observer observer) {
        observerDelegate.removeObserver(observer);
    }

    /**
     * Two services are equal when the superclass state and the status maps match; held pending
     * actions and observers are not compared.
     */
    @Override
    public boolean equals(@Nullable Object o) {
        boolean equals = this == o;
        if (!equals && o != null && getClass() == o.getClass() && super.equals(o)) {
            MobileDeviceManagementService that = (MobileDeviceManagementService) o;

            equals = statusInformation.equals(that.statusInformation);
        }
        return equals;
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals so equal services hash alike; for example a superclass
        // hash of 7 and a map hash of 3 give 31 * 7 + 3 = 220.
        int result = super.hashCode();
        result = 31 * result + statusInformation.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "MobileDeviceManagementService{" +
                "statusInformation=" + statusInformation +
                '}';
    }

    /* private methods */
    private void performGetStatusInformationRequest(@NonNull final String secureElementId, @NonNull @SecureElementType String secureElementType,
                                                    @Nullable String requestType, @NonNull final AsyncCallback<StatusInformation, MBBException> asyncCallback) {
        // Shared by every status query: sends the request for one secure element and keeps the
        // cache in line with the response before the callback runs.
        StatusInformationRequest statusInformationRequest = new StatusInformationRequest(getMbbConnector(), getScope(),
                new SecureElement(secureElementId, secureElementType), requestType);
        performScheduledRequest(statusInformationRequest, new AsyncCallback<StatusInformation, MBBException>() {
            @AnyThread
            @Override
            public void onSuccess(@Nullable StatusInformation result) {
                // A null response means the backend has nothing for this secure element, so the
                // cached entry is dropped and observers are told even if no entry existed.
                if (result == null) {
                    statusInformation.remove(secureElementId);
                    notifyObservers();
                } else {
                    // The first response for an id is stored as it is; later responses are merged
                    // into the stored object so fields the new response leaves null keep their
                    // cached values.
                    StatusInformation storedStatusInformation = getStatusInformation(secureElementId);
                    if (storedStatusInformation == null) {
                        statusInformation.put(secureElementId, result);
                        notifyObservers();
                    } else {
                        updateStoredStatusInformation(storedStatusInformation, result);
                    }
                }

                // The caller gets the raw response, not the merged cached object, so it can differ
                // from what getStatusInformation returns afterwards.
                asyncCallback.onSuccess(result);
            }

            @AnyThread
            @Override
            public void onError(@NonNull MBBException error) {
                asyncCallback.onError(error);
            }
        });
    }

    private void performInstallCardletRequest(@NonNull SecureElement secureElement,
                                              @Nullable CompletionHandler completionHandler, @NonNull final AsyncCallback<Void, MBBException> asyncCallback) {
        InstallCardletRequest installCardletRequest = new InstallCardletRequest(getMbbConnector(), getScope(), secureElement);
        // Shared by both install paths, so the coordinator gets the action the same way whether or
        // not a push token was registered first.
        performScheduledRequest(installCardletRequest, new AsyncCallback<MobileDeviceManagementAction, MBBException>() {
            @AnyThread
            @Override
            public void onSuccess(@Nullable MobileDeviceManagementAction result) {
                // The returned action is held before the caller is told, which makes later
                // installCardlet calls fail until the action is cleared.
                installCardletPendingActionCoordinator.start(result);
                AsyncCallbackUtil.postResult(null, completionHandler, asyncCallback);
            }

            @AnyThread
            @Override
            public void onError(@NonNull MBBException error) {
                AsyncCallbackUtil.postError(error, completionHandler, asyncCallback);
            }
        });
    }

    private void performGetDeviceTaskListRequest(@NonNull String secureElementId,
                                                 @Nullable CompletionHandler completionHandler, @NonNull final AsyncCallback<List<String>, MBBException> asyncCallback) {
        // Runs through performRequest with the caller's handler; the list is passed on as received
        // and nothing is cached.
        GetDeviceTaskDataListRequest deviceTaskDataListRequest = new GetDeviceTaskDataListRequest(getMbbConnector(), getScope(), secureElementId);
        performRequest(deviceTaskDataListRequest, completionHandler, asyncCallback);
    }

    /**
     * Every change path ends here: cache additions and removals, merged changes and coordinator
     * changes all give one call per observer with this service.
     */
    private void notifyObservers() {
        observerDelegate.notifyObservers(new NotifyObserverDelegate<MobileDeviceManagementService.Observer>() {
            @Override
            public void doNotifyObserver(@NonNull MobileDeviceManagementService.Observer observer) {
                observer.onMobileDeviceManagementServiceChanged(MobileDeviceManagementService.this);
            }
        });
    }

    /**
     * Copies each non-null part of the new response into the stored object, one part at a time.
     * For example, stored eligibility E1 and installation I1 with a new response of eligibility E2
     * and installation null gives stored E2 and I1, with one notification.
     */
    private void updateStoredStatusInformation(@NonNull StatusInformation storedStatusInformation,
                                               @NonNull StatusInformation statusInformation) {
        boolean changed = false;

        EligibilityStatus newEligibilityStatus = statusInformation.getEligibilityStatus();
        // A part is written only when it is non-null and differs from the stored one, so an
        // identical response sets nothing and notifies no one.
        if (newEligibilityStatus != null &&
                (storedStatusInformation.getEligibilityStatus() == null || !newEligibilityStatus.equals(storedStatusInformation.getEligibilityStatus()))) {
            storedStatusInformation.setEligibilityStatus(newEligibilityStatus);
            changed = true;
        }

        CardletInstallationStatus newCardletInstallationStatus = statusInformation.getCardletInstallationStatus();
        if (newCardletInstallationStatus != null &&
                (storedStatusInformation.getCardletInstallationStatus() == null || !newCardletInstallationStatus.equals(storedStatusInformation.getCardletInstallationStatus()))) {
            storedStatusInformation.setCardletInstallationStatus(newCardletInstallationStatus);
            changed = true;
        }

        CardletPersonalizationStatus newCardletPersonalizationStatus = statusInformation.getCardletPersonalizationStatus();
        if (newCardletPersonalizationStatus != null &&
                (storedStatusInformation.getCardletPersonalizationStatus() == null || !newCardletPersonalizationStatus.equals(storedStatusInformation.getCardletPersonalizationStatus()))) {
            storedStatusInformation.setCardletPersonalizationStatus(newCardletPersonalizationStatus);
            changed = true;
        }

        // Observers are notified once per merge, however many parts changed, and not at all when
        // nothing changed.
        if (changed) {
            notifyObservers();
        }
    }
}
