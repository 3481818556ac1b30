/*
 * Mutable record whose registrar UnregisterListenerTask calls to unregister a listener.
 */
package com.google.android.m4b.maps.connection;

import com.google.android.m4b.maps.api.ApiClient;

public final class RegistrationRecord {

  public BaseRegistrar<ApiClient> registrar;
}
