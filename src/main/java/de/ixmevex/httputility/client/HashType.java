package de.ixmevex.httputility.client;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Indicates the {@code HashType}, which was used to generate the fingerprint of the {@code X.509SSLCertificate}.
 * @deprecated Use de.ixmevex.httpclient.requestmanager package
 */
@Deprecated
@Retention(RetentionPolicy.RUNTIME)
@IntDef({HashType.NONE, HashType.SHA1, HashType.SHA256})
public @interface HashType {
    /**
     * No {@code HashType} was used to calculate the {@code fingerprint}.
     */
    int NONE                = 0;

    /**
     * Indicates that a {@code SHA1} hash was used to calculate the {@code fingerprint}.
     */
    int SHA1                = 1;

    /**
     * Indicates that a {@code SHA256} hash was used to calculate the {@code fingerprint}.
     */
    int SHA256              = 2;
}
