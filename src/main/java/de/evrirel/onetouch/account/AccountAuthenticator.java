/*
 * Connects the app to Android's account framework. addAccount does not create an account itself:
 * it returns an intent that opens MainActivity with the framework's response attached.
 * getAuthToken returns only a token that AccountManager already holds for the account, and never
 * requests a new one. hasFeatures always answers false, and the confirm, edit and update
 * operations return null.
 */
package de.evrirel.onetouch.account;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.accounts.NetworkErrorException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.evrirel.onetouch.MainActivity;
import de.evrirel.onetouch.R;
import de.ixmevex.logger.L;

class AccountAuthenticator extends AbstractAccountAuthenticator {
    @NonNull
    private final Context context;

    AccountAuthenticator(@NonNull Context pContext) {
        super(pContext);
        this.context = pContext;
    }

    @Override
    public Bundle addAccount(@NonNull AccountAuthenticatorResponse pResponse, @NonNull String pAccountType, @NonNull String pAuthTokenType, @NonNull String[] pRequiredFeatures, @NonNull Bundle pOptions) throws NetworkErrorException {
        // The framework launches this intent, and the attached response lets MainActivity report
        // the created account, or a cancellation, back to whoever started the add flow.
        final Intent i = new Intent(context, MainActivity.class);
        i.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, pResponse);
        final Bundle b = new Bundle();
        b.putParcelable(AccountManager.KEY_INTENT, i);
        return b;
    }

    @Override
    public Bundle confirmCredentials(@NonNull AccountAuthenticatorResponse response, @NonNull Account account, @NonNull Bundle bundle) {
        L.w("confirmCredentials is not implemented yet!");
        return null;
    }

    @Override
    public Bundle editProperties(@NonNull AccountAuthenticatorResponse response, @NonNull String s) {
        L.w("editProperties is not implemented yet!");
        return null;
    }

    @Override
    public Bundle getAuthToken(@NonNull AccountAuthenticatorResponse pResponse, @NonNull Account pAccount, @NonNull String pAuthTokenType, @NonNull Bundle pOptions) throws NetworkErrorException {
        L.d("getAuthToken(): get an auth token");
        // peekAuthToken reads only the token cache for this account and token type. If nothing is
        // cached, the result carries a null token instead of triggering a sign-in.
        String token = AccountManager.get(context).peekAuthToken(pAccount, pAuthTokenType);
        Bundle result = new Bundle();
        result.putString(AccountManager.KEY_ACCOUNT_NAME, pAccount.name);
        // The account type slot is filled from getAuthTokenLabel, which returns the app's account
        // type string whatever token type is passed.
        result.putString(AccountManager.KEY_ACCOUNT_TYPE, getAuthTokenLabel(pAuthTokenType));
        result.putString(AccountManager.KEY_AUTHTOKEN, token);

        return result;
    }

    @Override
    public
    @Nullable
    String getAuthTokenLabel(@Nullable String pAuthTokenType) {
        // The argument is ignored, so every token type, including null, gets this same label.
        return context.getString(R.string.all_android_accounts_type);
    }

    @Override
    public Bundle hasFeatures(@NonNull AccountAuthenticatorResponse pResponse, @NonNull Account pAccount, @NonNull String[] pFeatures) throws NetworkErrorException {
        final Bundle result = new Bundle();
        // A false feature result means that callers who filter accounts by required features never
        // get this account as a match.
        result.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, false);
        return result;
    }

    @Override
    public Bundle updateCredentials(@NonNull AccountAuthenticatorResponse response, @NonNull Account account, @NonNull String s, @NonNull Bundle bundle) {
        return null;
    }
}
