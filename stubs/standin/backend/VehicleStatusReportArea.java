// Stand-in for the vehicle backend's vehicle status report (part of BackendStandIn): the status the car
// last sent (mileage, range, fuel or charge level, doors, windows, lights) and a request for the car's
// current data, which the car answers at once with its status and its instrument cluster warnings. The
// seed holds each vehicle's "status" by name (doors and windows by position, with the car's codes:
// lock 2 locked / 3 unlocked, open 2 open / 3 closed) and its "clusterWarnings"; this area sends them in
// the backend's field form (field ids of de.ixmevex.mbb.status.StatusReportKey; a drive's range with its
// state "range_ok" as textId). A vehicle whose "batteryProtection" is true sends no data: its status is
// refused (VSR.technical.9025).
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.Map;
import java.util.UUID;

final class VehicleStatusReportArea implements BackendStandIn.Area {

    private static final String VEHICLE = "/fs-car/bs/vsr/v1/([^/]+)/([^/]+)/vehicles/([^/]+)/";
    /** Name in the seed, field id, unit and, for the ranges, the state the car sends with a valid range. */
    private static final String[][] VALUES = {
            {"mileage", "0x0101010002", "km"},
            {"fuelLevel", "0x030103000A", "%"},
            {"stateOfCharge", "0x0301030002", "%"},
            {"parkingBrake", "0x0301030001", null},
            {"totalRange", "0x0301030005", "km"},
            {"primaryRange", "0x0301030006", "km", "range_ok"},
            {"primaryDrive", "0x0301030007", null},
            {"secondaryRange", "0x0301030008", "km", "range_ok"},
            {"secondaryDrive", "0x0301030009", null},
            {"lights", "0x0301010001", null},
            {"outsideTemperature", "0x0301020001", "dK"},
    };
    /** Doors in the order of their field ids (lock, open, safe from 0x0301040001 on). */
    private static final String[] DOORS = {"frontLeft", "rearLeft", "frontRight", "rearRight", "trunk", "hood"};
    private static final String[] DOOR_STATES = {"lock", "open", "safe"};
    /** Windows in the order of their field ids (state, position from 0x0301050001 on). */
    private static final String[] WINDOWS = {"frontLeft", "rearLeft", "frontRight", "rearRight", "convertibleTop",
            "sunRoof", "sunRoofRear", "serviceFlap", "spoiler"};
    private static final String[] WINDOW_STATES = {"state", "position"};

    private final BackendStandIn standIn;

    VehicleStatusReportArea(BackendStandIn standIn) {
        this.standIn = standIn;
    }

    @Override
    public boolean handle(BackendStandIn.Call call) {
        String[] path;
        if ((path = call.match("GET", VEHICLE + "status")) != null) {
            JsonObject vehicle = standIn.authorizedVehicle(call, path[2]);
            if (vehicle != null && vehicle.has("batteryProtection") && vehicle.get("batteryProtection").getAsBoolean()) {
                // The car saves its battery and sends no data.
                call.error(429, "VSR.technical.9025", "Battery protection active");
            } else if (vehicle != null) {
                JsonObject answer = new JsonObject();
                answer.add("StoredVehicleDataResponse", vehicleData(vehicle, false));
                call.reply(200, answer);
            }
        } else if ((path = call.match("POST", VEHICLE + "requests")) != null) {
            JsonObject vehicle = standIn.authorizedVehicle(call, path[2]);
            if (vehicle != null) {
                // The car sends its current data: the status is as of now.
                vehicle.getAsJsonObject("status").addProperty("carSentUtc",
                        Instant.now().truncatedTo(ChronoUnit.SECONDS).toString());
                String requestId = UUID.randomUUID().toString();
                requests(vehicle).addProperty(requestId, "request_successful");
                JsonObject response = new JsonObject();
                response.addProperty("requestId", requestId);
                JsonObject answer = new JsonObject();
                answer.add("CurrentVehicleDataResponse", response);
                call.reply(202, answer);
            }
        } else if ((path = call.match("GET", VEHICLE + "requests/([^/]+)/jobstatus")) != null) {
            JsonObject vehicle = standIn.authorizedVehicle(call, path[2]);
            if (vehicle != null && known(call, vehicle, path[3])) {
                JsonObject status = new JsonObject();
                status.add("status", requests(vehicle).get(path[3]));
                JsonObject answer = new JsonObject();
                answer.add("requestStatusResponse", status);
                call.reply(200, answer);
            }
        } else if ((path = call.match("GET", VEHICLE + "requests/([^/]+)/status")) != null) {
            JsonObject vehicle = standIn.authorizedVehicle(call, path[2]);
            if (vehicle != null && known(call, vehicle, path[3])) {
                JsonObject answer = new JsonObject();
                answer.add("CurrentVehicleDataByRequestResponse", vehicleData(vehicle, true));
                call.reply(200, answer);
            }
        } else {
            return false;
        }
        return true;
    }

    private static JsonObject requests(JsonObject vehicle) {
        if (!vehicle.has("statusRequests")) {
            vehicle.add("statusRequests", new JsonObject());
        }
        return vehicle.getAsJsonObject("statusRequests");
    }

    private static boolean known(BackendStandIn.Call call, JsonObject vehicle, String requestId) {
        if (!requests(vehicle).has(requestId)) {
            call.error(404, "VSR.request.not.found", "No request " + requestId);
            return false;
        }
        return true;
    }

    /** {"vehicleData": {"data": [...]}}: the status fields, and with the cluster warnings if asked. */
    private static JsonObject vehicleData(JsonObject vehicle, boolean withWarnings) {
        JsonObject status = vehicle.getAsJsonObject("status");
        String sent = status.get("carSentUtc").getAsString();
        JsonArray fields = new JsonArray();
        JsonObject time = field("0x0101010001", null, null, sent);
        fields.add(time);
        for (String[] value : VALUES) {
            if (status.has(value[0])) {
                JsonObject field = field(value[1], status.get(value[0]).getAsString(), value[2], sent);
                if (value.length > 3) {
                    field.addProperty("textId", value[3]);
                }
                fields.add(field);
            }
        }
        addGroup(fields, status.getAsJsonObject("doors"), DOORS, DOOR_STATES, 0x0301040001L, sent);
        addGroup(fields, status.getAsJsonObject("windows"), WINDOWS, WINDOW_STATES, 0x0301050001L, sent);
        JsonArray data = new JsonArray();
        data.add(group("0x030103FFFF", fields));
        if (withWarnings && vehicle.has("clusterWarnings")) {
            JsonArray warnings = new JsonArray();
            int n = 0;
            for (JsonElement warning : vehicle.getAsJsonArray("clusterWarnings")) {
                JsonObject field = warning.getAsJsonObject().deepCopy();
                field.addProperty("id", "0x0202" + String.format("%06X", ++n));
                field.addProperty("tsCarSentUtc", sent);
                warnings.add(field);
            }
            data.add(group("0x0202FFFFFF", warnings));
        }
        JsonObject vehicleData = new JsonObject();
        vehicleData.add("data", data);
        JsonObject answer = new JsonObject();
        answer.add("vehicleData", vehicleData);
        return answer;
    }

    /** The fields of doors or windows: each part's states in turn, their ids counting up from the first. */
    private static void addGroup(JsonArray fields, JsonObject parts, String[] names, String[] states, long firstId, String sent) {
        if (parts == null) {
            return;
        }
        for (Map.Entry<String, JsonElement> part : parts.entrySet()) {
            int index = java.util.Arrays.asList(names).indexOf(part.getKey());
            for (int state = 0; state < states.length; state++) {
                JsonElement value = part.getValue().getAsJsonObject().get(states[state]);
                if (value != null) {
                    String id = String.format("0x%010X", firstId + (long) index * states.length + state);
                    fields.add(field(id, value.getAsString(), null, sent));
                }
            }
        }
    }

    private static JsonObject field(String id, String value, String unit, String sent) {
        JsonObject field = new JsonObject();
        field.addProperty("id", id);
        field.addProperty("tsCarSentUtc", sent);
        if (value != null) {
            field.addProperty("value", value);
        }
        if (unit != null) {
            field.addProperty("unit", unit);
        }
        return field;
    }

    private static JsonObject group(String id, JsonArray fields) {
        JsonObject group = new JsonObject();
        group.addProperty("id", id);
        group.add("field", fields);
        return group;
    }
}
