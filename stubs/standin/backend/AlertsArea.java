// Stand-in for the vehicle backend's alert services (part of BackendStandIn): speed alert (speedalert_v1),
// geofencing (geofence_v1) and valet alert (valetalert_v1). Per vehicle the seed's "alerts" holds, for each
// service, its "definitions" (what the vehicle watches) and its "violations" (what the vehicle reported).
// Sending definitions answers 202 with a job id; the vehicle takes the definitions at once, so the job's
// status then reads ACKNOWLEDGED and the acknowledged list holds what was sent. Violations are listed
// in their order in the state (up to "limit") and deleted one by one or all.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.Instant;
import java.time.temporal.ChronoUnit;

final class AlertsArea implements BackendStandIn.Area {

    private static final String VEHICLE = "/fs-car/bs/(speedalert|geofencing|valetalert)/v1/[^/]+/[^/]+/vehicles/([^/]+)/";

    private final BackendStandIn standIn;
    private int jobs;

    AlertsArea(BackendStandIn standIn) {
        this.standIn = standIn;
    }

    @Override
    public boolean handle(BackendStandIn.Call call) {
        String[] path;
        if ((path = call.match("GET", VEHICLE + "(\\w+DefinitionList|valetAlertDefinition)")) != null) {
            JsonObject alerts = alerts(call, path);
            if (alerts != null) {
                definitions(call, path[2], alerts);
            }
        } else if ((path = call.match("POST", VEHICLE + "(\\w+DefinitionList|valetAlertDefinition)")) != null) {
            JsonObject alerts = alerts(call, path);
            if (alerts != null) {
                setDefinitions(call, path[2], alerts);
            }
        } else if ((path = call.match("DELETE", VEHICLE + "(valetAlertDefinition)")) != null) {
            JsonObject alerts = alerts(call, path);
            if (alerts != null) {
                alerts.add("definitions", new JsonArray());
                call.reply(202, wrap(path[2], job(alerts, "REQUESTED")));
            }
        } else if ((path = call.match("GET", VEHICLE + "(\\w+DefinitionList|valetAlertDefinition)/([^/]+)/status")) != null) {
            JsonObject alerts = alerts(call, path);
            if (alerts != null) {
                JsonObject status = new JsonObject();
                status.addProperty("status", "ACKNOWLEDGED");
                call.reply(alerts.getAsJsonArray("jobs").contains(new JsonPrimitive(path[3])) ? 200 : 404, status);
            }
        } else if ((path = call.match("GET", VEHICLE + "(\\w+Alerts)")) != null) {
            JsonObject alerts = alerts(call, path);
            if (alerts != null) {
                violations(call, path[2], alerts);
            }
        } else if ((path = call.match("DELETE", VEHICLE + "(\\w+Alerts)(?:/([^/]+))?")) != null) {
            JsonObject alerts = alerts(call, path);
            if (alerts != null) {
                JsonArray kept = new JsonArray();
                for (JsonElement violation : alerts.getAsJsonArray("violations")) {
                    if (path[3] != null && !path[3].equals(violation.getAsJsonObject().get("id").getAsString())) {
                        kept.add(violation);
                    }
                }
                alerts.add("violations", kept);
                call.reply(204, null);
            }
        } else {
            return false;
        }
        return true;
    }

    /** The vehicle's state of the service, made when first used; null when the call is answered. */
    private JsonObject alerts(BackendStandIn.Call call, String[] path) {
        JsonObject vehicle = standIn.authorizedVehicle(call, path[1]);
        if (vehicle == null) {
            return null;
        }
        if (!vehicle.has("alerts")) {
            vehicle.add("alerts", new JsonObject());
        }
        JsonObject all = vehicle.getAsJsonObject("alerts");
        if (!all.has(path[0])) {
            all.add(path[0], new JsonObject());
        }
        JsonObject alerts = all.getAsJsonObject(path[0]);
        for (String list : new String[]{"definitions", "violations", "jobs"}) {
            if (!alerts.has(list)) {
                alerts.add(list, new JsonArray());
            }
        }
        return alerts;
    }

    private void definitions(BackendStandIn.Call call, String name, JsonObject alerts) {
        JsonArray definitions = alerts.getAsJsonArray("definitions");
        // What was sent is taken at once: nothing is left in the states REQUESTED or PENDING.
        if (!"ACKNOWLEDGED".equals(call.query("status")) || !alerts.has("listId") && definitions.size() == 0) {
            call.reply(404, null);
            return;
        }
        JsonObject list;
        if (name.equals("valetAlertDefinition")) {
            if (definitions.size() == 0) {
                call.reply(404, null);
                return;
            }
            list = definitions.get(0).getAsJsonObject().deepCopy();
        } else {
            list = new JsonObject();
            String item = name.substring(0, name.length() - "List".length());
            JsonObject items = new JsonObject();
            items.add(item, definitions);
            list.add(item + "s", items);
            list.addProperty("type", "UPDATE");
        }
        list.addProperty("id", alerts.has("listId") ? alerts.get("listId").getAsString() : "list-1");
        list.addProperty("status", "ACKNOWLEDGED");
        list.addProperty("lastUpdated", alerts.has("lastUpdated") ? alerts.get("lastUpdated").getAsString()
                : Instant.now().truncatedTo(ChronoUnit.SECONDS).toString());
        call.reply(200, wrap(name, list));
    }

    private void setDefinitions(BackendStandIn.Call call, String name, JsonObject alerts) {
        JsonObject sent = call.json().getAsJsonObject(name);
        JsonArray definitions = new JsonArray();
        if (name.equals("valetAlertDefinition")) {
            definitions.add(sent);
        } else {
            String item = name.substring(0, name.length() - "List".length());
            definitions = sent.getAsJsonObject(item + "s").getAsJsonArray(item);
        }
        for (JsonElement definition : definitions) {
            if (!definition.getAsJsonObject().has("id")) {
                definition.getAsJsonObject().addProperty("id", "def-" + (++jobs));
            }
        }
        JsonObject job = job(alerts, "REQUESTED");
        alerts.add("definitions", definitions);
        alerts.add("listId", job.get("id"));
        alerts.addProperty("lastUpdated", Instant.now().truncatedTo(ChronoUnit.SECONDS).toString());
        call.reply(202, wrap(name, job));
    }

    private void violations(BackendStandIn.Call call, String name, JsonObject alerts) {
        JsonArray violations = alerts.getAsJsonArray("violations");
        if (violations.size() == 0) {
            call.reply(204, null);
            return;
        }
        int limit = call.query("limit") != null ? Integer.parseInt(call.query("limit")) : violations.size();
        JsonArray listed = new JsonArray();
        for (int i = 0; i < violations.size() && i < limit; i++) {
            listed.add(violations.get(i));
        }
        JsonObject items = new JsonObject();
        items.add(name.substring(0, name.length() - 1), listed);
        call.reply(200, wrap(name, items));
    }

    /** A job of the vehicle; its status then reads as acknowledged (the vehicle took it at once). */
    private JsonObject job(JsonObject alerts, String status) {
        JsonObject job = new JsonObject();
        job.addProperty("id", "job-" + (++jobs));
        alerts.getAsJsonArray("jobs").add(job.get("id"));
        job.addProperty("status", status);
        return job;
    }

    private static JsonObject wrap(String name, JsonElement content) {
        JsonObject wrapped = new JsonObject();
        wrapped.add(name, content);
        return wrapped;
    }
}
