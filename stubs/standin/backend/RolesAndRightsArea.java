// Stand-in for the roles and rights service of the user backend (part of BackendStandIn): the user's role on
// a vehicle with its primary and secondary users, and the user's primary user contract: its status (as the
// account's "contract" in the seed holds it; none yet: 404) and its change (e.g. ended: "revoked"). Roles
// come from the vehicle's "roles" by account "sub" (PRIMARY_USER when not named), as in the operation list.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Locale;

final class RolesAndRightsArea implements BackendStandIn.Area {

    private final BackendStandIn standIn;

    RolesAndRightsArea(BackendStandIn standIn) {
        this.standIn = standIn;
    }

    @Override
    public boolean handle(BackendStandIn.Call call) {
        String[] path;
        if ((path = call.match("GET", "/myaudi/rolesrights/v1/vehicles/([^/]+)")) != null) {
            JsonObject account = standIn.authorizedAccount(call);
            if (account == null) {
                return true;
            }
            JsonObject vehicle = standIn.vehicle(path[0]);
            if (vehicle == null || !standIn.vinsOf(account).contains(path[0])) {
                call.error(404, "AUDI-1001", "The vehicle " + path[0] + " is not the user's.");
            } else {
                call.reply(200, userRoles(vehicle, account, path[0]));
            }
        } else if (call.match("GET", "/myaudi/rolesrights/v1/user/contract/status") != null) {
            JsonObject account = standIn.authorizedAccount(call);
            if (account != null && !account.has("contract")) {
                call.error(404, "AUDI-1001", "The user has no contract.");
            } else if (account != null) {
                call.reply(200, account.getAsJsonObject("contract"));
            }
        } else if (call.match("POST", "/myaudi/rolesrights/v1/user/contract/status") != null) {
            JsonObject account = standIn.authorizedAccount(call);
            if (account != null && !account.has("contract")) {
                call.error(404, "AUDI-1001", "The user has no contract.");
            } else if (account != null) {
                account.getAsJsonObject("contract").add("status", call.json().get("new_status"));
                JsonObject answer = new JsonObject();
                answer.addProperty("result", "ok");
                call.reply(200, answer);
            }
        } else {
            return false;
        }
        return true;
    }

    private JsonObject userRoles(JsonObject vehicle, JsonObject account, String vin) {
        JsonObject roles = new JsonObject();
        roles.addProperty("role", OperationListArea.role(vehicle, account).toLowerCase(Locale.ROOT));
        roles.addProperty("status", "active");
        roles.addProperty("vin", vin);
        roles.add("model_full", vehicle.getAsJsonObject("listing").get("model_full"));
        JsonObject primaryUser = new JsonObject();
        JsonArray secondaryUsers = new JsonArray();
        for (JsonElement element : standIn.state().getAsJsonArray("accounts")) {
            JsonObject user = element.getAsJsonObject();
            String role = standIn.vinsOf(user).contains(vin) ? OperationListArea.role(vehicle, user) : null;
            if ("PRIMARY_USER".equals(role)) {
                primaryUser = user(user);
            } else if ("SECONDARY_USER".equals(role)) {
                secondaryUsers.add(user(user));
            }
        }
        roles.add("primary_user", primaryUser);
        roles.add("secondary_users", secondaryUsers);
        return roles;
    }

    private static JsonObject user(JsonObject account) {
        JsonObject user = new JsonObject();
        user.addProperty("status", "active");
        user.add("email", account.get("email"));
        user.add("first_name", account.get("given_name"));
        user.add("last_name", account.get("family_name"));
        user.add("sso_id", account.get("sub"));
        user.add("xuser_id", account.get("sub"));
        user.addProperty("security_level", "HG_2b");
        return user;
    }
}
