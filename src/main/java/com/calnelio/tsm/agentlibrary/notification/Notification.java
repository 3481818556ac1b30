/*
 * Callback receiving the final result code when an agent session ends.
 */
package com.calnelio.tsm.agentlibrary.notification;

public abstract interface Notification
{
  public abstract void notifyEnd(int status);
}
