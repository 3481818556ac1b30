/*
 * Opens a secure element session on a timed worker. call() delegates to execute(), which finds the
 * connection's reader, stores it on the connection, opens a session on it, stores that session and
 * reads its ATR. The connection must be an OpenMobileApiConnection, because it is cast to one. An
 * IOException raised in these steps is rethrown wrapped in an SEException, and a successful run
 * returns null.
 */
package com.calnelio.tsm.secureElementLayer.implementation;

import com.calnelio.tsm.secureElementLayer.protocol.ISEConnection;
import com.calnelio.tsm.secureElementLayer.protocol.SEException;

import java.io.IOException;

import org.simalliance.openmobileapi.Reader;
import org.simalliance.openmobileapi.Session;

/**
 * A callable module for interruption capabilities of openSession() method.
 * 
 */
public final class SessionOpenCallable extends TimedCallable {

    /**
     * The connection.
     */
    private ISEConnection connection;

    /**
     * Constructor of this class.
     * 
     * @param connection
     *            of secure element
     */
    public SessionOpenCallable(final ISEConnection connection) {
        super();
        this.connection = connection;
    }

    @Override
    public Object call() throws Exception {
        return execute();
    }

    /**
     * Declared as Void, so the only value it can return is null, which call() passes on as its
     * Object result.
     */
    private Void execute() throws SEException {
        try {
            OpenMobileApiConnection seConnection = (OpenMobileApiConnection) this.connection;

            // resolving and storing the reader of the connection
            Reader selectedReader = OpenMobileApiConnection.findReader(seConnection);
            OpenMobileApiConnection.setReader(seConnection, selectedReader);

            // The reader is read back from the connection rather than taken from selectedReader,
            // so the session opens on whatever reader the connection now holds.
            Reader reader = OpenMobileApiConnection.getReader(seConnection);
            Session session = reader.openSession();

            OpenMobileApiConnection.setSession(seConnection, session);

            Session cardSession = OpenMobileApiConnection.getSession(seConnection);
            // The ATR value is discarded, and the call only exercises the newly stored session.
            cardSession.getATR();

        } catch (IOException exception) {

            throw new SEException(exception);
        }

        return null;
    }

}
