/*
 * Checks how BackendExceptionUtil turns throwables into user-facing text and which throwables it
 * treats as token errors. Error messages are resolved against the Robolectric application context.
 * The token test listens on the session-expired signal of the SessionExpiredManager.INSTANCE
 * singleton and removes its listener at the end.
 */
package de.evrirel.onetouch.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.login.SessionExpiredManager;
import de.evrirel.onetouch.signal.Signal;
import de.ixmevex.mbb.exceptions.MBBInsufficientPermissionsException;
import de.ixmevex.mbb.exceptions.auth.NoTokenAvailableException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.UnknownHostException;

/** The text a user sees for an error of the backends, and the end of a session on a missing token. */
@RunWith(RobolectricTestRunner.class)
public class BackendExceptionUtilTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Resolves the result of getErrorMessage to text through the context, so that tests can
     * compare it with resource strings.
     */
    private String messageFor(Throwable throwable) {
        return BackendExceptionUtil.getErrorMessage(throwable).getDescription(context);
    }

    @Test
    public void errorTextComesFromTheLastKnownCause() {
        // A null throwable and an unrecognised exception both fall back to the unknown-error text.
        assertEquals(context.getString(R.string.general_unknown_error_description), messageFor(null));
        assertEquals(context.getString(R.string.general_unknown_error_description), messageFor(new IllegalStateException()));
        // The cause is found under a wrapping RuntimeException: an UnknownHostException one level
        // down yields the network text.
        assertEquals(context.getString(R.string.general_network_error_description),
                messageFor(new RuntimeException(new UnknownHostException("host"))));
        assertEquals(context.getString(R.string.general_action_error_insufficient_permissions),
                messageFor(new RuntimeException(new MBBInsufficientPermissionsException())));
    }

    @Test
    public void missingTokenEndsNoSessionWhileLoggedOut() {
        // A one-element array, so that the anonymous Signal can set the flag.
        final boolean[] expired = {false};
        Signal onExpired = new Signal() {
            @Override
            public void emit() {
                expired[0] = true;
            }
        };
        SessionExpiredManager.INSTANCE.getSessionExpiredSignal().addSignal(onExpired);

        // True for a wrapped missing-token cause, and false for other causes and for an argument
        // that is not a Throwable at all.
        assertTrue(BackendExceptionUtil.handleTokenExceptions(new RuntimeException(new NoTokenAvailableException())));
        assertFalse(BackendExceptionUtil.handleTokenExceptions(new RuntimeException(new MBBInsufficientPermissionsException())));
        assertFalse(BackendExceptionUtil.handleTokenExceptions("not a throwable"));
        // Recognising the token error does not emit the session-expired signal here, which matches
        // the logged-out case in the test name.
        assertFalse(expired[0]);
        SessionExpiredManager.INSTANCE.getSessionExpiredSignal().removeSignal(onExpired);
    }
}
