/*
 * Settings a caller fills before creating the Agent: context, default URL, SE reader name, MMI
 * info, domain whitelist, connection timeout and retry values. Agent falls back on the default URL
 * and retry values for push-message sessions, and DomainFilter reads the whitelist and default
 * URL.
 */
package com.calnelio.tsm.agentlibrary.proxy;

import android.content.Context;

public class Configuration
{
  private Context applicationContext;
  private String defaultUrl;
  private String seReaderName;
  /**
   * Held as a private copy: setMmiInfo and getMmiInfo both copy it. With nothing set, the getter
   * returns an MMIInfo with null fields, not null.
   */
  private MMIInfo mmiInfo;
  /**
   * Stored and returned by reference; a null or empty array makes DomainFilter allow every URL.
   */
  private String[] whiteList;
  private int defaultConnectionTimeout = DEFAULT_CONNECTION_TIMEOUT;
  /**
   * Both default to 0.
   */
  private int retryDelay = 0;
  private int retryCount = 0;
  public static final int DEFAULT_CONNECTION_TIMEOUT = 30000;
  
  public Context getApplicationContext()
  {
    return this.applicationContext;
  }
  
  public void setApplicationContext(Context applicationContext)
  {
    this.applicationContext = applicationContext;
  }
  
  public MMIInfo getMmiInfo()
  {
    return new MMIInfo(this.mmiInfo);
  }
  
  public String getDefaultURL()
  {
    return this.defaultUrl;
  }
  
  public void setDefaultURL(String defaultUrl)
  {
    this.defaultUrl = defaultUrl;
  }
  
  public void setMmiInfo(MMIInfo mmiInfo)
  {
    this.mmiInfo = new MMIInfo(mmiInfo);
  }
  
  public String[] getWhiteList()
  {
    return this.whiteList;
  }
  
  public void setWhiteList(String[] whiteList)
  {
    this.whiteList = whiteList;
  }
  
  public String getSEReaderName()
  {
    return this.seReaderName;
  }
  
  public void setSEReaderName(String seReaderName)
  {
    this.seReaderName = seReaderName;
  }
  
  public void setDefaultConnectionTimeout(int defaultConnectionTimeout)
  {
    this.defaultConnectionTimeout = defaultConnectionTimeout;
  }
  
  public int getDefaultConnectionTimeout()
  {
    return this.defaultConnectionTimeout;
  }
  
  public int getRetryDelay()
  {
    return this.retryDelay;
  }
  
  public void setRetryDelay(int retryDelay)
  {
    this.retryDelay = retryDelay;
  }
  
  public int getRetryCount()
  {
    return this.retryCount;
  }
  
  public void setRetryCount(int retryCount)
  {
    this.retryCount = retryCount;
  }
}
