/*
 * Shared header names, the default OAuth scope and the accepted content types for MBB requests.
 */
package de.ixmevex.mbb;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public interface MBBConstants {

    String HEADER_X_SECURITY_TOKEN = "X-SecurityToken";
    String HEADER_X_APP_NAME = "X-App-Name";
    String HEADER_X_APP_VERSION = "X-App-Version";
    String HEADER_X_CLIENT_ID = "X-Client-ID";
    String HEADER_X_ADDRESS = "X-Address";
    String HEADER_X_VIN = "X-VIN";

    String DEFAULT_OAUTH_SCOPE = "sc2:fal";

    /**
     * Filled by an anonymous HashSet subclass and wrapped as unmodifiable, so its single entry
     * cannot change.
     */
    Set<String> ACCEPTED_CONTENT_TYPES = Collections.unmodifiableSet(new HashSet<String>() {
        private static final long serialVersionUID = -4752955339856285187L;

        {
            add("application/json");
        }
    });
}
