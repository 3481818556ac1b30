/*
 * Per-request values passed to Agent.launch and registerForPush: URL, retry count and delay,
 * connection timeout, request type and SE reader name.
 */
package com.calnelio.tsm.agentlibrary.proxy;

public class ServiceParameters
{
  /**
   * Defaults: retry count 0, retry delay 10000, connection timeout 0, request type
   * REQUEST_TYPE_DEFAULT.
   */
  private long retryCount = 0L;
  private long retryDelay = 10000L;
  private int connectionTimeout = 0;
  private String url;
  private int requestType;
  private String seReaderName;
  public static final int REQUEST_TYPE_DEFAULT = 0;
  /**
   * Agent.launch maps this value to handler type 2 and every other value to type 0.
   */
  public static final int REQUEST_TYPE_SEITSM = 1;
  
  public ServiceParameters() {}
  
  public ServiceParameters(String url)
  {
    this.url = url;
  }
  
  /**
   * Sets the URL and both retry values; timeout and request type keep their defaults.
   */
  public ServiceParameters(String url, long retryCount, long retryDelay)
  {
    this.url = url;
    this.retryCount = retryCount;
    this.retryDelay = retryDelay;
  }
  
  public int getRequestType()
  {
    return this.requestType;
  }
  
  public void setRequestType(int requestType)
  {
    this.requestType = requestType;
  }
  
  public String getSEReaderName()
  {
    return this.seReaderName;
  }
  
  public void setSEReaderName(String pkgName)
  {
    this.seReaderName = pkgName;
  }
  
  public String getUrl()
  {
    return this.url;
  }
  
  public void setUrl(String url)
  {
    this.url = url;
  }
  
  public long getRetryCount()
  {
    return this.retryCount;
  }
  
  public void setRetryCount(long retryCount)
  {
    this.retryCount = retryCount;
  }
  
  public long getRetryDelay()
  {
    return this.retryDelay;
  }
  
  public void setRetryDelay(long retryDelay)
  {
    this.retryDelay = retryDelay;
  }
  
  public void setConnectionTimeout(int connectionTimeout)
  {
    this.connectionTimeout = connectionTimeout;
  }
  
  public int getConnectionTimeout()
  {
    return this.connectionTimeout;
  }
}
