/*
 * Base for registrars that own a listener holder, which unregister clears when
 * UnregisterListenerTask finds their record.
 */
package com.google.android.m4b.maps.connection;

import com.google.android.m4b.maps.api.ApiClient;

public abstract class BaseRegistrar<A extends ApiClient> {

  private ListenerHolder<?> helper;

  protected BaseRegistrar(ListenerHolder<?> helper) {
    this.helper = helper;
  }

  /**
   * Clears the listener holder.
   */
  public final void unregister() {
    helper.clear();
  }
}
