package com.calnelio.tsm.secureElementLayer.protocol;

/** A connection that hands out its platform connection object. */
public interface ISENativeConnection extends ISEConnection {

    Object getNativeConnection() throws SEException;
}
