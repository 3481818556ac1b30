// Stand-in for the vehicle backend's remote auxiliary heating (rheating_v1, part of BackendStandIn): the
// status of the auxiliary heater and its departure timers, held per vehicle under "heating" in the seed
// ("climatisationState", "heaterMode", "departureTimer": [{timerID, departureTime, timerProgrammedStatus}]).
// An action (quick start with its duration in minutes, quick stop, new departure timers) needs the
// S-PIN when the operation list asks for it, gets a request id and is carried out at once: the
// heater runs or stops, the timers sent are the ones the status then reports; the request reads as done.
package standin.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.UUID;

final class RemoteHeatingArea implements BackendStandIn.Area {

    private static final String VEHICLE = "/fs-car/bs/rs/v1/([^/]+)/([^/]+)/vehicles/([^/]+)/";

    private final BackendStandIn standIn;

    RemoteHeatingArea(BackendStandIn standIn) {
        this.standIn = standIn;
    }

    @Override
    public boolean handle(BackendStandIn.Call call) {
        String[] path;
        if ((path = call.match("GET", VEHICLE + "status")) != null) {
            JsonObject vehicle = standIn.authorizedVehicle(call, path[2]);
            if (vehicle != null) {
                status(call, vehicle.getAsJsonObject("heating"));
            }
        } else if ((path = call.match("POST", VEHICLE + "action")) != null) {
            JsonObject vehicle = standIn.authorizedVehicle(call, path[2]);
            if (vehicle != null) {
                act(call, vehicle, call.json().getAsJsonObject("performAction"));
            }
        } else if ((path = call.match("GET", VEHICLE + "requests/([^/]+)/status")) != null) {
            JsonObject vehicle = standIn.authorizedVehicle(call, path[2]);
            if (vehicle != null) {
                JsonObject response = new JsonObject();
                response.addProperty("requestId", path[3]);
                response.addProperty("status", requests(vehicle).has(path[3]) ? "request_successful" : "request_not_found");
                JsonObject answer = new JsonObject();
                answer.add("requestStatusResponse", response);
                call.reply(200, answer);
            }
        } else {
            return false;
        }
        return true;
    }

    private static void status(BackendStandIn.Call call, JsonObject heating) {
        JsonObject timers = new JsonObject();
        timers.add("heaterMode", heating.get("heaterMode"));
        timers.add("departureTimer", heating.get("departureTimer"));
        JsonObject timersReport = new JsonObject();
        timersReport.add("departureTimers", timers);

        JsonObject state = new JsonObject();
        String climatisationState = heating.get("climatisationState").getAsString();
        if (heating.has("endsAt") && Instant.now().isAfter(Instant.parse(heating.get("endsAt").getAsString()))) {
            climatisationState = "off";
        }
        state.addProperty("climatisationState", climatisationState);
        state.addProperty("climateStatusCode", 0);
        if (!"off".equals(climatisationState)) {
            state.add("climatisationDuration", heating.get("climatisationDuration"));
            state.addProperty("remainingClimateTime",
                    Math.max(0, Instant.now().until(Instant.parse(heating.get("endsAt").getAsString()), ChronoUnit.MINUTES)));
        }

        JsonObject report = new JsonObject();
        report.add("departureTimersReport", timersReport);
        report.add("climatisationStateReport", state);
        report.addProperty("vehicleParkingClock", Instant.now().truncatedTo(ChronoUnit.SECONDS).toString());
        JsonObject answer = new JsonObject();
        answer.add("statusResponse", report);
        call.reply(200, answer);
    }

    private static void act(BackendStandIn.Call call, JsonObject vehicle, JsonObject action) {
        JsonObject heating = vehicle.getAsJsonObject("heating");
        if (action.has("quickstart")) {
            if (!SecurePinArea.authorized(call, vehicle, "rheating_v1", "P_QSACT")) {
                return;
            }
            int minutes = action.getAsJsonObject("quickstart").get("climatisationDuration").getAsInt();
            heating.addProperty("climatisationState", "heating");
            heating.addProperty("climatisationDuration", minutes);
            heating.addProperty("endsAt", Instant.now().plus(minutes, ChronoUnit.MINUTES).truncatedTo(ChronoUnit.SECONDS).toString());
        } else if (action.has("quickstop")) {
            if (!SecurePinArea.authorized(call, vehicle, "rheating_v1", "P_QSTOPACT")) {
                return;
            }
            heating.addProperty("climatisationState", "off");
            heating.remove("endsAt");
        } else if (action.has("departureTimers")) {
            JsonObject timers = action.getAsJsonObject("departureTimers");
            boolean anyProgrammed = false;
            for (JsonElement timer : timers.getAsJsonArray("departureTimer")) {
                anyProgrammed |= timer.getAsJsonObject().get("timerProgrammedStatus").getAsBoolean();
            }
            if (!SecurePinArea.authorized(call, vehicle, "rheating_v1", anyProgrammed ? "P_DTACT" : "P_DTDEACT")) {
                return;
            }
            heating.add("heaterMode", timers.get("heaterMode"));
            heating.add("departureTimer", timers.get("departureTimer"));
        } else {
            call.error(400, "RS.business.1001", "Unknown action.");
            return;
        }
        String requestId = UUID.randomUUID().toString();
        requests(vehicle).addProperty(requestId, "request_successful");
        JsonObject response = new JsonObject();
        response.addProperty("requestId", requestId);
        JsonObject answer = new JsonObject();
        answer.add("performActionResponse", response);
        call.reply(202, answer);
    }

    private static JsonObject requests(JsonObject vehicle) {
        if (!vehicle.has("heatingRequests")) {
            vehicle.add("heatingRequests", new JsonObject());
        }
        return vehicle.getAsJsonObject("heatingRequests");
    }
}
