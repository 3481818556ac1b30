// Stand-in for the dealer search service (part of BackendStandIn; the app reaches it through the dealer search
// URL of the market configuration it stores): dealers of a market by location ("geo", nearest first, with
// their distance), by city, zip code or name, and one dealer by its id ("kvpsid"). The dealers are seeded
// under "dealers" in the service's form ({"kvpsid", "name", "countryCode", "address": {"latitude",
// "longitude", ...}, "services", ...}). Errors come in the service's form {"meta": {"returnCode"}}.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

final class DealerSearchArea implements BackendStandIn.Area {

    private final BackendStandIn standIn;

    DealerSearchArea(BackendStandIn standIn) {
        this.standIn = standIn;
    }

    @Override
    public boolean handle(BackendStandIn.Call call) {
        String[] path = call.match("GET", "/api/json/v2/([^/-]+)-([^/]+)/(geo|city|zipcode|name|kvpsid)");
        if (path == null) {
            return false;
        }
        String query = call.query("q");
        if (call.query("clientId") == null || query == null || query.trim().isEmpty()) {
            fail(call, "INVALID_PARAMS");
            return true;
        }
        List<JsonObject> found = new ArrayList<>();
        boolean market = false;
        for (JsonElement each : standIn.state().getAsJsonArray("dealers")) {
            JsonObject dealer = each.getAsJsonObject();
            if (dealer.get("countryCode").getAsString().equals(path[1])) {
                market = true;
                found.add(dealer.deepCopy());
            }
        }
        if (!market) {
            fail(call, "UNKNOWN_TENANT");
            return true;
        }
        String name = "name".equals(path[2]) ? query : call.query("name");
        if (name != null) {
            found.removeIf(dealer -> !lower(dealer.get("name").getAsString()).contains(lower(name)));
        }
        String zip = "zipcode".equals(path[2]) ? query : call.query("zipcode");
        if (zip != null) {
            found.removeIf(dealer -> !dealer.getAsJsonObject("address").get("zipCode").getAsString().startsWith(zip.trim()));
        }
        if ("city".equals(path[2])) {
            found.removeIf(dealer -> !lower(dealer.getAsJsonObject("address").get("city").getAsString()).equals(lower(query.trim())));
        } else if ("kvpsid".equals(path[2])) {
            found.removeIf(dealer -> !dealer.get("kvpsid").getAsString().equals(query));
        }
        String serviceFilter = call.query("serviceFilter");
        if (serviceFilter != null) {
            for (String service : serviceFilter.split(",")) {
                found.removeIf(dealer -> !offers(dealer, service));
            }
        }
        String geo = "geo".equals(path[2]) ? query : call.query("geo");
        if (geo != null) {
            double[] at;
            try {
                at = Arrays.stream(geo.split(",")).mapToDouble(Double::parseDouble).toArray();
            } catch (NumberFormatException e) {
                at = new double[0];
            }
            if (at.length != 2 || Math.abs(at[0]) > 90 || Math.abs(at[1]) > 180) {
                fail(call, "INVALID_GEO_PARAMS");
                return true;
            }
            for (JsonObject dealer : found) {
                JsonObject address = dealer.getAsJsonObject("address");
                JsonObject distance = new JsonObject();
                distance.addProperty("kilometers", Math.round(kilometers(at[0], at[1],
                        address.get("latitude").getAsDouble(), address.get("longitude").getAsDouble()) * 10) / 10.0);
                address.add("distance", distance);
            }
            found.sort(Comparator.comparingDouble(dealer -> kilometersOf(dealer)));
            String maxDistance = call.query("maxdistance");
            if (maxDistance != null) {
                found.removeIf(dealer -> kilometersOf(dealer) > Double.parseDouble(maxDistance));
            }
        }
        String maxCount = call.query("maxcount");
        if (maxCount != null && found.size() > Integer.parseInt(maxCount)) {
            found = found.subList(0, Integer.parseInt(maxCount));
        }
        JsonArray partners = new JsonArray();
        found.forEach(partners::add);
        JsonObject answer = new JsonObject();
        answer.add("partners", partners);
        call.reply(200, answer);
        return true;
    }

    private static void fail(BackendStandIn.Call call, String returnCode) {
        JsonObject meta = new JsonObject();
        meta.addProperty("returnCode", returnCode);
        JsonObject answer = new JsonObject();
        answer.add("meta", meta);
        call.reply(400, answer);
    }

    private static boolean offers(JsonObject dealer, String service) {
        for (JsonElement offered : dealer.getAsJsonArray("services")) {
            if (offered.getAsString().equals(service)) {
                return true;
            }
        }
        return false;
    }

    private static String lower(String text) {
        return text.toLowerCase(Locale.ROOT);
    }

    private static double kilometersOf(JsonObject dealer) {
        return dealer.getAsJsonObject("address").getAsJsonObject("distance").get("kilometers").getAsDouble();
    }

    /** The great-circle distance between two places. */
    private static double kilometers(double latitude1, double longitude1, double latitude2, double longitude2) {
        double dLatitude = Math.toRadians(latitude2 - latitude1);
        double dLongitude = Math.toRadians(longitude2 - longitude1);
        double a = Math.pow(Math.sin(dLatitude / 2), 2) + Math.cos(Math.toRadians(latitude1))
                * Math.cos(Math.toRadians(latitude2)) * Math.pow(Math.sin(dLongitude / 2), 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
