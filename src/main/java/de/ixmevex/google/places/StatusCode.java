/*
 * Names the status strings a place search response can carry, as a package-private StringDef; with
 * no Retention given, the annotation defaults to CLASS retention and is not visible through
 * reflection.
 */
package de.ixmevex.google.places;

import android.support.annotation.StringDef;

/*
 * Status values returned in place search responses.
 */
@StringDef({
        StatusCode.OK,
        StatusCode.ZERO_RESULTS,
        StatusCode.OVER_QUERY_LIMIT,
        StatusCode.REQUEST_DENIED,
        StatusCode.INVALID_REQUEST,
        StatusCode.NOT_FOUND,
        StatusCode.UNKNOWN_ERROR})
@interface StatusCode {
    String OK = "OK";
    String ZERO_RESULTS = "ZERO_RESULTS";
    String OVER_QUERY_LIMIT = "OVER_QUERY_LIMIT";
    String REQUEST_DENIED = "REQUEST_DENIED";
    String INVALID_REQUEST = "INVALID_REQUEST";
    String NOT_FOUND = "NOT_FOUND";
    String UNKNOWN_ERROR = "UNKNOWN_ERROR";
}
