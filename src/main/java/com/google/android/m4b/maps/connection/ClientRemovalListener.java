package com.google.android.m4b.maps.connection;

/**
 * Task completion listener that removes the task from the registry when it finishes.
 */
final class ClientRemovalListener implements TaskFinishedListener {

  /**
   * Removes finished results from the registry's set; adding the same listener twice does no harm
   * since set removal is idempotent.
   */
  private ClientRegistry owner;

  ClientRemovalListener(ClientRegistry registry) {
    owner = registry;
  }

  @Override
  public final void onTaskFinished(BasePendingResult<?> task) {
    owner.activeRequests.remove(task);
  }
}
