/*
 * Checks that building an OkHttp client from a download config succeeds when its certificate
 * pinning list mixes a SHA-256 entry with an entry whose hash type is NONE.
 */
package de.ixmevex.httputility.client;

import static org.junit.Assert.assertNotNull;

import android.app.Application;

import de.evrirel.onetouch.cms.downloadactions.CMSHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpClientUtilityTest {

    @Test
    public void anSslClientIsBuiltWhenOneEntryHasNoHashType() {
        // An anonymous subclass overrides only the pinning configurations and keeps the rest of
        // the download config as it is.
        HttpClientConfig config = new CMSHelper.CMSDownloadHttpClientConfig() {
            @Override
            public SslCertificatePinningConfiguration[] getSslCertificatePinningConfigurations() {
                return new SslCertificatePinningConfiguration[]{
                        new SslCertificatePinningConfiguration("pinned.example", "h6801m+z8v3zbgkRHpq6L29Esgfzhj89C1SyUCOQmqU=", HashType.SHA256),
                        new SslCertificatePinningConfiguration("plain.example", "h6801m+z8v3zbgkRHpq6L29Esgfzhj89C1SyUCOQmqU=", HashType.NONE)
                };
            }
        };
        // Only asserts that a client comes back; no connection is made.
        assertNotNull(HttpClientUtility.createOkHttp3Client(RuntimeEnvironment.getApplication(), config));
    }
}
