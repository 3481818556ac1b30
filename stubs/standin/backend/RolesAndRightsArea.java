// Stand-in for the roles and rights service of the user backend (part of BackendStandIn), beside
// RolesRightsArea (which answers the user's roles and the contract status): the change of the user's
// primary user contract status (e.g. ended: "revoked"), kept in the account's "contract".
package standin.backend;

import com.google.gson.JsonObject;

final class RolesAndRightsArea implements BackendStandIn.Area {

    private final BackendStandIn standIn;

    RolesAndRightsArea(BackendStandIn standIn) {
        this.standIn = standIn;
    }

    @Override
    public boolean handle(BackendStandIn.Call call) {
        if (call.match("POST", "/myaudi/rolesrights/v1/user/contract/status") == null) {
            return false;
        }
        JsonObject account = standIn.authorizedAccount(call);
        if (account != null && !account.has("contract")) {
            call.error(404, "AUDI-1001", "The user has no contract.");
        } else if (account != null) {
            account.getAsJsonObject("contract").add("status", call.json().get("new_status"));
            JsonObject answer = new JsonObject();
            answer.addProperty("result", "ok");
            call.reply(200, answer);
        }
        return true;
    }
}
