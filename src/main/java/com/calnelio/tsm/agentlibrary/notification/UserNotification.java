/*
 * Listener for user-facing details and progress values during a session.
 */
package com.calnelio.tsm.agentlibrary.notification;

public abstract interface UserNotification
{
  public abstract void notifyUserInfo(UserInfo userInfo);
  
  public abstract void notifyProgress(int progress);
}
