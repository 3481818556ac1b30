// Stand-in for the service plan services of the user backend (part of BackendStandIn): a vehicle's service
// book (its entries, and each entry's service document with the dealer and the work done) and its recommended
// maintenance tasks. The seed holds them per vehicle: "serviceBook" (the documents; the book lists their
// entry fields) and "maintenanceTasks" (units and tasks as the service answers them). A vehicle without
// them is answered 204, as the services do.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class ServicePlanArea implements BackendStandIn.Area {

    private static final String[] ENTRY_FIELDS = {"jobDescription", "jobNumber", "odometerValue", "odometerUnit",
            "serviceDate", "serviceDocumentId"};

    private final BackendStandIn standIn;

    ServicePlanArea(BackendStandIn standIn) {
        this.standIn = standIn;
    }

    @Override
    public boolean handle(BackendStandIn.Call call) {
        String[] book = call.match("GET", "/myaudi/service-book/v1/vehicles/([^/]+)/service-book");
        String[] document = call.match("GET", "/myaudi/service-book/v1/vehicles/([^/]+)/service-book/([^/]+)");
        String[] tasks = call.match("GET", "/myaudi/recommended-maintenance-tasks/v1/vehicles/([^/]+)/recommended-maintenance-tasks");
        String vin = book != null ? book[0] : document != null ? document[0] : tasks != null ? tasks[0] : null;
        if (vin == null) {
            return false;
        }
        JsonObject vehicle = standIn.authorizedVehicle(call, vin);
        if (vehicle == null) {
            return true;
        }
        JsonArray documents = vehicle.has("serviceBook") ? vehicle.getAsJsonArray("serviceBook") : new JsonArray();
        if (book != null) {
            JsonArray entries = new JsonArray();
            for (JsonElement each : documents) {
                JsonObject entry = new JsonObject();
                for (String field : ENTRY_FIELDS) {
                    entry.add(field, each.getAsJsonObject().get(field));
                }
                entries.add(entry);
            }
            call.reply(entries.size() == 0 ? 204 : 200, entries.size() == 0 ? null : entries);
        } else if (document != null) {
            for (JsonElement each : documents) {
                if (each.getAsJsonObject().get("serviceDocumentId").getAsString().equals(document[1])) {
                    call.reply(200, each);
                    return true;
                }
            }
            call.error(404, "not.found", "No service document " + document[1] + " for " + vin + ".");
        } else {
            JsonElement maintenanceTasks = vehicle.get("maintenanceTasks");
            call.reply(maintenanceTasks == null ? 204 : 200, maintenanceTasks);
        }
        return true;
    }
}
