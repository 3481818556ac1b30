package com.calnelio.tsm.secureElementLayer.protocol;

/** Told about the frames of a contactless transaction. */
public interface ISEContactlessTransactionListener {
}
