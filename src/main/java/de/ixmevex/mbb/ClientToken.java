/*
 * Holds the long-lived client credentials, a client id and a refresh token, and stores itself in
 * the Keychain under a key chosen by the caller. AuthenticationManager reads it back by class,
 * uses the refresh token to obtain access tokens and replaces it when a token response carries a
 * new refresh token. For persistence it implements Persisting, which names the properties to
 * store.
 */
package de.ixmevex.mbb;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.keychain.Keychain;
import de.ixmevex.persistence.Deserializer;
import de.ixmevex.persistence.Persisting;

import java.io.IOException;
import java.io.Serializable;
import java.security.GeneralSecurityException;

public class ClientToken implements Serializable, Persisting {

    private static final String PROPERTY_CLIENT_ID = "clientId";
    private static final String PROPERTY_TOKEN = "refreshToken";
    /**
     * These strings equal the names of the two fields declared below.
     */
    private static final String[] PROPERTIES = {PROPERTY_CLIENT_ID, PROPERTY_TOKEN};

    private static final long serialVersionUID = -1370095450678275361L;

    @Nullable
    @Override
    public Deserializer<Persisting> getCustomDeserializer() {
        return null;
    }

    @NonNull
    @Override
    public String[] propertiesToPersist() {
        return PROPERTIES;
    }

    @NonNull
    private String clientId;

    @NonNull
    private String refreshToken;

    /**
     * Public no-argument form that sets empty strings, so both non-null fields hold a value before
     * any real one is assigned.
     */
    public ClientToken() {
        clientId = "";
        refreshToken = "";
    }

    ClientToken(@NonNull String clientId, @NonNull String refreshToken) {
        this.clientId = clientId;
        this.refreshToken = refreshToken;
    }

    @NonNull
    public String getClientId() {
        return clientId;
    }

    @NonNull
    public String getRefreshToken() {
        return refreshToken;
    }

    void writeToKeychain(@NonNull Context context, @NonNull String keychainKey) throws GeneralSecurityException, IOException {
        Keychain.getInstance(context).storeKeychainObject(keychainKey, this);
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ClientToken that = (ClientToken) o;

        return clientId.equals(that.clientId) && refreshToken.equals(that.refreshToken);
    }

    @Override
    public int hashCode() {
        int result = clientId.hashCode();
        result = 31 * result + refreshToken.hashCode();
        return result;
    }
}
