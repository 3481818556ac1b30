// Stand-in for the vehicle backend's battery charge (rbatterycharge_v1, part of BackendStandIn): the
// charger's settings and status (charging state, state of charge, range, plug, LED), held per vehicle
// under "charger" in the seed as plain values; the answer wraps each value in the backend's
// {"content": value}. An action (start or stop charging) gets an action id and is carried out at once:
// the car charges or stops; the action reads as done.
package standin.backend;

import com.google.gson.JsonObject;

final class RemoteBatteryChargeArea implements BackendStandIn.Area {

    private static final String CHARGER = "/fs-car/bs/batterycharge/v1/([^/]+)/([^/]+)/vehicles/([^/]+)/charger";

    private final BackendStandIn standIn;

    RemoteBatteryChargeArea(BackendStandIn standIn) {
        this.standIn = standIn;
    }

    @Override
    public boolean handle(BackendStandIn.Call call) {
        String[] path;
        if ((path = call.match("GET", CHARGER)) != null) {
            JsonObject vehicle = standIn.authorizedVehicle(call, path[2]);
            if (vehicle != null) {
                JsonObject answer = new JsonObject();
                answer.add("charger", RemoteClimatisationArea.wrapped(vehicle.getAsJsonObject("charger")));
                call.reply(200, answer);
            }
        } else if ((path = call.match("POST", CHARGER + "/actions")) != null) {
            JsonObject vehicle = standIn.authorizedVehicle(call, path[2]);
            if (vehicle != null) {
                act(call, vehicle, call.json().getAsJsonObject("action").get("type").getAsString());
            }
        } else if ((path = call.match("GET", CHARGER + "/actions/([^/]+)")) != null) {
            JsonObject vehicle = standIn.authorizedVehicle(call, path[2]);
            if (vehicle != null) {
                RemoteClimatisationArea.actionState(call, vehicle, "chargerActions", path[3]);
            }
        } else {
            return false;
        }
        return true;
    }

    private static void act(BackendStandIn.Call call, JsonObject vehicle, String type) {
        JsonObject status = vehicle.getAsJsonObject("charger").getAsJsonObject("status");
        JsonObject charging = status.getAsJsonObject("chargingStatusData");
        boolean start = "start".equals(type);
        if (!start && !"stop".equals(type)) {
            call.error(400, "batterycharge.bs.invalidAction", "Unknown action " + type + ".");
            return;
        }
        if (!SecurePinArea.authorized(call, vehicle, "rbatterycharge_v1", start ? "P_START" : "P_STOP")) {
            return;
        }
        charging.addProperty("chargingState", start ? "charging" : "off");
        charging.addProperty("chargingReason", start ? "immediate" : "invalid");
        charging.addProperty("chargingMode", start ? "AC" : "off");
        charging.addProperty("energyFlow", start ? "on" : "off");
        call.reply(202, RemoteClimatisationArea.newAction(vehicle, "chargerActions"));
    }
}
