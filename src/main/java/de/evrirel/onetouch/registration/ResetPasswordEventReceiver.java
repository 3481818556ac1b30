/*
 * Handles password-reset links whose URI fragment matches the reset path pattern by opening the
 * reset-password screen. The logged-in and not-logged-in paths do the same thing. Each builds a
 * ResetPasswordViewModel from the parsed user name and validation code and shows its fragment on
 * the root fragment.
 */
package de.evrirel.onetouch.registration;

import android.support.annotation.NonNull;

import de.evrirel.onetouch.login.ResetPasswordFragment;
import de.evrirel.onetouch.login.ResetPasswordViewModel;
import de.evrirel.onetouch.login.ValidationInformation;
import de.evrirel.onetouch.root.RootFragment;

public class ResetPasswordEventReceiver extends UriIntentEventReceiver {

    /**
     * Two lowercase letters, two uppercase letters, then resetpassword and at least one more
     * character; /de/DE/resetpassword?userName=a matches, but a bare /de/DE/resetpassword does
     * not.
     */
    private static final String VERIFICATION_URL_FRAGMENT_REGEX = "^/([a-z]{2})/([A-Z]{2})/resetpassword.+";

    @Override
    protected void handleEventWhileNotLoggedIn(@NonNull RootFragment rootFragment, @NonNull ValidationInformation validationInformation) {
        handlePasswordResetEvent(rootFragment, validationInformation);
    }

    @Override
    protected void handleEventWhileLoggedIn(@NonNull RootFragment rootFragment, @NonNull ValidationInformation validationInformation) {
        handlePasswordResetEvent(rootFragment, validationInformation);
    }

    private void handlePasswordResetEvent(@NonNull RootFragment rootFragment, @NonNull ValidationInformation validationInformation) {
        final ResetPasswordViewModel viewModel = new ResetPasswordViewModel(validationInformation);
        final ResetPasswordFragment forgotPasswordFragment = ResetPasswordFragment.newInstance(viewModel);
        showFragment(rootFragment, forgotPasswordFragment);
    }

    @Override
    @NonNull
    public String getMatchingRegex() {
        return VERIFICATION_URL_FRAGMENT_REGEX;
    }
}
