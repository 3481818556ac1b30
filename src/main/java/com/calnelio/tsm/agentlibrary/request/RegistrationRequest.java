/*
 * Builds a request whose body is a JSON object with the app package name, registration id and
 * secure element id, sent as application/json through HttpRequest.setJsonBody.
 */
package com.calnelio.tsm.agentlibrary.request;

import com.calnelio.tsm.agentlibrary.proxy.PALProcessException;

import org.json.JSONException;
import org.json.JSONObject;

public final class RegistrationRequest extends HttpRequest {
  
  public RegistrationRequest(String url) throws PALProcessException {
    super(url);
  }

  public final void buildRegistration(String pkg, String se, String regId) throws PALProcessException {

    JSONObject json = new JSONObject();
    try {
      json.put("AppPkgName", pkg);
      json.put("RegId", regId);
      json.put("SEId", se);
      // Sets both the UTF-8 body and the Content-Type header.
      setJsonBody(json);
    } catch (JSONException e) {
      throw new PALProcessException("Unable to build request: " + e.getMessage());
    }

  }
}
