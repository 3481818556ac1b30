/*
 * Holds a queued call together with a client ID and a GoogleApi instance; it has no behavior of
 * its own.
 */
package com.google.android.m4b.maps.connection;

import com.google.android.m4b.maps.api.GoogleApi;

public final class ApiRegistration {

  public final MapsProto api;
  public final int clientId;
  public final GoogleApi<?> listenerHolder;

  public ApiRegistration(MapsProto api, int clientId, GoogleApi<?> listenerHolder) {
    this.api = api;
    this.clientId = clientId;
    this.listenerHolder = listenerHolder;

  }
}
