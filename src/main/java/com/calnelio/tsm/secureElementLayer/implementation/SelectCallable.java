package com.calnelio.tsm.secureElementLayer.implementation;

import com.calnelio.tsm.secureElementLayer.protocol.ISEConnection;

import org.simalliance.openmobileapi.Channel;

/**
 * The callable to select an applet on a ISO7816 Smart Secure card.
 * 
 * This class contains a callable module for interruption capabilities of selecting an applet on a
 * ISO7816 Smart Secure card.
 * 
 */
public final class SelectCallable extends TimedCallable<byte[]> {

    /**
     * The connection.
     */
    private ISEConnection connection;

    /**
     * The AID to select.
     */
    private String aid;

    /**
     * Constructor of this class.
     * 
     * @param connection
     *            parameters for the connection to card manager
     * @param aid
     *            the AID to select
     */
    public SelectCallable(final ISEConnection connection, final String aid) {
        super();
        this.connection = connection;
        this.aid = aid;
    }

    @Override
    public byte[] call() throws Exception {
        byte[] response;

        // Closing channel
        OpenMobileApiConnection seConnection = (OpenMobileApiConnection) this.connection;
        Channel channel = OpenMobileApiConnection.getChannel(seConnection);

        // Any open channel is closed and cleared first, so the select always works on a fresh
        // channel.
        if (channel != null && !channel.isClosed()) {
            channel.close();
            // setting null channel
            OpenMobileApiConnection.setChannel(seConnection, null);
        }

        // Opening channel
        // Opens a channel selecting this AID and stores it on the connection.
        OpenMobileApiConnection.openLogicalChannel(seConnection, this.aid);

        byte[] selectResponse = OpenMobileApiConnection.getSelectResponse(seConnection);
        channel = OpenMobileApiConnection.getChannel(seConnection);

        // A missing or closed channel after selection makes the result the fixed two-byte marker
        // instead of the select response.
        if (channel != null && !channel.isClosed()) {
            response = selectResponse;
        } else {
            response = new byte[] {(byte)0xAA, (byte)0xAA};
        }

        return response;
    }
}
