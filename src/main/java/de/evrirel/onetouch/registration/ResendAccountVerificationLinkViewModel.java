/*
 * Requests a new account verification mail for a user name through the WEGA form mechanism.
 * resendLink raises the loading flag and builds the resend form with the name as a query
 * parameter. It then asks the form for its submit URI and sends that URI with the backend HTTP
 * client. Every outcome ends in completeRequest with false as the second argument: with null on
 * success, the HTTP error on a failed submit, or the URI failure.
 */
package de.evrirel.onetouch.registration;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.evrirel.onetouch.backend.BackendManager;
import de.evrirel.onetouch.vehicle.services.DefaultRequestSendingViewModel;
import de.evrirel.onetouch.wegaforms.QueryParameter;
import de.evrirel.onetouch.wegaforms.WEGAForm;
import de.evrirel.onetouch.wegaforms.WegaFormSubmitRequest;
import de.ixmevex.asynckit.AsyncCallback;
import de.ixmevex.audiconnector.exceptions.AudiException;
import de.ixmevex.httpclient.HttpClient;
import de.ixmevex.httpclient.defaults.EmptyResult;
import de.ixmevex.logger.L;

public class ResendAccountVerificationLinkViewModel extends DefaultRequestSendingViewModel {

    /**
     * The given name is sent as the value of the User.Email parameter.
     */
    public void resendLink(@NonNull String userName) {
        isLoading().set(true);
        final WEGAForm wegaForm = WEGAForm.getWegaFormForType(WEGAForm.WegaFormType.RESEND_ACCOUNT_VERIFICATION_MAIL);
        final QueryParameter queryParameter = new QueryParameter("User.Email", userName);
        wegaForm.addQueryParameter(queryParameter);

        // Asking for the URI is asynchronous, and the HTTP submit starts only inside its success
        // callback, so the two steps always run in this order.
        wegaForm.requestWEGAFormUri(getApplicationContext(), "one_touch", new WEGAForm.WEGAFormRequestUriFinishedCallback() {
            @Override
            public void onSuccess(@NonNull Uri wegaFormUri) {
                final WegaFormSubmitRequest wegaFormSubmitRequest = new WegaFormSubmitRequest(wegaFormUri);
                final HttpClient httpClient = BackendManager.getInstance().getHttpClient();
                // An EmptyResult carries no data, so success is reported only as completeRequest
                // with a null error.
                httpClient.performRequest(wegaFormSubmitRequest, new AsyncCallback<EmptyResult, WegaFormSubmitRequest.WegaFormException>() {
                    @Override
                    public void onSuccess(@Nullable EmptyResult result) {
                        completeRequest(null, false);
                    }

                    @Override
                    public void onError(@NonNull WegaFormSubmitRequest.WegaFormException error) {
                        completeRequest(error, false);
                    }
                });
            }

            @Override
            public void onFailure(@Nullable AudiException exception) {
                // This path logs the failure and completes the request with an error (also for a
                // null exception), so isLoading is cleared after a failure here.
                L.e(exception, "showInvalidLinkDialog(): Failed to get Token, which is not needed in this request - this should not happen");
                completeRequest(exception != null ? exception : new IllegalStateException("Failed to get Token"), false);
            }
        });
    }
}
