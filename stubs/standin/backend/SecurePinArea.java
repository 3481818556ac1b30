// Stand-in for the vehicle backend's secure PIN (S-PIN) authorization (part of BackendStandIn): before an
// operation that the operation list marks ":SPIN", the app asks for a challenge for that service and
// operation and answers it with the hash of the account's PIN ("securePin" in the seed) salted with the
// user challenge and then hashed with the challenge (SHA-512, upper-case hex, as the app computes it). A
// right hash gives a security token that the app sends with the operation (X-SecurityToken); it is good
// once, for that vehicle, service and operation. A wrong hash is refused as an invalid PIN.
package standin.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

final class SecurePinArea implements BackendStandIn.Area {

    private static final String AUTHORIZATION = "/fs-car/rolesrights/authorization/v1/([^/]+)/([^/]+)/";

    private final BackendStandIn standIn;

    SecurePinArea(BackendStandIn standIn) {
        this.standIn = standIn;
    }

    @Override
    public boolean handle(BackendStandIn.Call call) throws Exception {
        String[] path;
        if ((path = call.match("PUT", AUTHORIZATION + "vehicles/([^/]+)/services/([^/]+)/operations/([^/]+)/request")) != null) {
            JsonObject vehicle = standIn.authorizedVehicle(call, path[2]);
            if (vehicle == null) {
                return true;
            }
            JsonObject challenge = new JsonObject();
            challenge.addProperty("vin", path[2]);
            challenge.addProperty("operation", path[3] + "/" + path[4]);
            challenge.addProperty("challenge", random());
            challenge.addProperty("userChallenge", random());
            String securityToken = UUID.randomUUID().toString();
            challenges(vehicle).add(securityToken, challenge);

            JsonObject transmission = new JsonObject();
            transmission.add("challenge", challenge.get("challenge"));
            transmission.add("userChallenge", challenge.get("userChallenge"));
            JsonObject info = new JsonObject();
            info.addProperty("securityToken", securityToken);
            info.add("securityPinTransmission", transmission);
            JsonObject answer = new JsonObject();
            answer.add("smartphoneSecurityPinAuthenticationInfo", info);
            call.reply(200, answer);
        } else if (call.match("POST", AUTHORIZATION + "complete") != null) {
            JsonObject holder = standIn.tokenHolder(call.bearer());
            JsonObject account = standIn.authorizedAccount(call);
            if (account == null) {
                return true;
            }
            JsonObject vehicle = holder.has("vin") ? standIn.vehicle(holder.get("vin").getAsString()) : null;
            JsonObject authentication = call.json().getAsJsonObject("smartphoneSecurityPinAuthentication");
            String securityToken = authentication.get("securityToken").getAsString();
            JsonElement issued = vehicle == null ? null : challenges(vehicle).remove(securityToken);
            if (issued == null) {
                call.error(403, "mbbc.rolesandrights.unauthorized", "No challenge was issued for this security token.");
                return true;
            }
            JsonObject challenge = issued.getAsJsonObject();
            JsonObject pin = authentication.getAsJsonObject("securityPin");
            String expected = sha512Hex(sha512Hex(account.get("securePin").getAsString()
                    + challenge.get("userChallenge").getAsString()) + challenge.get("challenge").getAsString());
            if (!challenge.get("challenge").getAsString().equals(pin.get("challenge").getAsString())
                    || !expected.equals(pin.get("securityPinHash").getAsString())) {
                call.error(403, "mbbc.rolesandrights.invalidSecurityPin", "The security PIN is wrong.");
                return true;
            }
            String granted = UUID.randomUUID().toString();
            if (!vehicle.has("securityTokens")) {
                vehicle.add("securityTokens", new JsonObject());
            }
            vehicle.getAsJsonObject("securityTokens").add(granted, challenge.get("operation"));
            JsonObject answer = new JsonObject();
            answer.addProperty("securityToken", granted);
            call.reply(200, answer);
        } else {
            return false;
        }
        return true;
    }

    /**
     * Whether the call may run the operation of the service on the vehicle: an operation the operation
     * list marks ":SPIN" needs a security token granted for it (used up here); without one the call is
     * answered 403 and false is returned.
     */
    static boolean authorized(BackendStandIn.Call call, JsonObject vehicle, String serviceId, String operationId) {
        boolean needsPin = false;
        JsonElement operations = vehicle.getAsJsonObject("operations").get(serviceId);
        if (operations != null) {
            for (JsonElement operation : operations.getAsJsonArray()) {
                needsPin |= operation.getAsString().equals(operationId + ":SPIN");
            }
        }
        String token = call.header("X-SecurityToken");
        JsonObject granted = vehicle.has("securityTokens") ? vehicle.getAsJsonObject("securityTokens") : new JsonObject();
        if (needsPin && (token == null || !granted.has(token)
                || !granted.remove(token).getAsString().equals(serviceId + "/" + operationId))) {
            call.error(403, "mbbc.rolesandrights.unauthorized", "The operation " + operationId + " needs the security PIN.");
            return false;
        }
        return true;
    }

    private static JsonObject challenges(JsonObject vehicle) {
        if (!vehicle.has("pinChallenges")) {
            vehicle.add("pinChallenges", new JsonObject());
        }
        return vehicle.getAsJsonObject("pinChallenges");
    }

    private static String random() {
        return UUID.randomUUID().toString().replace("-", "").toUpperCase();
    }

    private static String sha512Hex(String value) throws NoSuchAlgorithmException {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-512").digest(value.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02X", b));
        }
        return hex.toString();
    }
}
