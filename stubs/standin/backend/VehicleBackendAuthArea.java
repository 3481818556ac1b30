// Stand-in for the vehicle backend's client registration and OAuth endpoints (part of BackendStandIn):
// the identity service's ID token is exchanged for the client's tokens, whose refresh token then gives
// access tokens for the account and for each of its vehicles; revocation ends the refresh token.
package standin.backend;

import com.google.gson.JsonObject;

import java.util.Map;
import java.util.UUID;

/**
 * Registration gives each call a new random client id. The token endpoint accepts a known token
 * under either the id_token or the refresh_token grant, and only the id_token grant also gives a
 * refresh token.
 */
final class VehicleBackendAuthArea implements BackendStandIn.Area {

    private static final int EXPIRES_IN_SECONDS = 3600;

    private final BackendStandIn standIn;

    VehicleBackendAuthArea(BackendStandIn standIn) {
        this.standIn = standIn;
    }

    @Override
    public boolean handle(BackendStandIn.Call call) {
        if (call.match("POST", "/mobile/register/v1") != null) {
            JsonObject answer = new JsonObject();
            answer.addProperty("client_id", UUID.randomUUID().toString());
            call.reply(200, answer);
        } else if (call.match("POST", "/mobile/oauth2/v1/token") != null) {
            token(call);
        } else if (call.match("POST", "/mobile/oauth2/v1/revoke") != null) {
            standIn.revokeToken(call.form().get("token"));
            call.reply(200, "text/plain", "");
        } else {
            return false;
        }
        return true;
    }

    private void token(BackendStandIn.Call call) {
        Map<String, String> form = call.form();
        JsonObject holder = standIn.tokenHolder(form.get("token"));
        if (holder == null || !("id_token".equals(form.get("grant_type")) || "refresh_token".equals(form.get("grant_type")))) {
            IdentityArea.oauthError(call, "invalid_grant", "The token is not valid.", null);
            return;
        }
        String email = holder.get("email").getAsString();
        String vin = form.get("vin");
        if (vin != null && !standIn.vinsOf(standIn.account(email)).contains(vin)) {
            IdentityArea.oauthError(call, "invalid_request", "The vehicle is not the user's.", null);
            return;
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("access_token", standIn.issueToken(email, vin));
        answer.addProperty("token_type", "bearer");
        answer.addProperty("expires_in", EXPIRES_IN_SECONDS);
        if ("id_token".equals(form.get("grant_type"))) {
            answer.addProperty("refresh_token", standIn.issueToken(email, null));
        }
        answer.addProperty("scope", form.get("scope"));
        call.reply(200, answer);
    }
}
