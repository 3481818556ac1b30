// Stand-in for the partnership service of the user backend (part of BackendStandIn): the user's favourite
// (service) partner, read, set and removed. It is kept on the account as "favoritePartner" in the service's
// form {"kvpsid", "tenant"}; without one the service answers 204.
package standin.backend;

import com.google.gson.JsonObject;

final class PartnershipArea implements BackendStandIn.Area {

    private final BackendStandIn standIn;

    PartnershipArea(BackendStandIn standIn) {
        this.standIn = standIn;
    }

    @Override
    public boolean handle(BackendStandIn.Call call) {
        if (!call.path.equals("/myaudi/partnership/v1/favorite-partner")) {
            return false;
        }
        JsonObject account = standIn.authorizedAccount(call);
        if (account == null) {
            return true;
        }
        switch (call.method) {
            case "GET":
                call.reply(account.has("favoritePartner") ? 200 : 204, account.get("favoritePartner"));
                break;
            case "POST":
                JsonObject partner = call.json();
                if (!partner.has("kvpsid") || !partner.has("tenant")) {
                    call.error(400, "invalid.partner", "A partner needs kvpsid and tenant.");
                    break;
                }
                JsonObject favorite = new JsonObject();
                favorite.add("kvpsid", partner.get("kvpsid"));
                favorite.add("tenant", partner.get("tenant"));
                account.add("favoritePartner", favorite);
                call.reply(200, favorite);
                break;
            case "DELETE":
                account.remove("favoritePartner");
                call.reply(204, null);
                break;
            default:
                call.error(405, "method.not.allowed", call.method + " " + call.path);
        }
        return true;
    }
}
