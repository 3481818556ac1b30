/*
 * Combines one bundle, its handler and a vehicle into an application that forwards lifecycle calls
 * to the handler and answers requests from the handler first, then from the bundle. The handler is
 * given the vehicle and bundle in onConnect. When the vehicle supports the HMI SDK, successful
 * bundle responses get a SHA-1 ETag of their content, and an incoming header that matches the ETag
 * yields an empty 304 instead. ETags are cached per context id and URL in a map that is restored
 * from shared preferences and written back to them as JSON.
 */
package de.ixmevex.rhmi;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.logger.L;
import de.ixmevex.rhmi.bundle.RhmiBundle;
import de.ixmevex.rhmi.bundle.RhmiInfo;
import de.ixmevex.rhmi.client.response.RHMIResponse;
import de.ixmevex.rhmi.handler.RhmiHandler;
import de.ixmevex.rhmi.service.vehicledata.Vehicle;
import de.ixmevex.utility.hash.Hash;
import de.ixmevex.utility.util.StringUtil;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

import lombok.SneakyThrows;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("WeakerAccess")
public class RhmiApplication {

    private static final String KEY_HMI_ETAG_MAP = "KEY_HMI_ETAG_MAP";
    private static final String SERIALIZED_E_TAG_MAP = "eTagMap";

    @NonNull
    private final SharedPreferences sharedPreferences;
    @NonNull
    private final RhmiBundle bundle;
    @NonNull
    private final RhmiHandler handler;
    @NonNull
    private final Vehicle vehicle;
    @NonNull
    private final Map<String, String> eTagMap;

    /* package */ RhmiApplication(@NonNull SharedPreferences sharedPreferences, @NonNull RhmiBundle bundle, @NonNull RhmiHandler handler, @NonNull Vehicle vehicle) {
        this.sharedPreferences = sharedPreferences;
        this.bundle = bundle;
        this.handler = handler;
        this.vehicle = vehicle;

        // The map is loaded only once, here; performRequest reads this in-memory copy and writes
        // new entries through to preferences.
        this.eTagMap = restoreOrCreateETagMap(sharedPreferences);
    }

    @NonNull
    public RhmiBundle getBundle() {
        return bundle;
    }


    //  ---------------------------
    //  Lifecycle
    //  ---------------------------


    public void onConnect() {
        L.v("onConnect()");
        // The handler gets the vehicle and bundle on every connect, before its own onConnect
        // callback.
        handler.initialize(vehicle, bundle);
        handler.onConnect();
    }

    public void onStart() {
        L.v("onStart()");
        handler.onStart();
    }

    public void onStop() {
        L.v("onStop()");
        handler.onStop();
    }

    public void onDisconnect() {
        L.v("onDisconnect()");
        handler.onDisconnect();
    }


    //  ---------------------------
    //  Public Api
    //  ---------------------------


    @Nullable
    @SneakyThrows
    public RHMIResponse performRequest(@NonNull String url, @NonNull Bundle data, @Nullable String eTagHeader) {
        // A non-null handler response is returned as it is, with no ETag handling; only bundle
        // responses reach the caching below.
        RHMIResponse response = handler.serve(url, data);
        if (response != null) {
            return response;
        }

        response = bundle.serve(url);

        RhmiInfo info = bundle.getInfo();
        // Without bundle info there is no context id to build the cache key from, so null is
        // returned even though the bundle already produced a response.
        if (info == null) return null;

        // The key joins the context id and the URL, e.g. context "main" and URL "/img.png" give
        // "main_/img.png", so the same URL in different contexts keeps separate ETags.
        String eTag = eTagMap.get(info.getContextId() + "_" + url);
        // A stored ETag is reused as it is rather than recomputed from the current content; if
        // hashing throws IOException, eTag stays null.
        if (eTag == null && response.getContent() != null) {
            L.v("performRequest(): Generated new eTag");
            try (InputStream contentStream = new ByteArrayInputStream(response.getContent())) {
                eTag = Hash.sha1(contentStream);
            } catch (IOException e) {
                L.e(e, "performRequest(): Generating eTag failed with IOException.");
            }
        } else if (eTag != null) {
            L.v("performRequest(): Restored eTag from persistence.");
        }

        L.v("performRequest(): Request has eTag Header = %s", eTagHeader);

        boolean supportsEtag = vehicle.getSupportsHMISDK();
        // The match ignores case. If the vehicle lacks HMI SDK support, neither branch runs and
        // the bundle response goes out without an ETag.
        if (supportsEtag && eTagHeader != null && eTagHeader.equalsIgnoreCase(eTag)) {
            L.v("performRequest(): %s is not modified => 304", url);
            response = RHMIResponse.createEmptyRHMIResponse(HttpURLConnection.HTTP_NOT_MODIFIED);
        } else if (supportsEtag) {
            // Only 200 responses that have content are tagged.
            if (response.getStatusCode() == HttpURLConnection.HTTP_OK && response.getContent() != null) {
                L.v("performRequest(): Setting ETag: %s", eTag);
                response.setETag(eTag);
                // Preferences are rewritten only when a key is first added, and apply() saves them
                // asynchronously.
                if (!eTagMap.containsKey(info.getContextId() + "_" + url)) {
                    eTagMap.put(info.getContextId() + "_" + url, eTag);
                    sharedPreferences.edit().putString(KEY_HMI_ETAG_MAP,
                            JSON.encodeMap(Encodable.STRING, eTagMap, SERIALIZED_E_TAG_MAP).toString()).apply();
                }
            }
        }

        return response;
    }


    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RhmiApplication that = (RhmiApplication) o;

        // The handler is left out of both equality and the hash, so two applications with the same
        // bundle and vehicle are equal whatever their handlers.
        return bundle.equals(that.bundle) && vehicle.equals(that.vehicle);
    }

    @Override
    public int hashCode() {
        int result = bundle.hashCode();
        result = 31 * result + vehicle.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "RhmiApplication{" + "bundle=" + bundle + ", handler=" + handler + ", vehicle=" + vehicle + '}';
    }


    //  ---------------------------
    //  Private Methods
    //  ---------------------------


    @NonNull
    private Map<String, String> restoreOrCreateETagMap(@NonNull SharedPreferences sharedPreferences) {
        // The map starts empty and stays empty when nothing is stored, when the stored string is
        // blank, or when parsing fails.
        Map<String, String> eTagMap = new HashMap<>();
        if (sharedPreferences.contains(KEY_HMI_ETAG_MAP)) {
            String json = sharedPreferences.getString(KEY_HMI_ETAG_MAP, null);
            if (!StringUtil.isBlank(json)) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    eTagMap = JSON.decodeMap(Encodable.STRING, jsonObject, SERIALIZED_E_TAG_MAP);
                } catch (JSONException e) {
                    L.w(e, "restoreOrCreateETagMap(): Unable to restore eTagMap from %s.", json);
                    // Unparseable JSON is removed so that later restores do not hit the same parse
                    // error.
                    sharedPreferences.edit().remove(KEY_HMI_ETAG_MAP).apply();
                }
            }
        }
        return eTagMap;
    }
}
