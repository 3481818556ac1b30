package com.calnelio.tsm.secureElementLayer.implementation;

import com.calnelio.tsm.secureElementLayer.protocol.ISEConnection;

import org.simalliance.openmobileapi.Channel;
import org.simalliance.openmobileapi.Session;

/**
 * A callable module for interruption capabilities of closeChannel() method.
 * 
 */
public final class ChannelCloseCallable extends TimedCallable {

    /**
     * The connection.
     */
    private ISEConnection connection;

    /**
     * Constructor of this class.
     * 
     * @param connection
     *            parameters for the connection to card manager
     */
    public ChannelCloseCallable(final ISEConnection connection) {
        super();
        this.connection = connection;
    }

    /**
     * Closes the channel before the session, since closing the session would otherwise close its
     * channels underneath.
     */
    @Override
    public Object call() throws Exception {
        // Closing channel
        OpenMobileApiConnection seConnection = (OpenMobileApiConnection) this.connection;
        Channel channel = OpenMobileApiConnection.getChannel(seConnection);

        // Null or already closed channels and sessions are skipped, so repeated calls do nothing.
        if (channel != null && !channel.isClosed()) {
            channel.close();
        }

        // Closing session
        Session session = OpenMobileApiConnection.getSession(seConnection);

        if (session != null && !session.isClosed()) {
            session.close();
        }

        return null;
    }

}
