// Stand-in for the vehicle backend's remote honk and flash (rhonk_v1, part of BackendStandIn): a request
// to honk and flash (or flash only) near the user's position gets an id; the car does it at once, so its
// status reads as done, and it is kept in the vehicle's request history (newest first).
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.UUID;

final class RemoteHonkFlashArea implements BackendStandIn.Area {

    private static final String VEHICLE = "/fs-car/bs/rhf/v1/([^/]+)/([^/]+)/vehicles/([^/]+)/";

    private final BackendStandIn standIn;

    RemoteHonkFlashArea(BackendStandIn standIn) {
        this.standIn = standIn;
    }

    @Override
    public boolean handle(BackendStandIn.Call call) {
        String[] path;
        if ((path = call.match("POST", VEHICLE + "honkAndFlash")) != null) {
            JsonObject vehicle = standIn.authorizedVehicle(call, path[2]);
            if (vehicle == null || !SecurePinArea.authorized(call, vehicle, "rhonk_v1", "P_VREQ")) {
                return true;
            }
            JsonObject sent = call.json().getAsJsonObject("honkAndFlashRequest");
            JsonObject request = new JsonObject();
            request.addProperty("id", UUID.randomUUID().toString());
            request.add("serviceOperationCode", sent.get("serviceOperationCode"));
            request.add("serviceDuration", sent.get("serviceDuration"));
            request.add("userPosition", sent.get("userPosition"));
            request.addProperty("lastUpdated", Instant.now().truncatedTo(ChronoUnit.SECONDS).toString());
            JsonObject status = new JsonObject();
            status.addProperty("statusCode", "REQUEST_SUCCESSFUL");
            request.add("status", status);
            history(vehicle).add(request);

            JsonObject accepted = request.deepCopy();
            accepted.getAsJsonObject("status").addProperty("statusCode", "REQUEST_IN_PROGRESS");
            JsonObject answer = new JsonObject();
            answer.add("honkAndFlashRequest", accepted);
            call.reply(202, answer);
        } else if ((path = call.match("GET", VEHICLE + "honkAndFlash/([^/]+)/status")) != null) {
            JsonObject vehicle = standIn.authorizedVehicle(call, path[2]);
            if (vehicle == null) {
                return true;
            }
            for (JsonElement request : history(vehicle)) {
                if (request.getAsJsonObject().get("id").getAsString().equals(path[3])) {
                    JsonObject answer = new JsonObject();
                    answer.add("status", request.getAsJsonObject().get("status"));
                    call.reply(200, answer);
                    return true;
                }
            }
            call.error(404, "honkandflash.bs.notFound", "No request " + path[3] + ".");
        } else if ((path = call.match("GET", VEHICLE + "requestHistoryEntries")) != null) {
            JsonObject vehicle = standIn.authorizedVehicle(call, path[2]);
            if (vehicle == null) {
                return true;
            }
            JsonArray history = history(vehicle);
            int limit = call.query("limit") == null ? history.size() : Integer.parseInt(call.query("limit"));
            JsonArray newestFirst = new JsonArray();
            for (int i = history.size() - 1; i >= 0 && newestFirst.size() < limit; i--) {
                newestFirst.add(history.get(i));
            }
            JsonObject entries = new JsonObject();
            entries.add("honkAndFlashRequesthistoryEntry", newestFirst);
            JsonObject answer = new JsonObject();
            answer.add("honkAndFlashRequesthistoryEntries", entries);
            call.reply(200, answer);
        } else {
            return false;
        }
        return true;
    }

    private static JsonArray history(JsonObject vehicle) {
        if (!vehicle.has("rhfRequests")) {
            vehicle.add("rhfRequests", new JsonArray());
        }
        return vehicle.getAsJsonArray("rhfRequests");
    }
}
