// Stand-in for the field campaign service of the user backend (part of BackendStandIn): the campaigns and
// recalls that apply to a vehicle, seeded per vehicle under "fieldCampaigns" ({campaignType, description,
// id}). A vehicle without campaigns is answered 204, as the service does.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class FieldCampaignArea implements BackendStandIn.Area {

    private final BackendStandIn standIn;

    FieldCampaignArea(BackendStandIn standIn) {
        this.standIn = standIn;
    }

    @Override
    public boolean handle(BackendStandIn.Call call) {
        String[] path = call.match("GET", "/myaudi/field-campaign/v1/vehicles/([^/]+)/field-campaigns");
        if (path == null) {
            return false;
        }
        JsonObject vehicle = standIn.authorizedVehicle(call, path[0]);
        if (vehicle != null) {
            JsonArray campaigns = vehicle.getAsJsonArray("fieldCampaigns");
            boolean none = campaigns == null || campaigns.size() == 0;
            call.reply(none ? 204 : 200, none ? null : campaigns);
        }
        return true;
    }
}
