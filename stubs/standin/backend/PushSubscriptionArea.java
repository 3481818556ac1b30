// Stand-in for the vehicle backend's push subscription service (part of BackendStandIn): an app
// installation subscribes its push token (the push service's channel id) for the account, and ends the
// subscription again. Per account the state's "pushSubscriptions" holds {"platform", "app", "token"}.
// Pushes to an account (BackendStandIn.sendPush) go through the push service to each subscribed token.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class PushSubscriptionArea implements BackendStandIn.Area {

    private static final String SUBSCRIPTION = "/fs-car/fns/subscription/v1/[^/]+/[^/]+/subscriptions/([^/]+)/([^/]+)/([^/]+)";

    private final BackendStandIn standIn;

    PushSubscriptionArea(BackendStandIn standIn) {
        this.standIn = standIn;
    }

    @Override
    public boolean handle(BackendStandIn.Call call) {
        String[] path;
        if ((path = call.match("POST", SUBSCRIPTION)) != null) {
            JsonObject account = standIn.authorizedAccount(call);
            if (account != null) {
                JsonObject subscription = new JsonObject();
                subscription.addProperty("platform", path[0]);
                subscription.addProperty("app", path[1]);
                subscription.addProperty("token", path[2]);
                JsonArray subscriptions = subscriptions(account);
                if (!subscriptions.contains(subscription)) {
                    subscriptions.add(subscription);
                }
                call.reply(204, null);
            }
        } else if ((path = call.match("DELETE", SUBSCRIPTION)) != null) {
            JsonObject account = standIn.authorizedAccount(call);
            if (account != null) {
                JsonArray subscriptions = subscriptions(account);
                for (JsonElement subscription : subscriptions) {
                    if (subscription.getAsJsonObject().get("token").getAsString().equals(path[2])) {
                        subscriptions.remove(subscription);
                        break;
                    }
                }
                call.reply(204, null);
            }
        } else {
            return false;
        }
        return true;
    }

    static JsonArray subscriptions(JsonObject account) {
        if (!account.has("pushSubscriptions")) {
            account.add("pushSubscriptions", new JsonArray());
        }
        return account.getAsJsonArray("pushSubscriptions");
    }
}
