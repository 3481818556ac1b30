// Stand-in for the identity service (part of BackendStandIn): password and refresh grants at the token
// endpoint (an account not yet verified is refused), token revocation, the user's info and vehicles,
// and the verification of a registered account with the code of its mail.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;

final class IdentityArea implements BackendStandIn.Area {

    private final BackendStandIn standIn;

    IdentityArea(BackendStandIn standIn) {
        this.standIn = standIn;
    }

    @Override
    public boolean handle(BackendStandIn.Call call) {
        if (call.match("POST", "/v1/token") != null) {
            token(call);
        } else if (call.match("POST", "/v1/revoke") != null) {
            standIn.revokeToken(call.form().get("token"));
            call.reply(200, null);
        } else if (call.match("POST", "/myaudi/user-management/v1/verify") != null) {
            verify(call);
        } else if (call.match("GET", "/v1/userinfo") != null) {
            JsonObject account = standIn.authorizedAccount(call);
            if (account != null) {
                JsonObject info = new JsonObject();
                for (String field : new String[]{"sub", "email", "given_name", "family_name", "name", "birthdate", "locale", "cor"}) {
                    if (account.has(field)) {
                        info.add(field, account.get(field));
                    }
                }
                call.reply(200, info);
            }
        } else if (call.match("GET", "/myaudi/vehicle-management/v1/vehicles") != null) {
            JsonObject account = standIn.authorizedAccount(call);
            if (account != null) {
                JsonArray vehicles = new JsonArray();
                for (String vin : standIn.vinsOf(account)) {
                    vehicles.add(standIn.vehicle(vin).getAsJsonObject("listing"));
                }
                JsonObject answer = new JsonObject();
                answer.add("vehicles", vehicles);
                call.reply(200, answer);
            }
        } else {
            return false;
        }
        return true;
    }

    private void token(BackendStandIn.Call call) {
        Map<String, String> form = call.form();
        JsonObject account;
        if ("password".equals(form.get("grant_type"))) {
            account = standIn.account(String.valueOf(form.get("username")));
            if (account == null || !account.get("password").getAsString().equals(form.get("password"))) {
                // The identity service's refusal of wrong credentials.
                oauthError(call, "invalid_grant", "Invalid username or password.", "1011");
                return;
            }
            if (account.has("verified") && !account.get("verified").getAsBoolean()) {
                oauthError(call, "invalid_grant", "The account is not verified yet.", "1030");
                return;
            }
        } else if ("refresh_token".equals(form.get("grant_type"))) {
            JsonObject holder = standIn.tokenHolder(form.get("refresh_token"));
            if (holder == null) {
                oauthError(call, "invalid_grant", "The refresh token is not valid.", null);
                return;
            }
            account = standIn.account(holder.get("email").getAsString());
        } else {
            oauthError(call, "unsupported_grant_type", "Unsupported grant type.", null);
            return;
        }
        String email = account.get("email").getAsString();
        JsonObject answer = new JsonObject();
        answer.addProperty("access_token", standIn.issueToken(email, null));
        answer.addProperty("token_type", "bearer");
        // The lifetime of access tokens is the identity service's setting in the state.
        answer.add("expires_in", standIn.state().getAsJsonObject("identity").get("accessTokenSeconds"));
        answer.addProperty("refresh_token", standIn.issueToken(email, null));
        if ("password".equals(form.get("grant_type"))) {
            // The app hands the ID token on to the vehicle backend, which takes it as the account's.
            answer.addProperty("id_token", standIn.issueToken(email, null));
        }
        call.reply(200, answer);
    }

    /** The code of the account's verification mail verifies it; the answer's code 105 is success. */
    private void verify(BackendStandIn.Call call) {
        JsonObject request = call.json();
        JsonObject account = standIn.account(request.get("email").getAsString());
        if (account == null) {
            call.error(404, "2020", "The user does not exist.");
        } else if (!account.has("doiCode") || !account.get("doiCode").getAsString().equals(request.get("doiCode").getAsString())) {
            call.error(400, "1011", "The verification code is not valid.");
        } else {
            account.addProperty("verified", true);
            JsonObject answer = new JsonObject();
            answer.addProperty("code", "105");
            call.reply(200, answer);
        }
    }

    static void oauthError(BackendStandIn.Call call, String error, String description, String errorCode) {
        JsonObject answer = new JsonObject();
        answer.addProperty("error", error);
        answer.addProperty("error_description", description);
        if (errorCode != null) {
            answer.addProperty("error_code", errorCode);
        }
        call.reply(400, answer);
    }
}
