/*
 * Builds and sends the authorized POST that writes a vehicle's departure timers, timer profiles
 * and optional basic settings in one action, then wraps the reply in a RemoteDepartureTimeAction.
 * The request builder takes its body from getBody, which nests the action type, the optional basic
 * settings, the timer list and the profile list under one "action" object. Each list entry is the
 * item's own request body with its map key added as an ID. Only an HTTP 202 reply is accepted, and
 * the result is built with the key set of the timers that were sent.
 */
package de.ixmevex.mbb.remotedeparturetime;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.httpclient.HttpRequest;
import de.ixmevex.httpclient.HttpResponse;
import de.ixmevex.httpclient.HttpStatus;
import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.mbb.MBBHttpRequestBuilder;
import de.ixmevex.mbb.MBBVehicleAuthorizedRequest;
import de.ixmevex.mbb.Vehicle;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class SetTimersAndProfilesRequest extends MBBVehicleAuthorizedRequest<RemoteDepartureTimeAction> {

    // region Fields (private)

    @NonNull
    private final Map<TimerProfileId, TimerProfile> profiles;
    /**
     * Both maps are stored as passed, not copied, so changes the caller makes to them before the
     * request is built will show up in the body.
     */
    @NonNull
    private final Map<TimerId, Timer> timers;
    @Nullable
    private final TimerBasicSettings timerBasicSettings;
    /**
     * Passed to the request builder as is; may be null.
     */
    @Nullable
    private final String securityToken;

    // endregion

    // region Instance Lifecycle

    SetTimersAndProfilesRequest(@NonNull String scope,
                                @NonNull Vehicle vehicle,
                                @NonNull Map<TimerProfileId, TimerProfile> profiles,
                                @NonNull Map<TimerId, Timer> timers,
                                @Nullable TimerBasicSettings timerBasicSettings,
                                @Nullable String securityToken) {
        super(scope, vehicle);

        this.profiles = profiles;
        this.timers = timers;
        this.timerBasicSettings = timerBasicSettings;
        this.securityToken = securityToken;
    }

    // endregion

    // region MBBVehicleAuthorizedRequest

    @NonNull
    @Override
    protected HttpStatus[] getAcceptedHttpStatus() {
        // This replaces the base class list rather than extending it, so only 202 Accepted counts
        // as success for this POST.
        return new HttpStatus[]{HttpStatus.ACCEPTED};
    }

    @NonNull
    @Override
    protected HttpRequest request(@Nullable Map<String, String> authorizationHeaders) throws Exception {
        // getBody is evaluated here, each time the request is built, so the body reflects the maps
        // and settings at that moment; the path is "timer/actions" under the remote departure
        // endpoint.
        return new MBBHttpRequestBuilder(getMbbConnector(), "POST", RemoteDepartureConstants.RDT_ENDPOINT.appending("timer/actions"))
                .authorizationHeaders(authorizationHeaders)
                .includePushToken(true)
                .securityToken(securityToken)
                .body(getBody())
                .build();
    }

    @Nullable
    @Override
    protected RemoteDepartureTimeAction createResult(@NonNull HttpResponse httpResponse) throws Exception {
        // Only the timer IDs are handed to the action; the profile IDs sent in the same body are
        // not.
        return new RemoteDepartureTimeAction(RemoteDepartureTimeActionType.SET_TIMERS_AND_PROFILES,
                timers.keySet(), httpResponse.getDataAsJson());
    }

    // endregion

    // region Helpers

    @NonNull
    private static JSONArray serializeTimerProfilesMap(@NonNull Map<TimerProfileId, TimerProfile> profiles) {
        // Each entry's order in the array follows the map's iteration order. The profile's own
        // body gets its key's number added as "profileID", for example a key with id 2 yields
        // {..., "profileID": 2}. A null value in the map would throw a NullPointerException on
        // toJsonBody.
        JSONArray jsonArray = new JSONArray();
        for (TimerProfileId timerProfileId : profiles.keySet()) {
            JSONObject body = profiles.get(timerProfileId).toJsonBody();
            //noinspection ConstantConditions
            JSON.encode(Encodable.INTEGER, body, timerProfileId.getId(), "profileID");

            jsonArray.put(body);
        }

        return jsonArray;
    }

    @NonNull
    private static JSONArray serializeTimersMap(@NonNull Map<TimerId, Timer> timers) {
        // Same pattern as the profile list: Timer.toJsonBody already writes the referenced
        // "profileID", and the map key's number is added beside it as "timerID", so one entry
        // carries both IDs.
        JSONArray jsonArray = new JSONArray();
        for (TimerId timerId : timers.keySet()) {
            JSONObject body = timers.get(timerId).toJsonBody();
            //noinspection ConstantConditions
            JSON.encode(Encodable.INTEGER, body, timerId.getId(), "timerID");

            jsonArray.put(body);
        }

        return jsonArray;
    }

    @NonNull
    JSONObject getBody() {
        // Starts the root as {"action": {"type": ...}}; every later call adds siblings under the
        // same "action" object.
        JSONObject jsonObject = JSON.encode(Encodable.STRING, RemoteDepartureTimeActionType.SET_TIMERS_AND_PROFILES.getAction(),
                "action", "type");

        // Without basic settings the "timerBasicSetting" key is left out entirely rather than sent
        // empty.
        if (timerBasicSettings != null) {
            JSON.encode(Encodable.JSON_OBJECT, jsonObject, timerBasicSettings.toRequestBody(), "action",
                    "timersAndProfiles", "timerBasicSetting");
        }

        // Written even for an empty map, giving action.timersAndProfiles.timerList.timer as an
        // empty array.
        JSON.encode(Encodable.JSON_ARRAY, jsonObject, serializeTimersMap(timers),
                "action", "timersAndProfiles", "timerList", "timer");

        JSON.encode(Encodable.JSON_ARRAY, jsonObject, serializeTimerProfilesMap(profiles),
                "action", "timersAndProfiles", "timerProfileList", "timerProfile");

        return jsonObject;
    }

    // endregion
}
