/*
 * Runs one device-management task against a mobile-key secure element in the foreground. After
 * checking the two extras, it finds the element by id, fetches the task from the device management
 * service, acquires a session, opens a connection, sends the Base64-decoded commands and returns
 * the Base64-encoded responses to the service. Each step starts the next from a callback, and each
 * inner callback class carries the element and task forward. When the service answers with a
 * follow-up task, it is sent over the same open connection, so the loop runs until no task
 * remains. A failure stops the service, releasing the session and closing the connection only when
 * the failing step comes after those were acquired or opened.
 */
package de.evrirel.onetouch.mobilekey.services;

import android.app.Notification;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Base64;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.login.OneTouchMbbWithResultFinishedCallback;
import de.evrirel.onetouch.mobilekey.MobileKeyManager;
import de.evrirel.onetouch.mobilekey.notification.MobileKeyNotificationHelper;
import de.ixmevex.logger.L;
import de.ixmevex.mbb.exceptions.MBBException;
import de.ixmevex.mbb.mobiledevicemanagment.DeviceTask;
import de.ixmevex.mbb.mobiledevicemanagment.MobileDeviceManagementService;
import de.ixmevex.mobilekey.ConnectionFailure;
import de.ixmevex.mobilekey.MobileKeySecureElement;
import de.ixmevex.mobilekey.OpenConnectionCallback;
import de.ixmevex.mobilekey.SessionAcquiringCallback;
import de.ixmevex.mobilekey.TransmitCommandsCallback;
import de.ixmevex.mobilekey.TransmitFailure;
import de.ixmevex.mobilekey.exceptions.MobileKeySDKException;
import de.ixmevex.utility.constants.Charsets;
import de.ixmevex.utility.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Background service used to update the mobile key installations.
 */
public class MobileKeyInstallationUpdateService extends MobileKeyService {

    /**
     * Fixed id for startForeground; onDestroy removes this notification with stopForeground(true).
     */
    private static final int NOTIFICATION_ID = 1837416722;
    /**
     * The secure element id must be present and non-blank, or handleIntent stops without ever
     * showing the foreground notification.
     */
    public static final String EXTRA_SECURE_ELEMENT_ID = "EXTRA_SECURE_ELEMENT_ID";
    /**
     * The task id must be non-blank; together with the element id it selects the task fetched from
     * the device management service.
     */
    public static final String EXTRA_TASK_ID = "EXTRA_TASK_ID";

    @Override
    public void onDestroy() {
        // Removes the running notification before the base class shuts down its executor.
        stopForeground(true);
        super.onDestroy();
    }

    /**
     * The base class calls this from onCreate and onDestroy; this service keeps no flag, so both
     * calls are no-ops.
     */
    @Override
    void setRunning(boolean running) {
        // We don't track the running state.
    }

    /**
     * Called on the base class executor through onStartCommand. Because the base returns
     * START_STICKY, a system restart can deliver a null intent, which is rejected here.
     */
    @Override
    void handleIntent(@Nullable Intent intent) {
        // The checks run before startForeground, so an invalid intent stops the service without
        // showing the notification.
        if ((intent == null) || !intent.hasExtra(EXTRA_SECURE_ELEMENT_ID)) {
            L.w("handleIntent(): No intent or secure element id extra found. -> Stop with out notification.");
            stopSelf();
            return;
        }

        final String secureElementId = intent.getStringExtra(EXTRA_SECURE_ELEMENT_ID);
        if (StringUtil.isBlank(secureElementId)) {
            L.w("handleIntent(): Blank secure element id extra found. -> Stop with out notification.");
            stopSelf();
            return;
        }

        // Unlike the element id, the task id is not checked with hasExtra; the isBlank check below
        // is the only gate.
        final String taskId = intent.getStringExtra(EXTRA_TASK_ID);
        if (StringUtil.isBlank(taskId)) {
            L.w("handleIntent(): No or blank task id extra found. -> Stop with out notification.");
            stopSelf();
            return;
        }

        Notification notification = MobileKeyNotificationHelper.createNotification(this,
                R.string.mobilekey_all_notification_key_update_running_title,
                R.string.mobilekey_all_notification_key_update_running_message, true, null, null);
        // Promotes the service before any asynchronous work starts, so the notification stays up
        // through the whole callback chain until onDestroy.
        startForeground(NOTIFICATION_ID, notification);
        getSecureElementAndUpdateIt(secureElementId, taskId);
    }

    /**
     * Used only after the connection was opened: the connection is closed first, then the session
     * it was opened under is released.
     */
    private void closeConnectionReleaseSessionAndStopSelf(@NonNull MobileKeySecureElement secureElement) {
        L.d("closeConnectionReleaseSessionAndStopSelf()");
        secureElement.closeConnection();
        secureElement.releaseSecureElementSession();
        stopSelf();
    }

    /**
     * Used when the session was acquired but no connection was opened, so there is nothing to
     * close.
     */
    private void releaseSessionAndStopSelf(@NonNull MobileKeySecureElement secureElement) {
        L.d("releaseSessionAndStopSelf()");
        secureElement.releaseSecureElementSession();
        stopSelf();
    }

    /**
     * Uses the element the manager already knows for this id. Otherwise it loads the SIM and
     * embedded elements and matches the id against each, checking the SIM first. If neither
     * matches, or loading fails, it stops before any session exists.
     */
    private void getSecureElementAndUpdateIt(@NonNull final String secureElementId,
            @NonNull final String taskId) {
        MobileKeyManager mobileKeyManager = MobileKeyManager.getInstance();
        MobileKeySecureElement mobileKeySecureElement = mobileKeyManager.getMobileKeySecureElementForId(secureElementId);

        if (mobileKeySecureElement != null) {
            L.d("getSecureElementAndUpdateIt(): Found secure element with unique id = %s. -> Load task data and update it.", secureElementId);
            loadTaskData(mobileKeySecureElement, taskId);
        } else {
            L.d("getSecureElementAndUpdateIt(): Secure element with unique id = %s not found. -> Load secure element and check if it's available.", secureElementId);
            mobileKeyManager.loadSecureElements(new MobileKeyManager.LoadSecureElementsCallback() {

                @Override
                public void onSecureElementsUpdated(@Nullable MobileKeySecureElement simSecureElement,
                        @Nullable MobileKeySecureElement embeddedSecureElement) {
                    if ((simSecureElement != null) && secureElementId.equals(simSecureElement.getUniqueId())) {
                        L.d("getSecureElementAndUpdateIt(): Found sim secure element with unique id = %s. -> Load task data and update it.", secureElementId);
                        loadTaskData(simSecureElement, taskId);
                    } else if ((embeddedSecureElement != null) && secureElementId.equals(embeddedSecureElement.getUniqueId())) {
                        L.d("getSecureElementAndUpdateIt(): Found embedded secure element with unique id = %s. -> Load task data and update it.", secureElementId);
                        loadTaskData(embeddedSecureElement, taskId);
                    } else {
                        L.w("getSecureElementAndUpdateIt(): Secure element with id %s not found. -> Stop.", secureElementId);
                        // No session or connection is held yet, so stopping is enough; onDestroy
                        // removes the notification.
                        stopSelf();
                    }
                }

                @Override
                public void onError(@NonNull MobileKeySDKException mobileKeySDKException) {
                    L.e(mobileKeySDKException, "getSecureElementAndUpdateIt(): Failed to load secure elements. -> Stop.");
                    stopSelf();
                }
            });
        }
    }

    /**
     * The request has three outcomes: an exception stops; a task moves on to session acquisition;
     * no task and no exception also stops. No session exists yet, so none of these paths releases
     * anything.
     */
    private void loadTaskData(@NonNull final MobileKeySecureElement secureElement, @NonNull final String taskId) {
        L.d("loadTaskData(): Loading task data for task id %s and secure element %s.", taskId, secureElement.getUniqueId());
        MobileDeviceManagementService mobileDeviceManagementService = MobileKeyManager.getInstance().getMobileDeviceManagementService();
        mobileDeviceManagementService.getDeviceTaskData(secureElement.getUniqueId(), taskId, new OneTouchMbbWithResultFinishedCallback<DeviceTask>(this) {
            @Override
            public void requestFinished(@Nullable DeviceTask deviceTask, @Nullable MBBException mbbException) {
                if (mbbException != null) {
                    L.e(mbbException, "loadTaskData(): Failed to load task data. -> Stop.");
                    MobileKeyInstallationUpdateService.this.stopSelf();
                } else if (deviceTask != null) {
                    L.d("loadTaskData(): Loaded task data. -> Acquire session.");
                    // The callback carries both the element and the fetched task, because opening
                    // the connection and transmitting happen in later callbacks.
                    secureElement.acquireSecureElementSession(MobileKeyInstallationUpdateService.this, new InstallationUpdateSessionAcquiringCallback(secureElement, deviceTask));
                } else {
                    L.w("loadTaskData(): No task data for task id %s available. -> Stop.", taskId);
                    MobileKeyInstallationUpdateService.this.stopSelf();
                }
            }
        });
    }

    /**
     * Each new task gets a fresh transmit callback holding that task. A follow-up task from
     * processDeviceTask also enters here.
     */
    private void transmitDeviceTaskData(@NonNull MobileKeySecureElement secureElement,
            @NonNull DeviceTask deviceTask) {
        transmitDeviceTaskData(secureElement, deviceTask,
                new InstallationUpdateTransmitCommandsCallback(deviceTask, secureElement));
    }

    /**
     * Turns each command string into UTF-8 bytes and Base64-decodes them, keeping list order. For
     * example, three commands fill commands[0], commands[1] and commands[2], and response i later
     * belongs to command i. An empty list sends a zero-length array.
     */
    private void transmitDeviceTaskData(@NonNull MobileKeySecureElement secureElement,
            @NonNull DeviceTask deviceTask, @NonNull InstallationUpdateTransmitCommandsCallback transmitCommandsCallback) {
        L.d("transmitDeviceTaskData(): Transmitting %s device task with id = %s.", deviceTask.getTaskType(), deviceTask.getTaskId());
        List<String> deviceCommands = deviceTask.getDeviceCommands();
        byte[][] commands = new byte[deviceCommands.size()][];
        int i = 0;
        byte[] commandEncoded;
        for (String command : deviceCommands) {
            L.d("transmitDeviceTaskData(): Decoding command id = %d.", i);
            commandEncoded = command.getBytes(Charsets.UTF_8);
            commands[i++] = Base64.decode(commandEncoded, Base64.DEFAULT);
        }
        secureElement.transmitCommands(commands, transmitCommandsCallback);
    }

    /**
     * The session is acquired before anything else touches the element. On success it opens the
     * connection. On failure nothing is held yet, so both failure paths only stop.
     */
    private class InstallationUpdateSessionAcquiringCallback implements SessionAcquiringCallback {

        @NonNull
        private final MobileKeySecureElement secureElement;
        @NonNull
        private final DeviceTask deviceTask;

        private InstallationUpdateSessionAcquiringCallback(@NonNull MobileKeySecureElement secureElement,
                @NonNull DeviceTask deviceTask) {
            this.secureElement = secureElement;
            this.deviceTask = deviceTask;
        }

        @Override
        public void onSessionAcquiringSuccessful() {
            secureElement.openConnection(new InstallationUpdateOpenConnectionCallback(secureElement, deviceTask));
        }

        @Override
        public void onSessionAcquiringFailed() {
            L.e("acquireSecureElementSession() failed for secure element with id = %s. -> Stop.", secureElement.getUniqueId());
            stopSelf();
        }

        @Override
        public void onError(@NonNull MobileKeySDKException mobileKeySDKException) {
            L.e(mobileKeySDKException, "acquireSecureElementSession() failed for secure element with id = %s. -> Stop.", secureElement.getUniqueId());
            stopSelf();
        }
    }

    /**
     * Both a fresh connection and one already open lead to transmission. Any other failure
     * releases the session that was just acquired, but does not close a connection.
     */
    private class InstallationUpdateOpenConnectionCallback implements OpenConnectionCallback {

        @NonNull
        private final MobileKeySecureElement secureElement;
        @NonNull
        private final DeviceTask deviceTask;

        private InstallationUpdateOpenConnectionCallback(@NonNull MobileKeySecureElement secureElement,
                @NonNull DeviceTask deviceTask) {
            this.secureElement = secureElement;
            this.deviceTask = deviceTask;
        }

        @Override
        public void onConnectionOpenedSuccess() {
            L.d("openConnection(): Connection opened. -> Transmit device task data.");
            // Posts the transmission onto the service executor instead of running it inside the
            // open-connection callback.
            schedule(new Runnable() {
                @Override
                public void run() {
                    transmitDeviceTaskData(secureElement, deviceTask);
                }
            });
        }

        @Override
        public void onConnectionOpeningFailed(@ConnectionFailure int connectionFailure) {
            switch (connectionFailure) {
                // Connection already opened
                case ConnectionFailure.CONNECTION_ALREADY_OPENED:
                    // An already-open connection is treated like success, and the same task is
                    // sent over it.
                    schedule(new Runnable() {
                        @Override
                        public void run() {
                            L.d("openConnection(): Connection already opened. -> Transmit device task data.");
                            transmitDeviceTaskData(secureElement, deviceTask);
                        }
                    });
                    break;
                default:
                    L.e("openConnection() failed for secure element with id = %s. -> Stop.", secureElement.getUniqueId());
                    releaseSessionAndStopSelf(secureElement);
                    break;
            }
        }

        @Override
        public void onError(@NonNull MobileKeySDKException mobileKeySDKException) {
            // The SDK exception is handled the same way as a generic opening failure: only the
            // session is released.
            L.e("openConnection() failed for secure element with id = %s. -> Stop.", secureElement.getUniqueId());
            releaseSessionAndStopSelf(secureElement);
        }
    }

    /**
     * One instance is tied to one task. A busy connection reuses the same instance for the retry,
     * so responses still belong to the right task. Every other transmit failure closes the
     * connection, releases the session and stops.
     */
    private class InstallationUpdateTransmitCommandsCallback implements TransmitCommandsCallback {

        @NonNull
        private final DeviceTask deviceTask;
        @NonNull
        private final MobileKeySecureElement secureElement;

        private InstallationUpdateTransmitCommandsCallback(@NonNull DeviceTask deviceTask,
                @NonNull MobileKeySecureElement secureElement) {
            this.deviceTask = deviceTask;
            this.secureElement = secureElement;
        }

        @Override
        public void onCommandsTransmissionResult(@NonNull final byte[][] secureElementResponses) {
            schedule(new Runnable() {
                @Override
                public void run() {
                    L.d("onCommandsTransmissionResult(): Successfully transmitted device task with id = %s. -> Process received result.", deviceTask.getTaskId());
                    processSecureElementResponses(secureElement, deviceTask, secureElementResponses);
                }
            });
        }

        @Override
        public void onCommandsTransmissionFailed(@TransmitFailure int transmitFailure) {
            switch (transmitFailure) {
                // Cardlet not present
                case TransmitFailure.NO_CARDLET_PRESENT:
                    L.w("onCommandsTransmissionFailed(): Cardlet not present. -> Stop.");
                    closeConnectionReleaseSessionAndStopSelf(secureElement);
                    break;
                // Connection closed
                case TransmitFailure.CONNECTION_CLOSED:
                    L.w("onCommandsTransmissionFailed(): Connection closed. -> Stop.");
                    closeConnectionReleaseSessionAndStopSelf(secureElement);
                    break;
                // Connection busy
                case TransmitFailure.CONNECTION_BUSY:
                    L.w("onCommandsTransmissionFailed(): Connection busy. -> Retry in 5 secs.");
                    // Resends the same decoded commands every 5 seconds for as long as the element
                    // reports busy; each retry decodes the task's strings again.
                    schedule(new Runnable() {
                        @Override
                        public void run() {
                            transmitDeviceTaskData(secureElement, deviceTask, InstallationUpdateTransmitCommandsCallback.this);
                        }
                    }, 5L, TimeUnit.SECONDS);
                    break;
                default:
                    // Any failure code not listed above ends up here; the log text names a missing
                    // session.
                    L.w("onCommandsTransmissionFailed(): No session acquired. -> Stop.");
                    closeConnectionReleaseSessionAndStopSelf(secureElement);
                    break;
            }
        }

        /**
         * Even on an SDK error, whatever responses came back are encoded and submitted. This path
         * runs directly on the callback's thread rather than through schedule.
         */
        @Override
        public void onError(@NonNull MobileKeySDKException mobileKeySDKException,
                @NonNull byte[][] secureElementResponses) {
            L.e(mobileKeySDKException, "onError() while transmitting commands for task id %s. -> Process received results.", deviceTask.getTaskId());
            processSecureElementResponses(secureElement, deviceTask, secureElementResponses);
        }

        /**
         * The reverse of the decoding step: each raw response is Base64-encoded and read as a
         * UTF-8 string, in the same order. The list is stored on the task, and the task is sent to
         * processDeviceTask, whose result ProcessDeviceTaskCallback handles.
         */
        private void processSecureElementResponses(@NonNull MobileKeySecureElement secureElement,
                @NonNull DeviceTask deviceTask, @NonNull byte[][] secureElementResponses) {
            L.d("processSecureElementResponses(): Got %d responses.", secureElementResponses.length);
            List<String> responses = new ArrayList<>();
            byte[] responseEncoded;
            String responseString;
            for (byte[] response : secureElementResponses) {
                L.d("processSecureElementResponses(): Encoding raw result.");
                // Base64.DEFAULT wraps long output with line breaks and ends it with a newline, so
                // the response strings may contain them.
                responseEncoded = Base64.encode(response, Base64.DEFAULT);
                responseString = new String(responseEncoded, Charsets.UTF_8);
                responses.add(responseString);
            }

            deviceTask.setDeviceCommandResponses(responses);

            MobileKeyManager.getInstance().getMobileDeviceManagementService().processDeviceTask(secureElement.getUniqueId(), deviceTask,
                    new ProcessDeviceTaskCallback(secureElement, deviceTask));
        }
    }

    /**
     * Handles the service's reply to a completed task. A returned task is sent at once over the
     * connection and session that are still open, and the loop continues. An error, or no further
     * task, closes the connection, releases the session and stops.
     */
    private class ProcessDeviceTaskCallback extends OneTouchMbbWithResultFinishedCallback<DeviceTask> {

        @NonNull
        private final MobileKeySecureElement secureElement;
        @NonNull
        private final DeviceTask deviceTask;

        private ProcessDeviceTaskCallback(@NonNull MobileKeySecureElement secureElement,
                @NonNull DeviceTask deviceTask) {
            super(MobileKeyInstallationUpdateService.this);
            this.secureElement = secureElement;
            this.deviceTask = deviceTask;
        }

        @Override
        public void requestFinished(@Nullable DeviceTask newDeviceTask, @Nullable MBBException mbbException) {
            if (mbbException != null) {
                L.e(mbbException, "processDeviceTask() failed for secure element with id %s and task id %s. -> Stop.", secureElement.getUniqueId(), deviceTask.getTaskId());
                closeConnectionReleaseSessionAndStopSelf(secureElement);
            } else if (newDeviceTask != null) {
                L.d("processDeviceTask(): Successfully processed task with id = %s for secure element with id %s and found new task with id %s. -> Transmit new device task data.", deviceTask.getTaskId(), secureElement.getUniqueId(), newDeviceTask.getTaskId());
                // Called directly rather than through schedule, so the next transmission starts on
                // the thread that delivered this result.
                transmitDeviceTaskData(secureElement, newDeviceTask);
            } else {
                L.d("processDeviceTask(): Successfully processed task with id = %s for secure element with id %s and found no new task. -> Stop.", deviceTask.getTaskId(), secureElement.getUniqueId());
                closeConnectionReleaseSessionAndStopSelf(secureElement);
            }
        }
    }
}
