// Stand-in for the vehicle backend's online service appointment service "dealerappoint_v1" (part of
// BackendStandIn): a vehicle's appointment configuration (the customer's contact data and the service
// partner) read and written, and its appointments. Kept per vehicle under "serviceAppointment":
// {"configuration": <OTVConfigurationData>, "appointments": [...]}. A service partner must be a dealer of
// "dealers" that offers online appointments ("otv"), else the service's error OTV.business.1006.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class ServiceAppointmentArea implements BackendStandIn.Area {

    private static final String TYPE = "application/vnd.vwg.mbb.onlineTerminvereinbarung_v2_0_1+json";

    private final BackendStandIn standIn;

    ServiceAppointmentArea(BackendStandIn standIn) {
        this.standIn = standIn;
    }

    @Override
    public boolean handle(BackendStandIn.Call call) {
        String[] path = call.match(call.method, "/fs-car/bs/otv/v1/[^/]+/[^/]+/vehicles/([^/]+)/(configuration|appointment)");
        if (path == null) {
            return false;
        }
        JsonObject vehicle = standIn.authorizedVehicle(call, path[0]);
        if (vehicle == null) {
            return true;
        }
        if (!vehicle.has("serviceAppointment")) {
            vehicle.add("serviceAppointment", new JsonObject());
        }
        JsonObject appointment = vehicle.getAsJsonObject("serviceAppointment");
        if ("GET".equals(call.method) && "configuration".equals(path[1])) {
            JsonElement configuration = appointment.get("configuration");
            if (configuration == null) {
                call.reply(204, null);
            } else {
                JsonObject answer = new JsonObject();
                answer.add("OTVConfigurationData", configuration);
                call.reply(200, TYPE, answer.toString());
            }
        } else if ("PUT".equals(call.method) && "configuration".equals(path[1])) {
            JsonObject configuration = call.json().getAsJsonObject("OTVConfigurationData");
            JsonObject partner = configuration == null ? null : configuration.getAsJsonObject("ServicePartnerID");
            if (configuration == null) {
                call.error(400, "OTV.technical.1001", "OTVConfigurationData is missing.");
            } else if (partner != null && !offersAppointments(partner.get("OrgID").getAsString())) {
                call.error(400, "OTV.business.1006", "The service partner takes no online appointments.");
            } else {
                appointment.add("configuration", configuration);
                call.reply(204, null);
            }
        } else if ("GET".equals(call.method)) {
            JsonArray appointments = appointment.getAsJsonArray("appointments");
            if (appointments == null || appointments.size() == 0) {
                call.reply(204, null);
            } else {
                JsonArray data = new JsonArray();
                for (JsonElement each : appointments) {
                    JsonObject item = new JsonObject();
                    item.add("Appointment", each);
                    data.add(item);
                }
                JsonObject answer = new JsonObject();
                answer.add("AppointmentData", data);
                call.reply(200, TYPE, answer.toString());
            }
        } else {
            call.error(405, "method.not.allowed", call.method + " " + call.path);
        }
        return true;
    }

    private boolean offersAppointments(String dealerId) {
        for (JsonElement each : standIn.state().getAsJsonArray("dealers")) {
            JsonObject dealer = each.getAsJsonObject();
            if (dealer.get("kvpsid").getAsString().equals(dealerId)) {
                for (JsonElement service : dealer.getAsJsonArray("services")) {
                    if ("otv".equals(service.getAsString())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
