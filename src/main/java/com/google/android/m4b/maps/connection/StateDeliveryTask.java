/*
 * Replays lifecycle callbacks onto a callback according to the holder's state, in the order
 * onCreate, onStart, onStop.
 */
package com.google.android.m4b.maps.connection;

/**
 * Runnable that delivers the saved lifecycle state to a callback.
 */
final class StateDeliveryTask implements Runnable {
  
  private LifecycleStateHolder owner;
  private LifecycleCallback callbacks;
  private String stateKey;

  StateDeliveryTask(LifecycleStateHolder holder, LifecycleCallback state, String key) {
    owner = holder;
    callbacks = state;
    stateKey = key;
  }

  @Override
  public final void run() {
    // State 1 gets only onCreate, state 2 adds onStart, and state 3 or more adds onStop.
    if (owner.state > 0) {
      // Passes a null bundle when no state was saved.
      callbacks.onCreate(owner.savedState != null ? owner.savedState.getBundle(stateKey) : null);
    }
    if (owner.state >= 2) {
      callbacks.onStart();
    }
    if (owner.state >= 3) {
      callbacks.onStop();
    }
    int state = owner.state;
  }
}
