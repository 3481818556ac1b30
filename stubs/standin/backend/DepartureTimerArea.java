// Stand-in for the vehicle backend's departure timers (timerprogramming_v1, part of BackendStandIn): the
// car's timers (departure time of day or date, weekdays, profile), their profiles (charging,
// climatisation, target charge level, night rate) and the basic settings (target temperature, heater
// source, minimal charge limit), held per vehicle under "departureTimers" in the seed in the form the
// app sends them. New timers and profiles (with the S-PIN when the operation list asks for it) replace
// those with the same ids and get an action id; the car takes them at once and the action reads as done.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class DepartureTimerArea implements BackendStandIn.Area {

    private static final String TIMER = "/fs-car/bs/departuretimer/v1/([^/]+)/([^/]+)/vehicles/([^/]+)/timer";

    private final BackendStandIn standIn;

    DepartureTimerArea(BackendStandIn standIn) {
        this.standIn = standIn;
    }

    @Override
    public boolean handle(BackendStandIn.Call call) {
        String[] path;
        if ((path = call.match("GET", TIMER + "/timersandprofiles")) != null) {
            JsonObject vehicle = standIn.authorizedVehicle(call, path[2]);
            if (vehicle != null) {
                JsonObject timers = vehicle.getAsJsonObject("departureTimers").deepCopy();
                JsonObject basic = timers.getAsJsonObject("timerBasicSetting");
                if (basic != null && basic.has("climaterElementSettings")) {
                    basic.add("climaterElementSettings", RemoteClimatisationArea.wrapped(basic.getAsJsonObject("climaterElementSettings")));
                }
                JsonObject answer = new JsonObject();
                answer.add("timersAndProfiles", timers);
                call.reply(200, answer);
            }
        } else if ((path = call.match("POST", TIMER + "/actions")) != null) {
            JsonObject vehicle = standIn.authorizedVehicle(call, path[2]);
            if (vehicle != null) {
                act(call, vehicle, call.json().getAsJsonObject("action"));
            }
        } else if ((path = call.match("GET", TIMER + "/actions/([^/]+)")) != null) {
            JsonObject vehicle = standIn.authorizedVehicle(call, path[2]);
            if (vehicle != null) {
                RemoteClimatisationArea.actionState(call, vehicle, "departureTimerActions", path[3]);
            }
        } else {
            return false;
        }
        return true;
    }

    private static void act(BackendStandIn.Call call, JsonObject vehicle, JsonObject action) {
        JsonObject stored = vehicle.getAsJsonObject("departureTimers");
        String type = action.get("type").getAsString();
        if ("setTimersAndProfiles".equals(type)) {
            JsonObject sent = action.getAsJsonObject("timersAndProfiles");
            JsonObject basic = sent.has("timerBasicSetting") ? sent.getAsJsonObject("timerBasicSetting")
                    : stored.getAsJsonObject("timerBasicSetting");
            String heaterSource = basic != null && basic.has("heaterSource") ? basic.get("heaterSource").getAsString() : "electric";
            if (!SecurePinArea.authorized(call, vehicle, "timerprogramming_v1",
                    "electric".equals(heaterSource) ? "P_SETTINGS_EL" : "P_SETTINGS_AU")) {
                return;
            }
            if (sent.has("timerBasicSetting")) {
                stored.add("timerBasicSetting", sent.get("timerBasicSetting"));
            }
            replace(stored.getAsJsonObject("timerList").getAsJsonArray("timer"),
                    sent.getAsJsonObject("timerList").getAsJsonArray("timer"), "timerID");
            replace(stored.getAsJsonObject("timerProfileList").getAsJsonArray("timerProfile"),
                    sent.getAsJsonObject("timerProfileList").getAsJsonArray("timerProfile"), "profileID");
        } else if (!"requestCurrent".equals(type)) {
            call.error(400, "departuretimer.bs.invalidAction", "Unknown action " + type + ".");
            return;
        }
        call.reply(202, RemoteClimatisationArea.newAction(vehicle, "departureTimerActions"));
    }

    /** Puts each sent entry in the place of the stored one with the same id (or adds it). */
    private static void replace(JsonArray stored, JsonArray sent, String idName) {
        for (JsonElement entry : sent) {
            int id = entry.getAsJsonObject().get(idName).getAsInt();
            boolean replaced = false;
            for (int i = 0; i < stored.size() && !replaced; i++) {
                if (stored.get(i).getAsJsonObject().get(idName).getAsInt() == id) {
                    stored.set(i, entry);
                    replaced = true;
                }
            }
            if (!replaced) {
                stored.add(entry);
            }
        }
    }
}
