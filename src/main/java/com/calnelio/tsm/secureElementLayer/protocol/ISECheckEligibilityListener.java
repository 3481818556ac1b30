package com.calnelio.tsm.secureElementLayer.protocol;

/** Told the eligibility of a secure element type: 1 eligible, 0 not, negative an error. */
public interface ISECheckEligibilityListener {

    void onFinished(int seType, int result);
}
