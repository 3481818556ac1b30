/*
 * Keeps the Amazon Music login state and username for the settings details screen, storing them in
 * the default shared preferences and renewing the auth token through AmazonLogin. The constructor
 * restores the stored state first and then calls refreshAuthToken, which asks AmazonLogin for a
 * token only while the state is LOGGED_IN or UNKNOWN. A single callback handles both user logins
 * and these background refreshes, writing results back to preferences and to the observable
 * username and status. login and logout raise a shared flag first, so only outcomes the user
 * started reach observers as loginSuccessful or loginFailed, while background refreshes update the
 * fields silently.
 */
package de.evrirel.onetouch.profile.settings.services.amazon;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.api.authorization.AuthCancellation;
import com.amazon.identity.auth.device.api.authorization.AuthorizeResult;
import com.amazon.identity.auth.device.api.authorization.ProfileScope;
import com.amazon.identity.auth.device.api.authorization.Scope;
import com.amazon.identity.auth.device.api.authorization.ScopeFactory;

import de.evrirel.onetouch.observables.NotifyingObservableField;
import de.evrirel.onetouch.observables.NotifyingObservableString;
import de.ixmevex.amazonlogin.AmazonLogin;
import de.ixmevex.logger.L;
import de.ixmevex.observing.NotifyObserverDelegate;
import de.ixmevex.quartettappkit.viewmodel.DefaultObservableViewModel;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class AmazonSettingDetailsViewModel extends DefaultObservableViewModel<AmazonSettingDetailsViewModel.Observer> {

    private static final String PREFERENCE_AMAZON_MUSIC_USERNAME = "preference_amazon_music_username";
    private static final String PREFERENCE_AMAZON_MUSIC_LOGGED_IN = "preference_amazon_music_logged_in";
    private static final String PREFERENCE_AMAZON_ACCESS_TOKEN = "preference_amazon_access_token";


    /**
     * UNKNOWN is set after an auth error, and refreshAuthToken treats it like LOGGED_IN, so the
     * next refresh retries the token request.
     */
    public enum LoginStatus {
        LOGGED_IN,
        LOGGED_OUT,

        UNKNOWN
    }

    public interface Observer {
        void loginSuccessful();

        void loginFailed();
    }

    @NonNull
    private final NotifyingObservableField<LoginStatus> loginStatus;

    @NonNull
    private final NotifyingObservableString username;

    /**
     * These are the profile, postal code and user id scopes plus the named amazon_music:access
     * scope; the same array is used for token refreshes and returned by getScopes.
     */
    @NonNull
    private final Scope[] scopes;

    @NonNull
    private final AmazonLogin.LoginCallback amazonLoginAndRefreshCallback;

    /**
     * Raised by login and logout and cleared by compareAndSet in the callback, so each user action
     * notifies observers at most once; a background refresh finds it false and stays silent.
     */
    @NonNull
    private final AtomicBoolean userTriggeredLoginOrLogoutInProcess;


    AmazonSettingDetailsViewModel() {
        this.loginStatus = new NotifyingObservableField<>();
        this.username = new NotifyingObservableString();

        // Set the scope
        this.scopes = new Scope[]{ProfileScope.profile(), ProfileScope.postalCode(), ProfileScope.userId(), ScopeFactory.scopeNamed("amazon_music:access")};

        this.amazonLoginAndRefreshCallback = new AmazonLoginAndRefreshCallback();

        this.userTriggeredLoginOrLogoutInProcess = new AtomicBoolean();

        // Must run before refreshAuthToken, which reads the status set here; since loading always
        // yields LOGGED_IN or LOGGED_OUT, a token refresh at construction happens only when a
        // login was stored.
        loadCredentials();
        refreshAuthToken();
    }

    // <editor-fold desc="Save/Load/Delete Credentials">

    private void loadCredentials() {
        Context context = getApplicationContext();

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

        String restoredUsername = sharedPreferences.getString(PREFERENCE_AMAZON_MUSIC_USERNAME, null);
        Boolean restoredLoggedIn = sharedPreferences.getBoolean(PREFERENCE_AMAZON_MUSIC_LOGGED_IN, false);

        // Both values are needed: a stored username with the logged-in flag false, or the flag
        // true with no username, restores as LOGGED_OUT with a null username.
        if ((restoredUsername != null) && (restoredLoggedIn)) {
            L.d("loadCredentials(): The username and the logged in state could be restored.");
            this.username.set(restoredUsername);
            this.loginStatus.set(LoginStatus.LOGGED_IN);
        } else {
            L.d("loadCredentials(): The username or the logged in state is not available.");
            this.username.set(null);
            this.loginStatus.set(LoginStatus.LOGGED_OUT);
        }
    }

    /**
     * apply() writes asynchronously, so a read of the preferences right after this call may still
     * see the old values.
     */
    private void saveCredentials(boolean isLoggedIn, @NonNull String username, @NonNull String accessToken) {
        Context context = getApplicationContext();

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

        sharedPreferences
                .edit()
                .putBoolean(PREFERENCE_AMAZON_MUSIC_LOGGED_IN, isLoggedIn)
                .putString(PREFERENCE_AMAZON_MUSIC_USERNAME, username)
                .putString(PREFERENCE_AMAZON_ACCESS_TOKEN, accessToken)
                .apply();
    }

    private void clearCredentials() {
        Context context = getApplicationContext();

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

        // Per the SharedPreferences contract, putString with null removes the key, so the next
        // loadCredentials finds no username and restores LOGGED_OUT.
        sharedPreferences
                .edit()
                .putBoolean(PREFERENCE_AMAZON_MUSIC_LOGGED_IN, false)
                .putString(PREFERENCE_AMAZON_MUSIC_USERNAME, null)
                .putString(PREFERENCE_AMAZON_ACCESS_TOKEN, null)
                .apply();

        this.username.set(null);
        this.loginStatus.set(LoginStatus.LOGGED_OUT);
    }

    // </editor-fold desc="Save/Load/Delete Credentials">

    void refreshAuthToken() {
        // A null status only happens if something else set it to null, since loadCredentials
        // always sets a value; that case skips the refresh entirely.
        LoginStatus loginStatusLocal = this.loginStatus.get();

        // Refresh the token if the status is "logged in" or "unknown".
        if (loginStatusLocal != null) {
            boolean doRefresh;

            switch (loginStatusLocal) {
                case UNKNOWN:
                case LOGGED_IN:
                    doRefresh = true;
                    break;

                default:
                    doRefresh = false;
                    break;
            }

            if (doRefresh) {
                // The status is set to LOGGED_IN before the token arrives, so an UNKNOWN status
                // shows as logged in until the callback sets it to UNKNOWN again on error or
                // clears it on a null result.
                getLoginStatus().set(LoginStatus.LOGGED_IN);

                L.d("refreshAuthToken(): The user is logged in or in unknown state - refresh auth token...");

                Context context = getApplicationContext();

                AmazonLogin.getAuthToken(context, this.amazonLoginAndRefreshCallback, this.scopes);
            } else {
                L.d("refreshAuthToken(): The user is not logged in - no need to refresh auth token.");

                // This branch is only reached for LOGGED_OUT, so the set keeps the value but still
                // passes through the observable field's set.
                this.loginStatus.set(LoginStatus.LOGGED_OUT);
            }
        } else {
            L.d("refreshAuthToken(): The loginStatus is null - no need to refresh auth token.");
        }
    }

    void login(@NonNull AmazonLogin amazonLogin) {
        // The flag is raised before the login starts because the result arrives later through the
        // callback, which decides from the flag whether observers are told.
        this.userTriggeredLoginOrLogoutInProcess.set(true);
        amazonLogin.login();
    }

    void logout(@NonNull AmazonLogin amazonLogin) {
        this.userTriggeredLoginOrLogoutInProcess.set(true);

        Context context = getApplicationContext();

        amazonLogin.logout(context);

        // Local state is cleared at once rather than in a callback, so the screen shows LOGGED_OUT
        // immediately after amazonLogin.logout returns.
        clearCredentials();
    }

    // <editor-fold desc="Classes">

    private class AmazonLoginAndRefreshCallback implements AmazonLogin.LoginCallback {
        @Override
        public void onSuccess(@NonNull Map<String, String> userInfo, @Nullable AuthorizeResult authorizeResult) {
            if (authorizeResult != null) {
                L.d("AmazonLoginAndRefreshCallback: onSuccess(): Successfully stored credentials.");

                String accessToken = authorizeResult.getAccessToken();

                // The username is taken from the "name" entry of the returned user info map.
                String username = userInfo.get("name");

                saveCredentials(true, username, accessToken);

                AmazonSettingDetailsViewModel.this.username.set(username);
                AmazonSettingDetailsViewModel.this.loginStatus.set(LoginStatus.LOGGED_IN);

                // compareAndSet both checks and clears the flag, so a success that follows a user
                // login notifies exactly once and later refreshes do not.
                if (AmazonSettingDetailsViewModel.this.userTriggeredLoginOrLogoutInProcess.compareAndSet(true, false)) {
                    notifyObservers(new NotifyObserverDelegate<Observer>() {
                        @Override
                        public void doNotifyObserver(@NonNull Observer loginObserver) {
                            loginObserver.loginSuccessful();
                        }
                    });
                }
            } else {
                // A success without an authorize result is treated as logged out; observers are
                // not notified and the flag is left as it was.
                L.w("AmazonLoginAndRefreshCallback: onSuccess(): The authorizeResult is null - clear credentials.");

                clearCredentials();
            }
        }

        @Override
        public void onError(@NonNull AuthError authError) {
            L.d("AmazonLoginAndRefreshCallback: onError():");

            // The status is not set to LOGGED_OUT and stored credentials are kept, so a later
            // refreshAuthToken tries again.
            AmazonSettingDetailsViewModel.this.loginStatus.set(LoginStatus.UNKNOWN);

            if (AmazonSettingDetailsViewModel.this.userTriggeredLoginOrLogoutInProcess.compareAndSet(true, false)) {
                notifyObservers(new NotifyObserverDelegate<Observer>() {
                    @Override
                    public void doNotifyObserver(@NonNull Observer loginObserver) {
                        loginObserver.loginFailed();
                    }
                });
            }
        }

        @Override
        public void onCancel(@NonNull AuthCancellation authCancellation) {
            // A cancellation changes neither the status nor the flag, so a raised flag stays
            // raised until the next success or error.
            L.d("AmazonLoginAndRefreshCallback: onCancel():");

            // TODO Should we also notify in this case?
        }
    }

    // </editor-fold desc="Classes">

    // <editor-fold desc="Getters/Setters">

    @NonNull
    Scope[] getScopes() {
        return this.scopes;
    }

    @NonNull
    AmazonLogin.LoginCallback getAmazonLoginAndRefreshCallback() {
        return this.amazonLoginAndRefreshCallback;
    }


    @NonNull
    public NotifyingObservableField<LoginStatus> getLoginStatus() {
        return this.loginStatus;
    }

    @NonNull
    public NotifyingObservableString getUsername() {
        return this.username;
    }

    // </editor-fold desc="Getters/Setters">
}
