// Stand-in for the vehicle backend's mobile key service (part of BackendStandIn): the service status of a
// vehicle (the user's role, its licences and how many are free), the key system as the user sees it (the
// permissions the user gave or holds, optionally only those changed since a time), portal users looked up
// by e-mail, and the permissions of a vehicle: granted by its primary user (pending until confirmed with the
// vTAN the backend issued for it), confirmed (its holder then gets the push "permissionReceived" on each
// phone subscribed for pushes), renamed, revoked one by one or all at once; its holder returns a key, or
// declines one not yet accepted. The seed keeps per vehicle "mobileKey": {"licenses": n,
// "permissions": [...]} in the backend's form, each permission with the vTAN it was issued ("vTan", never
// answered) while pending.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;
import java.util.UUID;

final class MobileKeyArea implements BackendStandIn.Area {

    private static final String BASE = "/fs-car/bs/mobilekey/v1/([^/]+)/([^/]+)";
    private static final String VEHICLE = BASE + "/vehicles/([^/]+)";
    /** States of a permission that holds one of the vehicle's licences. */
    private static final String[] HOLDING_LICENCE = {"Pending", "Confirmed", "Accepted", "Used"};

    private final BackendStandIn standIn;
    private final Random random = new Random();

    MobileKeyArea(BackendStandIn standIn) {
        this.standIn = standIn;
    }

    @Override
    public boolean handle(BackendStandIn.Call call) throws ParseException {
        String[] path;
        if (call.match("GET", BASE + "/view/keysystem") != null) {
            keySystem(call);
        } else if ((path = call.match("GET", BASE + "/users")) != null) {
            portalUser(call);
        } else if ((path = call.match("GET", VEHICLE + "/view/servicestatus")) != null) {
            JsonObject vehicle = standIn.authorizedVehicle(call, path[2]);
            if (vehicle != null) {
                serviceStatus(call, vehicle);
            }
        } else if ((path = call.match("POST", VEHICLE + "/keysystem/permissions")) != null) {
            JsonObject vehicle = standIn.authorizedVehicle(call, path[2]);
            if (vehicle != null) {
                grant(call, vehicle, path[2]);
            }
        } else if ((path = call.match("DELETE", VEHICLE + "/keysystem/permissions")) != null) {
            JsonObject vehicle = standIn.authorizedVehicle(call, path[2]);
            if (vehicle != null) {
                revokeAll(call, vehicle);
            }
        } else if ((path = call.match("POST", VEHICLE + "/keysystem/permissions/([^/]+)/vtanconfirmation")) != null) {
            JsonObject permission = permission(call, path[2], path[3]);
            if (permission != null) {
                confirm(call, permission);
            }
        } else if ((path = call.match("PUT", VEHICLE + "/keysystem/permissions/([^/]+)")) != null) {
            JsonObject permission = permission(call, path[2], path[3]);
            if (permission != null) {
                permission.add("frontendAlias", call.json().getAsJsonObject("permission").get("frontendAlias"));
                changed(permission);
                call.reply(200, answer("permission", permission));
            }
        } else if ((path = call.match("DELETE", VEHICLE + "/keysystem/permissions/([^/]+)")) != null) {
            JsonObject permission = permission(call, path[2], path[3]);
            if (permission != null) {
                JsonObject account = standIn.authorizedAccount(call);
                String state = permission.get("state").getAsString();
                if (!account.get("sub").getAsString().equals(permission.get("mkNutzerPortalId").getAsString())) {
                    end(permission, "Revoked");
                } else {
                    end(permission, "Pending".equals(state) || "Confirmed".equals(state) ? "Declined" : "Returned");
                }
                call.reply(204, null);
            }
        } else {
            return false;
        }
        return true;
    }

    /** The permissions the account gave or holds, with only those changed since "timestamp" if given. */
    private void keySystem(BackendStandIn.Call call) throws ParseException {
        JsonObject account = standIn.authorizedAccount(call);
        if (account == null) {
            return;
        }
        String sub = account.get("sub").getAsString();
        String since = call.query("timestamp");
        JsonArray elements = new JsonArray();
        for (String vin : standIn.state().getAsJsonObject("vehicles").keySet()) {
            for (JsonElement element : permissions(standIn.vehicle(vin))) {
                JsonObject permission = element.getAsJsonObject();
                boolean own = sub.equals(permission.get("mkNutzerPortalId").getAsString())
                        || sub.equals(permission.get("mkVerwalterPortalId").getAsString());
                if (own && (since == null || !time(permission.get("timestampStateChanged").getAsString()).before(time(since)))) {
                    elements.add(shown(permission));
                }
            }
        }
        JsonObject view = new JsonObject();
        view.add("mobileKeyElement", elements);
        call.reply(200, answer("userViewKeySystem", view));
    }

    private void portalUser(BackendStandIn.Call call) {
        if (standIn.authorizedAccount(call) == null) {
            return;
        }
        JsonObject user = standIn.account(String.valueOf(call.query("email")));
        if (user == null) {
            call.error(404, "mobilekey.bs.mknutzer-notfound", "No portal user has this e-mail address.");
            return;
        }
        JsonObject answer = new JsonObject();
        answer.add("portalUserId", user.get("sub"));
        answer.add("email", user.get("email"));
        call.reply(200, answer);
    }

    private void serviceStatus(BackendStandIn.Call call, JsonObject vehicle) {
        JsonObject account = standIn.authorizedAccount(call);
        int licences = vehicle.getAsJsonObject("mobileKey").get("licenses").getAsInt();
        JsonObject status = new JsonObject();
        status.addProperty("userRole", OperationListArea.role(vehicle, account));
        status.addProperty("userRoleSecurityLevel", "HG_2b");
        status.addProperty("mkLicensesCount", licences);
        status.addProperty("mkLicensesFreeCount", licences - licencesInUse(vehicle));
        status.addProperty("mobileKeyActivated", true);
        status.addProperty("smartCardActivated", false);
        call.reply(200, answer("serviceStatusMobileKey", status));
    }

    /** The primary user gives a key to a portal user: a pending permission with a new vTAN. */
    private void grant(BackendStandIn.Call call, JsonObject vehicle, String vin) {
        JsonObject account = standIn.authorizedAccount(call);
        if (!"PRIMARY_USER".equals(OperationListArea.role(vehicle, account))) {
            call.error(403, "mbbc.rolesandrights.unauthorized", "Only the primary user grants keys.");
            return;
        }
        if (licencesInUse(vehicle) >= vehicle.getAsJsonObject("mobileKey").get("licenses").getAsInt()) {
            call.error(400, "mobilekey.bs.precondition.no-free-mklicense", "No licence is free.");
            return;
        }
        JsonObject request = call.json().getAsJsonObject("permission");
        JsonObject user = standIn.account(request.get("mkNutzerUserName").getAsString());
        if (user == null || !user.get("sub").getAsString().equals(request.get("mkNutzerPortalId").getAsString())) {
            call.error(400, "mobilekey.bs.mknutzer-notfound", "The portal user is not known.");
            return;
        }
        JsonObject permission = new JsonObject();
        permission.addProperty("id", UUID.randomUUID().toString());
        permission.addProperty("vin", vin);
        permission.add("mkNutzerPortalId", user.get("sub"));
        permission.add("mkNutzerUserName", user.get("email"));
        permission.add("mkVerwalterPortalId", account.get("sub"));
        permission.add("mkVerwalterUserName", account.get("email"));
        if (request.has("frontendAlias")) {
            permission.add("frontendAlias", request.get("frontendAlias"));
        }
        permission.addProperty("state", "Pending");
        permission.addProperty("timestampCreated", now(0));
        permission.addProperty("vTanExpirationTimestamp", now(15 * 60 * 1000L));
        permission.addProperty("vTan", String.format(Locale.ROOT, "%06d", random.nextInt(1000000)));
        changed(permission);
        permissions(vehicle).add(permission);
        call.reply(200, answer("permission", permission));
    }

    /** A pending permission becomes confirmed with the vTAN issued for it; the key's holder is told by push. */
    private void confirm(BackendStandIn.Call call, JsonObject permission) throws ParseException {
        if (!"Pending".equals(permission.get("state").getAsString())) {
            call.error(404, "mobilekey.bs.precondition.no-pending-permission", "The permission is not pending.");
        } else if (time(permission.get("vTanExpirationTimestamp").getAsString()).before(new Date())) {
            call.error(400, "mobilekey.auth.vtan-expired", "The vTAN has expired.");
        } else if (!permission.get("vTan").getAsString().equals(call.json().getAsJsonObject("vTanConfirmation").get("vTan").getAsString())) {
            call.error(400, "mobilekey.auth.vtan-invalid", "The vTAN is not valid.");
        } else {
            permission.addProperty("state", "Confirmed");
            permission.remove("vTan");
            permission.addProperty("timestampConfirmed", now(0));
            changed(permission);
            call.reply(200, answer("permission", permission));
            JsonObject push = new JsonObject();
            push.addProperty("serviceId", "mobilekey_sales_v1");
            push.addProperty("task", "permissionReceived");
            push.add("vin", permission.get("vin"));
            push.add("mkVerwalter", permission.get("mkVerwalterUserName"));
            push.add("mkVerwalterPid", permission.get("mkVerwalterPortalId"));
            standIn.sendPush(permission.get("mkNutzerUserName").getAsString(), push.toString());
        }
    }

    /** All permissions of the vehicle end (but the caller's own with "keepown"). */
    private void revokeAll(BackendStandIn.Call call, JsonObject vehicle) {
        String sub = standIn.authorizedAccount(call).get("sub").getAsString();
        boolean keepOwn = call.query("keepown") != null;
        for (JsonElement element : permissions(vehicle)) {
            JsonObject permission = element.getAsJsonObject();
            if (!(keepOwn && sub.equals(permission.get("mkNutzerPortalId").getAsString()))) {
                end(permission, "Revoked");
            }
        }
        call.reply(204, null);
    }

    /**
     * The permission of the vehicle with this id if the caller is its manager or holder; else the call is
     * answered and null is returned.
     */
    private JsonObject permission(BackendStandIn.Call call, String vin, String id) {
        JsonObject vehicle = standIn.authorizedVehicle(call, vin);
        if (vehicle == null) {
            return null;
        }
        String sub = standIn.authorizedAccount(call).get("sub").getAsString();
        for (JsonElement element : permissions(vehicle)) {
            JsonObject permission = element.getAsJsonObject();
            if (permission.get("id").getAsString().equals(id)
                    && (sub.equals(permission.get("mkVerwalterPortalId").getAsString()) || sub.equals(permission.get("mkNutzerPortalId").getAsString()))) {
                return permission;
            }
        }
        call.error(404, "mobilekey.bs.precondition.no-pending-permission", "No permission " + id + ".");
        return null;
    }

    private void end(JsonObject permission, String reason) {
        if (!"Ended".equals(permission.get("state").getAsString())) {
            permission.addProperty("state", "Ended");
            permission.addProperty("endingReason", reason);
            permission.addProperty("timestampEnded", now(0));
            permission.remove("vTan");
            changed(permission);
        }
    }

    private static int licencesInUse(JsonObject vehicle) {
        int inUse = 0;
        for (JsonElement permission : permissions(vehicle)) {
            String state = permission.getAsJsonObject().get("state").getAsString();
            for (String holding : HOLDING_LICENCE) {
                inUse += holding.equals(state) ? 1 : 0;
            }
        }
        return inUse;
    }

    private static JsonArray permissions(JsonObject vehicle) {
        return vehicle.has("mobileKey") ? vehicle.getAsJsonObject("mobileKey").getAsJsonArray("permissions") : new JsonArray();
    }

    /** The permission as the backend shows it: without its vTAN. */
    private static JsonObject shown(JsonObject permission) {
        JsonObject shown = permission.deepCopy();
        shown.remove("vTan");
        return shown;
    }

    private static JsonObject answer(String name, JsonObject value) {
        JsonObject answer = new JsonObject();
        answer.add(name, name.equals("permission") ? shown(value) : value);
        return answer;
    }

    private static void changed(JsonObject permission) {
        permission.addProperty("timestampStateChanged", now(0));
    }

    private static String now(long plusMillis) {
        return format().format(new Date(System.currentTimeMillis() + plusMillis));
    }

    private static Date time(String utc) throws ParseException {
        return format().parse(utc);
    }

    private static SimpleDateFormat format() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ROOT);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }
}
