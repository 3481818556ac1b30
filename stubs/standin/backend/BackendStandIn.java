// Stand-in for the app's backends (servers that can't be had here): the identity service, the vehicle
// backend (a server that commands cars) and the services the app reaches under the same base URL. It is a
// small HTTP server on loopback (port 0) that holds its state in memory, seeded from seed.json beside this
// file, and answers from that state and the request. Each area of the backend is one class (an Area);
// a request that no area takes gets 404. The app reaches it through its own backend setting:
// BackendManager.setCustomMSGUrl(url()) and setMSGBackend("customUrl").
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BackendStandIn {

    /** One area of the backend: answers the requests it knows and returns false for all others. */
    public interface Area {
        boolean handle(Call call) throws Exception;
    }

    private final HttpServer server;
    private final JsonObject state;
    /** Issued token -> its claims ("email" of the account, "vin" of a vehicle token). */
    private final Map<String, JsonObject> tokens = new LinkedHashMap<>();
    /** "METHOD path status" of every request, in order. */
    public final List<String> received = new CopyOnWriteArrayList<>();
    private final List<Area> areas;

    private BackendStandIn(JsonObject seed) throws IOException {
        state = seed;
        areas = Arrays.<Area>asList(
                new IdentityArea(this),
                new VehicleBackendAuthArea(this),
                new OperationListArea(this),
                new ServiceStatusArea(this),
                new VehicleManagementArea(this),
                new RolesRightsArea(this),
                new CarServiceArea(this),
                new VehicleStatusReportArea(this),
                new ConnectHistoryArea(this),
                new CarFinderArea(this),
                new DestinationImportArea(this),
                new MobileKeyArea(this),
                new RolesAndRightsArea(this),
                new ServicePlanArea(this),
                new FieldCampaignArea(this),
                new PartnershipArea(this),
                new ServiceAppointmentArea(this),
                new DealerSearchArea(this),
                new UserAccountArea(this),
                new PushSubscriptionArea(this),
                new TwitterArea(this),
                new AlertsArea(this),
                new TheftAlarmArea(this),
                new TripStatisticsArea(this),
                new ProfileEntriesArea(this),
                new SecurePinArea(this),
                new RemoteLockUnlockArea(this),
                new RemoteHonkFlashArea(this),
                new RemoteHeatingArea(this),
                new RemoteClimatisationArea(this),
                new RemoteBatteryChargeArea(this),
                new DepartureTimerArea(this));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a stand-in on a free loopback port, seeded from seed.json. */
    public static BackendStandIn start() throws IOException {
        try (Reader reader = new InputStreamReader(BackendStandIn.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
            return new BackendStandIn(new JsonParser().parse(reader).getAsJsonObject());
        }
    }

    /** The base URL for the app's backend setting. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The whole state; areas and callers lock on it while they read or change it. */
    public JsonObject state() {
        return state;
    }

    /** The account with this e-mail address, or null. */
    public JsonObject account(String email) {
        for (JsonElement account : state.getAsJsonArray("accounts")) {
            if (account.getAsJsonObject().get("email").getAsString().equalsIgnoreCase(email)) {
                return account.getAsJsonObject();
            }
        }
        return null;
    }

    /** The vehicle with this VIN, or null. */
    public JsonObject vehicle(String vin) {
        JsonElement vehicle = state.getAsJsonObject("vehicles").get(vin);
        return vehicle == null ? null : vehicle.getAsJsonObject();
    }

    /**
     * A new token for the account (and, for a vehicle token, its VIN): a JSON web token whose claims
     * name the account and the vehicle with its brand and country, as the app reads them.
     */
    public String issueToken(String email, String vin) {
        JsonObject claims = new JsonObject();
        claims.addProperty("jti", UUID.randomUUID().toString());
        claims.addProperty("email", email);
        claims.add("sub", account(email).get("sub"));
        if (vin != null) {
            claims.addProperty("vin", vin);
            claims.add("vbnd", vehicle(vin).get("brand"));
            claims.add("vctr", vehicle(vin).get("country"));
        }
        String token = jwt(claims);
        tokens.put(token, claims);
        return token;
    }

    /** The claims of the token ("email", "vin"), or null for an unknown, revoked or expired token. */
    public JsonObject tokenHolder(String token) {
        return token == null ? null : tokens.get(token);
    }

    public void revokeToken(String token) {
        tokens.remove(token);
    }

    /** Ends every session, as the backend does when they expire: each token issued so far is refused. */
    public void expireSessions() {
        synchronized (state) {
            tokens.clear();
        }
    }

    /** Ends the sessions of one account: each token issued for it so far is refused. */
    public void expireSessionsOf(String email) {
        synchronized (state) {
            tokens.values().removeIf(claims -> claims.get("email").getAsString().equalsIgnoreCase(email));
        }
    }

    /**
     * Sends a push to the account, as the backend does when an event of a service happens: the push
     * service takes it to each push token subscribed for the account. The custom content is the
     * push's data (JSON, e.g. {"serviceId", "task", "vin"}). Returns how many tokens it reached.
     */
    public int sendPush(String email, String customContent) {
        int reached = 0;
        synchronized (state) {
            for (JsonElement subscription : PushSubscriptionArea.subscriptions(account(email))) {
                if (com.baidu.android.pushservice.PushServiceStandIn.send(
                        subscription.getAsJsonObject().get("token").getAsString(), "", customContent)) {
                    reached++;
                }
            }
        }
        return reached;
    }

    /**
     * The account that the call's bearer token names; without a valid token the call is answered 401
     * and null is returned.
     */
    public JsonObject authorizedAccount(Call call) {
        JsonObject holder = tokenHolder(call.bearer());
        if (holder == null) {
            call.reply(401, "application/json;charset=UTF-8",
                    "{\"error\":\"invalid_token\",\"error_description\":\"The access token is not valid.\"}");
            return null;
        }
        return account(holder.get("email").getAsString());
    }

    /**
     * The vehicle with this VIN if the call's bearer token is valid and its account has the vehicle;
     * else the call is answered (401, or 403 for another's vehicle) and null is returned.
     */
    public JsonObject authorizedVehicle(Call call, String vin) {
        JsonObject account = authorizedAccount(call);
        if (account == null) {
            return null;
        }
        for (JsonElement own : account.getAsJsonArray("vehicles")) {
            if (own.getAsString().equals(vin)) {
                return vehicle(vin);
            }
        }
        call.error(403, "not.authorized", "The vehicle " + vin + " is not the user's.");
        return null;
    }

    /** A JSON web token (unsigned) whose payload holds the claims, as the app reads them. */
    public static String jwt(JsonObject claims) {
        Base64.Encoder encoder = Base64.getUrlEncoder().withoutPadding();
        return encoder.encodeToString("{\"alg\":\"none\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + encoder.encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8)) + "."
                + encoder.encodeToString("standin".getBytes(StandardCharsets.UTF_8));
    }

    private void handle(HttpExchange exchange) throws IOException {
        Call call = new Call(exchange);
        try {
            synchronized (state) {
                for (Area area : areas) {
                    if (area.handle(call)) {
                        break;
                    }
                }
            }
            if (call.status == 0) {
                call.error(404, "not.found", call.method + " " + call.path);
            }
        } catch (Exception e) {
            call.error(500, "internal.error", String.valueOf(e));
        }
        received.add(call.method + " " + call.path + " " + call.status);
        call.send();
    }

    /** One request and its answer. */
    public static final class Call {
        public final String method;
        /** The path with each run of slashes made one, without the query. */
        public final String path;
        public final String body;
        private final HttpExchange exchange;
        private final Map<String, String> query = new LinkedHashMap<>();
        private int status;
        private String contentType = "application/json;charset=UTF-8";
        private byte[] answer = new byte[0];
        private final Map<String, String> answerHeaders = new LinkedHashMap<>();

        Call(HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getRawPath().replaceAll("/+", "/");
            decodeForm(exchange.getRequestURI().getRawQuery(), query);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    bytes.write(buffer, 0, n);
                }
            }
            body = new String(bytes.toByteArray(), StandardCharsets.UTF_8);
        }

        /** The path's groups when method and path match (the pattern covers the whole path), else null. */
        public String[] match(String method, String pathPattern) {
            if (!this.method.equals(method)) {
                return null;
            }
            Matcher matcher = Pattern.compile(pathPattern).matcher(path);
            if (!matcher.matches()) {
                return null;
            }
            String[] groups = new String[matcher.groupCount()];
            for (int i = 0; i < groups.length; i++) {
                groups[i] = matcher.group(i + 1);
            }
            return groups;
        }

        public String query(String name) {
            return query.get(name);
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        /** The bearer token of the Authorization header, or null. */
        public String bearer() {
            String authorization = header("Authorization");
            return authorization != null && authorization.startsWith("Bearer ")
                    ? authorization.substring("Bearer ".length()).trim() : null;
        }

        /** The parameters of a form-encoded body. */
        public Map<String, String> form() {
            Map<String, String> form = new LinkedHashMap<>();
            decodeForm(body, form);
            return form;
        }

        public JsonObject json() {
            return new JsonParser().parse(body).getAsJsonObject();
        }

        public JsonArray jsonArray() {
            return new JsonParser().parse(body).getAsJsonArray();
        }

        public void reply(int status, JsonElement json) {
            reply(status, "application/json;charset=UTF-8", json == null ? "" : json.toString());
        }

        public void reply(int status, String contentType, String text) {
            this.status = status;
            this.contentType = contentType;
            this.answer = text.getBytes(StandardCharsets.UTF_8);
        }

        public void replyHeader(String name, String value) {
            answerHeaders.put(name, value);
        }

        /** An error in the services' form: {"error": {"errorCode", "description"}}. */
        public void error(int status, String errorCode, String description) {
            JsonObject error = new JsonObject();
            error.addProperty("errorCode", errorCode);
            error.addProperty("description", description);
            JsonObject json = new JsonObject();
            json.add("error", error);
            reply(status, json);
        }

        public int status() {
            return status;
        }

        void send() throws IOException {
            exchange.getResponseHeaders().add("Content-Type", contentType);
            for (Map.Entry<String, String> header : answerHeaders.entrySet()) {
                exchange.getResponseHeaders().set(header.getKey(), header.getValue());
            }
            exchange.sendResponseHeaders(status, answer.length == 0 ? -1 : answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        }

        private static void decodeForm(String encoded, Map<String, String> into) {
            if (encoded == null || encoded.isEmpty()) {
                return;
            }
            try {
                for (String pair : encoded.split("&")) {
                    int equals = pair.indexOf('=');
                    into.put(URLDecoder.decode(equals < 0 ? pair : pair.substring(0, equals), "UTF-8"),
                            equals < 0 ? "" : URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
                }
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The VINs of the account's vehicles. */
    public List<String> vinsOf(JsonObject account) {
        List<String> vins = new ArrayList<>();
        for (JsonElement vin : account.getAsJsonArray("vehicles")) {
            vins.add(vin.getAsString());
        }
        return vins;
    }
}
