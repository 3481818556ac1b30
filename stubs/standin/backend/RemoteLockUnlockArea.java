// Stand-in for the vehicle backend's remote lock and unlock (rlu_v1, part of BackendStandIn): a lock or
// unlock (with the security token of the S-PIN when the operation list asks for it) gets a request id;
// the car carries it out at once, so the request's status reads as done, each door of the vehicle's
// "status" reads as locked (2) or unlocked (3), and the action is added to the vehicle's "rluActions".
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.Map;
import java.util.UUID;

final class RemoteLockUnlockArea implements BackendStandIn.Area {

    private static final String VEHICLE = "/fs-car/bs/rlu/v1/([^/]+)/([^/]+)/vehicles/([^/]+)/";

    private final BackendStandIn standIn;

    RemoteLockUnlockArea(BackendStandIn standIn) {
        this.standIn = standIn;
    }

    @Override
    public boolean handle(BackendStandIn.Call call) {
        String[] path;
        if ((path = call.match("POST", VEHICLE + "(lock|unlock)")) != null) {
            JsonObject vehicle = standIn.authorizedVehicle(call, path[2]);
            if (vehicle == null || !SecurePinArea.authorized(call, vehicle, "rlu_v1", path[3].toUpperCase())) {
                return true;
            }
            boolean lock = "lock".equals(path[3]);
            JsonElement status = vehicle.get("status");
            if (status != null && status.getAsJsonObject().has("doors")) {
                for (Map.Entry<String, JsonElement> door : status.getAsJsonObject().getAsJsonObject("doors").entrySet()) {
                    door.getValue().getAsJsonObject().addProperty("lock", lock ? 2 : 3);
                }
            }
            JsonObject action = new JsonObject();
            action.addProperty("channel", "app");
            action.addProperty("timestamp", Instant.now().truncatedTo(ChronoUnit.SECONDS).toString());
            action.addProperty("operation", path[3]);
            action.addProperty("rluResult", 1);
            if (!vehicle.has("rluActions")) {
                vehicle.add("rluActions", new JsonArray());
            }
            vehicle.getAsJsonArray("rluActions").add(action);

            String requestId = UUID.randomUUID().toString();
            requests(vehicle).addProperty(requestId, "request_successful");
            JsonObject response = new JsonObject();
            response.addProperty("requestId", requestId);
            response.addProperty("vin", path[2]);
            JsonObject answer = new JsonObject();
            answer.add("rluActionResponse", response);
            call.reply(202, answer);
        } else if ((path = call.match("GET", VEHICLE + "requests/([^/]+)/status")) != null) {
            JsonObject vehicle = standIn.authorizedVehicle(call, path[2]);
            if (vehicle == null) {
                return true;
            }
            JsonElement known = requests(vehicle).get(path[3]);
            JsonObject response = new JsonObject();
            response.addProperty("requestId", path[3]);
            response.addProperty("status", known == null ? "request_not_found" : known.getAsString());
            JsonObject answer = new JsonObject();
            answer.add("requestStatusResponse", response);
            call.reply(200, answer);
        } else {
            return false;
        }
        return true;
    }

    private static JsonObject requests(JsonObject vehicle) {
        if (!vehicle.has("rluRequests")) {
            vehicle.add("rluRequests", new JsonObject());
        }
        return vehicle.getAsJsonObject("rluRequests");
    }
}
