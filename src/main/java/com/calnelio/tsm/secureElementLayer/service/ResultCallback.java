/*
 * Receives the string result of an agent command, called from a worker thread.
 */
package com.calnelio.tsm.secureElementLayer.service;

public interface ResultCallback {
    void onResult(String result);
}
