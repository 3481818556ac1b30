// Stand-in for the vehicle backend's operation list (part of BackendStandIn): which services and operations
// the user may use on a vehicle. The seed lists them per vehicle under "operations" as
// {"serviceId": ["operationId", "operationId:SPIN", ...]}; ":SPIN" marks an operation that asks for the
// secure PIN; a vehicle without "operations" is refused (not activated yet). The user's role follows the
// vehicle's "primaryUser" and "secondaryUsers" (e-mail addresses); any other user of the vehicle is a guest.
// Every operation asks for the security level the user has (HG_2b). The answer carries an ETag; a request with
// the same If-None-Match gets 304.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

final class OperationListArea implements BackendStandIn.Area {

    private final BackendStandIn standIn;

    OperationListArea(BackendStandIn standIn) {
        this.standIn = standIn;
    }

    @Override
    public boolean handle(BackendStandIn.Call call) {
        String[] path = call.match("GET", "/fs-car/rolesrights/operationlist/v2/([^/]+)/([^/]+)/vehicles/([^/]+)/operations");
        if (path == null) {
            return false;
        }
        JsonObject vehicle = standIn.authorizedVehicle(call, path[2]);
        if (vehicle == null) {
            return true;
        }
        if (!vehicle.has("operations")) {
            // A vehicle without "operations" is not activated in the vehicle backend yet.
            call.error(403, "gw.error.authorization", "The vehicle " + path[2] + " is not activated.");
            return true;
        }
        JsonObject account = standIn.authorizedAccount(call);
        JsonArray services = new JsonArray();
        for (Map.Entry<String, JsonElement> service : vehicle.getAsJsonObject("operations").entrySet()) {
            JsonArray operations = new JsonArray();
            for (JsonElement id : service.getValue().getAsJsonArray()) {
                String[] parts = id.getAsString().split(":");
                JsonObject operation = new JsonObject();
                operation.addProperty("id", parts[0]);
                operation.addProperty("version", "1.0");
                operation.addProperty("permission", "granted");
                operation.addProperty("requiredUserRole", "PRIMARY_USER");
                operation.addProperty("requiredSecurityLevel", "HG_2b");
                if (parts.length > 1) {
                    operation.addProperty("extAuth", parts[1]);
                }
                JsonObject parameters = vehicle.has("operationParameters")
                        ? vehicle.getAsJsonObject("operationParameters").getAsJsonObject(service.getKey()) : null;
                if (parameters != null) {
                    JsonArray list = new JsonArray();
                    for (Map.Entry<String, JsonElement> value : parameters.entrySet()) {
                        JsonObject parameter = new JsonObject();
                        parameter.addProperty("name", value.getKey());
                        parameter.add("content", value.getValue());
                        list.add(parameter);
                    }
                    JsonObject parameterList = new JsonObject();
                    parameterList.add("parameter", list);
                    operation.add("parameters", parameterList);
                }
                operations.add(operation);
            }
            JsonObject status = new JsonObject();
            // A service is disabled while the vehicle's "disabledReasons" hold reasons for it (ServiceStatusArea).
            JsonArray reasons = vehicle.has("disabledReasons") ? vehicle.getAsJsonObject("disabledReasons").getAsJsonArray(service.getKey()) : null;
            status.addProperty("status", reasons == null || reasons.size() == 0 ? "Enabled" : "Disabled");
            if (reasons != null && reasons.size() > 0) {
                status.add("reason", reasons);
            }
            JsonArray scope = new JsonArray();
            scope.add("sc2:fal");
            JsonObject info = new JsonObject();
            info.addProperty("serviceId", service.getKey());
            info.add("serviceStatus", status);
            info.addProperty("licenseRequired", false);
            info.addProperty("rolesAndRightsRequired", true);
            info.add("authenticationScope", scope);
            info.add("operation", operations);
            services.add(info);
        }
        JsonObject list = new JsonObject();
        list.add("userId", account.get("sub"));
        list.addProperty("role", role(vehicle, account));
        list.addProperty("securityLevel", "HG_2b");
        list.add("serviceInfo", services);
        JsonObject answer = new JsonObject();
        answer.add("operationList", list);
        String etag = "\"" + Integer.toHexString(answer.toString().hashCode()) + "\"";
        call.replyHeader("ETag", etag);
        if (etag.equals(call.header("If-None-Match"))) {
            call.reply(304, null);
        } else {
            call.reply(200, answer);
        }
        return true;
    }

    /** The account's role on the vehicle: its primary user (also when none is named), a secondary user or a guest. */
    static String role(JsonObject vehicle, JsonObject account) {
        String email = account.get("email").getAsString();
        if (!vehicle.has("primaryUser") || vehicle.get("primaryUser").getAsString().equalsIgnoreCase(email)) {
            return "PRIMARY_USER";
        }
        for (JsonElement secondary : vehicle.getAsJsonArray("secondaryUsers")) {
            if (secondary.getAsString().equalsIgnoreCase(email)) {
                return "SECONDARY_USER";
            }
        }
        return "GUEST_USER";
    }
}
