/*
 * Describes one secure element by unique id and type and drives its session lifecycle against the
 * SEConnectionManager service. Callers start with acquireSecureElementSession, which requests the
 * service; AcquireSessionSEServiceListener then looks for a matching element type, finds or
 * registers a reader, stores the SESession and reports through the callback. With a session,
 * openConnection, transmitCommands, closeConnection and releaseSecureElementSession follow in that
 * order, and transmitCommands locks the session, selects the cardlet and exchanges each command.
 * serialize and deserialize keep id, type, cardlet flag and optional reader name as JSON; the
 * transient session is never kept.
 */
package de.ixmevex.mobilekey;

import android.content.Context;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.JsonObject;
import com.calnelio.tsm.secureElementLayer.manager.SEConnectionManager;
import com.calnelio.tsm.secureElementLayer.manager.SESession;
import com.calnelio.tsm.secureElementLayer.manager.SEUtils;
import com.calnelio.tsm.secureElementLayer.protocol.ISEServiceListener;
import com.calnelio.tsm.secureElementLayer.protocol.SEConfiguration;
import com.calnelio.tsm.secureElementLayer.protocol.SEConnectionException;
import com.calnelio.tsm.secureElementLayer.protocol.SEConnectionStatus;
import com.calnelio.tsm.secureElementLayer.protocol.SEConnectionTimeoutException;
import com.calnelio.tsm.secureElementLayer.protocol.SEException;
import com.calnelio.tsm.secureElementLayer.protocol.SESecurityException;

import de.ixmevex.logger.L;
import de.ixmevex.mobilekey.exceptions.IllegalTransmitCommandException;
import de.ixmevex.mobilekey.exceptions.RequiredPermissionsMissingException;
import de.ixmevex.mobilekey.exceptions.SEExceptionOccurredException;
import de.ixmevex.mobilekey.exceptions.UnableToLoadSecureElementsException;
import de.ixmevex.mobilekey.util.MobileKeyHelper;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Arrays;

/**
 * This class represents a secure element.
 */
public class MobileKeySecureElement implements Serializable {
    //region Constants
    private static final long serialVersionUID = -2765433350011552595L;
    /**
     * Upper bound for the retry count carried by each new listener when the service reports no
     * element types; since counting starts at 0, the service is requested at most four times in
     * all.
     */
    private static final int MAX_RETRY_COUNT = 3;

    /**
     * JSON keys shared by serialize and deserialize; changing one makes JSON written under the old
     * key fail the required-key check in deserialize.
     */
    private static final String JSON_FIELD_UNIQUE_ID = "uniqueId";
    private static final String JSON_FIELD_TYPE = "type";
    private static final String JSON_FIELD_CARDLET_PRESENT = "cardletPresent";
    private static final String JSON_FIELD_READER_NAME = "readerName";
    //endregion

    //region Secure element types
    @IntDef({SecureElementType.TYPE_SIM, SecureElementType.TYPE_EMBEDDED})
    @Retention(RetentionPolicy.RUNTIME)
    public @interface SecureElementType {
        /**
         * Secure element type of SIM card.
         */
        int TYPE_SIM = 1;
        /**
         * Secure element type of embedded secure element.
         */
        int TYPE_EMBEDDED = 2;
    }
    //endregion

    //region Private properties
    /**
     * The unique id.
     */
    @NonNull
    private final String uniqueId;

    /**
     * The type of the secure element. One of {@link SecureElementType}.
     */
    @SecureElementType
    private final int type;

    /**
     * The reader name.
     */
    @Nullable
    private String readerName;

    /**
     * States if cardlet is present on this secure element.
     */
    private boolean cardletPresent;

    /**
     * A session to the secure element for the mobile key application,
     * will be set after the {@link #acquireSecureElementSession(Context, SessionAcquiringCallback)} was called
     */
    @Nullable
    private transient SESession session;
    //endregion

    //region Constructor
    /**
     * Secure element constructor.
     *
     * @param uniqueId       unique ID of the secure element
     * @param type           secure element type
     * @param readerName     the reader name (optional)
     * @param cardletPresent state if cardlet is present
     */
    public MobileKeySecureElement(@NonNull String uniqueId, @SecureElementType int type, @Nullable String readerName,
                                  boolean cardletPresent) {
        // The session field is not set here; it stays null until the service listener stores one,
        // so a new instance cannot open a connection yet.
        this.uniqueId = uniqueId;
        this.type = type;
        this.readerName = readerName;
        this.cardletPresent = cardletPresent;
    }

    /**
     * Creates a new secure element from serialized data.
     *
     * @param jsonObject a {@link JsonObject} with serialized data
     * @return a {@link MobileKeySecureElement} or null if parsing not possible
     */
    @Nullable
    public static MobileKeySecureElement deserialize(@NonNull JsonObject jsonObject) {
        // Returns null unless all three required keys exist; only the reader name may be absent
        // and then stays null, matching serialize, which omits it when null.
        MobileKeySecureElement secureElement = null;
        if (jsonObject.has(JSON_FIELD_UNIQUE_ID)
                && jsonObject.has(JSON_FIELD_TYPE)
                && jsonObject.has(JSON_FIELD_CARDLET_PRESENT)) {
            String uniqueId = jsonObject.get(JSON_FIELD_UNIQUE_ID).getAsString();
            // The int is taken as stored, without a check against the SecureElementType constants.
            @SecureElementType int type = jsonObject.get(JSON_FIELD_TYPE).getAsInt();
            String readerName = jsonObject.has(JSON_FIELD_READER_NAME) ?
                    jsonObject.get(JSON_FIELD_READER_NAME).getAsString() : null;
            boolean cardletPresent = jsonObject.get(JSON_FIELD_CARDLET_PRESENT).getAsBoolean();
            secureElement = new MobileKeySecureElement(uniqueId, type, readerName, cardletPresent);
        }

        return secureElement;
    }
    //endregion

    //region Getter and setter
    @NonNull
    public String getUniqueId() {
        return uniqueId;
    }

    @SecureElementType
    public int getType() {
        return type;
    }

    @Nullable
    public String getReaderName() {
        return readerName;
    }

    public boolean isCardletPresent() {
        return cardletPresent;
    }

    /**
     * Package-private, so only code in this package can change the flag that transmitCommands
     * checks first.
     */
    void setCardletPresent(boolean cardletPresent) {
        this.cardletPresent = cardletPresent;
    }
    //endregion

    //region Communication
    public synchronized void acquireSecureElementSession(@NonNull Context context,
                                                         @NonNull SessionAcquiringCallback callback) {
        // Both permissions are checked before the service is requested; if either is missing the
        // callback gets RequiredPermissionsMissingException and the manager is never contacted.
        boolean hasReadPhoneStatePermission = MobileKeyHelper.hasReadPhoneStatePermission(context);
        boolean hasSmartcardPermission = MobileKeyHelper.hasSmartcardPermissions(context);
        if (hasReadPhoneStatePermission && hasSmartcardPermission) {
            L.d("acquireSecureElementSession(): Acquire session.");
            SEConnectionManager secureElementConnectionManager = SEConnectionManager.getInstance();
            try {
                // The listener starts at retry count 0; session is set only later, when its
                // notifyServiceReady runs, not by this call itself.
                secureElementConnectionManager.requestService(context.getApplicationContext(),
                        new AcquireSessionSEServiceListener(context, 0, callback));
            } catch (SEException e) {
                L.e(e, "acquireSecureElementSession(): SEException while requesting the service occurred.");
                L.d("acquireSecureElementSession(): Release service.");
                // Releases the service before reporting the wrapped exception to the callback.
                secureElementConnectionManager.releaseService();
                callback.onError(new SEExceptionOccurredException(e));
            }
        } else {
            L.w("acquireSecureElementSession(): Missing read phone state or smartcard permission. -> " +
                    "Notify missing rights.");
            callback.onError(new RequiredPermissionsMissingException());
        }
    }

    public synchronized void openConnection(@NonNull final OpenConnectionCallback callback) {
        // A null status counts as neither BUSY nor OPEN, so the call falls through and tries to
        // open; BUSY and OPEN both report CONNECTION_ALREADY_OPENED.
        if (session == null) {
            L.d("openConnection(): Failed. -> Session not yet acquired.");
            callback.onConnectionOpeningFailed(ConnectionFailure.SESSION_NOT_ACQUIRED);
        } else if ((session.getStatus() != null &&
                (SEConnectionStatus.STATUS_BUSY.equals(session.getStatus()) ||
                        SEConnectionStatus.STATUS_OPEN.equals(session.getStatus())))) {
            L.d("openConnection(): Failed. -> Connection already opened.");
            callback.onConnectionOpeningFailed(ConnectionFailure.CONNECTION_ALREADY_OPENED);
        } else {
            L.d("openConnection(): Opening connection.");
            try {
                session.openConnection();
                // Success is reported only if session.openConnection returned normally; an
                // SEException goes to onError, not onConnectionOpeningFailed.
                callback.onConnectionOpenedSuccess();
            } catch (SEException e) {
                L.e(e, "openConnection(): SEException while opening connection.");
                callback.onError(new SEExceptionOccurredException(e));
            }
        }
    }

    public synchronized void closeConnection() {
        // Nothing to do without a session or with CLOSE status; any other status, including null,
        // leads to closeConnection, and an SEException there is only logged.
        if (session == null || SEConnectionStatus.STATUS_CLOSE.equals(session.getStatus())) {
            L.d("closeConnection(): No session or opened connection.");
        } else {
            L.d("closeConnection(): Closing connection.");
            try {
                session.closeConnection();
            } catch (SEException e) {
                L.e(e, "closeConnection(): SEException while closing connection.");
            }
        }
    }

    public synchronized void releaseSecureElementSession() {
        L.d("releaseSecureElementSession()");
        // The lock is released and the connection closed while session is still set, because both
        // do nothing once it is null; only then is the reference dropped and the manager's service
        // released.
        releaseSessionLock();
        closeConnection();
        session = null;
        L.d("releaseSecureElementSession(): Release service.");
        SEConnectionManager.getInstance().releaseService();
    }

    /**
     * Checks run in a fixed order and only the first failing one is reported: no cardlet, no
     * session, null or CLOSE status, then BUSY; any other status reaches the transmission.
     */
    public synchronized void transmitCommands(@NonNull byte[][] commands, @NonNull TransmitCommandsCallback callback) {
        // check if cardlet is present on sim
        if (!isCardletPresent()) {
            L.w("transmitCommands(): No cardlet present. -> Abort.");
            callback.onCommandsTransmissionFailed(TransmitFailure.NO_CARDLET_PRESENT);
        }

        // check if we have a session acquired
        else if (session == null) {
            L.w("transmitCommands(): No session acquired. -> Abort.");
            callback.onCommandsTransmissionFailed(TransmitFailure.NO_SESSION_ACQUIRED);
        }

        // check if we have an open connection
        else if (session.getStatus() == null || SEConnectionStatus.STATUS_CLOSE.equals(session.getStatus())) {
            L.w("transmitCommands(): Connection not opened or closed. -> Abort.");
            callback.onCommandsTransmissionFailed(TransmitFailure.CONNECTION_CLOSED);
        }

        // connection is busy
        else if (SEConnectionStatus.STATUS_BUSY.equals(session.getStatus())) {
            L.w("transmitCommands(): Connection is busy. -> Abort.");
            callback.onCommandsTransmissionFailed(TransmitFailure.CONNECTION_BUSY);
        } else {
            L.d("transmitCommands(): Cardlet present and session acquired. -> " +
                    "Transmitting %d commands.", commands.length);
            // Runs on the caller's thread inside this synchronized method, so other synchronized
            // calls on this element wait until every command has been exchanged.
            acquireLockAndTransmitCommands(commands, callback);
        }
    }
    //endregion

    //region Serialization
    @NonNull
    public JsonObject serialize() {
        // The reader name is written only when set and the session never is, so deserialize must
        // treat the reader name as optional.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty(JSON_FIELD_UNIQUE_ID, uniqueId);
        jsonObject.addProperty(JSON_FIELD_TYPE, type);
        jsonObject.addProperty(JSON_FIELD_CARDLET_PRESENT, cardletPresent);
        if (readerName != null)
            jsonObject.addProperty(JSON_FIELD_READER_NAME, readerName);
        return jsonObject;
    }
    //endregion

    //region Object method overrides
    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        // The getClass comparison means an instance of a subclass never equals one of this class,
        // even with the same id and type.
        if (o == null || getClass() != o.getClass()) return false;

        MobileKeySecureElement that = (MobileKeySecureElement) o;

        // Identity is uniqueId plus type; reader name, cardlet flag and session are ignored, so
        // two instances for the same element compare equal whatever their state.
        return type == that.type && uniqueId.equals(that.uniqueId);
    }

    @Override
    public int hashCode() {
        int result = uniqueId.hashCode();
        // Uses the same two fields as equals with the usual multiplier 31, so equal elements give
        // equal hash codes.
        result = 31 * result + type;
        return result;
    }
    //endregion

    //region Package private methods
    @Nullable
    SESession getSession() {
        // Package-private access to the session that the listener stores; null until acquisition
        // succeeds or after release.
        return session;
    }
    //endregion

    //region Private methods
    private void releaseSessionLock() {
        L.d("releaseSessionLock()");
        try {
            // Does nothing without a session; an SEException from releaseLock is logged and
            // swallowed, so callers such as releaseSecureElementSession go on with their steps.
            if (session != null)
                session.releaseLock();
        } catch (SEException e) {
            L.e(e, "SEException occurred trying to release the lock for secure element of type %d.", getType());
        }
    }

    private void acquireLockAndTransmitCommands(@NonNull byte[][] commands,
                                                @NonNull TransmitCommandsCallback transmitCommandsCallback) {
        L.d("acquireLockAndTransmitCommands(): Transmitting %d commands.", commands.length);
        // One slot per command; on any error the callback gets this array with responses filled up
        // to the failing command and null from there on.
        byte[][] response = new byte[commands.length][];
        try {
            /*
             * Get Lock and select the root cardlet. Without selectAID the response of
             * exchangeAPDU may be NULL. The AID selects the cardlet for a certain
             * sim card.
             */
            session.acquireLock();

            /*
             * Select the cardlet on the sim and transmit the specified commands.
             */
            session.select("A00000070200000000000001000001");

            // Commands go out in array order; a null entry at index i stops the loop, reports
            // IllegalTransmitCommandException with i, and later commands are not sent, e.g. with
            // three commands and a null at index 1 only the first response is set.
            for (int i = 0; i < commands.length; i++) {
                byte[] command = commands[i];
                if (command == null) {
                    L.w("acquireLockAndTransmitCommands(): Should transmit null as command. -> Call " +
                            "onError() with IllegalTransmitCommandException.");
                    transmitCommandsCallback.onError(new IllegalTransmitCommandException(i), response);
                    releaseSessionLock();
                    return;
                }

                // response[i] always holds the reply to commands[i], whether or not
                // SEUtils.isSuccess reports it as successful.
                byte[] commandResponse = session.exchangeData(command);
                L.d("acquireLockAndTransmitCommands(): " +
                        "Transmitting command = %s was successful = %b. -> Received cardlet response = %s.",
                        Arrays.toString(command), SEUtils.isSuccess(commandResponse), Arrays.toString(commandResponse));
                response[i] = commandResponse;
            }

            // The lock is released before the result callback runs; the finally block then calls
            // releaseSessionLock again on every path, including the early return.
            releaseSessionLock();
            transmitCommandsCallback.onCommandsTransmissionResult(response);
        } catch (SEConnectionException e) {
            L.e(e, "SEConnectionException occurred while trying to transmit command.");
            transmitCommandsCallback.onError(new SEExceptionOccurredException(e), response);
        } catch (SEConnectionTimeoutException e) {
            L.e(e, "SEConnectionTimeoutException occurred while trying to transmit command.");
            transmitCommandsCallback.onError(new SEExceptionOccurredException(e), response);
        } catch (SESecurityException e) {
            L.e(e, "SESecurityException occurred while trying to transmit command.");
            transmitCommandsCallback.onError(new SEExceptionOccurredException(e), response);
        } catch (SEException e) {
            L.e(e, "SEException occurred while trying to transmit command.");
            transmitCommandsCallback.onError(new SEExceptionOccurredException(e), response);
        } finally {
            // Make sure to release the lock at the right position to provide a SE session that can be used by other services.
            releaseSessionLock();
        }
    }

    /**
     * Reuses the reader of an existing connection whose session has this element's uniqueId; only
     * if none matches is a new connection registered from the configuration, and the resulting
     * name is cached in readerName. Manager failures surface as SEException to the listener.
     */
    private String getReaderName(@NonNull SEConfiguration secureElementConfiguration) throws SEException {
        SEConnectionManager secureElementConnectionManager = SEConnectionManager.getInstance();
        String[] allSEConnections = secureElementConnectionManager.getAllConnections();

        String readerName = null;
        for (String existingReaderName : allSEConnections) {
            SESession session = secureElementConnectionManager.getSESession(existingReaderName);
            // Connections without a session are skipped, and the first session with a matching id
            // wins.
            if (session != null && uniqueId.equals(session.getUniqueId())) {
                readerName = session.getReaderName();
                break;
            }
        }

        if (readerName == null) {
            readerName = secureElementConnectionManager.addSEConnection(secureElementConfiguration);
        }

        this.readerName = readerName;
        return readerName;
    }
    //endregion

    //region Private classes
    private class AcquireSessionSEServiceListener implements ISEServiceListener {
        /**
         * Retries already made; the first listener gets 0 and each retry creates a new listener
         * with one more.
         */
        private final int retryCount;
        @NonNull
        private final Context context;
        @NonNull
        private final SessionAcquiringCallback callback;

        private AcquireSessionSEServiceListener(@NonNull Context context, int retryCount,
                                                @NonNull SessionAcquiringCallback callback) {
            // Keeps the application context, which the retry also passes to requestService.
            this.context = context.getApplicationContext();
            this.callback = callback;
            this.retryCount = retryCount;
        }

        @Override
        public void notifyServiceReady(@NonNull int[] availableSecureElementTypes) {
            L.d("notifyServiceReady(): availableSecureElementsTypes = %s.",
                    Arrays.toString(availableSecureElementTypes));
            SEConnectionManager secureElementConnectionManager = SEConnectionManager.getInstance();
            // An empty type array sends control to the retry branch; a non-empty one is searched
            // for this element's type.
            if (availableSecureElementTypes.length != 0) {
                boolean isSecureElementTypeAvailable = false;
                for (int availableSecureElementType : availableSecureElementTypes) {
                    if (availableSecureElementType == getType()) {
                        // An existing session is reused and reported as success without asking the
                        // manager again.
                        if (session == null) {
                            L.d("notifyServiceReady(): " +
                                    "No session acquired, element still available. -> Create session.");
                            SEConfiguration secureElementConfiguration = new SEConfiguration();
                            secureElementConfiguration.setType(getType());
                            secureElementConfiguration.setUniqueID(getUniqueId());
                            try {
                                String readerName = getReaderName(secureElementConfiguration);

                                L.i("notifyServiceReady(): Got reader name = %s.", readerName);
                                // The session is stored before the success callback, so the
                                // callback can call openConnection right away.
                                session = secureElementConnectionManager.getSESession(readerName);
                                L.i("notifyServiceReady(): Got session.");
                                callback.onSessionAcquiringSuccessful();
                            } catch (SEException e) {
                                L.e(e, "Error while trying to add secure element connection for type %d.",
                                        getType());
                                callback.onError(new SEExceptionOccurredException(e));
                            }
                        } else {
                            L.d("notifyServiceReady(): " +
                                    "Session already acquired and element still available. -> Notify successful.");
                            callback.onSessionAcquiringSuccessful();
                        }

                        isSecureElementTypeAvailable = true;
                        break;
                    }
                }

                // Types were listed but none matched: the service is released and
                // onSessionAcquiringFailed, not onError, is called.
                if (!isSecureElementTypeAvailable) {
                    L.w("notifyServiceReady(): No available secure element of type %d found.", getType());
                    L.d("notifyServiceReady(): Release service.");
                    secureElementConnectionManager.releaseService();
                    callback.onSessionAcquiringFailed();
                }
            } else {
                // Trace with MAX_RETRY_COUNT 3: counts 0, 1 and 2 each request the service again
                // with count + 1; at count 3 the service is released and
                // UnableToLoadSecureElementsException reports 3 tries.
                if (retryCount < MAX_RETRY_COUNT) {
                    L.d("notifyServiceReady(): " +
                            "Fetched no available secure element type. Current retry count is %d. Try to start service again.",
                            retryCount);
                    // Permissions are checked again before each retry, as in
                    // acquireSecureElementSession; if either is missing the service is released
                    // and retrying stops.
                    boolean hasReadPhoneStatePermission = MobileKeyHelper.hasReadPhoneStatePermission(context);
                    boolean hasSmartcardPermission = MobileKeyHelper.hasSmartcardPermissions(context);
                    if (hasReadPhoneStatePermission && hasSmartcardPermission) {
                        try {
                            secureElementConnectionManager.requestService(context,
                                    new AcquireSessionSEServiceListener(context, retryCount + 1, callback));
                        } catch (SEException e) {
                            L.e(e, "notifyServiceReady(): SEException while requesting the service occurred.");
                            L.d("notifyServiceReady(): Release service.");
                            secureElementConnectionManager.releaseService();
                            callback.onError(new SEExceptionOccurredException(e));
                        }
                    } else {
                        L.w("notifyServiceReady(): " +
                                "Missing read phone state or smartcard permission. -> Notify missing rights.");
                        L.d("notifyServiceReady(): Release service.");
                        secureElementConnectionManager.releaseService();
                        callback.onError(new RequiredPermissionsMissingException());
                    }
                } else {
                    L.w("notifyServiceReady(): " +
                            "No no available secure element types found and maximal retry count reached.");
                    L.d("notifyServiceReady(): Release service.");
                    secureElementConnectionManager.releaseService();
                    callback.onError(new UnableToLoadSecureElementsException(
                            "Can not bind SE Service. Tried it " + retryCount + " times."));
                }
            }
        }
    }
    //endregion
}
