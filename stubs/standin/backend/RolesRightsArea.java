// Stand-in for the roles and rights service of the app's MSG backend (part of BackendStandIn): the
// user's role on a vehicle with its primary and secondary users, and the status of the user's primary
// user contract. The seed names each vehicle's "primaryUser" and "secondaryUsers" (e-mail addresses of
// accounts) and each account's "contract" (id, status, verification).
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class RolesRightsArea implements BackendStandIn.Area {

    private final BackendStandIn standIn;

    RolesRightsArea(BackendStandIn standIn) {
        this.standIn = standIn;
    }

    @Override
    public boolean handle(BackendStandIn.Call call) {
        String[] path;
        if ((path = call.match("GET", "/myaudi/rolesrights/v1/vehicles/([^/]+)")) != null) {
            JsonObject vehicle = standIn.authorizedVehicle(call, path[0]);
            if (vehicle != null) {
                String email = standIn.authorizedAccount(call).get("email").getAsString();
                JsonArray secondaryUsers = new JsonArray();
                String role = "none";
                for (JsonElement secondary : vehicle.getAsJsonArray("secondaryUsers")) {
                    secondaryUsers.add(user(secondary.getAsString()));
                    role = secondary.getAsString().equalsIgnoreCase(email) ? "secondary_user" : role;
                }
                String primary = vehicle.get("primaryUser").getAsString();
                JsonObject answer = new JsonObject();
                answer.addProperty("role", primary.equalsIgnoreCase(email) ? "primary_user" : role);
                answer.addProperty("status", "active");
                answer.addProperty("vin", path[0]);
                answer.add("model_full", vehicle.getAsJsonObject("listing").get("model_full"));
                answer.add("primary_user", user(primary));
                answer.add("secondary_users", secondaryUsers);
                call.reply(200, answer);
            }
        } else if (call.match("GET", "/myaudi/rolesrights/v1/user/contract/status") != null) {
            JsonObject account = standIn.authorizedAccount(call);
            if (account != null && account.has("contract")) {
                call.reply(200, account.get("contract"));
            } else if (account != null) {
                call.error(404, "AUDI-4004", "The user has no contract.");
            }
        } else {
            return false;
        }
        return true;
    }

    private JsonObject user(String email) {
        JsonObject account = standIn.account(email);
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
