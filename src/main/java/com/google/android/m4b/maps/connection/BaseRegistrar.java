package com.google.android.m4b.maps.connection;

import com.google.android.m4b.maps.api.ApiClient;

/**
 * Base for registrars whose unregistering clears their listener holder.
 */
public abstract class BaseRegistrar<A extends ApiClient> {

  private ListenerHolder<?> helper;

  /**
   * Clears the listener holder; fails with a null pointer if no holder was ever set.
   */
  public final void unregister() {
    helper.clear();
  }
}
