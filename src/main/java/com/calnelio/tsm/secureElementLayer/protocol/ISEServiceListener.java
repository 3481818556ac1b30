package com.calnelio.tsm.secureElementLayer.protocol;

/** Told once the secure element service is bound, with the types of the elements present. */
public interface ISEServiceListener {

    /**
     * Gets an empty array when no element is present.
     */
    void notifyServiceReady(int[] availableSecureElementTypes);
}
