/*
 * Decides whether a URL may be used by comparing its scheme and host with each whitelist entry in
 * the configuration. Ports, paths and queries are ignored, and a host matches exactly or as a
 * subdomain.
 */
package com.calnelio.tsm.agentlibrary.proxy;

import android.net.Uri;
import android.text.TextUtils;

public class DomainFilter
{
  public static void displayWhitelist(Configuration config) {}
  
  /**
   * A null config gives false and a missing whitelist gives true. An empty url uses the default
   * URL only when the flag is set, and a URL lacking host or scheme gives false.
   */
  public static boolean isAllowedDomain(Configuration config, String url, boolean isDefaultUrlIfEmptyAllowed)
  {
    if (config == null) {
      return false;
    }
    String[] whiteList = config.getWhiteList();
    if ((whiteList == null) || (whiteList.length == 0)) {
      return true;
    }
    Uri requestUri = null;
    if ((TextUtils.isEmpty(url)) && (isDefaultUrlIfEmptyAllowed))
    {
      if (!TextUtils.isEmpty(config.getDefaultURL())) {
        requestUri = Uri.parse(config.getDefaultURL());
      }
    }
    else if (!TextUtils.isEmpty(url)) {
      requestUri = Uri.parse(url);
    }
    if (requestUri == null) {
      return false;
    }
    String requestHost = requestUri.getHost();
    
    String requestScheme = requestUri.getScheme();
    if ((requestHost == null) || (requestScheme == null)) {
      return false;
    }
    boolean isAllowed = false;
    for (int i = 0; i < whiteList.length; i++) {
      if (!TextUtils.isEmpty(whiteList[i]))
      {
        Uri uri = Uri.parse(whiteList[i]);
        // An entry without a scheme, such as a bare "example.com", never matches because its
        // getScheme is null.
        if (requestScheme.equalsIgnoreCase(uri.getScheme()))
        {
          String host = uri.getHost();
          if (requestHost.equalsIgnoreCase(host)) {
            return true;
          }
          int requestHostLength = requestHost.length();
          int hostLength = host.length();
          // Only a longer host can be a subdomain. For entry example.com (11 chars) and host
          // pay.example.com (15), the character at 15-11-1=3 is '.' and the suffix matches, so it
          // is allowed. badexample.com has 'd' at index 2 and fails.
          if (requestHost.length() <= host.length()) {
            continue;
          }
          // Subdomain of a whitelisted host
          if ((requestHost.charAt(requestHostLength - hostLength - 1) == '.') && (requestHost.substring(requestHostLength - hostLength).equalsIgnoreCase(host))) {
            isAllowed = true;
          }
        }
      }
    }
    return isAllowed;
  }
}
