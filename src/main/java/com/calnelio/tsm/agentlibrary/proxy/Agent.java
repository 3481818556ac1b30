/*
 * Starts and tracks one agent session at a time through the AgentHandler held in engine. launch
 * and registerForPush start work from caller parameters, and notifyIncomingMessage starts it from
 * a parsed push message. Each creates a handler when needed and runs the handler call on a new
 * thread, so the method returns before that work finishes. A running handler makes each of them
 * return false instead of starting work. Null parameters, an unavailable service and a push
 * message that fails to parse are reported as AgentResultCodes.INVALID through the Notification
 * listener.
 */
package com.calnelio.tsm.agentlibrary.proxy;

import android.text.TextUtils;

import com.calnelio.tsm.agentlibrary.b.AgentHandler;
import com.calnelio.tsm.agentlibrary.b.AgentSession;
import com.calnelio.tsm.agentlibrary.notification.Notification;
import com.calnelio.tsm.agentlibrary.notification.UserNotification;
import com.calnelio.tsm.agentlibrary.pushmessage.PushMessage;

import java.lang.reflect.InvocationTargetException;

public final class Agent
{
  /**
   * Shared instance; null until a getInstance overload taking a Configuration has run.
   */
  private static Agent instance = null;
  /**
   * Handler of the current or last session, replaced by launch, notifyIncomingMessage and
   * registerForPush.
   */
  AgentHandler engine;
  private final Configuration config;
  private Notification proxyNotification;
  private UserNotification userNotification;
  
  private Agent(Configuration agentConfiguration, Notification proxyNotification, UserNotification userNotification)
  {
    if (agentConfiguration == null) {
      throw new IllegalArgumentException("Configuration is null");
    }
    this.proxyNotification = proxyNotification;
    this.userNotification = userNotification;
    this.config = agentConfiguration;
  }
  
  public static Agent getInstance()
  {
    return instance;
  }
  
  public static Agent getInstance(Configuration agentConfiguration, Notification proxyNotification, UserNotification userNotification)
  {
    return getInstance(agentConfiguration, proxyNotification, userNotification, false);
  }
  
  /**
   * Keeps the existing instance and ignores the arguments unless none exists or forceInstantiate
   * is true. Forcing replaces the instance without stopping its engine.
   */
  public static Agent getInstance(Configuration agentConfiguration, Notification proxyNotification, UserNotification userNotification, boolean forceInstantiate)
  {
    if ((instance == null) || (forceInstantiate)) {
      instance = new Agent(agentConfiguration, proxyNotification, userNotification);
    }
    return instance;
  }
  
  public final void release()
  {
    if (this.engine != null) {
      this.engine.stop();
    }
  }
  
  /**
   * Returns false only when the handler is already running. A null or unavailable request still
   * returns true, after notifyEnd(INVALID).
   */
  public final boolean launch(final ServiceParameters serviceParam)
    throws IllegalAccessException, NoSuchMethodException, InvocationTargetException
  {
    boolean result = true;
    
    int requestType = AgentSession.getHandlerType(this.engine);
    if (serviceParam == null)
    {
      this.proxyNotification.notifyEnd(AgentResultCodes.INVALID);
    }
    else
    {
      // A handler is rebuilt when none exists, or when getHandlerType gives a non-zero type and it
      // is idle; an idle type-0 handler is reused.
      if ((this.engine == null) || ((requestType != 0) && (!this.engine.isRunning())))
      {
        // REQUEST_TYPE_SEITSM (1) maps to handler type 2; any other request type gets type 0.
        if (serviceParam.getRequestType() == ServiceParameters.REQUEST_TYPE_SEITSM) {
          this.engine = AgentSession.createHandler(2, this.config, this.proxyNotification, this.userNotification);
        } else {
          this.engine = AgentSession.createHandler(0, this.config, this.proxyNotification, this.userNotification);
        }
      }
      if (!this.engine.isRunning())
      {
        if (this.engine.isServiceAvailable(serviceParam))
        {
          // The session is filled from serviceParam and bound on a new thread.
          final AgentSession session = new AgentSession();
          session.setUrl(serviceParam.getUrl());
          session.setInitialDelay(serviceParam.getRetryCount());
          session.setTimeout(serviceParam.getRetryDelay());
          session.setStatusCode(serviceParam.getConnectionTimeout());
          session.setPkgName(serviceParam.getSEReaderName());
          new Thread(new Runnable()
          {
            public final void run()
            {
              Agent.this.engine.bind(session);
            }
          }).start();
        }
        else
        {
          this.proxyNotification.notifyEnd(AgentResultCodes.INVALID);
        }
      }
      else {
        result = false;
      }
    }
    return result;
  }
  
  /**
   * Returns false when a handler is running. Otherwise it always creates a new handler whose type
   * depends on the parsed session. The type is 1 when parse yields null or the SE id is
   * SEIAgentJobRequest, 2 when the registration id matches the fixed identifier, and 0 otherwise.
   */
  public final boolean notifyIncomingMessage(PushMessage pushMessage)
  {
    boolean isHandled = false;
    if ((this.engine == null) || (!this.engine.isRunning())) {
      try
      {
        int requestType = 0;
        String[] whiteList = this.config.getWhiteList();
        final AgentSession session = pushMessage.parse();
        if ((session == null) || ((session.getSeId() != null) && (session.getSeId().equalsIgnoreCase("SEIAgentJobRequest"))))
        {
          requestType = 1;
        }
        else if ((session.getRegId() != null) && (session.getRegId().equalsIgnoreCase("GemaltoSEITSM"))) {
          requestType = 2;
        }
        this.engine = AgentSession.createHandler(requestType, this.config, this.proxyNotification, this.userNotification);
        // Unset session values fall back to the configuration: an empty URL to the default URL, a
        // zero current delay to retryCount and a zero timeout to retryDelay.
        if ((session != null) && (TextUtils.isEmpty(session.getUrl()))) {
          session.setUrl(this.config.getDefaultURL());
        }
        if ((session != null) && (session.getCurrentDelay() == 0L)) {
          session.setCurrentDelay(this.config.getRetryCount());
        }
        if ((session != null) && (session.getTimeout() == 0L)) {
          session.setTimeout(this.config.getRetryDelay());
        }
        // The whitelist check runs after the URL fallback; a null or disallowed session makes the
        // handler bind null instead.
        if ((session != null) && (DomainFilter.isAllowedDomain(this.config, session.getUrl(), true)))
        {
          new Thread(new Runnable()
          {
            public final void run()
            {
              Agent.this.engine.bind(session);
            }
          }).start();
        }
        else
        {
          new Thread(new Runnable()
          {
            public final void run()
            {
              Agent.this.engine.bind(null);
            }
          }).start();
        }
      }
      catch (PALProcessException pe)
      {
        // A parse failure is reported as INVALID, yet the message still counts as handled.
        this.proxyNotification.notifyEnd(AgentResultCodes.INVALID);
      }
      isHandled = true;
    }
    return isHandled;
  }
  
  /**
   * Delegates to the handler's computeDelay; returns 0 when no handler exists.
   */
  public final int stopSession(long duration)
  {
    return this.engine != null ? this.engine.computeDelay(duration) : 0;
  }
  
  /**
   * Stored for handlers created later and also passed to the current one.
   */
  public final void setProxyNotificationListener(Notification proxyNotification)
  {
    this.proxyNotification = proxyNotification;
    if (this.engine != null) {
      this.engine.handleNotification(proxyNotification);
    }
  }
  
  public final void setUserNotificationListener(UserNotification userNotification)
  {
    this.userNotification = userNotification;
    if (this.engine != null) {
      this.engine.handleUserNotification(userNotification);
    }
  }
  
  /**
   * An existing idle handler is reused whatever its type; handleServiceResult runs on a new
   * thread. Returns false only when the handler is running.
   */
  @Deprecated
  public final boolean registerForPush(final ServiceParameters serviceParam, final String regString)
  {
    boolean isAllowed = false;
    if (this.engine == null) {
      this.engine = AgentSession.createHandler(0, this.config, this.proxyNotification, this.userNotification);
    }
    if (!this.engine.isRunning())
    {
      if (this.engine.isServiceAvailable(serviceParam)) {
        new Thread(new Runnable()
        {
          public final void run()
          {
            Agent.this.engine.handleServiceResult(serviceParam, regString);
          }
        }).start();
      } else {
        this.proxyNotification.notifyEnd(AgentResultCodes.INVALID);
      }
      isAllowed = true;
    }
    return isAllowed;
  }
}
