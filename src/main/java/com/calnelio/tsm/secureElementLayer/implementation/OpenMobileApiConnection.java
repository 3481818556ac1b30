/*
 * Wraps one Open Mobile API reader as an ISEConnection. The session, logical channel and status
 * are kept on the instance and change through open, close, exchangeData and the package-private
 * static accessors. Every secure element step goes through run, which submits it to a single
 * worker thread, waits at most TIMEOUT_SECONDS, and turns timeouts, interrupts and step failures
 * into SEException subclasses. getUniqueID(int) refuses to run while session is null, and close
 * sets session back to null. exchangeData opens a channel itself on a SELECT by AID and otherwise
 * needs a channel that is already open.
 */
package com.calnelio.tsm.secureElementLayer.implementation;

import android.content.Context;

import com.calnelio.tsm.common.utils.FormatException;
import com.calnelio.tsm.common.utils.HexaUtils;
import com.calnelio.tsm.common.version.CommonLibraryInfo;
import com.calnelio.tsm.secureElementLayer.manager.SESession;
import com.calnelio.tsm.secureElementLayer.manager.SEUtils;
import com.calnelio.tsm.secureElementLayer.protocol.ISEConnection;
import com.calnelio.tsm.secureElementLayer.protocol.SEConfiguration;
import com.calnelio.tsm.secureElementLayer.protocol.SEConnectionException;
import com.calnelio.tsm.secureElementLayer.protocol.SEConnectionStatus;
import com.calnelio.tsm.secureElementLayer.protocol.SEConnectionTimeoutException;
import com.calnelio.tsm.secureElementLayer.protocol.SEException;
import com.calnelio.tsm.secureElementLayer.protocol.SESecurityException;
import com.calnelio.tsm.secureElementLayer.service.SEServiceManager;
import com.calnelio.tsm.secureElementLayer.service.SkmsAgentConnector;

import java.io.IOException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.simalliance.openmobileapi.Channel;
import org.simalliance.openmobileapi.Reader;
import org.simalliance.openmobileapi.Session;

/**
 * The secure element connection through the Open Mobile API: one reader, one session and at most
 * one logical channel. Each step runs as a {@link TimedCallable} on the connection's worker thread
 * and fails with {@link SEConnectionTimeoutException} when it takes longer than the timeout.
 */
final class OpenMobileApiConnection implements ISEConnection {

    /**
     * The timeout applies to each step separately, so getUniqueID(int), which runs two steps, can
     * wait up to 20 seconds in all.
     */
    private static final long TIMEOUT_SECONDS = 10;
    /** GET DATA of the Card Production Life Cycle data (tag 9F7F). */
    private static final byte[] GET_CPLC = {(byte) 0x80, (byte) 0xCA, (byte) 0x9F, (byte) 0x7F, 0x00};
    /** GET DATA of the Card Image Number (tag 0045), the card unique data. */
    private static final byte[] GET_CUD = {(byte) 0x80, (byte) 0xCA, 0x00, 0x45, 0x00};

    private final String readerName;
    private final SEConfiguration configuration;
    private final Context context;
    /**
     * With one thread, steps run one at a time in submit order, and later steps wait in the queue
     * while a step runs, including a cancelled step that has not stopped yet.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    private Reader reader;
    private Session session;
    private Channel channel;
    /**
     * Volatile so that getStatus on another thread sees the latest value; the status is BUSY only
     * while exchangeData runs.
     */
    private volatile SEConnectionStatus status = SEConnectionStatus.STATUS_CLOSE;
    /**
     * Holds two empty strings until the first exchange that succeeds; a failed exchange leaves the
     * previous pair in place.
     */
    private String[] lastExchangedData = {"", ""};

    OpenMobileApiConnection(String readerName, SEConfiguration configuration, Context context) {
        this.readerName = readerName;
        this.configuration = configuration;
        this.context = context;
    }

    /** Resolves the reader of the connection's reader name. */
    static Reader findReader(OpenMobileApiConnection connection) throws SEConnectionException {
        return SEServiceManager.getInstance().getReader(connection.readerName);
    }

    static void setReader(OpenMobileApiConnection connection, Reader reader) {
        connection.reader = reader;
    }

    static Reader getReader(OpenMobileApiConnection connection) {
        return connection.reader;
    }

    static void setSession(OpenMobileApiConnection connection, Session session) {
        connection.session = session;
    }

    static Session getSession(OpenMobileApiConnection connection) {
        return connection.session;
    }

    static Channel getChannel(OpenMobileApiConnection connection) {
        return connection.channel;
    }

    static void setChannel(OpenMobileApiConnection connection, Channel channel) {
        connection.channel = channel;
    }

    /** Opens a logical channel selecting the AID (hexadecimal; null: the default applet). */
    static void openLogicalChannel(OpenMobileApiConnection connection, String aid) throws IOException, FormatException {
        // A null AID is passed on unconverted; a non-hex AID throws FormatException before the
        // session is used, which leaves channel unchanged.
        connection.channel = connection.session.openLogicalChannel(aid == null ? null : HexaUtils.hexaStrToByteArray(aid));
    }

    static byte[] getSelectResponse(OpenMobileApiConnection connection) {
        return connection.channel == null ? null : connection.channel.getSelectResponse();
    }

    /**
     * Blocks the caller until the step ends or the timeout passes, so the public methods are
     * synchronous even though the work runs on the worker thread.
     */
    private <T> T run(TimedCallable<T> step) throws SEException {
        Future<T> future = worker.submit(step);
        try {
            return future.get(TIMEOUT_SECONDS, TimeUnit.SECONDS);
        } catch (TimeoutException e) {
            // Interrupts the step so that it can stop; the caller gets the timeout exception
            // whether or not the step stops.
            future.cancel(true);
            throw new SEConnectionTimeoutException("Secure element did not answer in " + TIMEOUT_SECONDS + " s");
        } catch (InterruptedException e) {
            future.cancel(true);
            throw new SEException(e);
        } catch (ExecutionException e) {
            // Unwraps the step's own failure: an SEException is rethrown as it is, a
            // SecurityException becomes SESecurityException with the same message, and any other
            // throwable is wrapped in an SEException with error code 0.
            Throwable cause = e.getCause();
            if (cause instanceof SEException) {
                throw (SEException) cause;
            }
            if (cause instanceof SecurityException) {
                throw new SESecurityException(cause.getMessage());
            }
            throw new SEException(cause);
        }
    }

    @Override
    public SEConnectionStatus getStatus() {
        return status;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void open() throws SEException {
        run(new SessionOpenCallable(this));
        // Set only when the step returns normally; a failure or timeout leaves the status as it
        // was.
        status = SEConnectionStatus.STATUS_OPEN;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void close() throws SEException {
        try {
            run(new ChannelCloseCallable(this));
        } finally {
            // Cleared in finally so that a failed or timed-out close still leaves no channel, no
            // session and status CLOSE; reader is kept.
            channel = null;
            session = null;
            status = SEConnectionStatus.STATUS_CLOSE;
        }
    }

    /** A SELECT by AID opens a new channel on the AID; other commands go on the open channel. */
    @Override
    public byte[] exchangeData(byte[] command) throws SEException {
        status = SEConnectionStatus.STATUS_BUSY;
        try {
            byte[] response;
            // A SELECT by AID has INS A4 and P1 04, and a length over 4 makes sure the Lc byte at
            // index 4, which gives the AID length, exists.
            if (command.length > 4 && command[1] == (byte) 0xA4 && command[2] == (byte) 0x04) {
                // Masking reads Lc as unsigned. For example, 00 A4 04 00 08 followed by eight AID
                // bytes gives an 8-byte array copied from index 5, which is passed to the step as
                // hex.
                byte[] aid = new byte[command[4] & 0xFF];
                System.arraycopy(command, 5, aid, 0, aid.length);
                response = run(new SelectCallable(this, HexaUtils.byteArrayToHexaStr(aid, "")));
            } else if (channel == null) {
                throw new SEConnectionException("No channel is open");
            } else {
                response = run(new TransmitCallable(this, command));
            }
            lastExchangedData = new String[] {HexaUtils.byteArrayToHexaStr(command, ""), HexaUtils.byteArrayToHexaStr(response, "")};
            return response;
        } finally {
            // Falls back to CLOSE when session is null, so an exchange on a closed connection
            // never leaves the status reported as OPEN.
            status = session == null ? SEConnectionStatus.STATUS_CLOSE : SEConnectionStatus.STATUS_OPEN;
        }
    }

    /** The CPLC: from the S-KMS agent for the embedded element (type 2), else read from the card. */
    @Override
    public String getUniqueID() throws SEException {
        // Type 2 is the embedded element, whose CPLC comes from the agent without using this
        // connection's session.
        if (configuration.getType() == 2) {
            return SkmsAgentConnector.getInstance(context).getCplc();
        }
        return getUniqueID(SESession.ID_TYPE_CPLC);
    }

    /** Reads the CPLC or CUD with GET DATA on the default applet; the status word is cut off. */
    @Override
    public String getUniqueID(int idType) throws SEException {
        if (session == null) {
            throw new SEConnectionException("Connection is not open");
        }
        // A null AID selects the default applet, and the GET DATA below goes to that channel.
        run(new SelectCallable(this, null));
        if (channel == null) {
            throw new SEConnectionException("No channel to the default applet");
        }
        byte[] response = run(new TransmitCallable(this, idType == SESession.ID_TYPE_CUD ? GET_CUD : GET_CPLC));
        // On a status word other than success, the response is not trimmed and error code 22 is
        // thrown.
        if (!SEUtils.isSuccess(response)) {
            throw new SEException("GET DATA failed with status word " + SEUtils.getStatusWordHexaString(response), 22);
        }
        // Drops the two status word bytes, so a 12-byte response gives 10 data bytes.
        byte[] data = new byte[response.length - 2];
        System.arraycopy(response, 0, data, 0, data.length);
        return HexaUtils.byteArrayToHexaStr(data, "");
    }

    @Override
    public String[] getLastExchangedData() {
        return lastExchangedData;
    }

    @Override
    public String getVersions() {
        return "OpenMobileAPI connection " + readerName + ", common library " + CommonLibraryInfo.getVersion();
    }
}
