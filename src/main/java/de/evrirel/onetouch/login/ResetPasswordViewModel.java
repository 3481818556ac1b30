/*
 * Supplies a form view model for the reset-password form. It overrides the superclass's two hooks:
 * one picks the form type, and the other adds the username and validation code from its
 * ValidationInformation to the query parameters.
 */
package de.evrirel.onetouch.login;

import android.support.annotation.NonNull;

import de.evrirel.onetouch.wegaforms.QueryParameter;
import de.evrirel.onetouch.wegaforms.WEGAForm;
import de.evrirel.onetouch.wegaforms.WEGAFormViewModel;

import java.util.List;

public class ResetPasswordViewModel extends WEGAFormViewModel {

    @NonNull
    private final ValidationInformation validationInformation;

    /**
     * The validation information is fixed at construction, so every call to getQueryParameters
     * sends the same username and code.
     */
    public ResetPasswordViewModel(@NonNull ValidationInformation validationInformation) {
        this.validationInformation = validationInformation;
    }

    @NonNull
    @Override
    protected List<QueryParameter> getQueryParameters() {
        // Adds to the list returned by the superclass in place. That list must be modifiable, or
        // add throws UnsupportedOperationException.
        final List<QueryParameter> queryParameters = super.getQueryParameters();
        queryParameters.add(new QueryParameter("userName", validationInformation.getUsername()));
        queryParameters.add(new QueryParameter("validationCode", validationInformation.getValidationCode()));
        return queryParameters;
    }

    @NonNull
    @Override
    protected WEGAForm.WegaFormType getWegaFormType() {
        return WEGAForm.WegaFormType.RESET_USER_PASSWORD;
    }

}
