// Stand-in for the car service of the app's MSG backend (part of BackendStandIn): a vehicle's details,
// its model coding and configuration (colours, technical data, standard and special equipment), from the
// vehicle's "configuration" in the seed.
package standin.backend;

import com.google.gson.JsonObject;

final class CarServiceArea implements BackendStandIn.Area {

    private final BackendStandIn standIn;

    CarServiceArea(BackendStandIn standIn) {
        this.standIn = standIn;
    }

    @Override
    public boolean handle(BackendStandIn.Call call) {
        String[] path = call.match("GET", "/myaudi/carservice/v3/vehicles/([^/]+)");
        if (path == null) {
            return false;
        }
        JsonObject vehicle = standIn.authorizedVehicle(call, path[0]);
        if (vehicle != null && vehicle.has("configuration")) {
            call.reply(200, vehicle.get("configuration"));
        } else if (vehicle != null) {
            call.error(404, "AUDI-4004", "No details for the vehicle " + path[0]);
        }
        return true;
    }
}
