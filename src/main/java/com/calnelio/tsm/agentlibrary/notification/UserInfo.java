/*
 * Mutable holder for user-facing details handed to UserNotification listeners. It stores a title,
 * text, logo URI, instance AID, SO ID and an update string. isEmpty treats null and empty strings
 * alike.
 */
package com.calnelio.tsm.agentlibrary.notification;

import android.text.TextUtils;

import java.net.URI;

public class UserInfo
{
  private String title = null;
  private String text = null;
  private URI logoUri = null;
  private String instanceAid = null;
  private String soId = null;
  private String update;
  
  /**
   * True only when each of the five string fields is null or empty and logoUri is null; setting
   * just the title to "Hi" makes it false.
   */
  public boolean isEmpty()
  {
    return (TextUtils.isEmpty(this.text)) && (TextUtils.isEmpty(this.title)) && (TextUtils.isEmpty(this.instanceAid)) && (TextUtils.isEmpty(this.soId)) && (this.logoUri == null) && (TextUtils.isEmpty(this.update));
  }
  
  public String getTitle()
  {
    return this.title;
  }
  
  public void setTitle(String title)
  {
    this.title = title;
  }
  
  public String getText()
  {
    return this.text;
  }
  
  public void setText(String text)
  {
    this.text = text;
  }
  
  public URI getLogoURI()
  {
    return this.logoUri;
  }
  
  public void setLogoURI(URI logoUri)
  {
    this.logoUri = logoUri;
  }
  
  public String getInstanceAID()
  {
    return this.instanceAid;
  }
  
  public void setInstanceAID(String instanceAID)
  {
    this.instanceAid = instanceAID;
  }
  
  public String getSoID()
  {
    return this.soId;
  }
  
  public void setSoID(String soID)
  {
    this.soId = soID;
  }
  
  public String getUpdate()
  {
    return this.update;
  }
  
  public void setUpdate(String update)
  {
    this.update = update;
  }
  
  /**
   * Lists every field except update, one per line; a null field prints as "null".
   */
  public String toString()
  {
    StringBuilder sb = new StringBuilder();
    sb.append("Title: ").append(this.title).append("\n");
    sb.append("Text: ").append(this.text).append("\n");
    sb.append("LogoURI: ").append(this.logoUri).append("\n");
    sb.append("InstanceAID: ").append(this.instanceAid).append("\n");
    sb.append("SoID: ").append(this.soId);
    
    return sb.toString();
  }
}
