/*
 * Mutable pair of an MMI id and version, with a copy constructor that Configuration uses to keep
 * its own instance.
 */
package com.calnelio.tsm.agentlibrary.proxy;

public class MMIInfo
{
  private String mmiId;
  private String mmiVersion;
  
  public MMIInfo() {}
  
  public MMIInfo(String mmiId, String mmiVersion)
  {
    this.mmiId = mmiId;
    this.mmiVersion = mmiVersion;
  }
  
  /**
   * A null source leaves both fields null instead of throwing.
   */
  public MMIInfo(MMIInfo mmiInfo)
  {
    if (mmiInfo != null)
    {
      this.mmiId = mmiInfo.getMmiId();
      this.mmiVersion = mmiInfo.getMmiVersion();
    }
  }
  
  public String getMmiId()
  {
    return this.mmiId;
  }
  
  public void setMmiId(String mmiId)
  {
    this.mmiId = mmiId;
  }
  
  public String getMmiVersion()
  {
    return this.mmiVersion;
  }
  
  public void setMmiVersion(String mmiVersion)
  {
    this.mmiVersion = mmiVersion;
  }
}
