/*
 * Personalizes the cardlet on the preferred secure element by running server-provided device tasks
 * against it and reporting the element's responses back. After a valid element is reported, its
 * status is fetched. An unpersonalized element then goes through presence check, session
 * acquisition, connection opening and download of task ids. A loop driven by the task stack
 * follows: pop a task, fetch its data if missing, Base64-decode and transmit its commands,
 * re-encode the responses and submit them, which may return a follow-up task. Once the stack is
 * empty the status is checked again two minutes later. Most failure paths show the
 * key-preparation-failed notification and stop the service, releasing only the session and
 * connection set up by that point.
 */
package de.evrirel.onetouch.mobilekey.services;

import android.support.annotation.AnyThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Base64;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.login.OneTouchMbbWithResultFinishedCallback;
import de.evrirel.onetouch.mobilekey.MobileKeyManager;
import de.evrirel.onetouch.mobilekey.notification.MobileKeyNotificationHelper;
import de.evrirel.onetouch.mobilekey.util.MobileKeyUtil;
import de.evrirel.onetouch.push.PushRegistrationManager;
import de.ixmevex.logger.L;
import de.ixmevex.mbb.exceptions.MBBException;
import de.ixmevex.mbb.mobiledevicemanagment.DeviceTask;
import de.ixmevex.mbb.mobiledevicemanagment.StatusInformation;
import de.ixmevex.mobilekey.ConnectionFailure;
import de.ixmevex.mobilekey.MobileKeySecureElement;
import de.ixmevex.mobilekey.OpenConnectionCallback;
import de.ixmevex.mobilekey.SecureElementCardletPresentUpdateCallback;
import de.ixmevex.mobilekey.SessionAcquiringCallback;
import de.ixmevex.mobilekey.TransmitCommandsCallback;
import de.ixmevex.mobilekey.TransmitFailure;
import de.ixmevex.mobilekey.exceptions.MobileKeySDKException;
import de.ixmevex.quartettappkit.AbstractQuartettApplication;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;
import java.util.concurrent.TimeUnit;

public class MobileKeyCardletPersonalizationService extends CardletService {

    /**
     * Used in both directions: to turn Base64 command strings into bytes before decoding, and to
     * turn Base64-encoded responses back into strings.
     */
    private static final Charset UTF8_CHARSET = Charset.forName("UTF-8");

    /**
     * Static so isRunning() can be queried without a service instance; it holds whatever value
     * setRunning last received.
     */
    private static boolean sRunning = false;

    public static boolean isRunning() {
        return sRunning;
    }

    @Override
    void setRunning(boolean isRunning) {
        sRunning = isRunning;
    }

    @NonNull
    private final Stack<CardletPersonalizationTask> cardletPersonalizationTaskStack = new Stack<>();

    /**
     * Asks the server for status first, so an element whose cardlet is already personalized is
     * never opened. A null result or a null personalization status counts as not personalized and
     * leads into personalization.
     */
    @Override
    void onValidPreferredSecureElementFound() {
        MobileKeySecureElement secureElement = getSecureElement();
        final String uniqueId = secureElement == null ? null : secureElement.getUniqueId();

        L.d("onValidPreferredSecureElementFound(): Check if cardlet on secure element with id = %s has already been personalized.", uniqueId);

        MobileKeyManager.getInstance().fetchStatusInformation(secureElement, new MobileKeyManager.FetchStatusInformationFinishedCallback() {
            @Override
            public void onStatusInformationFetched(@Nullable StatusInformation result) {
                if (result != null && result.getCardletPersonalizationStatus() != null && result.getCardletPersonalizationStatus().isPersonalized()) {
                    L.i("onValidPreferredSecureElementFound(): Cardlet on secure element with id = %s has already been personalized. -> Stop self.", uniqueId);
                    stopSelf();
                } else {
                    L.d("onValidPreferredSecureElementFound(): Cardlet on secure element with id = %s is not personalized. -> Personalize it.", uniqueId);
                    // If the cardlet is not known to be present, presence is refreshed first, and
                    // CardletPresentUpdateCallback then decides between acquiring a session and
                    // giving up.
                    if (getSecureElement().isCardletPresent()) {
                        L.d("onValidPreferredSecureElementFound(): Cardlet is present. -> Acquire session.");
                        acquireSession(getSecureElement());
                    } else {
                        L.d("onValidPreferredSecureElementFound(): Cardlet is not present. -> Update cardlet state.");
                        MobileKeyManager.getInstance().getMobileKeySecureElementsManager().updateCardletPresentState(getApplicationContext(), getSecureElement(), new CardletPresentUpdateCallback());
                    }
                }
            }
        });
    }

    /**
     * Starts the session, connection and task-fetch chain; the outcome arrives in
     * SecureElementSessionAcquiringCallback.
     */
    private void acquireSession(@NonNull MobileKeySecureElement secureElement) {
        secureElement.acquireSecureElementSession(getApplicationContext(), new SecureElementSessionAcquiringCallback());
    }

    private void getPersonalizationTasks(@NonNull final MobileKeySecureElement secureElement) {
        final String uniqueId = secureElement.getUniqueId();

        // Task ids are requested only when isPushTokenAvailableAndRequired allows it. Otherwise
        // push registration is started and this run ends as a failure with connection close and
        // session release.
        if (isPushTokenAvailableAndRequired(secureElement)) {
            L.d("getPersonalizationTasks(): Secure element id = %s.", uniqueId);

            // The element's type is mapped to its MBB type string and sent to getDeviceTaskIds
            // together with the unique id and the app id resource.
            String secureElementType = MobileKeyUtil.getMBBSecureElementType(secureElement.getType());
            String gemaltoAppId = AbstractQuartettApplication.getAppContext().getString(R.string.gemalto_app_id);

            MobileKeyManager.getInstance().getMobileDeviceManagementService().getDeviceTaskIds(uniqueId, secureElementType, gemaltoAppId, new OneTouchMbbWithResultFinishedCallback<List<String>>(getApplicationContext()) {
                @Override
                public void requestFinished(@Nullable List<String> taskIds, @Nullable MBBException mbbException) {
                    // An exception takes precedence over any ids. A null list counts as failure,
                    // but an empty list does not: it reaches performNextPersonalizationTask with
                    // an empty stack and goes straight to the delayed status check.
                    if (mbbException != null) {
                        L.e(mbbException, "getPersonalizationTasks() failed for secure element id = %s. -> Stop.", uniqueId);
                        MobileKeyNotificationHelper.blackListAndShowKeyPreparationFailedNotification(MobileKeyCardletPersonalizationService.this.getApplicationContext(), secureElement.getUniqueId());
                        closeConnectionReleaseSessionAndStopSelf();
                    } else if (taskIds != null) {
                        L.d("getPersonalizationTasks(): Received task ids = %s. -> Create task stack.", taskIds);
                        // Each task is created from its id alone, without a DeviceTask, so every
                        // popped id first goes through fetchNextPersonalizationDeviceTask.
                        for (String taskId : taskIds) {
                            cardletPersonalizationTaskStack.add(new CardletPersonalizationTask(taskId));
                        }

                        performNextPersonalizationTask();
                    } else {
                        L.w("getPersonalizationTasks(): Received no task ids. -> Stop.");
                        MobileKeyNotificationHelper.blackListAndShowKeyPreparationFailedNotification(MobileKeyCardletPersonalizationService.this.getApplicationContext(), secureElement.getUniqueId());
                        closeConnectionReleaseSessionAndStopSelf();
                    }
                }
            });
        } else {
            L.w("getPersonalizationTasks(): No push token available yet. -> Start token registration service and show failed notification.");
            PushRegistrationManager.startRegistrationService(this);
            MobileKeyNotificationHelper.blackListAndShowKeyPreparationFailedNotification(getApplicationContext(), secureElement.getUniqueId());
            closeConnectionReleaseSessionAndStopSelf();
        }
    }

    /**
     * Handles three cases for the popped task. A task with commands is transmitted. A task without
     * a DeviceTask has its data fetched. A DeviceTask with null commands is skipped by recursing,
     * one call level per consecutive skipped task.
     */
    private void performNextPersonalizationTask() {
        if (cardletPersonalizationTaskStack.size() > 0) {
            CardletPersonalizationTask nextInstallationTask = cardletPersonalizationTaskStack.pop();

            L.d("performNextPersonalizationTask(): Performing task with id = %s.", nextInstallationTask.getId());

            if (nextInstallationTask.getDeviceTask() != null && nextInstallationTask.getDeviceTask().getDeviceCommands() != null) {
                performDeviceTask(nextInstallationTask.getDeviceTask());
            } else if (nextInstallationTask.getDeviceTask() == null) {
                String uniqueId = getSecureElement().getUniqueId();
                fetchNextPersonalizationDeviceTask(uniqueId, nextInstallationTask);
            } else {
                performNextPersonalizationTask();
            }
        } else {
            L.d("performNextPersonalizationTask(): No more tasks to perform. -> Wait two minutes before checking if personalization was successful.");

            // Both outcomes of this check end in teardown; only a result that is not personalized,
            // including a null one, shows the failure notification.
            schedule(new Runnable() {
                @Override
                public void run() {
                    L.d("performNextPersonalizationTask(): Fetch status information to check if personalization was successful.");
                    MobileKeyManager.getInstance().fetchStatusInformation(getSecureElement(), new MobileKeyManager.FetchStatusInformationFinishedCallback() {
                        @Override
                        public void onStatusInformationFetched(@Nullable StatusInformation result) {
                            if (result != null && result.getCardletPersonalizationStatus() != null && result.getCardletPersonalizationStatus().isPersonalized()) {
                                L.d("onStatusInformationFetched(): Cardlet has been successfully personalized. -> Stop.");
                            } else {
                                L.d("onStatusInformationFetched(): Cardlet not personalized. -> Show failed notification.");
                                MobileKeyNotificationHelper.blackListAndShowKeyPreparationFailedNotification(getApplicationContext(), getSecureElement().getUniqueId());
                            }

                            closeConnectionReleaseSessionAndStopSelf();
                        }
                    });
                }
            }, 2, TimeUnit.MINUTES);
        }
    }

    /**
     * The fetched DeviceTask is not stored back into the stack entry; it goes straight to
     * performDeviceTask. A task that comes back null or without commands is skipped.
     */
    private void fetchNextPersonalizationDeviceTask(@NonNull final String secureElementId, @NonNull final CardletPersonalizationTask personalizationTask) {
        L.d("fetchNextPersonalizationDeviceTask(): Fetching commands for task id %s.", personalizationTask.getId());

        MobileKeyManager.getInstance().getMobileDeviceManagementService().getDeviceTaskData(secureElementId, personalizationTask.getId(), new OneTouchMbbWithResultFinishedCallback<DeviceTask>(this) {
            @Override
            public void requestFinished(@Nullable DeviceTask deviceTask, @Nullable MBBException mbbException) {
                if (mbbException != null) {
                    L.e(mbbException, "fetchNextPersonalizationDeviceTask() failed for task id = %s and secure element with unique id = %s. -> Stop", personalizationTask.getId(), secureElementId);
                    MobileKeyNotificationHelper.blackListAndShowKeyPreparationFailedNotification(MobileKeyCardletPersonalizationService.this.getApplicationContext(), secureElementId);
                    closeConnectionReleaseSessionAndStopSelf();
                } else {
                    if (deviceTask != null && deviceTask.getDeviceCommands() != null) {
                        L.d("fetchNextPersonalizationDeviceTask(): Got device commands. -> Perform device task.");
                        performDeviceTask(deviceTask);
                    } else {
                        L.d("fetchNextPersonalizationDeviceTask(): Got no device commands. -> Perform next installation command.");
                        performNextPersonalizationTask();
                    }
                }
            }
        });
    }

    private void performDeviceTask(@NonNull DeviceTask deviceTask) {
        performDeviceTask(deviceTask, new SecureElementTransmitCommandsCallback(deviceTask));
    }

    /**
     * Takes an existing callback so the busy retry can resend the same task with the same
     * callback. Commands are decoded in list order into matching array slots: three strings fill
     * commands[0] to commands[2].
     */
    private void performDeviceTask(@NonNull DeviceTask deviceTask, @NonNull SecureElementTransmitCommandsCallback transmitCommandsCallback) {
        L.d("performDeviceTask(): Performing %s device task with id = %s.", deviceTask.getTaskType(), deviceTask.getTaskId());

        List<String> deviceCommands = deviceTask.getDeviceCommands();
        byte[][] commands = new byte[deviceCommands.size()][];

        // Serves both as the array index and as the number shown in the log.
        int commandId = 0;
        for (String commandString : deviceCommands) {
            L.d("performDeviceTask(): Decoding command id = %d.", commandId);

            byte[] commandEncoded = commandString.getBytes(UTF8_CHARSET);
            byte[] command = Base64.decode(commandEncoded, Base64.DEFAULT);
            commands[commandId] = command;
            commandId++;
        }

        getSecureElement().transmitCommands(commands, transmitCommandsCallback);
    }

    /**
     * Used once a connection has been opened; the connection is closed before the session is
     * released, then the service stops.
     */
    private void closeConnectionReleaseSessionAndStopSelf() {
        L.d("closeConnectionReleaseSessionAndStopSelf()");

        getSecureElement().closeConnection();
        getSecureElement().releaseSecureElementSession();
        stopSelf();
    }

    /**
     * For the paths where a session was acquired but opening the connection failed, so there is no
     * open connection to close.
     */
    private void releaseSessionAndStopSelf() {
        L.d("releaseSessionAndStopSelf()");

        getSecureElement().releaseSecureElementSession();
        stopSelf();
    }

    /**
     * Receives the refreshed cardlet presence. A present cardlet leads to session acquisition; an
     * absent cardlet or an SDK error ends the run with the failure notification.
     */
    private class CardletPresentUpdateCallback implements SecureElementCardletPresentUpdateCallback {

        @Override
        public void onSecureElementCardletPresentUpdated(@NonNull MobileKeySecureElement mobileKeySecureElement) {
            if (mobileKeySecureElement.isCardletPresent()) {
                L.w("onSecureElementCardletPresentUpdated(): Cardlet found. -> Acquire session.");
                acquireSession(mobileKeySecureElement);
            } else {
                L.w("onSecureElementCardletPresentUpdated(): Secure element with id = %s has no cardlet installed. -> Stop self.", mobileKeySecureElement.getUniqueId());
                MobileKeyNotificationHelper.blackListAndShowKeyPreparationFailedNotification(getApplicationContext(), getSecureElement().getUniqueId());
                closeConnectionReleaseSessionAndStopSelf();
            }
        }

        @Override
        public void onError(@NonNull MobileKeySDKException mobileKeySDKException) {
            L.e(mobileKeySDKException, "onError while updating cardlet present state. -> Stop self.");
            MobileKeyNotificationHelper.blackListAndShowKeyPreparationFailedNotification(getApplicationContext(), getSecureElement().getUniqueId());
            closeConnectionReleaseSessionAndStopSelf();
        }
    }

    /**
     * Success opens the connection. Both failure callbacks stop the service without releasing
     * anything, since no session was obtained.
     */
    private class SecureElementSessionAcquiringCallback implements SessionAcquiringCallback {

        @Override
        public void onSessionAcquiringSuccessful() {
            getSecureElement().openConnection(new SecureElementOpenConnectionCallback());
        }

        @Override
        public void onSessionAcquiringFailed() {
            L.e("acquireSecureElementSession() failed for secure element with id = %s. -> Stop.", getSecureElement().getUniqueId());
            MobileKeyNotificationHelper.blackListAndShowKeyPreparationFailedNotification(getApplicationContext(), getSecureElement().getUniqueId());
            stopSelf();
        }

        @Override
        public void onError(@NonNull MobileKeySDKException mobileKeySDKException) {
            L.e(mobileKeySDKException, "acquireSecureElementSession() failed for secure element with id = %s. -> Stop.", getSecureElement().getUniqueId());
            MobileKeyNotificationHelper.blackListAndShowKeyPreparationFailedNotification(getApplicationContext(), getSecureElement().getUniqueId());
            stopSelf();
        }

        /**
         * CONNECTION_ALREADY_OPENED is handled like success. Both paths defer
         * getPersonalizationTasks through schedule instead of running it inside the SDK callback.
         * Any other failure code, or an SDK error, releases the session and stops without showing
         * a notification.
         */
        private class SecureElementOpenConnectionCallback implements OpenConnectionCallback {

            @Override
            public void onConnectionOpenedSuccess() {
                schedule(new Runnable() {
                    @Override
                    public void run() {
                        L.d("openConnection(): Connection opened. -> Get installation tasks.");
                        getPersonalizationTasks(getSecureElement());
                    }
                });
            }

            @Override
            public void onConnectionOpeningFailed(@ConnectionFailure int failure) {
                switch (failure) {
                    // connection already opened
                    case ConnectionFailure.CONNECTION_ALREADY_OPENED:
                        schedule(new Runnable() {

                            @Override
                            public void run() {
                                L.d("openConnection(): Connection already opened. -> -> Get installation tasks.");
                                getPersonalizationTasks(getSecureElement());
                            }
                        });
                        break;
                    default:
                        L.e("openConnection() failed for secure element with id = %s. -> Stop.", getSecureElement().getUniqueId());
                        releaseSessionAndStopSelf();
                        break;
                }
            }

            @Override
            public void onError(@NonNull MobileKeySDKException mobileKeySDKException) {
                L.e(mobileKeySDKException, "openConnection() failed for secure element with id = %s. -> Stop.", getSecureElement().getUniqueId());
                releaseSessionAndStopSelf();
            }
        }
    }

    /**
     * Handles the server's answer to submitted responses. A non-null next DeviceTask is pushed
     * with its id and data, so performNextPersonalizationTask pops it at once and, if it carries
     * commands, transmits them without another fetch. A null answer simply moves on to the next
     * stacked task.
     */
    private class ProcessDeviceTaskFinishedCallback extends OneTouchMbbWithResultFinishedCallback<DeviceTask> {

        /**
         * The task whose responses were submitted; used here only for its id in the log messages.
         */
        private final DeviceTask deviceTask;

        private ProcessDeviceTaskFinishedCallback(DeviceTask deviceTask) {
            super(MobileKeyCardletPersonalizationService.this);
            this.deviceTask = deviceTask;
        }

        @AnyThread
        @Override
        public void requestFinished(@Nullable DeviceTask nextDeviceTask, @Nullable MBBException exception) {
            if (exception != null) {
                L.e(exception, "processDeviceTask() failed with exception for device task id = %s. -> Stop self.", deviceTask.getTaskId());
                MobileKeyNotificationHelper.blackListAndShowKeyPreparationFailedNotification(MobileKeyCardletPersonalizationService.this.getApplicationContext(), getSecureElement().getUniqueId());
                closeConnectionReleaseSessionAndStopSelf();
            } else {
                if (nextDeviceTask != null) {
                    L.d("processDeviceTask(): Got new task. -> Push it to stack.");
                    cardletPersonalizationTaskStack.push(new CardletPersonalizationTask(nextDeviceTask.getTaskId(), nextDeviceTask));
                }

                L.d("processDeviceTask(): Successfully processed task with id = %s. -> Perform next installation task.", deviceTask.getTaskId());
                performNextPersonalizationTask();
            }
        }
    }

    /**
     * Bound to one DeviceTask, so the responses it receives are attached to the same task whose
     * commands were sent.
     */
    private class SecureElementTransmitCommandsCallback implements TransmitCommandsCallback {

        @NonNull
        private final DeviceTask deviceTask;

        private SecureElementTransmitCommandsCallback(@NonNull DeviceTask deviceTask) {
            this.deviceTask = deviceTask;
        }

        @Override
        public void onCommandsTransmissionResult(@NonNull final byte[][] secureElementResponses) {
            // Processing is deferred through schedule rather than done inside the SDK callback.
            schedule(new Runnable() {
                @Override
                public void run() {
                    L.d("onCommandsTransmissionResult(): Successfully transmitted device task with id = %s. -> Process received result and perform next task.", deviceTask.getTaskId());
                    processSecureElementResponses(secureElementResponses);
                }
            });
        }

        @Override
        public void onCommandsTransmissionFailed(@TransmitFailure int transmitFailure) {
            switch (transmitFailure) {
                // cardlet not present
                case TransmitFailure.NO_CARDLET_PRESENT:
                    L.w("onCommandsTransmissionFailed(): Cardlet not present. -> Stop.");
                    MobileKeyNotificationHelper.blackListAndShowKeyPreparationFailedNotification(getApplicationContext(), getSecureElement().getUniqueId());
                    closeConnectionReleaseSessionAndStopSelf();
                    break;
                // connection closed
                case TransmitFailure.CONNECTION_CLOSED:
                    L.w("onCommandsTransmissionFailed(): Connection closed. -> Stop.");
                    MobileKeyNotificationHelper.blackListAndShowKeyPreparationFailedNotification(getApplicationContext(), getSecureElement().getUniqueId());
                    closeConnectionReleaseSessionAndStopSelf();
                    break;
                // connection busy
                case TransmitFailure.CONNECTION_BUSY:
                    L.w("onCommandsTransmissionFailed(): Connection busy. -> Retry in 5 secs.");
                    schedule(new Runnable() {

                        @Override
                        public void run() {
                            performDeviceTask(deviceTask, SecureElementTransmitCommandsCallback.this);
                        }
                    }, 5, TimeUnit.SECONDS);
                    break;
                // Any other failure code, including values not listed above, ends the run with the
                // failure notification and full teardown.
                default:
                    L.w("onCommandsTransmissionFailed(): No session acquired. -> Stop.");
                    MobileKeyNotificationHelper.blackListAndShowKeyPreparationFailedNotification(getApplicationContext(), getSecureElement().getUniqueId());
                    closeConnectionReleaseSessionAndStopSelf();
                    break;
            }
        }

        /**
         * Even after an SDK error, whatever responses arrived are submitted, and the loop
         * continues with the server's answer instead of stopping.
         */
        @Override
        public void onError(@NonNull MobileKeySDKException mobileKeySDKException, @NonNull byte[][] secureElementResponses) {
            L.e(mobileKeySDKException, "onError() while transmitting commands. -> Process received results and perform next task.");
            processSecureElementResponses(secureElementResponses);
        }

        /**
         * Re-encodes each raw response as a Base64 string, keeping the same order as the
         * transmitted commands. With DEFAULT flags the encoded text may contain line breaks. The
         * strings are set on the task before it is submitted to processDeviceTask.
         */
        private void processSecureElementResponses(@NonNull byte[][] secureElementResponses) {
            L.d("processSecureElementResponses(): Got %d responses.", secureElementResponses.length);

            List<String> responses = new ArrayList<>();
            for (byte[] response : secureElementResponses) {
                L.d("processSecureElementResponses(): Encoding raw result.");
                byte[] responseEncoded = Base64.encode(response, Base64.DEFAULT);
                String responseString = new String(responseEncoded, UTF8_CHARSET);
                responses.add(responseString);
            }

            deviceTask.setDeviceCommandResponses(responses);

            MobileKeyManager.getInstance().getMobileDeviceManagementService().processDeviceTask(getSecureElement().getUniqueId(), deviceTask, new ProcessDeviceTaskFinishedCallback(deviceTask));
        }
    }
}
