// Stand-in for the Login with Amazon SDK (com.amazon.identity.auth), which is not served: an access scope.
package com.amazon.identity.auth.device.api.authorization;

public interface Scope {
}
