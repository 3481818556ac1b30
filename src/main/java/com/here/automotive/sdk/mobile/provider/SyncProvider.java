package com.here.automotive.sdk.mobile.provider;

import android.support.annotation.NonNull;

import com.here.automotive.sdk.mobile.internal.database.AutomotiveSdkManager;

import java.io.IOException;

import junit.framework.Assert;

/**
 * Class for managing data synchronization
 */
public final class SyncProvider {
    /**
     * Static-only facade; the private constructor keeps it from being instantiated.
     */
    private SyncProvider() {}

    /**
     * Synchronizes the stored data using the given access token.
     *
     * @param accessToken access token for sync service
     * @throws junit.framework.AssertionFailedError if the SDK is not connected.
     * @throws IOException if a problem occurs during synchronization.
     */
    public synchronized static void synchronize(@NonNull String accessToken) throws IOException {
        Assert.assertNotNull("An access token is required", accessToken);
        // Unlike the other providers, readiness is checked with an assertion, which throws
        // AssertionFailedError rather than IllegalStateException.
        Assert.assertTrue("AutomotiveSdk must be connected first", AutomotiveSdkManager.getInstance().isReady());
        AutomotiveSdkManager.getInstance().getDatabase().synchronize(accessToken);
    }
}
