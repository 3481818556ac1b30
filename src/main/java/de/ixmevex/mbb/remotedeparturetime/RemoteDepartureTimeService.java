/*
 * Keeps a vehicle's timer and profile report for the "timerprogramming_v1" service and runs its
 * remote actions: setting timers and profiles, resetting climater settings and requesting current
 * climater settings. Every action starts in performActionRequest, which refuses to start while
 * another action is pending and otherwise hands the returned action to the pending-action
 * coordinator. The coordinator polls the action's status through
 * RemoteDepartureTimePendingActionDelegate. PushNotificationListener can settle the same pending
 * action early when a push carries its action id. Some poll results and most pushes call refresh,
 * whose performRefresh replaces the report and notifies observers and then the vehicle. Permission
 * checks map each feature to one operation id from the rights granted for the service.
 */
package de.ixmevex.mbb.remotedeparturetime;

import android.support.annotation.AnyThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.asynckit.AsyncCallback;
import de.ixmevex.asynckit.AsyncCallbackUtil;
import de.ixmevex.asynckit.CompletionHandler;
import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.logger.L;
import de.ixmevex.mbb.MBBPendingActionRefreshableVehicleService;
import de.ixmevex.mbb.MBBVehicleAuthorizedRequest;
import de.ixmevex.mbb.PendingActionCoordinator;
import de.ixmevex.mbb.PendingStatus;
import de.ixmevex.mbb.Vehicle;
import de.ixmevex.mbb.exceptions.MBBException;
import de.ixmevex.mbb.exceptions.MBBInsufficientPermissionsException;
import de.ixmevex.mbb.exceptions.MBBInvalidParametersException;
import de.ixmevex.mbb.exceptions.MBBPendingActionAlreadyRunningException;
import de.ixmevex.mbb.exceptions.MBBSecurePinRequiredException;
import de.ixmevex.mbb.push.MBBPushNotification;
import de.ixmevex.mbb.push.OnMbbPushNotificationReceivedListener;
import de.ixmevex.mbb.remotepretripclimatisation.ClimaterElementPosition;
import de.ixmevex.mbb.rolesandrights.Operation;
import de.ixmevex.mbb.rolesandrights.Parameter;
import de.ixmevex.observing.NotifyObserverDelegate;
import de.ixmevex.observing.ObserverDelegate;
import de.ixmevex.utility.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoteDepartureTimeService extends MBBPendingActionRefreshableVehicleService<RemoteDepartureTimeAction>
{
    /**
     * Callback for callers that want to hear about report changes. notifyObservers calls it after
     * every successful refresh, and ServiceObserverDelegate's notifyImmediately calls it too.
     */
    public interface Observer
    {
        void onRemoteDepartureTimeSeviceChanged(@NonNull RemoteDepartureTimeService remoteDepartureTimeService);
    }

    /**
     * Key under which serialize writes the report and deserialize reads it back.
     */
    private static final String SERIALIZED_REPORT = "report";

    private static final long serialVersionUID = -6498607750254903965L;

    /**
     * Registered by the constructor. It settles the pending action from push results whose action
     * id matches, and it refreshes the report for pushes that announce changed data.
     */
    private class PushNotificationListener implements OnMbbPushNotificationReceivedListener
    {
        //region Implementation of OnMbbPushNotificationReceivedListener
        @NonNull
        @Override
        public String getServiceId()
        {
            return RemoteDepartureTimeService.this.getServiceId();
        }

        @Nullable
        @Override
        public String getVIN()
        {
            return RemoteDepartureTimeService.this.getVehicle().getVIN();
        }

        @Override
        public void onMbbPushNotificationReceived(@NonNull MBBPushNotification pushNotification)
        {
            // Only this service's own notification type is handled; any other type is logged at
            // the end and otherwise ignored.
            if(pushNotification instanceof RemoteDepartureTimePushNotification)
            {
                boolean needsRefresh = false;
                String pushAction = null;
                RemoteDepartureTimePushNotification mbbPushNotification = (RemoteDepartureTimePushNotification) pushNotification;
                // A_delayed and A_fetched change nothing. The other A_ tasks carry an action
                // status and also need a refresh. The remaining listed tasks only need a refresh.
                // A task not listed leaves both flags unset, so nothing happens.
                switch(mbbPushNotification.getTask())
                {
                    case "A_delayed":
                    case "A_fetched":
                        //ignore them
                        break;
                    case "A_succeeded":
                    case "A_succeededDelayed":
                    case "A_unfetched":
                    case "A_failed":
                    case "A_failedDelayed":
                    case "A_error":
                        // The push's status string, for example "succeeded" or "failed", decides
                        // below whether the pending action finishes or fails.
                        pushAction = mbbPushNotification.getStatus();
                        needsRefresh = true;
                        break;
                    case "statusDataChanged":
                    case "settingsChanged":
                    case "tmChrgReady":
                    case "tmClimaReady":
                    case "departTimerDue":
                    case "plugNotConnTmChrg":
                    case "plugNotConnTmClima":
                    case "chrgTgtNotReachable":
                    case "climaTgtNotReachable":
                    case "vehicleErrorRequest":
                        needsRefresh = true;
                        break;
                }

                if(pushAction != null)
                {
                    RemoteDepartureTimeAction pendingRemoteDepartureTimeAction = getPendingAction();
                    // The push only settles the pending action when its action id equals the
                    // pending one. A push for another action, or one arriving when nothing is
                    // pending, is logged and ignored, but its refresh below still runs.
                    if(pendingRemoteDepartureTimeAction != null && pendingRemoteDepartureTimeAction.getId()
                            .equals(mbbPushNotification.getActionId()))
                    {
                        int statusCode;
                        RemoteDepartureTimeActionError actionError;
                        // Only "succeeded" and "succeededDelayed" count as finished. Any other
                        // status, including an unexpected one, marks the action FAILED.
                        if("succeeded".equals(pushAction)
                                || "succeededDelayed".equals(pushAction))
                        {
                            statusCode = PendingStatus.FINISHED;
                            actionError = null;
                        }
                        else
                        {
                            statusCode = PendingStatus.FAILED;
                            // Uses the push's error code when present and
                            // RemoteDepartureTimeErrorCode.UNKNOWN otherwise, so a failed action
                            // always carries an error object.
                            Integer errorCode = mbbPushNotification.getErrorCode();
                            if(errorCode != null)
                            {
                                actionError = new RemoteDepartureTimeActionError(errorCode.intValue());
                            }
                            else
                            {
                                actionError = new RemoteDepartureTimeActionError(RemoteDepartureTimeErrorCode.UNKNOWN);
                            }
                        }
                        // Id, type and timer ids are copied from the pending action, while status
                        // and error come from the push. The result goes to
                        // fullFillWithPendingAction together with the derived status code.
                        RemoteDepartureTimeAction pendingActionWithPushStatus = new RemoteDepartureTimeAction(
                                pendingRemoteDepartureTimeAction.getId(),
                                pendingRemoteDepartureTimeAction.getActionType(), pushAction,
                                actionError, pendingRemoteDepartureTimeAction.getTimerIds());

                        fullFillWithPendingAction(statusCode, pendingActionWithPushStatus);
                    }
                    else
                    {
                        L.w("onMbbPushNotificationReceived(): No pending departure time action available " + //$NON-NLS-1$
                                "or action id = %s of push does not match %s. -> Ignore.", //$NON-NLS-1$
                                mbbPushNotification.getActionId(),
                                pendingRemoteDepartureTimeAction != null ? pendingRemoteDepartureTimeAction
                                        .getId() : null);
                    }
                }

                // Runs after any settling above, so the report is reloaded both for result pushes
                // and for data-change pushes.
                if(needsRefresh)
                {
                    refresh();
                }
            }
            else
            {
                L.w("onMbbPushNotificationReceived(): Received wrong push notification %s.", //$NON-NLS-1$
                        pushNotification);
            }
        }
        //endregion
    }

    /**
     * Gives the pending-action coordinator the service id as its name, a hook that reports
     * pending-action changes to the vehicle, and the status poll for the pending action.
     */
    private class RemoteDepartureTimePendingActionDelegate
            implements PendingActionCoordinator.Delegate<RemoteDepartureTimeAction>
    {
        //region Implementation of PendingActionCoordinator.Delegate
        @NonNull
        @Override
        public String getName()
        {
            return RemoteDepartureTimeService.this.getServiceId();
        }

        @Override
        public void onPendingActionChanged()
        {
            // Every change to the pending action is passed on as a vehicle data change, so the
            // vehicle's own listeners learn of it.
            RemoteDepartureTimeService.this.getVehicle().notifyUnderlyingDataChanged();
        }

        @Override
        public void doRefreshPendingAction(@NonNull RemoteDepartureTimeAction pendingAction,
                                           @NonNull AsyncCallback<PendingActionCoordinator.PendingActionRefreshResult<RemoteDepartureTimeAction>,
                                                   MBBException> asyncCallback)
        {
            // Without the G_JOBSTATUS right no request is sent, and the coordinator receives
            // MBBInsufficientPermissionsException.
            if(isGetPendingActionStatusAllowed())
            {
                RemoteDepartureTimeActionStatusRequest remoteDepartureTimeActionStatusRequest =
                        new RemoteDepartureTimeActionStatusRequest(
                                getScope(), getVehicle(), pendingAction);
                performScheduledRequest(remoteDepartureTimeActionStatusRequest, new AsyncCallback
                        <RemoteDepartureTimeAction, MBBException>()
                {
                    @AnyThread
                    @Override
                    public void onSuccess(@Nullable RemoteDepartureTimeAction result)
                    {
                        int refreshStatus;
                        Integer pendingStatus;
                        RemoteDepartureTimeAction updatedAction;
                        // A null result gives refresh status 1 with neither action nor pending
                        // status. A returned action gives refresh status 2, with the action and a
                        // pending status derived from its actionStatus string.
                        if(result == null)
                        {
                            refreshStatus = 1;
                            pendingStatus = null;
                            updatedAction = null;
                        }
                        else
                        {
                            refreshStatus = 2;
                            updatedAction = result;
                            // queued, delayed, fetched and any unknown status stay IN_PROGRESS.
                            // The two succeeded variants become FINISHED. failed, failedDelayed,
                            // error, unfetched and cancelled become FAILED. For example, a poll
                            // returning "cancelled" yields refresh status 2 with FAILED.
                            switch(result.getActionStatus())
                            {
                                case "queued":
                                case "delayed":
                                    pendingStatus = PendingStatus.IN_PROGRESS;
                                    break;
                                case "succeeded":
                                case "succeededDelayed":
                                    pendingStatus = PendingStatus.FINISHED;
                                    break;
                                case "failed":
                                case "failedDelayed":
                                case "error":
                                case "unfetched":
                                case "cancelled":
                                    pendingStatus = PendingStatus.FAILED;
                                    break;
                                case "fetched":
                                default:
                                    pendingStatus = PendingStatus.IN_PROGRESS;
                                    break;
                            }
                        }
                        // The coordinator receives the poll outcome first; the report refresh
                        // below comes after it.
                        asyncCallback.onSuccess(new PendingActionCoordinator.PendingActionRefreshResult<>(
                                refreshStatus, updatedAction, pendingStatus));
                        // The report is refreshed only when no action came back or the pending
                        // status value equals 3. Every other poll result leaves the report
                        // unchanged.
                        if(pendingStatus == null
                                || pendingStatus.intValue() == 3)
                        {
                            refresh();
                        }
                    }

                    // A failed poll passes the error on to the coordinator through asyncCallback.
                    @AnyThread
                    @Override
                    public void onError(@NonNull MBBException error)
                    {
                        asyncCallback.onError(error);
                    }
                });
            }
            else
            {
                asyncCallback.onError(new MBBInsufficientPermissionsException());
            }
        }
        //endregion
    }

    /**
     * Binds the generic observer delegate to Observer by passing this service to each callback.
     */
    private class ServiceObserverDelegate extends ObserverDelegate<Observer>
    {
        @Override
        protected void notifyImmediately(@NonNull Observer observer)
        {
            observer.onRemoteDepartureTimeSeviceChanged(RemoteDepartureTimeService.this);
        }
    }

    /**
     * Both helpers are transient, so Java serialization leaves them out. The JSON deserialize path
     * builds a new service through the constructor, and the constructor creates them.
     */
    @NonNull
    private final transient ServiceObserverDelegate observerDelegate = new ServiceObserverDelegate();
    @NonNull
    private final transient PushNotificationListener pushNotificationListener = new PushNotificationListener();

    /**
     * The last report loaded by performRefresh or restored by deserialize, and null until either
     * provides one. It is this class's only field used by equals, hashCode and serialize.
     */
    @Nullable
    private TimersAndProfilesReport report;

    public RemoteDepartureTimeService(@NonNull Vehicle vehicle)
    {
        super("timerprogramming_v1", vehicle);
        // Registering here means every instance receives pushes, including those built by
        // deserialize.
        addPushNotificationListener(pushNotificationListener);
    }

    /**
     * Always builds a new service. A null source yields a service with no report and no started
     * coordinator. Otherwise the report and the stored pending action are restored from the JSON.
     */
    @NonNull
    public static RemoteDepartureTimeService deserialize(@NonNull Vehicle vehicle,
                                                         @Nullable JSONObject source)
    {
        RemoteDepartureTimeService service = new RemoteDepartureTimeService(vehicle);
        if(source != null)
        {
            try
            {
                // If decoding the report throws, the error is logged and report stays null, but
                // the pending action below is still restored.
                service.report = TimersAndProfilesReport.deserialize(
                        JSON.decodeOptional(Encodable.JSON_OBJECT, source, SERIALIZED_REPORT));
            }
            catch(JSONException e)
            {
                L.w(e, "deserialize(): Unable to deserialize remote departure time service from %s.", source); //$NON-NLS-1$
            }
            JSONObject serializedPendingAction = MBBPendingActionRefreshableVehicleService
                    .getSerializedPendingAction(source);
            // The coordinator is started with the pending action read from the base service's
            // serialized form, so that action is tracked again.
            service.startPendingActionCoordinator(RemoteDepartureTimeAction.deserialize(serializedPendingAction));
        }
        return service;
    }

    @NonNull
    @Override
    public JSONObject serialize()
    {
        // super.serialize supplies the base fields. The report is added under SERIALIZED_REPORT
        // only when it is non-null.
        JSONObject data = super.serialize();

        JSON.encodeNonNull(Encodable.JSON_SERIALIZABLE, data, report, SERIALIZED_REPORT);

        return data;
    }

    //region Operations
    @Override
    public boolean isRefreshAllowed()
    {
        // The refresh flow, including performRefresh, depends on the G_SETTINGS right.
        return isOperationAllowed("G_SETTINGS");
    }

    public boolean isGetPendingActionStatusAllowed()
    {
        return isOperationAllowed("G_JOBSTATUS");
    }

    public boolean isResetClimaterSettingAllowed()
    {
        return isOperationAllowed("P_RESET");
    }

    /**
     * Checks if the current user has access rights to request current climater settings
     *
     * @return {@code true} if the user can request current climater settings, {@code false} otherwise
     */
    public boolean isRequestCurrentClimaterSettingsGranted()
    {
        return isOperationAllowed("P_CURRENT");
    }

    /**
     * Checks if the current user has access rights to request the current status
     *
     * @return {@code true} if the user can request the current status, {@code false} otherwise
     */
    public boolean isRequestStatusAllowed()
    {
        return isOperationAllowed("G_STATUS");
    }

    @NonNull
    public Operation getOperationForHeaterSource(@HeaterSource @NonNull String heaterSource) throws MBBException
    {
        Operation operation;

        // "electric" needs P_SETTINGS_EL, while "automatic" and "auxiliary" share P_SETTINGS_AU. A
        // missing operation throws MBBInsufficientPermissionsException. "invalid", "unsupported"
        // and any other string throw MBBInvalidParametersException instead.
        switch(heaterSource)
        {
            case "electric":
                operation = getOperation("P_SETTINGS_EL");
                if(operation == null)
                {
                    throw new MBBInsufficientPermissionsException();
                }
                break;
            case "automatic":
            case "auxiliary":
                operation = getOperation("P_SETTINGS_AU");
                if(operation == null)
                {
                    throw new MBBInsufficientPermissionsException();
                }
                break;
            case "invalid":
            case "unsupported":
            default:
                throw new MBBInvalidParametersException("Heater source not supported."); //$NON-NLS-1$
        }
        return operation;
    }

    @NonNull
    public List<String> getAllowedHeaterSources()
    {
        // The order is electric, then automatic, then auxiliary. With only P_SETTINGS_AU granted
        // the result is [automatic, auxiliary]; with neither right it is empty.
        List<String> options = new ArrayList<>();
        if(isOperationAllowed("P_SETTINGS_EL"))
        {
            options.add("electric");
        }
        if(isOperationAllowed("P_SETTINGS_AU"))
        {
            // "automatic" is offered under P_SETTINGS_AU, the operation getOperationForHeaterSource
            // checks it against.
            options.add("automatic");
            options.add("auxiliary");
        }
        return options;
    }

    /**
     * Checks if the {@link de.ixmevex.mbb.rolesandrights.Operation Operation} for the given {@link HeaterSource HeaterSource} requires a SPIN to be executed
     *
     * @param heaterSource the heater source - see {@link HeaterSource HeaterSource}
     * @return {@code true} if a SPIN is required, {@code false} otherwise
     * @throws MBBException if the operation for the given heater source is not available or the heater source is not supported
     */
    public boolean heaterSourceRequiresSecurePIN(@HeaterSource @NonNull String heaterSource) throws MBBException
    {
        // Exceptions from resolving the operation reach the caller here, whereas the support
        // checks below turn them into false.
        return getOperationForHeaterSource(heaterSource).requiresSPIN();
    }

    /**
     * Checks if mirror heating is supported for the given {@link HeaterSource HeaterSource}
     *
     * @param heaterSource the heater source - see {@link HeaterSource HeaterSource}
     * @return {@code true} if mirror heating is supported, {@code false} otherwise
     */
    public boolean isMirrorHeatingSupported(@HeaterSource @NonNull String heaterSource)
    {
        boolean supported;
        try
        {
            // An MBBException while resolving the operation yields false, and so does a missing
            // parameter. Boolean.valueOf is true only for the text "true" in any letter case, so a
            // null or any other value also gives false.
            Parameter mirrorHeatingSupportedParameter = getOperationForHeaterSource(heaterSource).getParameter(
                    "mirrorWindowHeatingSupported");
            supported = mirrorHeatingSupportedParameter != null && Boolean
                    .valueOf(mirrorHeatingSupportedParameter.getValue());
        }
        catch(MBBException ignore)
        {
            supported = false;
        }
        return supported;
    }

    /**
     * Checks if the climatisation target temperature may be changed for the given {@link HeaterSource HeaterSource}
     *
     * @param heaterSource the heater source - see {@link HeaterSource HeaterSource}
     * @return {@code true} if the climatisation target temperature may be changed, {@code false} otherwise
     */
    public boolean isChangingTargetTemperatureSupported(@HeaterSource @NonNull String heaterSource)
    {
        boolean supported;
        try
        {
            // Follows the same rules as isMirrorHeatingSupported, for the
            // changeTargetTemperatureSupported parameter.
            Parameter changeTargetTemperatureParameter = getOperationForHeaterSource(heaterSource).getParameter(
                    "changeTargetTemperatureSupported");
            supported = changeTargetTemperatureParameter != null && Boolean
                    .valueOf(changeTargetTemperatureParameter.getValue());
        }
        catch(MBBException ignore)
        {
            supported = false;
        }
        return supported;
    }

    @NonNull
    public List<ClimaterElementPosition> getSupportedElementPositions(@HeaterSource @NonNull String heaterSource)
    {
        List<ClimaterElementPosition> supportedPositions = new ArrayList<>();

        // If the heater source is unsupported or lacks an operation, the catch returns the
        // still-empty list.
        try
        {
            Operation operation = getOperationForHeaterSource(heaterSource);

            // Maps each of the four zone parameters to its position. A position is added only when
            // its parameter exists and reads "true". HashMap iteration has no fixed order, so the
            // list's order is not defined.
            Map<Parameter, ClimaterElementPosition> parameterPositionMap = new HashMap<>();
            parameterPositionMap
                    .put(operation.getParameter("zoneSettingSupportedFL"), ClimaterElementPosition.FRONT_LEFT);
            parameterPositionMap
                    .put(operation.getParameter("zoneSettingSupportedFR"), ClimaterElementPosition.FRONT_RIGHT);
            parameterPositionMap
                    .put(operation.getParameter("zoneSettingSupportedRL"), ClimaterElementPosition.REAR_LEFT);
            parameterPositionMap
                    .put(operation.getParameter("zoneSettingSupportedRR"), ClimaterElementPosition.REAR_RIGHT);


            for(Parameter parameter : parameterPositionMap.keySet())
            {
                if(parameter != null && Boolean.valueOf(parameter.getValue()))
                {
                    supportedPositions.add(parameterPositionMap.get(parameter));
                }
            }
        }
        catch(MBBException e)
        {
            //noinspection UnnecessaryReturnStatement
            return supportedPositions;
        }
        return supportedPositions;
    }
    //endregion

    //region Observer
    public void addObserver(@NonNull Observer observer)
    {
        // Registers the observer without an immediate notification.
        addObserver(observer, false);
    }

    public void addObserver(@NonNull Observer observer, boolean notifyNow)
    {
        this.observerDelegate.addObserver(observer, notifyNow);
    }

    public void removeObserver(@NonNull Observer observer)
    {
        this.observerDelegate.removeObserver(observer);
    }
    //endregion

    @Nullable
    public TimersAndProfilesReport getReport()
    {
        return this.report;
    }

    //region Set/Reset timers and profiles
    public void setProfiles(@NonNull final Map<TimerProfileId, TimerProfile> profiles,
                            @NonNull final Map<TimerId, Timer> timers,
                            @Nullable TimerBasicSettings timerBasicSettings,
                            @Nullable String securePIN,
                            @NonNull final AsyncCallback<Void, MBBException> asyncCallback)
    {
        // Uses the service's default completion handler for the result.
        setProfiles(profiles, timers, timerBasicSettings, securePIN, getDefaultCompletionHandler(), asyncCallback);
    }

    /**
     * Decides whether a secure PIN is needed before sending. It scans the timers and stops at the
     * first programmed timer whose profile is climatisation with a heater source and whose
     * operation requires a SPIN.
     */
    public void setProfiles(@NonNull final Map<TimerProfileId, TimerProfile> profiles,
                            @NonNull final Map<TimerId, Timer> timers,
                            @Nullable final TimerBasicSettings timerBasicSettings,
                            @Nullable String securePIN,
                            @Nullable final CompletionHandler completionHandler,
                            @NonNull final AsyncCallback<Void, MBBException> asyncCallback)
    {
        try
        {

            boolean shouldAuthorizePin = false;
            Operation operation = null;
            for(TimerId timerId : timers.keySet())
            {
                // Each map value must be non-null. The profile id of each programmed timer must be
                // a key of profiles, because both lookups are dereferenced without a check.
                Timer timer = timers.get(timerId);
                if(!"programmed".equals(timer.getProgrammedStatus()))
                {
                    continue;
                }

                TimerProfile timerProfile = profiles.get(timer.getProfileId());
                if(!timerProfile.isOperationClimatisation() || timerProfile.getHeaterSource() == null)
                {
                    continue;
                }

                // An unsupported heater source or a missing right throws here. The outer catch
                // then reports it, and nothing is sent.
                Operation currentOperation = getOperationForHeaterSource(timerProfile.getHeaterSource());
                if(currentOperation.requiresSPIN())
                {
                    shouldAuthorizePin = true;
                    operation = currentOperation;
                    break;
                }
            }

            // When no timer needs a SPIN, the request is sent with a null nonce and securePIN is
            // not used.
            if(!shouldAuthorizePin)
            {
                performActionRequest(new SetTimersAndProfilesRequest(getScope(), getVehicle(), profiles, timers, timerBasicSettings, null),
                                     completionHandler,
                                     asyncCallback);
            }
            else
            {
                // A blank PIN fails with MBBSecurePinRequiredException before any request is made.
                if(StringUtil.isBlank(securePIN))
                {
                    AsyncCallbackUtil.postError(new MBBSecurePinRequiredException(), completionHandler, asyncCallback);
                }
                else
                {
                    // The operation found above must also be allowed. The PIN is then exchanged
                    // for a nonce, which goes into the SetTimersAndProfilesRequest.
                    if(isOperationAllowed(operation.getId()))
                    {
                        performSecurePINAuthorization(getVehicle().getVIN(), securePIN, "timerprogramming_v1", operation.getId(), new AsyncCallback<String, MBBException>()
                        {

                            @Override
                            @AnyThread
                            public void onSuccess(@Nullable String nonce)
                            {
                                performActionRequest(new SetTimersAndProfilesRequest(getScope(), getVehicle(), profiles, timers,
                                                                                     timerBasicSettings, nonce),
                                                     completionHandler,
                                                     asyncCallback);
                            }

                            @Override
                            @AnyThread
                            public void onError(@NonNull MBBException error)
                            {
                                // Authorization errors reach the caller through the same
                                // completion handler and callback.
                                AsyncCallbackUtil.postError(error, completionHandler, asyncCallback);
                            }
                        });
                    }
                    else
                    {
                        AsyncCallbackUtil.postError(new MBBInsufficientPermissionsException(), completionHandler, asyncCallback);
                    }
                }
            }
        }
        catch(MBBException e)
        {
            // Exceptions thrown during the scan are delivered through the callback rather than
            // thrown to the caller.
            AsyncCallbackUtil.postError(e, completionHandler, asyncCallback);
        }
    }

    public void resetClimaterSettings(@NonNull final AsyncCallback<Void, MBBException> asyncCallback)
    {
        resetClimaterSettings(getDefaultCompletionHandler(), asyncCallback);
    }

    public void resetClimaterSettings(@Nullable CompletionHandler completionHandler,
                                      @NonNull final AsyncCallback<Void, MBBException> asyncCallback)
    {
        // Without the P_RESET right the call fails without sending a request.
        if(!isResetClimaterSettingAllowed())
        {
            AsyncCallbackUtil.postError(new MBBInsufficientPermissionsException(), completionHandler, asyncCallback);
        }
        else
        {
            performActionRequest(new ActionRequest(getScope(), getVehicle(),
                                                   RemoteDepartureTimeActionType.RESET_SETTINGS),
                                 completionHandler,
                                 asyncCallback);
        }
    }
    //endregion

    //region Current climater settings
    /**
     * Requests the current climater settings from the remote departure time service
     *
     * @param asyncCallback a callback used to report the communication result
     */
    public void requestCurrentClimaterSettings(@NonNull final AsyncCallback<Void, MBBException> asyncCallback)
    {
        requestCurrentClimaterSettings(getDefaultCompletionHandler(), asyncCallback);
    }

    /**
     * Requests the current climater settings from the remote departure time service
     *
     * @param completionHandler the {@link CompletionHandler CompletionHandler} to report with
     * @param asyncCallback     a callback used to report the communication result
     */
    public void requestCurrentClimaterSettings(@Nullable CompletionHandler completionHandler,
                                               @NonNull final AsyncCallback<Void, MBBException> asyncCallback)
    {
        // Without the P_CURRENT right the call fails without sending a request.
        if(!isRequestCurrentClimaterSettingsGranted())
        {
            AsyncCallbackUtil.postError(new MBBInsufficientPermissionsException(), completionHandler, asyncCallback);
        }
        else
        {
            performActionRequest(new ActionRequest(getScope(), getVehicle(),
                                                   RemoteDepartureTimeActionType.REQUEST_CURRENT),
                                 completionHandler,
                                 asyncCallback);
        }
    }
    //endregion

    @Override
    public boolean equals(@Nullable Object that)
    {
        // Two services are equal when they share a class, their base state is equal, and their
        // reports are equal or both null. hashCode mixes in the same report with factor 31, so
        // equal services hash alike.
        if(this == that)
        {
            return true;
        }
        if(that == null || getClass() != that.getClass())
        {
            return false;
        }
        if(!super.equals(that))
        {
            return false;
        }

        RemoteDepartureTimeService other = (RemoteDepartureTimeService) that;
        return this.report != null ? this.report.equals(other.report) : other.report == null;

    }

    @Override
    public int hashCode()
    {
        int result = super.hashCode();
        result = 31 * result + (this.report != null ? this.report.hashCode() : 0);
        return result;
    }

    @Override
    public String toString()
    {
        return "RemoteDepartureTimeService{" +
                "serviceId='" + getServiceId() + '\'' +
                ", vehicle=" + getVehicle().getVIN() +
                "report=" + this.report +
                '}';
    }

    //region Private API
    @Override
    protected void performRefresh(@NonNull CompletionHandler completionHandler,
                                  @NonNull final AsyncCallback<Void, MBBException> asyncCallback)
    {
        // On success the report is replaced, possibly by null. Observers are told, the caller's
        // callback succeeds, and the vehicle is notified last. On error the previous report stays
        // in place.
        TimerAndProfilesRequest request = new TimerAndProfilesRequest(getScope(), getVehicle());
        performRequest(request, completionHandler, new AsyncCallback<TimersAndProfilesReport, MBBException>()
        {
            @AnyThread
            @Override
            public void onSuccess(@Nullable TimersAndProfilesReport result)
            {
                RemoteDepartureTimeService.this.report = result;
                notifyObservers();
                asyncCallback.onSuccess(null);
                getVehicle().notifyUnderlyingDataChanged();
            }

            @AnyThread
            @Override
            public void onError(@NonNull MBBException error)
            {
                asyncCallback.onError(error);
            }
        });
    }

    @Override
    @NonNull
    protected PendingActionCoordinator.Delegate<RemoteDepartureTimeAction> createPendingActionCoordinatorDelegate()
    {
        return new RemoteDepartureTimePendingActionDelegate();
    }

    /**
     * Shared start for every action. Only one action may be pending at a time, so a second call
     * fails with MBBPendingActionAlreadyRunningException and no request is made.
     */
    private void performActionRequest(@NonNull MBBVehicleAuthorizedRequest<RemoteDepartureTimeAction> request,
                                      @Nullable final CompletionHandler completionHandler,
                                      @NonNull final AsyncCallback<Void, MBBException> asyncCallback)
    {
        if(hasPendingAction())
        {
            AsyncCallbackUtil.postError(new MBBPendingActionAlreadyRunningException(), completionHandler, asyncCallback);
        }
        else
        {
            performScheduledRequest(request, new AsyncCallback<RemoteDepartureTimeAction, MBBException>()
            {
                @AnyThread
                @Override
                public void onSuccess(@Nullable RemoteDepartureTimeAction result)
                {
                    // The accepted action goes to the coordinator, which polls it and can be
                    // settled by a matching push. The caller's success therefore comes before the
                    // action's final status is known.
                    startPendingActionCoordinator(result);
                    AsyncCallbackUtil.postResult(null, completionHandler, asyncCallback);
                }

                @AnyThread
                @Override
                public void onError(@NonNull MBBException error)
                {
                    AsyncCallbackUtil.postError(error, completionHandler, asyncCallback);
                }
            });
        }
    }

    private void notifyObservers()
    {
        // Passes this service to every registered observer; performRefresh calls it after each
        // successful load.
        observerDelegate.notifyObservers(new NotifyObserverDelegate<Observer>()
        {
            @Override
            public void doNotifyObserver(@NonNull Observer observer)
            {
                observer.onRemoteDepartureTimeSeviceChanged(RemoteDepartureTimeService.this);
            }
        });
    }
    //endregion
}
