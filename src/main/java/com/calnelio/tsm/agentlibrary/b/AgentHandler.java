/*
 * Declares what a session handler must do: check and handle a service from ServiceParameters, take
 * notifications and user notifications, compute a delay from a start time, report whether it is
 * running, stop, and bind to an AgentSession. AgentSession.createHandler builds instances through
 * a constructor taking Configuration, Notification and UserNotification.
 */
package com.calnelio.tsm.agentlibrary.b;

import com.calnelio.tsm.agentlibrary.notification.Notification;
import com.calnelio.tsm.agentlibrary.notification.UserNotification;
import com.calnelio.tsm.agentlibrary.proxy.ServiceParameters;

public interface AgentHandler {
  public boolean isServiceAvailable(ServiceParameters params);

  public abstract void handleServiceResult(ServiceParameters params, String access);

  public void handleNotification(final Notification notification);

  public void handleUserNotification(final UserNotification notification);

  public abstract int computeDelay(long startTime);

  public boolean isRunning();

  public void stop();

  public void bind(AgentSession agentSession);
}
