/*
 * Base HTTP request holding a URL, headers in a case-insensitive sorted map and an optional byte
 * body. HttpTransport reads it through toUrl, getHeaders, hasContent, getContentLength and
 * writeTo. Subclasses add headers and set the body through setBody or setJsonBody. The body is
 * zeroed after it is written, so a request is meant to be sent once.
 */
package com.calnelio.tsm.agentlibrary.request;

import android.text.TextUtils;

import com.calnelio.tsm.agentlibrary.proxy.PALProcessException;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

public class HttpRequest {
  static {
    HttpRequest.class.getName();
  }
    
  private String url;
  private TreeMap headers;
  private byte[] content;
  private boolean contentSet;

  private HttpRequest() {
    this.contentSet = false;
    // Case-insensitive keys mean "host" and "Host" are one header, and a later addHeader replaces
    // the earlier value.
    this.headers = new TreeMap(String.CASE_INSENSITIVE_ORDER);
  }
  
  public HttpRequest(String url) throws PALProcessException {
    this();
    if (TextUtils.isEmpty(url)) {
      throw new PALProcessException("The URL for the request is empty");
    }

    // Only rejects strings shorter than four characters. Full URL parsing is left to toUrl.
    if (url.length() < 4) {
      throw new PALProcessException("The URL for the request is not consistent");
    }

    this.url = url;
  }

  /**
   * Empty values are skipped unless a separator is given, in which case the separator becomes the
   * value. For example, ("A", "", " ") stores " ", and ("A", "", null) stores nothing.
   */
  public final void addHeader(String key, String value, String separator) {
    if (!TextUtils.isEmpty(separator) && TextUtils.isEmpty(value)) {
      value = separator;
    }

    if (!TextUtils.isEmpty(value)) {
      headers.put(key, value);
    }
  }

  final void setBody(byte[] data) {

    // The data is copied, so the zeroing in writeTo wipes only this copy and not the caller's
    // array.
    content = new byte[data.length];
    System.arraycopy(data, 0, content, 0, data.length);
    contentSet = true;
  }
  
  final void setJsonBody(JSONObject json) throws PALProcessException {

    try {
      // A JSON body also sets Content-Type to application/json, replacing any earlier Content-Type
      // header.
      content = json.toString().getBytes("UTF-8");
      contentSet = true;
      addHeader("Content-Type", "application/json", null);
    } catch (UnsupportedEncodingException e) {
      throw new PALProcessException("Unable to set content: " + e.getMessage());
    }
  }

  public final URL toUrl() throws PALProcessException {
    URL url;
    try {
      // Only spaces are escaped, as %20. Other characters are passed to URL unchanged.
      url = new URL(this.url.replace(" ", "%20"));
    } catch (MalformedURLException e) {
      throw new PALProcessException("MalformedURLException: " + e.getMessage());
    }
    return url;
  }

  public final boolean hasContent() {
    return contentSet;
  }

  public final int getContentLength() {
    return content != null ? content.length : 0;
  }

  public final void writeTo(OutputStream out) throws IOException {
    try {
      out.write(content);
      // After the write the body is all zeros while hasContent still returns true, so sending the
      // same request again would send zeros of the same length.
      Arrays.fill(content, (byte) 0);
    } catch (UnsupportedEncodingException e) {
    }
  }

  /**
   * Returns the live map, so callers see and can change the request's headers.
   */
  public final Map<String, String> getHeaders() {
    return headers;
  }
}
