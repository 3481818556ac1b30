/*
 * Builds the outgoing CnC protocol messages: PCM audio frames, updates sent on the client's own
 * initiative, and responses to incoming requests. Each factory fills a CNCPayload and hands it to
 * createMessage. createMessage adds the protocol version and content type headers, wraps type,
 * name, job id and payload into one JSON object, and encodes it as UTF-8. Every update carries job
 * id 0. Every response copies the job id of the request it answers.
 */
package de.ixmevex.rhmi.client.cnc;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.rhmi.client.audio.AudioMetadata;
import de.ixmevex.rhmi.client.audio.AudioSettings;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CNCMessageBuilder {

    /**
     * Sent as the value of the protocol version header on every message built here.
     */
    private static final String PROTOCOL_VERSION = "1.0";

    @NonNull
    public static CNCMessage createPCMMessage(@NonNull byte[] pcm) {
        Map<String, String> headers = new HashMap<>();
        headers.put(CNCMessage.HEADER_AUDI_CONTROL, PROTOCOL_VERSION);
        headers.put(CNCMessage.HEADER_CONTENT_TYPE, CNCMessage.CONTENT_TYPE_PCM);
        // The caller's array becomes the body without copying, so changing it afterwards changes
        // the message. CNCMessage.create sets Content-Length from its length.
        byte[] body = pcm;
        return CNCMessage.create(headers, body);
    }

    @NonNull
    public static CNCMessage createMetaDataChangedUpdate(int trackId, @Nullable AudioMetadata meta) {
        CNCPayload payload = new CNCPayload();
        // The track id goes in first and the metadata's own payload entries are appended after it.
        // With null metadata the payload holds only the id.
        payload.put("id", trackId);
        if (meta != null) {
            payload.append(meta.toCNCPayload());
        }

        return createMessage(CNCType.UPDATE, CNCName.METADATA_CHANGED, 0, payload);
    }

    @NonNull
    public static CNCMessage createMediaErrorUpdate() {
        CNCPayload payload = new CNCPayload();
        // Signals that playback stopped with an error and pairs it with rate R0X.
        // createPlayStateUpdate below is the playing counterpart, with rate R1X.
        payload.put("state", CNCPlayerState.STOPPED_WITH_ERROR.getValue());
        payload.put("rate", CNCRate.R0X.getRateString());

        return createMessage(CNCType.UPDATE, CNCName.PLAY_STATE, 0, payload);
    }

    @NonNull
    public static CNCMessage createTimeUpdate(int currentTimeMillis, int totalTimeMillis) {
        CNCPayload payload = new CNCPayload();
        payload.put("currentTime", currentTimeMillis);
        payload.put("totalTime", totalTimeMillis);

        return createMessage(CNCType.UPDATE, CNCName.TIME_UPDATE, 0, payload);
    }

    @NonNull
    public static CNCMessage createBufferStatusUpdate(int fillPercent) {
        CNCPayload payload = new CNCPayload();
        payload.put("filled", fillPercent);
        payload.put("total", 100);

        return createMessage(CNCType.UPDATE, CNCName.BUFFER_STATUS, 0, payload);
    }

    @NonNull
    public static CNCMessage createPCMTransferUpdate(boolean interrupted) {
        CNCPayload payload = new CNCPayload();
        payload.put("interrupted", interrupted);

        return createMessage(CNCType.UPDATE, CNCName.PCM_TRANSFER, 0, payload);
    }

    @NonNull
    public static CNCMessage createPlayStateUpdate() {
        CNCPayload payload = new CNCPayload();
        payload.put("state", CNCPlayerState.PLAYING.getValue());
        payload.put("rate", CNCRate.R1X.getRateString());

        return createMessage(CNCType.UPDATE, CNCName.PLAY_STATE, 0, payload);
    }

    @NonNull
    public static CNCMessage createFlushBufferUpdate() {
        CNCPayload payload = new CNCPayload();
        return createMessage(CNCType.UPDATE, CNCName.FLUSH_BUFFER, 0, payload);
    }

    @NonNull
    public static CNCMessage createPlayStateResponse(@NonNull CNCMessage message, @NonNull CNCPlayerState playerState, @NonNull CNCRate rate) {
        CNCPayload payload = new CNCPayload();
        payload.put("state", playerState.getValue());
        payload.put("rate", rate.getRateString());

        // Name and job id are copied from the request, so a request with job id 7 gets a response
        // with job id 7. createMessage also adds result success.
        return createMessage(CNCType.RESPONSE, message.getName(), message.getJobId(), payload);
    }

    @NonNull
    public static CNCMessage createTrackEndUpdate() {
        CNCPayload payload = new CNCPayload();
        return createMessage(CNCType.UPDATE, CNCName.TRACK_END, 0, payload);
    }

    @NonNull
    public static CNCMessage createForceSyncStartUpdate() {
        CNCPayload payload = new CNCPayload();
        return createMessage(CNCType.UPDATE, CNCName.SYNC_START_FORCED, 0, payload);
    }

    @NonNull
    public static CNCMessage createPlayModeUpdate(@NonNull CNCRepeatScope repeatScope, boolean randomMode) {
        CNCPayload payload = new CNCPayload();
        payload.put("repeatScope", repeatScope.getValue());
        payload.put("randomMode", randomMode);

        return createMessage(CNCType.UPDATE, CNCName.PLAY_MODE, 0, payload);
    }

    @NonNull
    public static CNCMessage createAudioSettingsUpdate(@NonNull AudioSettings audioSettings) {
        CNCPayload payload = new CNCPayload();
        payload.put("volumeOffset", audioSettings.getVolumemOffset());
        payload.put("surroundSound", audioSettings.getSurroundSound());
        payload.put("3DSound", audioSettings.get3DSound());

        return createMessage(CNCType.UPDATE, CNCName.AUDIO_SETTINGS, 0, payload);
    }

    @NonNull
    static CNCMessage createEmptyResponse(@NonNull CNCMessage message) {
        CNCPayload payload = new CNCPayload();
        return createMessage(CNCType.RESPONSE, message.getName(), message.getJobId(), payload);
    }

    @NonNull
    static CNCMessage createActiveCapabilitiesUpdate(@NonNull List<CNCSessionCapability> activeCapabilities) {
        CNCPayload payload = new CNCPayload();
        // Every known session capability is written, true when it is in the list and false
        // otherwise. The payload therefore always lists the full set, not only the active
        // capabilities.
        for (CNCSessionCapability capability : CNCSessionCapability.values()) {
            payload.put(capability.getKey(), activeCapabilities.contains(capability));
        }
        return createMessage(CNCType.UPDATE, CNCName.ACTIVE_CAPABILITIES, 0, payload);
    }

    @NonNull
    static CNCMessage createDeviceInfoResponse(@NonNull CNCMessage message, @NonNull List<CNCServerCapability> serverCapabilities, @NonNull List<CNCSessionCapability> sessionCapabilities) {
        CNCPayload payload = new CNCPayload();
        CNCPayload stream = new CNCPayload();

        CNCPayload capabilities = new CNCPayload();
        // Server and session capability flags go into one capabilities object. Each key is true
        // only if its capability appears in the matching list.
        for (CNCServerCapability capability : CNCServerCapability.values()) {
            capabilities.put(capability.getKey(), serverCapabilities.contains(capability));
        }
        for (CNCSessionCapability capability : CNCSessionCapability.values()) {
            capabilities.put(capability.getKey(), sessionCapabilities.contains(capability));
        }
        stream.put("capabilities", capabilities);
        stream.put("type", "audio");

        CNCPayload format = new CNCPayload();
        // The advertised audio format is fixed: linear PCM at 44100 Hz, 2 channels and 16 bits per
        // sample, which comes to 44100 × 2 × 2 = 176400 bytes per second.
        format.put("codec", "lpcm");
        format.put("samplerate", 44100);
        format.put("channels", 2);
        format.put("resolution", 16);
        stream.put("format", format);

        payload.put("stream", stream);

        return createMessage(CNCType.RESPONSE, message.getName(), message.getJobId(), payload);
    }

    @NonNull
    static CNCMessage createPlayModeResponse(@NonNull CNCMessage message, @NonNull CNCRepeatScope repeatScope, boolean randomMode) {
        CNCPayload payload = new CNCPayload();
        payload.put("repeatScope", repeatScope.getValue());
        payload.put("randomMode", randomMode);

        // Unlike the other responses, this one always uses the name PLAY_MODE instead of the
        // request's name; only the job id comes from the request.
        return createMessage(CNCType.RESPONSE, CNCName.PLAY_MODE, message.getJobId(), payload);
    }

    @NonNull
    private static CNCMessage createMessage(@NonNull CNCType type, @NonNull CNCName name, int jobId, @NonNull CNCPayload payload) {
        Map<String, String> headers = new HashMap<>();
        headers.put(CNCMessage.HEADER_AUDI_CONTROL, PROTOCOL_VERSION);
        headers.put(CNCMessage.HEADER_CONTENT_TYPE, CNCMessage.CONTENT_TYPE_CNC);

        // Responses get result success unless the caller already put a result, so every response
        // carries a result. Updates are left without one.
        if (type == CNCType.RESPONSE && !payload.has("result")) {
            payload.put("result", "success");
        }

        try {
            // The envelope has four keys with the payload nested as an object, and CNCMessage's
            // getters read the same keys back.
            JSONObject json = new JSONObject();
            json.put(CNCMessage.JSON_KEY_TYPE, type.getValue());
            json.put(CNCMessage.JSON_KEY_NAME, name.getValue());
            json.put(CNCMessage.JSON_KEY_JOB_ID, jobId);
            json.put(CNCMessage.JSON_KEY_PAYLOAD, payload.toJSONObject());

            byte[] body = json.toString().getBytes("UTF-8");
            return CNCMessage.create(headers, body);
        } catch (JSONException e) {
            // Neither exception is expected with these inputs, so the helper turns both into
            // AssertionErrors.
            return CNCHelper.throwAssertionError(e);
        } catch (UnsupportedEncodingException e) {
            return CNCHelper.throwAssertionError(e);
        }
    }
}
