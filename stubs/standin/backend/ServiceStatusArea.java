// Stand-in for the vehicle backend's subscription management (part of BackendStandIn): the user switches a
// service of a vehicle off by setting its disabled reason "deactivated" (PUT) and on again by removing it
// (DELETE). The reasons are kept per vehicle under "disabledReasons": {"serviceId": ["reason", ...]}; the
// operation list (OperationListArea) shows a service with reasons as disabled. A service the vehicle does not
// offer is answered 404.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

final class ServiceStatusArea implements BackendStandIn.Area {

    private final BackendStandIn standIn;

    ServiceStatusArea(BackendStandIn standIn) {
        this.standIn = standIn;
    }

    @Override
    public boolean handle(BackendStandIn.Call call) {
        String[] path = call.match(call.method, "/fs-car/subscriptionmanagement/servicestatus/v2/vehicles/([^/]+)/services/([^/]+)/disabledReasons/(deactivated)");
        if (path == null || !("PUT".equals(call.method) || "DELETE".equals(call.method))) {
            return false;
        }
        JsonObject vehicle = standIn.authorizedVehicle(call, path[0]);
        if (vehicle == null) {
            return true;
        }
        if (!vehicle.getAsJsonObject("operations").has(path[1])) {
            call.error(404, "service.not.found", "The vehicle offers no service " + path[1] + ".");
            return true;
        }
        if (!vehicle.has("disabledReasons")) {
            vehicle.add("disabledReasons", new JsonObject());
        }
        JsonObject disabledReasons = vehicle.getAsJsonObject("disabledReasons");
        if (!disabledReasons.has(path[1])) {
            disabledReasons.add(path[1], new JsonArray());
        }
        JsonArray reasons = disabledReasons.getAsJsonArray(path[1]);
        JsonPrimitive reason = new JsonPrimitive(path[2]);
        reasons.remove(reason);
        if ("PUT".equals(call.method)) {
            reasons.add(reason);
        }
        call.reply(200, new JsonObject());
        return true;
    }
}
