// Stand-in for the vehicle backend's trip statistics (service "trip_statistic_v1"; part of BackendStandIn):
// the trips the vehicle recorded. Per vehicle the seed's "tripStatistics" holds "shortTerm" and "longTerm",
// each a list of trips as the backend sends them ({"tripID", "tripType", "mileage", "timestamp", ...}).
// A memory is read as a list (the trips between "from" and "to") or as its newest trip; trips are deleted
// by id ("tripids") or all.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.util.Arrays;
import java.util.List;

final class TripStatisticsArea implements BackendStandIn.Area {

    private static final String TRIPS = "/fs-car/bs/tripstatistics/v1/[^/]+/[^/]+/vehicles/([^/]+)/tripdata/(shortTerm|longTerm)";

    private final BackendStandIn standIn;

    TripStatisticsArea(BackendStandIn standIn) {
        this.standIn = standIn;
    }

    @Override
    public boolean handle(BackendStandIn.Call call) {
        String[] path;
        if ((path = call.match("GET", TRIPS)) != null) {
            JsonArray trips = trips(call, path);
            if (trips == null) {
                return true;
            }
            JsonArray chosen = new JsonArray();
            for (JsonElement trip : trips) {
                if (within(trip.getAsJsonObject(), call.query("from"), call.query("to"))) {
                    chosen.add(trip);
                }
            }
            if (chosen.size() == 0) {
                call.reply(204, null);
            } else if (call.query("newest") != null) {
                call.reply(200, wrap("tripData", newest(chosen)));
            } else {
                call.reply(200, wrap("tripDataList", wrap("tripData", chosen)));
            }
        } else if ((path = call.match("DELETE", TRIPS)) != null) {
            JsonArray trips = trips(call, path);
            if (trips == null) {
                return true;
            }
            List<String> ids = call.query("tripids") != null ? Arrays.asList(call.query("tripids").split(",")) : null;
            JsonArray kept = new JsonArray();
            for (JsonElement trip : trips) {
                if (ids != null && !ids.contains(trip.getAsJsonObject().get("tripID").getAsString())) {
                    kept.add(trip);
                }
            }
            standIn.vehicle(path[0]).getAsJsonObject("tripStatistics").add(path[1], kept);
            call.reply(204, null);
        } else {
            return false;
        }
        return true;
    }

    /** The vehicle's trips of the memory; null when the call is answered. */
    private JsonArray trips(BackendStandIn.Call call, String[] path) {
        JsonObject vehicle = standIn.authorizedVehicle(call, path[0]);
        if (vehicle == null) {
            return null;
        }
        if (!vehicle.has("tripStatistics")) {
            vehicle.add("tripStatistics", new JsonObject());
        }
        JsonObject statistics = vehicle.getAsJsonObject("tripStatistics");
        if (!statistics.has(path[1])) {
            statistics.add(path[1], new JsonArray());
        }
        return statistics.getAsJsonArray(path[1]);
    }

    private static boolean within(JsonObject trip, String from, String to) {
        if (!trip.has("timestamp")) {
            return from == null && to == null;
        }
        Instant time = Instant.parse(trip.get("timestamp").getAsString());
        return (from == null || !time.isBefore(Instant.parse(from))) && (to == null || !time.isAfter(Instant.parse(to)));
    }

    private static JsonObject newest(JsonArray trips) {
        JsonObject newest = null;
        for (JsonElement trip : trips) {
            if (newest == null || newest.get("timestamp").getAsString().compareTo(trip.getAsJsonObject().get("timestamp").getAsString()) < 0) {
                newest = trip.getAsJsonObject();
            }
        }
        return newest;
    }

    private static JsonObject wrap(String name, JsonElement content) {
        JsonObject wrapped = new JsonObject();
        wrapped.add(name, content);
        return wrapped;
    }
}
