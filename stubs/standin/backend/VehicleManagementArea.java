// Stand-in for the vehicle management service of the app's MSG backend (part of BackendStandIn): a
// vehicle's nickname (read, set, delete), its capabilities and verification state, adding a vehicle to
// the account by its VIN (with an answered captcha from the captcha service) and removing it. A VIN the
// backend knows is one of the seed's "vehicles"; the captcha's answer is kept in the state under
// "captchas" (captcha id -> answer) until it is used.
package standin.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Base64;
import java.util.Random;
import java.util.UUID;

import javax.imageio.ImageIO;

final class VehicleManagementArea implements BackendStandIn.Area {

    private static final String VEHICLES = "/myaudi/vehicle-management/v1/vehicles/([^/]+)";

    private final BackendStandIn standIn;
    private final Random random = new Random();

    VehicleManagementArea(BackendStandIn standIn) {
        this.standIn = standIn;
    }

    @Override
    public boolean handle(BackendStandIn.Call call) throws IOException {
        String[] path;
        if ((path = call.match("GET", VEHICLES + "/nickname")) != null) {
            JsonObject vehicle = standIn.authorizedVehicle(call, path[0]);
            if (vehicle != null && vehicle.has("nickname")) {
                JsonObject answer = new JsonObject();
                answer.add("nickname", vehicle.get("nickname"));
                call.reply(200, answer);
            } else if (vehicle != null) {
                call.error(404, "AUDI-4004", "The vehicle has no nickname.");
            }
        } else if ((path = call.match("PUT", VEHICLES + "/nickname")) != null) {
            JsonObject vehicle = standIn.authorizedVehicle(call, path[0]);
            if (vehicle != null) {
                vehicle.add("nickname", call.json().get("nickname"));
                call.reply(200, null);
            }
        } else if ((path = call.match("DELETE", VEHICLES + "/nickname")) != null) {
            JsonObject vehicle = standIn.authorizedVehicle(call, path[0]);
            if (vehicle != null) {
                vehicle.remove("nickname");
                call.reply(200, null);
            }
        } else if ((path = call.match("GET", VEHICLES + "/capabilities")) != null) {
            JsonObject vehicle = standIn.authorizedVehicle(call, path[0]);
            if (vehicle != null) {
                call.reply(200, vehicle.get("capabilities"));
            }
        } else if ((path = call.match("GET", VEHICLES + "/verification-state")) != null) {
            JsonObject vehicle = standIn.authorizedVehicle(call, path[0]);
            if (vehicle != null) {
                JsonObject answer = new JsonObject();
                answer.add("state", vehicle.get("verificationState"));
                call.reply(200, answer);
            }
        } else if ((path = call.match("PUT", VEHICLES)) != null) {
            addVehicle(call, path[0]);
        } else if ((path = call.match("DELETE", VEHICLES)) != null) {
            JsonObject vehicle = standIn.authorizedVehicle(call, path[0]);
            if (vehicle != null) {
                standIn.authorizedAccount(call).getAsJsonArray("vehicles").remove(new JsonPrimitive(path[0]));
                call.reply(204, null);
            }
        } else if (call.match("GET", "/myaudi/utils/v1/templating/captcha") != null) {
            captcha(call);
        } else {
            return false;
        }
        return true;
    }

    private void addVehicle(BackendStandIn.Call call, String vin) {
        JsonObject account = standIn.authorizedAccount(call);
        if (account == null) {
            return;
        }
        JsonObject captcha = call.json().getAsJsonObject("captcha");
        // The captcha is removed before any check, so each id can be used once, even when the
        // answer is wrong or the VIN is refused.
        JsonElement answer = captchas().remove(captcha.get("captcha_id").getAsString());
        JsonObject vehicle = standIn.vehicle(vin);
        if (answer == null || !answer.getAsString().equalsIgnoreCase(captcha.get("captcha_answer").getAsString())) {
            call.error(400, "AUDI-3015", "The captcha answer is wrong.");
        } else if (vehicle == null) {
            call.error(400, "AUDI-3007", "The VIN " + vin + " is not known.");
        } else if (standIn.vinsOf(account).contains(vin)) {
            call.error(409, "AUDI-1002", "The vehicle " + vin + " is already added.");
        } else {
            account.getAsJsonArray("vehicles").add(vin);
            JsonObject listing = vehicle.getAsJsonObject("listing");
            JsonObject added = new JsonObject();
            // A listing whose pairing number is "NA" gets no pairingCode in the answer.
            if (!"NA".equals(listing.get("pairingNumber").getAsString())) {
                added.add("pairingCode", listing.get("pairingNumber"));
            }
            added.addProperty("favorite", false);
            added.add("connect", listing.get("connect"));
            call.reply(200, added);
        }
    }

    /** A new captcha: four letters and digits, drawn as dots of a picture (PNG). */
    private void captcha(BackendStandIn.Call call) throws IOException {
        String letters = "abcdefghkmnpqrstuvwxyz23456789";
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            text.append(letters.charAt(random.nextInt(letters.length())));
        }
        String id = UUID.randomUUID().toString();
        captchas().addProperty(id, text.toString());
        BufferedImage image = new BufferedImage(120, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(Color.WHITE);
        graphics.fillRect(0, 0, 120, 40);
        graphics.setColor(Color.DARK_GRAY);
        for (int i = 0; i < text.length(); i++) {
            // Each sign leaves its code as a column of dots.
            for (int bit = 0; bit < 8; bit++) {
                if ((text.charAt(i) >> bit & 1) != 0) {
                    graphics.fillRect(15 + i * 28, 4 + bit * 4, 3, 3);
                }
            }
        }
        graphics.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        JsonObject answer = new JsonObject();
        answer.addProperty("id", id);
        answer.addProperty("image_b64", Base64.getEncoder().encodeToString(png.toByteArray()));
        call.reply(200, answer);
    }

    private JsonObject captchas() {
        if (!standIn.state().has("captchas")) {
            standIn.state().add("captchas", new JsonObject());
        }
        return standIn.state().getAsJsonObject("captchas");
    }
}
