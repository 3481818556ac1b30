package com.calnelio.tsm.secureElementLayer.protocol;

/** A connection whose secure element can also be reached over NFC. */
public interface ISEContactlessConnection extends ISEConnection {

    void enableContactless() throws SEException;

    void disableContactless() throws SEException;

    void waitForTransaction(ISEContactlessTransactionListener listener, int timeout) throws SEException;
}
