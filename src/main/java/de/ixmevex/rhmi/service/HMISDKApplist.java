/*
 * Builds a JSON array that describes applications and caches it with its SHA-1 checksum.
 * updateFrom turns each application's RhmiInfo into an ApplistEntry, or a MediaApplistEntry for
 * media apps. It then encodes the entries, hashes the result and clears the rebuild flag.
 * invalidate only sets that flag and leaves the rebuild to the caller. The constructor runs clear,
 * which goes through the same update path with an empty collection.
 */
package de.ixmevex.rhmi.service;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.jsonutility.JSONSerializable;
import de.ixmevex.logger.L;
import de.ixmevex.rhmi.RhmiApplication;
import de.ixmevex.rhmi.bundle.RhmiInfo;
import de.ixmevex.utility.hash.Hash;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HMISDKApplist implements Applist
{
    private static final String CONTENT_TYPE_TEXT_JSON = "text/json";

    /**
     * Null until the first successful encode; if encoding later returns null, the previous array
     * stays in place.
     */
    @Nullable
    private String  appListJson;
    @Nullable
    private String  appListChecksum;
    /**
     * Set by invalidate and reset by every updateFrom; this class never rebuilds on its own when
     * the flag is true.
     */
    private boolean needsUpdate;

    public HMISDKApplist()
    {
        clear();
    }

    @Override
    @Nullable
    public String getAppList()
    {
        return appListJson;
    }

    @Override
    @NonNull
    public String getContentType()
    {
        return CONTENT_TYPE_TEXT_JSON;
    }

    @Override
    @Nullable
    public String getAppListChecksum()
    {
        return appListChecksum;
    }

    @Override
    public void invalidate()
    {
        needsUpdate = true;
    }

    /**
     * The JSON entries carry no active or last-used media flag, so calls to either setter leave
     * all state unchanged.
     */
    @Override
    public void setActiveMedia(@Nullable String contextId)
    {

    }

    @Override
    public void setLastUsedMedia(@Nullable String contextId)
    {

    }

    @Override
    public boolean needsUpdate()
    {
        return needsUpdate;
    }

    @Override
    public void clear()
    {
        updateFrom(Collections.<RhmiApplication>emptyList());
    }

    @Override
    public void updateFrom(@NonNull Collection<RhmiApplication> applications)
    {
        L.d("updateFrom(): Generating new HMISDK applist with %d applications.", applications.size());
        // Order matters: the checksum is computed from the JSON this call just produced, and the
        // flag is cleared last.
        updateJson(applications);
        updateChecksum();
        needsUpdate = false;
    }

    private void updateChecksum()
    {
        // If no JSON has ever been encoded, the checksum stays null. Otherwise it is recomputed,
        // even when encoding failed and the old JSON was kept.
        if (appListJson != null)
        {
            appListChecksum = Hash.sha1(appListJson);
        }
    }

    private void updateJson(@NonNull Collection<RhmiApplication> applications)
    {
        String id;
        String url;
        String signature;
        List<ApplistEntry> applistEntries = new ArrayList<>();

        for (RhmiApplication application : applications)
        {
            RhmiInfo rhmiInfo = application.getBundle().getInfo();

            // Applications without RhmiInfo are dropped silently. Those with info but no context
            // id or URL are dropped with a warning.
            if (rhmiInfo != null)
            {
                id = rhmiInfo.getContextId();
                url = rhmiInfo.getUrl();

                if (id != null && url != null)
                {
                    RhmiInfo.RhmiSignature rhmiSignature = rhmiInfo.getSignature();
                    // A missing signature becomes an empty string, so every entry has a signature
                    // field.
                    signature = (rhmiSignature != null) ? rhmiSignature.getValue() : "";

                    // Media apps get the subclass, which adds a type field. For example, id a, url
                    // b and no signature serialize to id a, url b, an empty signature and type
                    // media.
                    if (rhmiInfo.isMediaApp())
                    {
                        applistEntries.add(new MediaApplistEntry(id, url, signature));
                    }
                    else
                    {
                        applistEntries.add(new ApplistEntry(id, url, signature));
                    }
                }
                else
                {
                    L.w("updateJson(): Skipping %s because context or url not set in its RhmiInfo.", rhmiInfo.getApplicationName());
                }
            }
        }

        JSONArray jsonArray = JSON.encodeCollection(Encodable.JSON_SERIALIZABLE, applistEntries);

        if (jsonArray != null)
        {
            appListJson = jsonArray.toString();
        }
    }

    /**
     * One application's id, url and signature, serialized as a JSON object with those three string
     * keys.
     */
    class ApplistEntry implements JSONSerializable
    {
        private static final long   serialVersionUID = 3218231115581273897L;
        @NonNull
        private final        String id;
        @NonNull
        private final        String url;
        @NonNull
        private final        String signature;

        ApplistEntry(@NonNull String id, @NonNull String url, @NonNull String signature)
        {
            this.id = id;
            this.url = url;
            this.signature = signature;
        }

        @Override
        @NonNull
        public JSONObject serialize()
        {
            // The first encode call creates the object, and the later overload adds fields to that
            // same object.
            JSONObject jsonObject = JSON.encode(Encodable.STRING, id, "id");
            JSON.encode(Encodable.STRING, jsonObject, url, "url");
            JSON.encode(Encodable.STRING, jsonObject, signature, "signature");
            return jsonObject;
        }
    }

    class MediaApplistEntry extends ApplistEntry
    {
        private static final String APP_TYPE_MEDIA = "media";
        private static final long serialVersionUID = 982103877237410450L;

        MediaApplistEntry(@NonNull String id, @NonNull String url, @NonNull String signature) {
            super(id, url, signature);
        }

        @Override
        @NonNull
        public JSONObject serialize()
        {
            // Reuses the base object, so a media entry has the same three keys plus type.
            JSONObject jsonObject = super.serialize();
            JSON.encode(Encodable.STRING, jsonObject, APP_TYPE_MEDIA, "type");
            return jsonObject;
        }
    }
}
