// Stand-in for the vehicle backend's car finder (carfinder_v1, part of BackendStandIn): the position
// where the car was last parked. The seed holds it per vehicle under "parkedPosition"
// ({"latitude", "longitude" in micro-degrees, "heading", "parkingTimeUTC"}); a vehicle without one
// answers 204 (no stored position).
package standin.backend;

import com.google.gson.JsonObject;

final class CarFinderArea implements BackendStandIn.Area {

    private static final String CONTENT_TYPE = "application/vnd.vwg.mbb.CarFinderService_v2_0_1+json";

    private final BackendStandIn standIn;

    CarFinderArea(BackendStandIn standIn) {
        this.standIn = standIn;
    }

    @Override
    public boolean handle(BackendStandIn.Call call) {
        String[] path = call.match("GET", "/fs-car/bs/cf/v1/([^/]+)/([^/]+)/vehicles/([^/]+)/position");
        if (path == null) {
            return false;
        }
        JsonObject vehicle = standIn.authorizedVehicle(call, path[2]);
        if (vehicle == null) {
            return true;
        }
        JsonObject parked = vehicle.getAsJsonObject("parkedPosition");
        if (parked == null) {
            call.reply(204, null);
            return true;
        }
        JsonObject coordinate = new JsonObject();
        coordinate.add("latitude", parked.get("latitude"));
        coordinate.add("longitude", parked.get("longitude"));
        JsonObject heading = new JsonObject();
        heading.add("direction", parked.get("heading"));
        JsonObject position = new JsonObject();
        position.add("carCoordinate", coordinate);
        position.add("heading", heading);
        JsonObject stored = new JsonObject();
        stored.add("parkingTimeUTC", parked.get("parkingTimeUTC"));
        stored.add("position", position);
        JsonObject answer = new JsonObject();
        answer.add("storedPositionResponse", stored);
        call.reply(200, CONTENT_TYPE, answer.toString());
        return true;
    }
}
