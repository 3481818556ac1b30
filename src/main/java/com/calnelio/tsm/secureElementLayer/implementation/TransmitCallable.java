package com.calnelio.tsm.secureElementLayer.implementation;

import com.calnelio.tsm.secureElementLayer.protocol.ISEConnection;
import com.calnelio.tsm.secureElementLayer.protocol.SEException;

import java.io.IOException;

import org.simalliance.openmobileapi.Channel;

/**
 * A callable module for interruption capabilities of transmit() method.
 * 
 */
public final class TransmitCallable extends TimedCallable<byte[]> {

    /**
     * The connection.
     */
    private ISEConnection connection;

    /**
     * The APDU to transmit.
     */
    private byte[] data;

    /**
     * Constructor of this class.
     * 
     * @param connection
     *            parameters for the connection to card manager
     * @param data
     *            the APDU to transmit
     */
    public TransmitCallable(final ISEConnection connection, final byte[] data) {
        super();
        this.connection = connection;
        this.data = data;
    }

    @Override
    public byte[] call() throws Exception {
        return transmit();
    }

    /**
     * Sends the APDU on the channel stored on the connection; a null channel makes this throw
     * NullPointerException rather than SEException.
     */
    private byte[] transmit() throws SEException {
        byte[] response = null;

        try {
            OpenMobileApiConnection seConnection = (OpenMobileApiConnection) this.connection;

            Channel channel = OpenMobileApiConnection.getChannel(seConnection);
            // Returns the card's full response, including status word, as given by the channel.
            response = channel.transmit(data);

        } catch (IOException exception) {

            throw new SEException(exception);
        }

        return response;
    }
}
