// Stand-in for the Login with Amazon SDK (com.amazon.identity.auth), which is not served: scopes by name.
package com.amazon.identity.auth.device.api.authorization;

public class ScopeFactory {

    public static Scope scopeNamed(final String name) {
        return new Scope() {
            @Override
            public String toString() {
                return name;
            }
        };
    }
}
