// Stand-in for the vehicle backend's pre-trip climatisation (rclima_v1, part of BackendStandIn): the
// climater's settings (target temperature, heater source, ...) and status, held per vehicle under
// "climater" in the seed in the form the app sends settings in; the answer wraps each value in the
// backend's {"content": value}. An action (start or stop climatisation, new settings, window heating)
// needs the S-PIN when the operation list asks for it, gets an action id and is carried out at once:
// the climater runs or stops, the settings sent (alone or with the start) are the ones then reported;
// the action reads as done.
package standin.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.UUID;

final class RemoteClimatisationArea implements BackendStandIn.Area {

    private static final String CLIMATER = "/fs-car/bs/climatisation/v1/([^/]+)/([^/]+)/vehicles/([^/]+)/climater";

    private final BackendStandIn standIn;

    RemoteClimatisationArea(BackendStandIn standIn) {
        this.standIn = standIn;
    }

    @Override
    public boolean handle(BackendStandIn.Call call) {
        String[] path;
        if ((path = call.match("GET", CLIMATER)) != null) {
            JsonObject vehicle = standIn.authorizedVehicle(call, path[2]);
            if (vehicle != null) {
                JsonObject answer = new JsonObject();
                answer.add("climater", wrapped(vehicle.getAsJsonObject("climater")));
                call.reply(200, answer);
            }
        } else if ((path = call.match("POST", CLIMATER + "/actions")) != null) {
            JsonObject vehicle = standIn.authorizedVehicle(call, path[2]);
            if (vehicle != null) {
                act(call, vehicle, call.json().getAsJsonObject("action"));
            }
        } else if ((path = call.match("GET", CLIMATER + "/actions/([^/]+)")) != null) {
            JsonObject vehicle = standIn.authorizedVehicle(call, path[2]);
            if (vehicle != null) {
                actionState(call, vehicle, "climaterActions", path[3]);
            }
        } else {
            return false;
        }
        return true;
    }

    private static void act(BackendStandIn.Call call, JsonObject vehicle, JsonObject action) {
        JsonObject climater = vehicle.getAsJsonObject("climater");
        JsonObject settings = climater.getAsJsonObject("settings");
        JsonObject sent = action.has("settings") ? action.getAsJsonObject("settings") : new JsonObject();
        String heaterSource = (sent.has("heaterSource") ? sent : settings).get("heaterSource").getAsString();
        JsonObject status = climater.getAsJsonObject("status").getAsJsonObject("climatisationStatusData");
        JsonObject windows = climater.getAsJsonObject("status").getAsJsonObject("windowHeatingStatusData");
        String type = action.get("type").getAsString();
        String operation;
        switch (type) {
            case "startClimatisation":
                operation = "electric".equals(heaterSource) ? "P_START_CLIMA_EL" : "P_START_CLIMA_AU";
                break;
            case "stopClimatisation":
                operation = "P_STOP";
                break;
            case "setSettings":
                operation = "P_SETTINGS";
                break;
            case "startWindowHeating":
                operation = "P_START_WND";
                break;
            case "stopWindowHeating":
                operation = "P_STOPW_WND";
                break;
            default:
                call.error(400, "climatisation.bs.invalidAction", "Unknown action " + type + ".");
                return;
        }
        if (!SecurePinArea.authorized(call, vehicle, "rclima_v1", operation)) {
            return;
        }
        for (Map.Entry<String, JsonElement> setting : sent.entrySet()) {
            settings.add(setting.getKey(), setting.getValue());
        }
        if ("startClimatisation".equals(type)) {
            status.addProperty("climatisationState", "heating");
            status.addProperty("climatisationReason", "immediate");
            status.addProperty("remainingClimatisationTime", 30);
        } else if ("stopClimatisation".equals(type)) {
            status.addProperty("climatisationState", "off");
            status.addProperty("remainingClimatisationTime", 0);
        } else if (!"setSettings".equals(type)) {
            String state = "startWindowHeating".equals(type) ? "on" : "off";
            windows.addProperty("windowHeatingStateFront", state);
            windows.addProperty("windowHeatingStateRear", state);
        }
        call.reply(202, newAction(vehicle, "climaterActions"));
    }

    /** A new action of the vehicle (done at once), as the backend answers it: {"action": {actionId, actionState}}. */
    static JsonObject newAction(JsonObject vehicle, String actionsKey) {
        if (!vehicle.has(actionsKey)) {
            vehicle.add(actionsKey, new JsonObject());
        }
        String actionId = UUID.randomUUID().toString();
        vehicle.getAsJsonObject(actionsKey).addProperty(actionId, "succeeded");
        JsonObject action = new JsonObject();
        action.addProperty("actionId", actionId);
        action.addProperty("actionState", "queued");
        JsonObject answer = new JsonObject();
        answer.add("action", action);
        return answer;
    }

    /** Answers the state of an action of the vehicle; an unknown action gets 404. */
    static void actionState(BackendStandIn.Call call, JsonObject vehicle, String actionsKey, String actionId) {
        JsonElement state = vehicle.has(actionsKey) ? vehicle.getAsJsonObject(actionsKey).get(actionId) : null;
        if (state == null) {
            call.error(404, "not.found", "No action " + actionId + ".");
            return;
        }
        JsonObject action = new JsonObject();
        action.addProperty("actionId", actionId);
        action.add("actionState", state);
        JsonObject answer = new JsonObject();
        answer.add("action", action);
        call.reply(200, answer);
    }

    /**
     * The values in the backend's form: each plain value becomes {"content": value}; objects are
     * wrapped inside, lists are sent as they are.
     */
    static JsonObject wrapped(JsonObject values) {
        JsonObject wrapped = new JsonObject();
        for (Map.Entry<String, JsonElement> value : values.entrySet()) {
            if (value.getValue().isJsonObject()) {
                wrapped.add(value.getKey(), wrapped(value.getValue().getAsJsonObject()));
            } else if (value.getValue().isJsonPrimitive()) {
                JsonObject content = new JsonObject();
                content.add("content", value.getValue());
                wrapped.add(value.getKey(), content);
            } else {
                wrapped.add(value.getKey(), value.getValue());
            }
        }
        return wrapped;
    }
}
