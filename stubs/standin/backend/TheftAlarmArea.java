// Stand-in for the vehicle backend's theft alarm (DWA, service "dwap"; part of BackendStandIn): the history of
// the alarms the vehicle reported. Per vehicle the seed's "theftAlarm" holds "history", newest first, each entry
// as the backend sends it ({"id", "dwaAlarmReasonClustered", "vehicleUtcTimestamp", "fnsAcknowledged"}).
// The history is read whole or by offset/limit, its newest entry alone (404 while there is none), and
// deleted (the reset of the alarm).
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class TheftAlarmArea implements BackendStandIn.Area {

    private static final String HISTORY = "/fs-car/bs/dwap/v1/[^/]+/[^/]+/vehicles/([^/]+)/history";

    private final BackendStandIn standIn;

    TheftAlarmArea(BackendStandIn standIn) {
        this.standIn = standIn;
    }

    @Override
    public boolean handle(BackendStandIn.Call call) {
        String[] path;
        if ((path = call.match("GET", HISTORY + "/last")) != null) {
            JsonArray history = history(call, path[0]);
            if (history != null) {
                if (history.size() == 0) {
                    call.error(404, "dwap.history.empty", "No alarm was reported.");
                } else {
                    JsonObject answer = new JsonObject();
                    answer.add("dwaPushHistoryEntry", history.get(0));
                    call.reply(200, answer);
                }
            }
        } else if ((path = call.match("GET", HISTORY)) != null) {
            JsonArray history = history(call, path[0]);
            if (history != null) {
                int offset = call.query("offset") != null ? Integer.parseInt(call.query("offset")) : 0;
                int limit = call.query("limit") != null ? Integer.parseInt(call.query("limit")) : history.size();
                JsonArray page = new JsonArray();
                for (int i = offset; i < history.size() && page.size() < limit; i++) {
                    page.add(history.get(i));
                }
                if (page.size() == 0) {
                    call.reply(204, null);
                } else {
                    JsonObject entries = new JsonObject();
                    entries.add("dwaPushHistoryEntry", page);
                    JsonObject answer = new JsonObject();
                    answer.add("dwaPushHistory", entries);
                    call.reply(200, answer);
                }
            }
        } else if ((path = call.match("DELETE", HISTORY)) != null) {
            JsonArray history = history(call, path[0]);
            if (history != null) {
                standIn.vehicle(path[0]).getAsJsonObject("theftAlarm").add("history", new JsonArray());
                call.reply(204, null);
            }
        } else {
            return false;
        }
        return true;
    }

    /** The vehicle's alarm history; null when the call is answered. */
    private JsonArray history(BackendStandIn.Call call, String vin) {
        JsonObject vehicle = standIn.authorizedVehicle(call, vin);
        if (vehicle == null) {
            return null;
        }
        if (!vehicle.has("theftAlarm")) {
            vehicle.add("theftAlarm", new JsonObject());
        }
        if (!vehicle.getAsJsonObject("theftAlarm").has("history")) {
            vehicle.getAsJsonObject("theftAlarm").add("history", new JsonArray());
        }
        return vehicle.getAsJsonObject("theftAlarm").getAsJsonArray("history");
    }
}
