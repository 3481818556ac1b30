// Stand-in for the vehicle backend's destination import (zieleinspeisung_v1, part of BackendStandIn):
// the destinations sent to a car. The seed holds them per vehicle under "destinations" (a list in the
// service's form) and how many the car takes under "destinationLimit"; a destination sent to a car
// whose list is full is refused (409). Sent destinations get a new id and are listed, renamed (PUT)
// and removed (DELETE) by it.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class DestinationImportArea implements BackendStandIn.Area {

    private static final String PATH = "/fs-car/destinationfeedservice/mydestinations/v1/([^/]+)/([^/]+)/vehicles/([^/]+)/destinations";

    private final BackendStandIn standIn;
    private int nextId = 1;

    DestinationImportArea(BackendStandIn standIn) {
        this.standIn = standIn;
    }

    @Override
    public boolean handle(BackendStandIn.Call call) {
        String[] list = call.match(call.method, PATH);
        String[] one = call.match(call.method, PATH + "/([^/]+)");
        if (list == null && one == null) {
            return false;
        }
        JsonObject vehicle = standIn.authorizedVehicle(call, (list != null ? list : one)[2]);
        if (vehicle == null) {
            return true;
        }
        if (!vehicle.has("destinations")) {
            vehicle.add("destinations", new JsonArray());
        }
        JsonArray destinations = vehicle.getAsJsonArray("destinations");
        if (list != null && call.method.equals("GET")) {
            JsonObject wrapped = new JsonObject();
            wrapped.add("destination", destinations);
            JsonObject answer = new JsonObject();
            answer.add("destinations", wrapped);
            call.reply(200, answer);
        } else if (list != null && call.method.equals("POST")) {
            if (vehicle.has("destinationLimit") && destinations.size() >= vehicle.get("destinationLimit").getAsInt()) {
                call.error(409, "mbbc.destinationimport.limitReached",
                        "The vehicle holds " + destinations.size() + " destinations, no more.");
                return true;
            }
            JsonObject destination = call.json().getAsJsonObject("destination");
            destination.remove("sendToVehicle");
            destination.addProperty("id", "D" + nextId++);
            destination.addProperty("fetchStatus", "NEW");
            destinations.add(destination);
            JsonArray added = new JsonArray();
            added.add(destination);
            JsonObject answer = new JsonObject();
            answer.add("destination", added);
            call.reply(200, answer);
        } else if (one != null && (call.method.equals("PUT") || call.method.equals("DELETE"))) {
            int index = indexOf(destinations, one[3]);
            if (index < 0) {
                call.error(404, "mbbc.destinationimport.notFound", "No destination " + one[3]);
            } else if (call.method.equals("DELETE")) {
                destinations.remove(index);
                call.reply(200, null);
            } else {
                JsonObject destination = call.json().getAsJsonObject("destination");
                destination.remove("sendToVehicle");
                destination.addProperty("fetchStatus", "FetchPending");
                destinations.set(index, destination);
                call.reply(200, null);
            }
        } else {
            call.error(405, "method.not.allowed", call.method + " " + call.path);
        }
        return true;
    }

    private static int indexOf(JsonArray destinations, String id) {
        int index = 0;
        for (JsonElement destination : destinations) {
            if (destination.getAsJsonObject().get("id").getAsString().equals(id)) {
                return index;
            }
            index++;
        }
        return -1;
    }
}
