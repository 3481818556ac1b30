/*
 * Provides a vehicle's remote pre-trip climatisation service. It offers permission checks keyed by
 * operation ids, commands that start or stop climatisation and window heating or change settings,
 * and a refresh that loads a report. Every command ends in performRequest, which refuses while a
 * pending action exists and otherwise hands the returned action to the pending action coordinator.
 * Commands that carry settings pass first through performSetRequest, which obtains a secure PIN
 * authorization when the operation demands one. A running action is then followed two ways: the
 * coordinator delegate polls its status, and the push listener completes it when a notification
 * with the same action id arrives. Both paths can trigger a refresh, and observers are notified
 * after each successful one.
 */
package de.ixmevex.mbb.remotepretripclimatisation;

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
import de.ixmevex.mbb.remotedeparturetime.HeaterSource;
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

/**
 * Beyond what the base class writes, the report is the only state this class serializes; the
 * observer delegate and push listener are transient and are not written by serialize.
 */
public class RemotePretripClimatisationService
        extends MBBPendingActionRefreshableVehicleService<RemotePretripClimatisationAction> {

    /**
     * JSON key under which serialize stores the report and deserialize reads it back.
     */
    private static final String SERIALIZED_REPORT = "report";

    private static final long serialVersionUID = -6891212911483600717L;

    /**
     * Called after a successful refresh has stored a new report, and on registration when an
     * observer is added with notifyImmediately set.
     */
    public interface Observer {
        void onRemotePretripClimatisationServiceChanged(@NonNull RemotePretripClimatisationService service);
    }

    @NonNull
    public static RemotePretripClimatisationService deserialize(@NonNull Vehicle vehicle, @Nullable JSONObject serialized) {
        final RemotePretripClimatisationService deserialized = new RemotePretripClimatisationService(vehicle);

        if (serialized != null) {
            try {
                if (serialized.has(SERIALIZED_REPORT)) {
                    deserialized.report = RemotePretripClimatisationReport.deserialize(
                            JSON.decode(Encodable.JSON_OBJECT, serialized, SERIALIZED_REPORT));
                }
            } catch (JSONException e) {
                L.w(e, "deserialize(): Unable to deserialize remote pretrip climatisation service from %s.", serialized);
            }

            // Runs even when decoding the report failed, so a stored pending action is still
            // resumed alongside a missing report.
            deserialized.startPendingActionCoordinator(RemotePretripClimatisationAction.deserialize(getSerializedPendingAction(serialized)));
        }

        return deserialized;
    }

    /**
     * Null until the first successful refresh or a restored value; each successful refresh
     * replaces it with whatever the request returned, which may itself be null.
     */
    @Nullable
    private RemotePretripClimatisationReport report;

    @NonNull
    private final transient ServiceObserverDelegate observerDelegate = new ServiceObserverDelegate();

    @NonNull
    private final transient PushNotificationListener pushNotificationListener = new PushNotificationListener();

    public RemotePretripClimatisationService(@NonNull Vehicle vehicle) {
        // "rclima_v1" is the service id; performSetRequest passes the same literal to the secure
        // PIN authorization, so the two must stay in step.
        super("rclima_v1", vehicle);

        // Registered in the constructor, so every instance, including one built by deserialize,
        // receives pushes for its service id and VIN.
        addPushNotificationListener(pushNotificationListener);
    }

    @NonNull
    @Override
    public JSONObject serialize() {
        // The report is added to whatever the base class writes. Because deserialize checks has()
        // before decoding, an output without the report key reads back as a null report.
        final JSONObject serialized = super.serialize();

        JSON.encodeNonNull(Encodable.JSON_SERIALIZABLE, serialized, report, SERIALIZED_REPORT);

        return serialized;
    }

    public void addObserver(@NonNull Observer observer) {
        // Defaults to not delivering the current state on registration.
        addObserver(observer, false);
    }

    public void addObserver(@NonNull Observer observer, boolean notifyImmediately) {
        // With notifyImmediately true, the ServiceObserverDelegate override of notifyImmediately
        // gives the new observer one callback.
        observerDelegate.addObserver(observer, notifyImmediately);
    }

    public void removeObserver(@NonNull Observer observer) {
        observerDelegate.removeObserver(observer);
    }

    @Override
    public boolean isRefreshAllowed() {
        // Refresh is gated on G_DATA, which is a different operation from the G_STATUS checked by
        // isRequestStatusAllowed.
        return isOperationAllowed("G_DATA");
    }

    public boolean isGetPretripClimatisationActionStatusAllowed() {
        return isOperationAllowed("G_JOBSTATUS");
    }

    public boolean isStartElectricClimatisationAllowed() {
        return isOperationAllowed("P_START_CLIMA_EL");
    }

    public boolean isStartAuxAutoClimatisationAllowed() {
        return isOperationAllowed("P_START_CLIMA_AU");
    }

    /**
     * Resolves the heater source to its operation and checks that operation's id. Any MBBException
     * from the lookup turns into false: for example "electric" with no P_START_CLIMA_EL operation
     * throws insufficient permissions, and "unsupported" throws invalid parameters; both yield
     * false.
     */
    public boolean isStartClimatisationAllowed(@HeaterSource @NonNull String heaterSource) {
        boolean result;
        try {
            Operation op = getOperationForHeaterSource(heaterSource);
            result = isOperationAllowed(op.getId());
        } catch (MBBException e) {
            result = false;
        }
        return result;
    }

    public boolean isStopClimatisationAllowed() {
        return isOperationAllowed("P_STOP");
    }

    public boolean isSetClimatisationSettingsAllowed() {
        return isOperationAllowed("P_SETTINGS");
    }

    public boolean isResetClimatisationSettingsAllowed() {
        return isOperationAllowed("P_RESET");
    }

    public boolean isRequestClimatisationSettingsAllowed() {
        return isOperationAllowed("P_CURRENT");
    }

    public boolean isStartWindowHeatingAllowed() {
        return isOperationAllowed("P_START_WND");
    }

    public boolean isRequestStatusAllowed() {
        return isOperationAllowed("G_STATUS");
    }

    public boolean isStopWindowHeatingAllowed() {
        return isOperationAllowed("P_STOPW_WND");
    }

    @Nullable
    public Operation getSetClimatisationSettingsOperation() {
        return getOperation("P_SETTINGS");
    }

    /**
     * Reports whether the P_SETTINGS operation needs a secure PIN; it is declared to throw
     * MBBInsufficientPermissionsException rather than return false.
     */
    public boolean setSetClimatisationSettingsRequiresSecurePIN()
            throws MBBInsufficientPermissionsException {
        return requiresSecurePIN("P_SETTINGS");
    }

    @NonNull
    public Operation getOperationForHeaterSource(@HeaterSource @NonNull String heaterSource)
            throws MBBException {
        Operation operation;
        // "automatic" and "auxiliary" share P_START_CLIMA_AU, and "electric" uses
        // P_START_CLIMA_EL. A missing operation means no permission. Any other value, including
        // "invalid" and "unsupported", throws MBBInvalidParametersException. A null heaterSource
        // makes the String switch throw NullPointerException.
        switch (heaterSource) {
            case "automatic":
            case "auxiliary":
                operation = getOperation("P_START_CLIMA_AU");
                if (operation == null) {
                    throw new MBBInsufficientPermissionsException();
                }
                break;
            case "electric":
                operation = getOperation("P_START_CLIMA_EL");
                if (operation == null) {
                    throw new MBBInsufficientPermissionsException();
                }
                break;
            case "invalid":
            case "unsupported":
            default:
                throw new MBBInvalidParametersException("Heater source not supported.");
        }

        return operation;
    }

    @NonNull
    public List<String> getAllowedHeaterSources() {
        // Order is fixed: "electric" comes first, then "automatic" and "auxiliary". If only
        // P_START_CLIMA_AU is allowed, the result is ["automatic", "auxiliary"]; if neither
        // operation is allowed, it is empty.
        final List<String> allowedHeaterSources = new ArrayList<>();

        if (isOperationAllowed("P_START_CLIMA_EL")) {
            allowedHeaterSources.add("electric");
        }
        // "automatic" is offered under the auxiliary operation, which getOperationForHeaterSource
        // checks it against.
        if (isOperationAllowed("P_START_CLIMA_AU")) {
            allowedHeaterSources.add("automatic");
            allowedHeaterSources.add("auxiliary");
        }

        return allowedHeaterSources;
    }

    public boolean heaterSourceRequiresSecurePIN(@HeaterSource @NonNull String heaterSource)
            throws MBBException {
        // Unlike the is...Supported checks below, lookup failures propagate to the caller instead
        // of becoming false.
        Operation operation = getOperationForHeaterSource(heaterSource);
        return operation.requiresSPIN();
    }

    /**
     * Check if mirror window heating is supported by the given heater source.
     *
     * @param heaterSource the heater source
     * @return true, if supported, otherwise false
     */
    public boolean isMirrorHeatingSupported(@HeaterSource String heaterSource) {
        try {
            Operation operation = getOperationForHeaterSource(heaterSource);

            final Parameter mirrorWindowHeating = operation.getParameter("mirrorWindowHeatingSupported");

            // Boolean.valueOf(String) is true only for "true" in any letter case, so a missing
            // parameter, a null value, or "1" all give false.
            return (mirrorWindowHeating != null) && Boolean.valueOf(mirrorWindowHeating.getValue());
        } catch (MBBException e) {
            return false;
        }
    }

    /**
     * Check if changing the target temperature is supported by the given heater source.
     *
     * @param heaterSource the heater source
     * @return true, if supported, otherwise false
     */
    public boolean isChangingTargetTemperatureSupported(@HeaterSource String heaterSource) {
        try {
            Operation operation = getOperationForHeaterSource(heaterSource);

            final Parameter changingTargetTemperature = operation.getParameter("changeTargetTemperatureSupported");

            // Same pattern as mirror heating: an unknown heater source, a missing operation or a
            // missing parameter all give false.
            return (changingTargetTemperature != null) && Boolean.valueOf(changingTargetTemperature.getValue());
        } catch (MBBException e) {
            return false;
        }
    }

    /**
     * Get a list of all the available elements positions which can be set with the given heater source.
     *
     * @param heaterSource the heater source
     * @return a list of ClimaterElementPosition elements
     */
    @NonNull
    public List<ClimaterElementPosition> getSupportedElementPositions(@HeaterSource String heaterSource) {
        // Filled from the four zone parameters of the resolved operation; an unknown heater source
        // or missing operation leaves it empty.
        List<ClimaterElementPosition> elementPositions = new ArrayList<>();

        try {
            Operation operation = getOperationForHeaterSource(heaterSource);
            // Keyed by Parameter, so iteration order is unspecified and the returned positions
            // come in no fixed order. Every absent parameter maps to the single null key, each put
            // overwriting the last, and the loop skips that key.
            Map<Parameter, ClimaterElementPosition> parameterMap = new HashMap<>();
            parameterMap.put(operation.getParameter("zoneSettingSupportedFL"), ClimaterElementPosition.FRONT_LEFT);
            parameterMap.put(operation.getParameter("zoneSettingSupportedFR"), ClimaterElementPosition.FRONT_RIGHT);
            parameterMap.put(operation.getParameter("zoneSettingSupportedRL"), ClimaterElementPosition.REAR_LEFT);
            parameterMap.put(operation.getParameter("zoneSettingSupportedRR"), ClimaterElementPosition.REAR_RIGHT);

            for (Parameter p : parameterMap.keySet()) {
                if ((p != null) && Boolean.valueOf(p.getValue())) {
                    elementPositions.add(parameterMap.get(p));
                }
            }
        } catch (MBBException e) {
            // do nothing, this will return an empty list.
        }

        return elementPositions;
    }

    @Nullable
    public RemotePretripClimatisationReport getReport() {
        return report;
    }

    public void startClimatisation(@NonNull ClimaterSettings climaterSettings, @Nullable String securePIN,
                                   @NonNull AsyncCallback<Void, MBBException> asyncCallback) {
        startClimatisation(climaterSettings, securePIN, getDefaultCompletionHandler(), asyncCallback);
    }

    /**
     * Checks run in this order: a blank heater source fails with invalid parameters, then a source
     * that is not allowed fails with insufficient permissions, and only then is the request built.
     * Every failure is reported through postError with the same completion handler as a success.
     */
    public void startClimatisation(@NonNull ClimaterSettings climaterSettings, @Nullable String securePIN,
                                   @Nullable CompletionHandler completionHandler, @NonNull AsyncCallback<Void, MBBException> asyncCallback) {
        final String heaterSource = climaterSettings.getHeaterSource();

        if (StringUtil.isBlank(heaterSource)) {
            AsyncCallbackUtil.postError(new MBBInvalidParametersException("Heater source not set."), completionHandler, asyncCallback);
        } else if (!isStartClimatisationAllowed(heaterSource)) {
            AsyncCallbackUtil.postError(new MBBInsufficientPermissionsException(), completionHandler, asyncCallback);
        } else {
            try {
                // The operation is resolved again after the permission check; the catch still
                // routes any lookup exception to the callback.
                Operation operation = getOperationForHeaterSource(heaterSource);
                performSetRequest(
                        RemotePretripClimatisationActionType.START_CLIMATISATION,
                        operation,
                        climaterSettings,
                        securePIN,
                        completionHandler,
                        asyncCallback
                );
            } catch (MBBException e) {
                AsyncCallbackUtil.postError(e, completionHandler, asyncCallback);
            }
        }
    }

    public void setClimaterSettings(@NonNull ClimaterSettings climaterSettings, @Nullable String securePIN,
                                    @NonNull AsyncCallback<Void, MBBException> asyncCallback) {
        setClimaterSettings(climaterSettings, securePIN, getDefaultCompletionHandler(), asyncCallback);
    }

    public void setClimaterSettings(@NonNull ClimaterSettings climaterSettings, @Nullable String securePIN,
                                    @Nullable CompletionHandler completionHandler,
                                    @NonNull AsyncCallback<Void, MBBException> asyncCallback) {
        // Two guards: the permission check, then the operation lookup, since the settings request
        // needs the Operation to decide about the secure PIN.
        if (!isSetClimatisationSettingsAllowed()) {
            AsyncCallbackUtil.postError(new MBBInsufficientPermissionsException(), completionHandler, asyncCallback);
        } else {
            Operation operation = getSetClimatisationSettingsOperation();

            if (operation == null) {
                AsyncCallbackUtil.postError(new MBBInsufficientPermissionsException(), completionHandler, asyncCallback);
            } else {
                performSetRequest(
                        RemotePretripClimatisationActionType.SET_SETTINGS,
                        operation,
                        climaterSettings,
                        securePIN,
                        completionHandler,
                        asyncCallback
                );
            }
        }
    }

    public void stopClimatisation(@NonNull AsyncCallback<Void, MBBException> asyncCallback) {
        stopClimatisation(getDefaultCompletionHandler(), asyncCallback);
    }

    /**
     * Needs neither settings nor a PIN; performRequest still rejects it if another action is
     * pending.
     */
    public void stopClimatisation(@Nullable CompletionHandler completionHandler,
                                  @NonNull AsyncCallback<Void, MBBException> asyncCallback) {
        if (!isStopClimatisationAllowed()) {
            AsyncCallbackUtil.postError(new MBBInsufficientPermissionsException(), completionHandler, asyncCallback);
        } else {
            // The window heating and reset commands follow this same shape, differing only in
            // permission check and action type.
            performRequest(
                    new ClimatisationRequest(getScope(), getVehicle(), RemotePretripClimatisationActionType.STOP_CLIMATISATION),
                    completionHandler,
                    asyncCallback
            );
        }
    }

    public void resetClimatisationSettings(@NonNull AsyncCallback<Void, MBBException> asyncCallback) {
        resetClimatisationSettings(getDefaultCompletionHandler(), asyncCallback);
    }

    public void resetClimatisationSettings(@Nullable CompletionHandler completionHandler,
                                           @NonNull AsyncCallback<Void, MBBException> asyncCallback) {
        if (!isResetClimatisationSettingsAllowed()) {
            AsyncCallbackUtil.postError(new MBBInsufficientPermissionsException(), completionHandler, asyncCallback);
        } else {
            performRequest(
                    new ClimatisationRequest(getScope(), getVehicle(), RemotePretripClimatisationActionType.RESET_SETTINGS),
                    completionHandler,
                    asyncCallback
            );
        }
    }

    public void requestCurrentSettings(@NonNull AsyncCallback<Void, MBBException> asyncCallback) {
        requestCurrentSettings(getDefaultCompletionHandler(), asyncCallback);
    }

    public void requestCurrentSettings(@Nullable CompletionHandler completionHandler,
                                       @NonNull AsyncCallback<Void, MBBException> asyncCallback) {
        if (!isRequestClimatisationSettingsAllowed()) {
            AsyncCallbackUtil.postError(new MBBInsufficientPermissionsException(), completionHandler, asyncCallback);
        } else {
            performRequest(
                    new ClimatisationRequest(getScope(), getVehicle(), RemotePretripClimatisationActionType.REQUEST_CURRENT),
                    completionHandler,
                    asyncCallback
            );
        }
    }

    public void startWindowHeating(@NonNull AsyncCallback<Void, MBBException> asyncCallback) {
        startWindowHeating(getDefaultCompletionHandler(), asyncCallback);
    }

    public void startWindowHeating(@Nullable CompletionHandler completionHandler,
                                   @NonNull AsyncCallback<Void, MBBException> asyncCallback) {
        if (!isStartWindowHeatingAllowed()) {
            AsyncCallbackUtil.postError(new MBBInsufficientPermissionsException(), completionHandler, asyncCallback);
        } else {
            performRequest(
                    new ClimatisationRequest(getScope(), getVehicle(), RemotePretripClimatisationActionType.START_WINDOW_HEATING),
                    completionHandler,
                    asyncCallback
            );
        }
    }

    public void stopWindowHeating(@NonNull AsyncCallback<Void, MBBException> asyncCallback) {
        stopWindowHeating(getDefaultCompletionHandler(), asyncCallback);
    }

    public void stopWindowHeating(@Nullable CompletionHandler completionHandler,
                                  @NonNull AsyncCallback<Void, MBBException> asyncCallback) {
        if (!isStopWindowHeatingAllowed()) {
            AsyncCallbackUtil.postError(new MBBInsufficientPermissionsException(), completionHandler, asyncCallback);
        } else {
            performRequest(
                    new ClimatisationRequest(getScope(), getVehicle(), RemotePretripClimatisationActionType.STOP_WINDOW_HEATING),
                    completionHandler,
                    asyncCallback
            );
        }
    }

    @Override
    protected void performRefresh(@NonNull CompletionHandler completionHandler, @NonNull AsyncCallback<Void, MBBException> asyncCallback) {
        // Loads settings and status in one request; its result replaces the report.
        SettingsAndStatusRequest request = new SettingsAndStatusRequest(getScope(), getVehicle());

        performRequest(request, completionHandler, new AsyncCallback<RemotePretripClimatisationReport, MBBException>() {
            @Override
            @AnyThread
            public void onSuccess(@Nullable RemotePretripClimatisationReport result) {
                // Order matters: the report is stored and observers are notified before the
                // caller's callback, so observers already see the new report when the caller
                // continues. The error path leaves the report untouched and notifies no one.
                report = result;

                notifyObservers();

                asyncCallback.onSuccess(null);

                // Runs after the caller's success callback, giving the vehicle a signal that its
                // data changed.
                getVehicle().notifyUnderlyingDataChanged();
            }

            @Override
            @AnyThread
            public void onError(@NonNull MBBException error) {
                asyncCallback.onError(error);
            }
        });
    }

    @NonNull
    @Override
    protected PendingActionCoordinator.Delegate<RemotePretripClimatisationAction> createPendingActionCoordinatorDelegate() {
        // Gives the coordinator the delegate that polls this service's action status.
        return new RemotePretripClimatisationPendingActionDelegate();
    }

    /**
     * Three cases: an operation without a secure PIN sends the settings with a null token and
     * ignores any PIN given; a PIN-protected operation with a blank PIN fails with
     * MBBSecurePinRequiredException and sends nothing; otherwise the PIN is authorized first. For
     * example, a P_SETTINGS operation needing a PIN plus securePIN "" ends in that error.
     */
    private void performSetRequest(@NonNull RemotePretripClimatisationActionType actionType, @NonNull Operation operation,
                                   @Nullable ClimaterSettings climaterSettings, @Nullable String securePIN,
                                   @Nullable CompletionHandler completionHandler,
                                   @NonNull AsyncCallback<Void, MBBException> asyncCallback) {
        if (!operation.requiresSPIN()) {
            performRequest(new SetSettingsRequest(getScope(), getVehicle(), actionType, climaterSettings, null), completionHandler, asyncCallback);
        } else if (StringUtil.isBlank(securePIN)) {
            AsyncCallbackUtil.postError(new MBBSecurePinRequiredException(), completionHandler, asyncCallback);
        } else {
            // Authorization is scoped to this VIN, the service id and the specific operation id,
            // so the token fits only this command.
            performSecurePINAuthorization(
                    getVehicle().getVIN(),
                    securePIN,
                    "rclima_v1",
                    operation.getId(),
                    new AsyncCallback<String, MBBException>() {
                        @Override
                        @AnyThread
                        public void onSuccess(@Nullable String result) {
                            // The authorization result is passed as the token. performRequest
                            // checks for a pending action only now, so an action started during
                            // authorization makes this fail with already running.
                            performRequest(
                                    new SetSettingsRequest(
                                            getScope(),
                                            getVehicle(),
                                            actionType,
                                            climaterSettings,
                                            result
                                    ),
                                    completionHandler,
                                    asyncCallback
                            );
                        }

                        @Override
                        @AnyThread
                        public void onError(@NonNull MBBException executionException) {
                            // Authorization failures reach the caller through postError, like
                            // every other error here.
                            AsyncCallbackUtil.postError(executionException, completionHandler, asyncCallback);
                        }
                    }
            );
        }
    }

    /**
     * Enforces one pending action per service: a second command fails with
     * MBBPendingActionAlreadyRunningException and sends nothing.
     */
    private void performRequest(@NonNull MBBVehicleAuthorizedRequest<RemotePretripClimatisationAction> request,
                                @Nullable CompletionHandler completionHandler,
                                @NonNull AsyncCallback<Void, MBBException> asyncCallback) {
        if (hasPendingAction()) {
            AsyncCallbackUtil.postError(new MBBPendingActionAlreadyRunningException(), completionHandler, asyncCallback);
        } else {
            performScheduledRequest(request, new AsyncCallback<RemotePretripClimatisationAction, MBBException>() {
                @Override
                @AnyThread
                public void onSuccess(@Nullable RemotePretripClimatisationAction result) {
                    // The returned action is handed to the coordinator before the caller is told
                    // of success, so polling and push matching are set up by then.
                    startPendingActionCoordinator(result);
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

    /**
     * Passes this service to each registered observer through the delegate.
     */
    private void notifyObservers() {
        observerDelegate.notifyObservers(new NotifyObserverDelegate<Observer>() {
            @Override
            public void doNotifyObserver(@NonNull Observer observer) {
                observer.onRemotePretripClimatisationServiceChanged(RemotePretripClimatisationService.this);
            }
        });
    }

    /**
     * Supplies the single callback used when an observer is added with notifyImmediately set.
     */
    private class ServiceObserverDelegate extends ObserverDelegate<Observer> {
        @Override
        protected void notifyImmediately(@NonNull Observer observer) {
            observer.onRemotePretripClimatisationServiceChanged(RemotePretripClimatisationService.this);
        }
    }

    /**
     * Lets the coordinator poll the current action: getName returns the service id, status replies
     * are mapped to pending states, and changes are forwarded to the vehicle.
     */
    private class RemotePretripClimatisationPendingActionDelegate
            implements PendingActionCoordinator.Delegate<RemotePretripClimatisationAction> {
        @Override
        @NonNull
        public String getName() {
            return getServiceId();
        }

        @Override
        public void doRefreshPendingAction(@NonNull final RemotePretripClimatisationAction pendingAction,
                                             @NonNull final AsyncCallback<PendingActionCoordinator.PendingActionRefreshResult<RemotePretripClimatisationAction>, MBBException> asyncCallback) {
            // Without G_JOBSTATUS permission, each poll fails at once and sends no request.
            if (!isGetPretripClimatisationActionStatusAllowed()) {
                asyncCallback.onError(new MBBInsufficientPermissionsException());
            } else {
                RemotePretripClimatisationActionStatusRequest request =
                        new RemotePretripClimatisationActionStatusRequest(getScope(), getVehicle(), pendingAction);

                performScheduledRequest(request, new AsyncCallback<RemotePretripClimatisationAction, MBBException>() {
                    @Override
                    @AnyThread
                    public void onSuccess(@Nullable RemotePretripClimatisationAction result) {
                        int refreshStatus;
                        @Nullable Integer pendingStatus;
                        @Nullable RemotePretripClimatisationAction updatedAction;

                        // refreshStatus 1 is used when the status request returns no action,
                        // leaving no updated action and no pending status; 2 is used when an
                        // action comes back.
                        if (result == null) {
                            refreshStatus = 1;
                            pendingStatus = null;
                            updatedAction = null;
                        } else {
                            refreshStatus = 2;
                            updatedAction = result;

                            // 1 = pending, 2 = failed, 3 = succeeded
                            switch (result.getActionStatus()) {
                                case "fetched":
                                case "delayed":
                                case "queued":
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
                                default:
                                    pendingStatus = PendingStatus.IN_PROGRESS;
                                    break;
                            }
                        }

                        // The coordinator is told first. A refresh follows only when no action
                        // came back or the action finished; failed and in-progress results do not
                        // refresh here.
                        asyncCallback.onSuccess(new PendingActionCoordinator.PendingActionRefreshResult<>(refreshStatus, updatedAction, pendingStatus));

                        if ((pendingStatus == null) || (pendingStatus == PendingStatus.FINISHED)) {
                            refresh();
                        }
                    }

                    @Override
                    @AnyThread
                    public void onError(@NonNull MBBException error) {
                        asyncCallback.onError(error);
                    }
                });
            }
        }

        @Override
        public void onPendingActionChanged() {
            // Any change to the pending action is forwarded as a vehicle-level data change.
            getVehicle().notifyUnderlyingDataChanged();
        }
    }

    /**
     * Receives pushes matched by this service's id and the vehicle's VIN, completes the pending
     * action on terminal action tasks, and refreshes on data-change tasks.
     */
    private class PushNotificationListener implements OnMbbPushNotificationReceivedListener {
        @Override
        @NonNull
        public String getServiceId() {
            return RemotePretripClimatisationService.this.getServiceId();
        }

        @Override
        @Nullable
        public String getVIN() {
            return getVehicle().getVIN();
        }

        @Override
        public void onMbbPushNotificationReceived(@NonNull MBBPushNotification mbbPushNotification) {
            // Other notification types are logged and ignored; no refresh happens.
            if (!(mbbPushNotification instanceof RemotePretripClimatisationPushNotification)) {
                L.w("onMbbPushNotificationReceived(): Received wrong push notification %s.", mbbPushNotification);
            } else {
                RemotePretripClimatisationPushNotification pushNotification = (RemotePretripClimatisationPushNotification) mbbPushNotification;

                boolean shouldRefresh = false;
                String actionStatus = null;
                // Terminal "A_" tasks carry an action status and refresh; data-change tasks only
                // refresh. "A_delayed", "A_fetched" and unknown tasks do nothing, leaving the
                // action to polling.
                switch (pushNotification.getTask()) {
                    case "A_unfetched":
                    case "A_error":
                    case "A_succeeded":
                    case "A_failed":
                    case "A_succeededDelayed":
                    case "A_failedDelayed":
                        // If getStatus returns null, the pending action is left as is, but the
                        // refresh still runs.
                        actionStatus = pushNotification.getStatus();
                        shouldRefresh = true;
                        break;
                    case "vehicleErrorRequest":
                    case "statusDataChanged":
                    case "settingsChanged":
                    case "imClimaReady":
                        shouldRefresh = true;
                        break;
                    case "A_delayed":
                    case "A_fetched":
                    default:
                        break;
                }

                if (actionStatus != null) {
                    RemotePretripClimatisationAction climatisationAction = getPendingAction();

                    // The push only completes an action when one is pending and its id equals the
                    // push's action id; otherwise it is logged and skipped, and a refresh may
                    // still run.
                    if ((climatisationAction != null) && climatisationAction.getId().equals(pushNotification.getActionId())) {
                        RemotePretripClimatisationActionError error;
                        int pendingStatus;
                        // The push's status string decides, not the task name: task "A_succeeded"
                        // with status "failed" ends as FAILED. Only "succeeded" and
                        // "succeededDelayed" count as success.
                        if ("succeeded".equals(actionStatus) ||
                                "succeededDelayed".equals(actionStatus)) {
                            error = null;
                            pendingStatus = PendingStatus.FINISHED;
                        } else {
                            pendingStatus = PendingStatus.FAILED;

                            // A missing error code still yields an error object, built with
                            // ErrorCode.UNKNOWN.
                            Integer errorNumber = pushNotification.getErrorCode();

                            if (errorNumber != null) {
                                error = new RemotePretripClimatisationActionError(errorNumber);
                            } else {
                                error = new RemotePretripClimatisationActionError(RemotePretripClimatisationActionError.ErrorCode.UNKNOWN);
                            }
                        }

                        // Keeps the pending action's id and type and takes the status and error
                        // from the push.
                        RemotePretripClimatisationAction updatedClimatisationAction =
                                new RemotePretripClimatisationAction(
                                        climatisationAction.getId(),
                                        climatisationAction.getActionType(),
                                        actionStatus,
                                        error
                                );

                        // Hands the terminal pending status and rebuilt action to the base class
                        // in one call.
                        fullFillWithPendingAction(pendingStatus, updatedClimatisationAction);
                    } else {
                        L.w("onMbbPushNotificationReceived(): No pending pretrip climatisation action available or action id = %s of push does not match %s. -> Ignore.",
                                        pushNotification.getActionId(),
                                        (climatisationAction != null) ? climatisationAction.getId() : null);
                    }
                }

                // Runs after the action is completed, so the reloaded report reflects the outcome.
                if (shouldRefresh) {
                    refresh();
                }
            }
        }
    }
}
