/*
 * Exercises the OAuth request-token step of TwitterService against a local MBBTestBackend server,
 * with a fresh backend built in setUp and stopped in tearDown for each test. TwitterOutcome
 * bridges the asynchronous callback to the test thread through a one-count latch. The received
 * helper looks up what the server actually got, so the request headers can be checked. The test
 * first covers success, checking the built authentication URL and the signed Authorization header.
 * It then makes the same endpoint answer 401 and checks which exception type the service reports.
 */
package de.ixmevex.mbb.twitter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;

import de.ixmevex.asynckit.AsyncCallback;
import de.ixmevex.mbb.MBBTestBackend;
import de.ixmevex.mbb.MBBTestBackend.Received;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TwitterServiceTest {

    private MBBTestBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new MBBTestBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Waits for a Twitter call, whose errors are TwitterExceptions. */
    private static final class TwitterOutcome<R> implements AsyncCallback<R, TwitterException> {
        /**
         * Counted down by either callback; the test awaits it with a timeout, so a callback that
         * never comes fails an assertion instead of hanging the run.
         */
        final CountDownLatch done = new CountDownLatch(1);
        R result;
        TwitterException error;

        @Override
        public void onSuccess(R result) {
            // Stored before the countdown, so the thread returning from await sees the value.
            this.result = result;
            done.countDown();
        }

        @Override
        public void onError(TwitterException error) {
            this.error = error;
            done.countDown();
        }
    }

    /**
     * Scans the recorded requests from newest to oldest, so after several calls to one endpoint
     * the latest is returned; null when none matches both the method and the path suffix.
     */
    private Received received(String method, String pathEnd) {
        for (int i = backend.received.size() - 1; i >= 0; i--) {
            Received r = backend.received.get(i);
            if (r.method.equals(method) && r.path.endsWith(pathEnd)) {
                return r;
            }
        }
        return null;
    }

    @Test
    public void requestTokenIsAskedOfTwitterWithASignedHeaderAndItsRefusalMapped() throws Exception {
        TwitterService service = new TwitterService(backend.vehicle("twitter_v3"));
        // the request token comes from Twitter itself: pointed at the test server through the configuration's base URI
        Uri twitter = Uri.parse("http://127.0.0.1:" + Uri.parse(backend.connector.getBaseURL().toString()).getPort());
        Configuration configuration = new Configuration(twitter, Uri.parse("onetouch://twitter"), "key-1", "secret-1");
        // The token answer is form-encoded key=value pairs, not JSON, and the service has to parse
        // it in that form.
        backend.respond("POST", "/oauth/request_token", 200, "oauth_token=rt&oauth_token_secret=rs&oauth_callback_confirmed=true",
                "Content-Type", "text/html");
        TwitterOutcome<RequestTokenResult> token = new TwitterOutcome<>();
        service.requestRequestToken(configuration, MBBTestBackend.DIRECT, token);
        assertTrue(token.done.await(10, TimeUnit.SECONDS));
        // The authentication URL is the configured base, then /oauth/authorize, then the returned
        // oauth_token, which here is rt.
        assertEquals(twitter + "/oauth/authorize?oauth_token=rt", token.result.getAuthenticationURL().toString());
        String authorization = received("POST", "/oauth/request_token").header("Authorization");
        assertTrue(authorization, authorization.startsWith("OAuth ") && authorization.contains("oauth_consumer_key=key-1")
                && authorization.contains("oauth_signature="));

        // The same endpoint now answers 401 with an error body; the service must report this as
        // TwitterAuthorizationException, not just a general TwitterException.
        backend.respond("POST", "/oauth/request_token", 401, "{\"errors\":[{\"code\":32,\"message\":\"Could not authenticate you.\"}]}");
        TwitterOutcome<RequestTokenResult> refused = new TwitterOutcome<>();
        service.requestRequestToken(configuration, MBBTestBackend.DIRECT, refused);
        assertTrue(refused.done.await(10, TimeUnit.SECONDS));
        assertTrue(String.valueOf(refused.error), refused.error instanceof TwitterAuthorizationException);
    }
}
