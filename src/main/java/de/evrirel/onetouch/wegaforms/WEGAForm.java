/*
 * Describes a web form by its title, form name, client path, extra query parameters and flags, and
 * turns it into a URI. getWegaFormForType is the factory that maps each WegaFormType to a preset
 * form. requestWEGAFormUri builds the URI from the configured base URL and the stored market
 * country and language. Forms that require a user session first fetch an access token from the
 * backend connector, store it as a cookie on the form host through the WebView CookieManager, and
 * only then hand the URI to the callback. Forms without that requirement get the URI back
 * synchronously.
 */
package de.evrirel.onetouch.wegaforms;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.webkit.CookieManager;

import de.evrirel.onetouch.OneTouchApplication;
import de.evrirel.onetouch.R;
import de.evrirel.onetouch.backend.BackendManager;
import de.evrirel.onetouch.backend.BackendUrlConfiguration;
import de.evrirel.onetouch.login.OneTouchAudiWithResultFinishedCallback;
import de.evrirel.onetouch.market.MarketManager;
import de.ixmevex.audiconnector.AccessToken;
import de.ixmevex.audiconnector.exceptions.AudiException;
import de.ixmevex.audiconnector.markets.Country;
import de.ixmevex.logger.L;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@SuppressWarnings({"UnnecessaryLocalVariable", "SameParameterValue"})
public class WEGAForm {

    // Name of the cookie that carries the backend access token to the form host.
    private static final String ACCESS_TOKEN_COOKIENAME = "SMSESSION";

    // Default apiKey used by the two-argument requestWEGAFormUri. Any apiKey other than
    // API_KEY_JSON also adds embedded=false.
    private static final String API_KEY_HTML = "one_touch-html";
    // With this key the embedded parameter is left out of the URI.
    public static final String API_KEY_JSON = "one_touch";

    @NonNull
    private final String title;

    // Appended last, in insertion order. The list handed to the constructor is stored as is rather
    // than copied, so addQueryParameter(s) change the caller's list as well.
    @NonNull
    private final List<QueryParameter> queryParameters;

    @NonNull
    private final String formName;

    // Supplies the first path segment after the base URL.
    @NonNull
    private final ClientName clientName;

    // When true, cid is appended with the upper-cased stored country code.
    private final boolean appendCidQueryParameter;

    // When true, userlanguage is appended with the lower-cased stored language code.
    private final boolean appendUserLanguageQueryParameter;

    // When true, the URI is only delivered once the access token cookie has been set.
    private final boolean requiresUserSession;

    // Only exposed through isMultipage(); URI building ignores it.
    private final boolean isMultipage;

    // Short form: ONETOUCH client, not multipage, no cid or userlanguage, and a fresh mutable
    // empty list so that later addQueryParameter calls work.
    public WEGAForm(@NonNull String title, @NonNull String formName, boolean requiresUserSession) {
        this(title, formName, requiresUserSession, false, new ArrayList<QueryParameter>(), ClientName.ONETOUCH, false, false);
    }

    public WEGAForm(@NonNull String title, @NonNull String formName, boolean requiresUserSession, boolean isMultipage,
                    @NonNull List<QueryParameter> queryParameters, @NonNull ClientName clientName,
                    boolean appendCidQueryParameter, boolean appendUserLanguageQueryParameter) {
        this.title = title;
        this.formName = formName;
        this.requiresUserSession = requiresUserSession;
        this.isMultipage = isMultipage;
        this.queryParameters = queryParameters;
        this.clientName = clientName;
        this.appendCidQueryParameter = appendCidQueryParameter;
        this.appendUserLanguageQueryParameter = appendUserLanguageQueryParameter;
    }

    // Adds the parameters after the existing ones. Duplicates are kept, and Uri.Builder then emits
    // the key twice.
    void addQueryParameters(@NonNull List<QueryParameter> queryParameters) {
        this.queryParameters.addAll(queryParameters);
    }

    public void addQueryParameter(@NonNull QueryParameter queryParameter) {
        this.queryParameters.add(queryParameter);
    }

    void requestWEGAFormUri(@NonNull Context context, @NonNull final WEGAFormRequestUriFinishedCallback callback) {
        requestWEGAFormUri(context, API_KEY_HTML, callback);
    }

    // The URI is built before any token request, so market and language are read at call time and
    // not when the token arrives. With a session the callback fires later from the connector's
    // callback; without one it fires synchronously on the calling thread.
    public void requestWEGAFormUri(@NonNull Context context, @NonNull String apiKey, @NonNull final WEGAFormRequestUriFinishedCallback callback) {
        L.d("requestWEGAFormUri(): For wegaFormType = %s", formName);

        Uri wegaFormUri = getWEGAFormUri(context, this, apiKey);

        if (requiresUserSession) {
            L.d("requestWEGAFormUri(): A user session is required - try to get access token from backend...");
            requestAccessTokenFromBackend(context, callback, wegaFormUri);
        }
        else {
            callback.onSuccess(wegaFormUri);
        }
    }

    // Path is base/client/formName-country-language. For example, form feedback on the ONETOUCH
    // client with country DE and language de gives
    // base/onetouch/feedback-de-de?apiKey=one_touch-html&embedded=false. Query order is fixed:
    // apiKey, embedded, cid, userlanguage, then the form's own parameters.
    @NonNull
    private static Uri getWEGAFormUri(@NonNull Context context,
                                      @NonNull WEGAForm wegaForm,
                                      @NonNull String apiKey) {
        Uri wegaFormUri;
        String marketAndLanguage = getMarketAndLanguage(context);
        String countryIsoId = getCountryIsoId(context);
        String wegaFormBaseUrl = getWegaFormBaseUrl();

        // appendPath encodes each segment, so a slash inside formName is escaped rather than
        // adding a path level.
        Uri.Builder builder = Uri.parse(wegaFormBaseUrl).buildUpon()
            .appendPath(wegaForm.clientName.getClientName())
            .appendPath(wegaForm.formName + "-" + marketAndLanguage)
            .appendQueryParameter("apiKey", apiKey);

        if (!apiKey.equals(API_KEY_JSON)) {
            builder.appendQueryParameter("embedded", "false");
        }

        if (wegaForm.appendCidQueryParameter) {
            builder.appendQueryParameter("cid", countryIsoId);
        }

        if (wegaForm.appendUserLanguageQueryParameter) {
            builder.appendQueryParameter("userlanguage", getLanguage(context));
        }

        for (QueryParameter queryParam : wegaForm.queryParameters) {
            builder.appendQueryParameter(queryParam.getKey(), queryParam.getValue());
        }

        wegaFormUri = builder.build();

        L.d("getWEGAFormUri(): wegaFormUri = %s", wegaFormUri.toString());

        return wegaFormUri;
    }

    // Builds a new form on every call and resolves its title from string resources via the
    // application context. REGISTRATION shares the default branch. Forms created with the
    // three-argument constructor get the ONETOUCH client and no extra parameters.
    public static WEGAForm getWegaFormForType(@NonNull WegaFormType wegaFormType) {
        WEGAForm wegaForm;
        switch (wegaFormType) {
            case CHANGE_USER_PASSWORD:
                wegaForm = new WEGAForm(
                    getString(R.string.usermanagement_change_user_password_title),
                    "changeuserpassword",
                    true);
                break;
            case CHANGE_USER_PROFILE:
                wegaForm = new WEGAForm(
                    getString(R.string.usermanagement_change_user_profile_title),
                    "changedprofile",
                    true);
                break;
            case SEND_PASSWORD_RESET_MAIL:
                wegaForm = new WEGAForm(
                    getString(R.string.onboarding_login_passwordreset_title),
                    "sendpasswordresetmail",
                    false);
                break;
            case RESET_USER_PASSWORD:
                wegaForm = new WEGAForm(
                    getString(R.string.onboarding_login_passwordreset_title),
                    "resetuserpassword_v2",
                    false);
                break;
            case RESEND_ACCOUNT_VERIFICATION_MAIL:
                wegaForm = new WEGAForm(
                    getString(R.string.onboarding_registration_verification_resend_account_verification_mail_title),
                    "resendverificationmail",
                    false);
                break;
            case FEEDBACK:
                wegaForm = new WEGAForm(
                    getString(R.string.usermanagement_feedback_title),
                    "feedback",
                    false);
                break;
            case VERIFY_PRIMARY_USER:
                // Needs a session, is multipage, uses the myaudirur client path and adds one fixed
                // mctp parameter.
                List<QueryParameter> queryParameters = new ArrayList<>();
                queryParameters.add(new QueryParameter("mctp", "0042"));

                wegaForm = new WEGAForm(
                    getString(R.string.usermanagement_verify_primary_user_title),
                    "changedprofileverificationdata",
                    true,
                    true,
                    queryParameters,
                    ClientName.MYAUDIROLESANDRIGHTS,
                    false,
                    false);
                break;
            case SERVICE_DATE_BOOKING:
                wegaForm = new WEGAForm(
                    getString(R.string.serviceappointment_service_date_booking_title),
                    "servicedatebooking",
                    true);
                break;
            case SERVICE_DATE_REQUEST:
                wegaForm = new WEGAForm(
                    getString(R.string.serviceappointment_service_date_request_title),
                    "servicedaterequest",
                    true);
                break;
            case VTS_CONFIGURATION:
                // Reuses the local declared in the VERIFY_PRIMARY_USER case, since all switch
                // cases share one scope. A fresh list is assigned so the two forms do not share
                // parameters.
                queryParameters = new ArrayList<>();
                queryParameters.add(new QueryParameter("padded", "true"));

                // Needs a session, is multipage, uses the vts client path and appends
                // userlanguage.
                wegaForm = new WEGAForm(
                    getString(R.string.dwa_vehicle_tracking_system_setup_title),
                    "registervehicletracking",
                    true,
                    true,
                    queryParameters,
                    ClientName.VTS,
                    false,
                    true);
                break;
            case REGISTRATION:
            default:
                // Registration needs no session but appends cid, and also carries three fixed
                // parameters.
                queryParameters = new ArrayList<>();
                queryParameters.add(new QueryParameter("mcct", "0001"));
                queryParameters.add(new QueryParameter("mcpr", "0001"));
                queryParameters.add(new QueryParameter("mctp", "0042"));

                wegaForm = new WEGAForm(
                    getString(R.string.onboarding_registration_title),
                    "registration",
                    false,
                    false,
                    queryParameters,
                    ClientName.ONETOUCH,
                    true,
                    false);
                break;
        }
        return wegaForm;
    }

    // Takes no Context, so the static factory can resolve titles; it depends on the application
    // context being available.
    private static String getString(@StringRes int stringResource) {
        return OneTouchApplication.getAppContext().getString(stringResource);
    }

    // Fetches a token through the backend connector. On success it stores the token as a cookie
    // before calling onSuccess, so a WebView that loads the URI sends the cookie along.
    private static void requestAccessTokenFromBackend(@NonNull Context context,
                                                      @NonNull final WEGAFormRequestUriFinishedCallback callback,
                                                      final Uri wegaFormUri) {
        BackendManager.getInstance().getAudiConnector()
            .getAccessToken(new OneTouchAudiWithResultFinishedCallback<AccessToken>(context) {
            @Override
            public void requestFinished(@Nullable AccessToken accessToken, @Nullable AudiException exception) {
                boolean isSuccess;
                // There are two failure cases: an exception, or no exception with a null token. In
                // the second case onFailure receives null.
                if (exception != null) {
                    isSuccess = false;
                    L.e(exception, "requestAccessTokenFromBackend(): The access token could not be derived from backend!");
                }
                else if (accessToken == null) {
                    isSuccess = false;
                    L.e("requestAccessTokenFromBackend(): The derived access token is null!");
                }
                else {
                    isSuccess = true;
                    String accessTokenString = accessToken.getToken();
                    L.d("requestAccessTokenFromBackend(): Successfully got access token from backend.");

                    String wegaFormBaseUrl = getWegaFormBaseUrl();
                    // The cookie is keyed by the host of the base URL, not by the full form URI.
                    String hostForCookie = Uri.parse(wegaFormBaseUrl).getHost();
                    L.v("requestAccessTokenFromBackend(): Using the host '%s' for cookie", hostForCookie);
                    setCookie(ACCESS_TOKEN_COOKIENAME, accessTokenString, hostForCookie);
                }

                // Decided after the branches, so each path through requestFinished calls exactly
                // one of onSuccess or onFailure.
                if (isSuccess) {
                    callback.onSuccess(wegaFormUri);
                }
                else {
                    callback.onFailure(exception);
                }
            }
        });
    }

    private static void setCookie(@NonNull String cookieName, @NonNull String cookieValue, @NonNull String hostForCookie) {
        L.v("setCookie(): Set cookie '%s' for host '%s'", cookieName, hostForCookie);
        // With no expiry attribute this is a session cookie; path=/ makes it apply to every path
        // on the host.
        String cookieString = String.format("%s=%s; path=/", cookieName, cookieValue);
        CookieManager.getInstance().setCookie(hostForCookie, cookieString);
    }

    // Result of requestWEGAFormUri; each path through it ends in one of these two methods.
    @SuppressWarnings("SameReturnValue")
    public interface WEGAFormRequestUriFinishedCallback {

        void onSuccess(@NonNull Uri wegaFormUri);

        /**
         * Receives null when the backend returned neither a token nor an exception.
         */
        void onFailure(@Nullable AudiException audiException);
    }

    // Returns country-language in lower case. For example, stored country AT with language de
    // gives at-de. A missing country falls back to GB and a missing language to en, giving gb-en
    // when neither is stored.
    @NonNull
    private static String getMarketAndLanguage(@NonNull Context context) {
        Country country = MarketManager.getInstance().getStoredCountry(context);
        String countryCode;
        if (country != null) {
            countryCode = country.getCode();
        }
        else {
            L.d("getMarketAndLanguage(): The country is null, use UK as default!");
            countryCode = Locale.UK.getCountry();
        }

        String languageCode = MarketManager.getInstance().getStoredLanguageCode(context);
        if (languageCode == null) {
            L.d("getMarketAndLanguage(): The language code is null, use UK as default!");
            languageCode = Locale.UK.getLanguage();
        }

        Locale locale = Locale.getDefault();
        return countryCode.toLowerCase(locale) + "-" + languageCode.toLowerCase(locale);
    }

    // Upper-cased stored country code for the cid parameter, with GB as the fallback. Unlike
    // getMarketAndLanguage, it ignores the language.
    @NonNull
    private static String getCountryIsoId(@NonNull Context context) {
        Country country = MarketManager.getInstance().getStoredCountry(context);
        String countryCode;
        if (country != null) {
            countryCode = country.getCode().toUpperCase(Locale.getDefault());
        }
        else {
            L.d("getCountryIsoId(): The country is null, use UK as default!");
            countryCode = Locale.UK.getCountry();
        }
        return countryCode;
    }

    // Uses the same fallback as the language part of getMarketAndLanguage: the stored code in
    // lower case, or en.
    @NonNull
    private static String getLanguage(@NonNull Context context) {
        String languageCode = MarketManager.getInstance().getStoredLanguageCode(context);
        if (languageCode == null) {
            L.d("getMarketAndLanguage(): The language code is null, use UK as default!");
            languageCode = Locale.UK.getLanguage();
        }
        return languageCode.toLowerCase(Locale.getDefault());
    }

    // A substring test on the whole URI string, so a match anywhere counts, not only at the start.
    static boolean containsWegaFormBaseHostUri(@NonNull Uri uri) {
        return uri.toString().contains(getWegaFormBaseUrl());
    }

    // Read from the backend configuration on every call, so a change of backend takes effect with
    // the next request.
    private static String getWegaFormBaseUrl() {
        BackendUrlConfiguration backendUrlConfiguration = BackendManager.getInstance().getBackendConfiguration();
        return backendUrlConfiguration.getWegaFormsBaseUrl();
    }

    @NonNull
    public String getTitle() {
        return title;
    }

    public boolean isMultipage() {
        return isMultipage;
    }

    // Each value is the path segment placed right after the base URL.
    private enum ClientName {
        ONETOUCH("onetouch"),
        MYAUDIROLESANDRIGHTS("myaudirur"),
        VTS("vts");

        @NonNull
        private final String clientName;

        ClientName(@NonNull String clientName) {
            this.clientName = clientName;
        }

        @NonNull
        public String getClientName() {
            return clientName;
        }
    }

    // Keys for getWegaFormForType. REGISTRATION is also what the default branch builds.
    @SuppressWarnings("unused")
    public enum WegaFormType {
        REGISTRATION,
        CHANGE_USER_PASSWORD,
        CHANGE_USER_PROFILE,
        SEND_PASSWORD_RESET_MAIL,
        RESET_USER_PASSWORD,
        RESEND_ACCOUNT_VERIFICATION_MAIL,
        FEEDBACK,
        VERIFY_PRIMARY_USER,
        SERVICE_DATE_BOOKING,
        SERVICE_DATE_REQUEST,
        VTS_CONFIGURATION;
    }
}
