/*
 * Shared header names, content-type strings and the https scheme prefix for the older HTTP helper
 * package. MEDIA_TYPE_JSON is parsed once, when the interface's constants are initialised.
 */
package de.ixmevex.httputility;

import okhttp3.MediaType;

/**
 * interface for basic http constants
 *
 * @deprecated Use de.ixmevex.httpclient.requestmanager package
 */
@Deprecated
public interface HttpConstants {

    String HEADER_ACCEPT = "Accept";
    String HEADER_ACCEPT_LANGUAGE = "Accept-Language";
    String HEADER_AUTHORIZATION = "Authorization";
    String HEADER_CONTENT_TYPE = "Content-Type";
    String HEADER_CONTENT_LENGTH = "Content-Length";
    String HEADER_IF_NONE_MATCH = "If-None-Match";
    String HEADER_E_TAG = "ETag";
    String HEADER_USER_AGENT = "User-Agent";
    String CONTENT_TYPE_APPLICATION_URLENCODED = "application/x-www-form-urlencoded; charset=utf-8";
    String CONTENT_TYPE_APPLICATION_JSON = "application/json; charset=utf-8";
    String CONTENT_TYPE_TEXT_PLAIN = "text/plain; charset=utf-8";
    /**
     * HttpClientUtility.isUsingSSL uses this as a substring match, not only as a leading prefix.
     */
    String PREFIX_HTTPS = "https://";

    MediaType MEDIA_TYPE_JSON = MediaType.parse(CONTENT_TYPE_APPLICATION_JSON);

}
