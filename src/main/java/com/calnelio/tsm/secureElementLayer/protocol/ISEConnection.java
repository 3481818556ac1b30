package com.calnelio.tsm.secureElementLayer.protocol;

/** A low level connection to one secure element, exchanging ISO 7816 APDUs. */
public interface ISEConnection {

    SEConnectionStatus getStatus();

    void open() throws SEException;

    void close() throws SEException;

    /**
     * The implementation chooses the id type and where the id comes from.
     */
    String getUniqueID() throws SEException;

    String getUniqueID(int idType) throws SEException;

    byte[] exchangeData(byte[] command) throws SEException;

    /** @return the last command and response, in hexadecimal. */
    String[] getLastExchangedData();

    String getVersions() throws SEException;
}
