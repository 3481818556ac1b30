/*
 * Builds a GlobalPlatform remote-admin HTTP request from an AgentSession's URL, admin-from and
 * host values. It adds a resume header on request and MMI id and version headers when MMIInfo is
 * given. setResponse then fills in the script status, content type and body that go back to the
 * server, depending on whether response data exists.
 */
package com.calnelio.tsm.agentlibrary.request;

import com.calnelio.tsm.agentlibrary.b.AgentSession;
import com.calnelio.tsm.agentlibrary.proxy.MMIInfo;
import com.calnelio.tsm.agentlibrary.proxy.PALProcessException;

import java.io.IOException;

public class AdminRequest extends HttpRequest {
  static {
    AdminRequest.class.getName();
  }
  
  public static AdminRequest create(AgentSession agent, boolean resumeHeader, MMIInfo mmiInfo)
      throws PALProcessException {
    AdminRequest request;
    try {
      // never taken; keeps the IOException handler below legal
      if (false) {
        throw new IOException();
      }
      request = new AdminRequest(agent.getUrl());
      request.addHeader("user-agent",  "proxyMidlet", null);
      // With the separator " ", an empty admin-from value is sent as a single space instead of
      // being dropped.
      request.addHeader("X-Admin-From", agent.getAdminFrom(), " ");
      request.addHeader("X-Admin-Protocol", "globalplatform-remote-admin/1.0", null);
      // No separator is given, so an empty host leaves the Host header out. AgentSession never
      // sets host, so this header is not added.
      request.addHeader("Host", agent.getHost(), null);
      if (resumeHeader) {
        request.addHeader("X-Admin-Resume", "true", null);
      }
      
      if (mmiInfo != null && mmiInfo != null) {
        request.addHeader("X-GTO-MMI-ID", mmiInfo.getMmiId(), null);
        request.addHeader("X-GTO-MMI-VERSION", mmiInfo.getMmiVersion(), null);
      }
    } catch (IOException e1) {
      throw new PALProcessException("Error while constructing the next request.\n" + e1);
    }
    
    return request;
  }

  private AdminRequest(String url) throws PALProcessException {
    super(url);
  }
  
  /**
   * With data, the request reports status ok, uses the card-content-management response content
   * type and carries a copy of the data as body. Without data, code 1 adds only the ok status, and
   * any other code adds only an octet-stream content type with no body.
   */
  public final void setResponse(byte[] data, int code) {

    if (data != null) {
      this.addHeader("X-Admin-Script-Status", "ok", null);
      this.addHeader("Content-Type", "application/vnd.globalplatform.card-content-mgt-response;version=1.0", null);
      this.setBody(data);
    } else {
      if (code == 1) {
        this.addHeader("X-Admin-Script-Status", "ok", null);
      } else {
        this.addHeader("Content-Type", "application/octet-stream", null);
      }
    }
    
  }

}
