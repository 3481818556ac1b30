// Stand-in for the vehicle backend's Twitter service (part of BackendStandIn): whether the vehicle holds
// valid Twitter credentials of the user. The seed keeps per vehicle "twitterCredentials" (the credentials the
// app stored, absent while none); storing them needs a sign-in at Twitter itself, an outside service.
package standin.backend;

import com.google.gson.JsonObject;

final class TwitterArea implements BackendStandIn.Area {

    private final BackendStandIn standIn;

    TwitterArea(BackendStandIn standIn) {
        this.standIn = standIn;
    }

    @Override
    public boolean handle(BackendStandIn.Call call) {
        String[] path = call.match("GET", "/fs-car/social/twitter/v1/[^/]+/[^/]+/vehicles/([^/]+)/credentials");
        if (path == null) {
            return false;
        }
        JsonObject vehicle = standIn.authorizedVehicle(call, path[0]);
        if (vehicle != null) {
            JsonObject reference = new JsonObject();
            reference.addProperty("valid", vehicle.has("twitterCredentials"));
            JsonObject answer = new JsonObject();
            answer.add("credentialsReference", reference);
            call.reply(200, answer);
        }
        return true;
    }
}
