/*
 * Holds the settings of one admin session (URL, admin-from value, delays, timeout, ids, server
 * name, content type, status code) and maps an int type to an AgentHandler implementation.
 * createHandler loads a class by name, and getHandlerType reverses that mapping, so the two must
 * name the same classes for the same numbers. The getters and setters only store values, except
 * setInitialDelay and setTimeout, which clamp negative input. Request builders such as
 * AdminRequest read the URL, admin-from and host values from here.
 */
package com.calnelio.tsm.agentlibrary.b;

import com.calnelio.tsm.agentlibrary.notification.Notification;
import com.calnelio.tsm.agentlibrary.notification.UserNotification;
import com.calnelio.tsm.agentlibrary.proxy.Configuration;

import java.lang.reflect.InvocationTargetException;

public class AgentSession {

  private String adminFrom;

  private String host;

  private long initialDelay;

  private long currentDelay;

  private long timeout;

  private int type;

  private String url;

  private String regId;

  private String seId;

  private String pkgName;

  private String serverName;

  private String contentType;

  private int statusCode;

  /**
   * host has no setter in this class, so getHost always returns the empty string, and AdminRequest
   * then leaves out its Host header.
   */
  public AgentSession() {
    this.adminFrom = "";
    this.host = "";
  }

  /**
   * Types 0, 1 and 2 select three classes loaded by name, and any other value falls back to the
   * type 0 class. Each class is expected to have a public constructor taking Configuration,
   * Notification and UserNotification.
   */
  public static AgentHandler createHandler(int type, Configuration configuration,
      Notification notification, UserNotification userNotification) {
    try {
      switch (type) {
        case 0:
          try{
            return (AgentHandler) PluginLoader.loadClass("com.calnelio.tsm.agentlibrary.b.c").getDeclaredConstructor(new Class[]{
                            com.calnelio.tsm.agentlibrary.proxy.Configuration.class, com.calnelio.tsm.agentlibrary.notification.Notification.class, 
                            com.calnelio.tsm.agentlibrary.notification.UserNotification.class
                   }).newInstance(new Object[]{
                      configuration, notification, userNotification
                   });   
          } catch (Throwable throwable){
            // Reflection wraps a constructor's own exception in InvocationTargetException, so
            // getCause throws the exception the constructor actually raised.
            throw throwable.getCause();
          }
        case 1:
          try{        
            return (AgentHandler) PluginLoader.loadClass("com.calnelio.tsm.agentlibrary.b.k").getDeclaredConstructor(new Class[]{
                            com.calnelio.tsm.agentlibrary.proxy.Configuration.class, com.calnelio.tsm.agentlibrary.notification.Notification.class, 
                            com.calnelio.tsm.agentlibrary.notification.UserNotification.class
                   }).newInstance(new Object[]{
                      configuration, notification, userNotification
                   });     
          } catch (Throwable throwable){
            throw throwable.getCause();
          }
        case 2:
          try{          
            return (AgentHandler) PluginLoader.loadClass("com.calnelio.tsm.agentlibrary.b.h").getDeclaredConstructor(new Class[]{
                            com.calnelio.tsm.agentlibrary.proxy.Configuration.class, com.calnelio.tsm.agentlibrary.notification.Notification.class, 
                            com.calnelio.tsm.agentlibrary.notification.UserNotification.class
                   }).newInstance(new Object[]{
                      configuration, notification, userNotification
                   });       
          } catch (Throwable throwable){
            throw throwable.getCause();
          }
        default:
          try{
            return (AgentHandler) PluginLoader.loadClass("com.calnelio.tsm.agentlibrary.b.c").getDeclaredConstructor(new Class[]{
                            com.calnelio.tsm.agentlibrary.proxy.Configuration.class, com.calnelio.tsm.agentlibrary.notification.Notification.class, 
                            com.calnelio.tsm.agentlibrary.notification.UserNotification.class
                   }).newInstance(new Object[]{
                      configuration, notification, userNotification
                   });                 
          } catch (Throwable throwable){
            throw throwable.getCause();
          }
      }
    } catch (Throwable undeclared) {
      // Lets the checked Throwable leave a method that declares no checked exceptions.
      throw rethrow(undeclared);
    }
  }

  /**
   * Reverses createHandler. Instances of the type 0 class give 0 and instances of the type 2 class
   * give 2. Everything else gives 1, including null, since isInstance(null) is false.
   */
  public static int getHandlerType(AgentHandler handler) throws IllegalAccessException,
      NoSuchMethodException, InvocationTargetException {
    if (PluginLoader.loadClass("com.calnelio.tsm.agentlibrary.b.c").isInstance(handler)) {
      return 0;
    }

    if (PluginLoader.loadClass("com.calnelio.tsm.agentlibrary.b.h").isInstance(handler)) {
      return 2;
    }

    return 1;
  }

  public final String getRegId() {
    return regId;
  }

  public final void setRegId(String regId) {
    this.regId = regId;
  }

  public final String getPkgName() {
    return pkgName;
  }

  public final void setPkgName(String pkgName) {
    this.pkgName = pkgName;
  }

  public final String getSeId() {
    return seId;
  }

  public final void setSeId(String seId) {
    this.seId = seId;
  }

  public final String getUrl() {
    return url;
  }

  public final void setUrl(String value) {
    url = value;
  }

  public final String getHost() {
    return host;
  }

  public final String getAdminFrom() {
    return adminFrom;
  }

  public final void setAdminFrom(String from) {
    adminFrom = from;
  }
  
  public final long getInitialDelay() {
    return initialDelay;
  }
  
  public final long getTimeout() {
    return timeout;
  }
  
  /**
   * Negative input is clamped to zero, for example -5 becomes 0. currentDelay is reset to the same
   * value, so a new initial delay discards any delay built up earlier.
   */
  public final void setInitialDelay(long value) {
    initialDelay = value < 0L ? 0L : value;
    currentDelay = initialDelay;
  }
  
  /**
   * Only negative input is replaced, by 10000. Zero is stored as zero.
   */
  public final void setTimeout(long value) {
    timeout = value < 0L ? 10000L : value;
  }
    
  public final int getType() {
    return type;
  }
  
  public final void setType(int value) {
    type = value;
  }

  public final long getCurrentDelay() {
    return currentDelay;
  }

  /**
   * Unlike setInitialDelay, this stores the value without clamping, so a negative delay can be set
   * here.
   */
  public final void setCurrentDelay(long value) {
    currentDelay = value;
  }
  
  public final String getServerName() {
    return serverName;
  }
  
  public final void setServerName(String name) {
    serverName = name;
  }  
  
  public final String getContentType() {
    return contentType;
  }

  public final void setContentType(String contentType) {
    this.contentType = contentType;
  }

  public final int getStatusCode() {
    return statusCode;
  }

  public final void setStatusCode(int value) {
    statusCode = value;
  }

  // Rethrows the throwable unchanged without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // T is inferred as an unchecked type at the call site, so the compiler accepts throwing any
    // Throwable without a throws clause.
    throw (T) thrown;
  }
}
