// Stand-in for the vehicle backend's list of the last remote lock and unlock actions (part of
// BackendStandIn), which the app shows as the connect history. Each vehicle's "rluActions" in the state
// lists them, newest last, in the backend's form (channel "app" or "userportal", UTC timestamp,
// operation "lock" or "unlock", rluResult 1 for done, 2 for failed); no actions give 204.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class ConnectHistoryArea implements BackendStandIn.Area {

    private final BackendStandIn standIn;

    ConnectHistoryArea(BackendStandIn standIn) {
        this.standIn = standIn;
    }

    @Override
    public boolean handle(BackendStandIn.Call call) {
        String[] path = call.match("GET", "/fs-car/bs/rlu/v1/([^/]+)/([^/]+)/vehicles/([^/]+)/actions");
        if (path == null) {
            return false;
        }
        JsonObject vehicle = standIn.authorizedVehicle(call, path[2]);
        if (vehicle == null) {
            return true;
        }
        JsonArray done = vehicle.has("rluActions") ? vehicle.getAsJsonArray("rluActions") : new JsonArray();
        if (done.size() == 0) {
            call.reply(204, null);
            return true;
        }
        JsonArray newestFirst = new JsonArray();
        for (int i = done.size() - 1; i >= 0; i--) {
            JsonElement action = done.get(i);
            newestFirst.add(action);
        }
        JsonObject actions = new JsonObject();
        actions.add("action", newestFirst);
        JsonObject response = new JsonObject();
        response.add("actions", actions);
        JsonObject answer = new JsonObject();
        answer.add("actionsResponse", response);
        call.reply(200, answer);
        return true;
    }
}
