package de.evrirel.onetouch.vehicle;

import android.net.Uri;

import de.evrirel.onetouch.backend.BackendManager;
import de.evrirel.onetouch.login.LoginManager;
import de.evrirel.onetouch.login.UserAccount;
import de.evrirel.onetouch.market.MarketManager;
import de.evrirel.onetouch.util.loadables.LoadableWithResult;
import de.ixmevex.audiconnector.AudiConnector;
import de.ixmevex.audiconnector.AudiTestBackend;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import org.robolectric.shadows.ShadowLooper;

/**
 * A logged-in user account against the identity backend on loopback ({@link AudiTestBackend}). The
 * login manager holds the account as after a login (a login needs the key store, which Robolectric
 * lacks); the media service that a vehicle refresh asks for renderings is on loopback as well.
 * {@link #close} puts back the login manager's account, the backend settings and the market manager.
 */
public final class LoggedInAccountBackend {

    public final AudiTestBackend backend;
    private UserAccount userAccount;

    private final String backendMode;
    private final String msgBackend;
    private final String customMsgUrl;
    private final Object accountBefore;

    public LoggedInAccountBackend() throws Exception {
        BackendManager backendManager = BackendManager.getInstance();
        backendMode = backendManager.getBackendMode();
        msgBackend = backendManager.getMSGBackend();
        customMsgUrl = backendManager.getCustomMSGUrl();
        backend = new AudiTestBackend();
        Field mediaService = AudiConnector.class.getDeclaredField("mediaServiceURL");
        mediaService.setAccessible(true);
        mediaService.set(backendManager.getAudiConnector(), Uri.parse(backendManager.getCustomMSGUrl() + "mediaservice"));
        accountBefore = loginManagerAccount().get(LoginManager.getInstance());
    }

    /** The account of the logged-in user, built (from the stored vehicles) on the first call. */
    public UserAccount userAccount() throws Exception {
        if (userAccount == null) {
            userAccount = LoginManager.getInstance().createUserAccount();
            loginManagerAccount().set(LoginManager.getInstance(), userAccount);
        }
        return userAccount;
    }

    private static Field loginManagerAccount() throws NoSuchFieldException {
        Field field = LoginManager.class.getDeclaredField("userAccount");
        field.setAccessible(true);
        return field;
    }

    /** Runs the main looper until the condition holds (at most about 10 seconds). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    public void close() throws Exception {
        // Requests the job started in the background (reloads after it) end here, not in a later test.
        int[] seen = {-1, 0};
        waitFor(() -> {
            seen[1] = seen[0] == backend.received.size() ? seen[1] + 1 : 0;
            seen[0] = backend.received.size();
            return seen[1] >= 20;
        });
        loginManagerAccount().set(LoginManager.getInstance(), accountBefore);
        backend.stop();
        BackendManager backendManager = BackendManager.getInstance();
        backendManager.setMSGBackend(msgBackend);
        backendManager.setCustomMSGUrl(customMsgUrl);
        backendManager.setBackendMode(backendMode);
        waitFor(() -> MarketManager.getInstance().getLoadCountriesLoadable().getLoadingState()
                != LoadableWithResult.LoadingState.LOADING);
        MarketManager.resetInstance();
    }
}
