// Stand-in for the profile service's entries (part of BackendStandIn): the records the app keeps for the user
// in the backend, among them the driver's log and the cost book (each entry has a type and named attributes),
// and binary entries (data with a MIME type). Per account the state's "profileEntries" holds every entry with
// the time it last changed; a deleted entry stays marked deleted, so that a synchronization since an earlier
// date learns of the deletion. Entries are listed by type (all, a page by offset/amount, or those changed
// since a date), added (each gets a new id), changed, deleted; a binary entry is added and read back.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.OffsetDateTime;
import java.util.UUID;

final class ProfileEntriesArea implements BackendStandIn.Area {

    private static final String BASE = "/myaudi/profileservice/v1";

    private final BackendStandIn standIn;

    ProfileEntriesArea(BackendStandIn standIn) {
        this.standIn = standIn;
    }

    @Override
    public boolean handle(BackendStandIn.Call call) {
        String[] path;
        if (call.match("GET", BASE + "/entries") != null) {
            JsonArray entries = entries(call);
            if (entries != null) {
                list(call, entries);
            }
        } else if (call.match("POST", BASE + "/entries") != null) {
            JsonArray entries = entries(call);
            if (entries != null) {
                JsonArray ids = new JsonArray();
                for (JsonElement sent : call.json().getAsJsonArray("entry")) {
                    JsonObject entry = store(entries, sent.getAsJsonObject());
                    JsonObject id = new JsonObject();
                    id.add("id", entry.get("id"));
                    ids.add(id);
                }
                JsonObject answer = new JsonObject();
                answer.add("entry", ids);
                call.reply(200, answer);
            }
        } else if (call.match("PUT", BASE + "/entries") != null) {
            JsonArray entries = entries(call);
            if (entries != null) {
                for (JsonElement sent : call.json().getAsJsonArray("entry")) {
                    JsonObject entry = find(entries, sent.getAsJsonObject().get("id").getAsString(), null);
                    if (entry == null) {
                        call.error(404, "entry.not.found", "No entry " + sent.getAsJsonObject().get("id").getAsString());
                        return true;
                    }
                    entry.add("attributes", sent.getAsJsonObject().get("attributes"));
                    entry.addProperty("changed", Instant.now().toString());
                }
                call.reply(204, null);
            }
        } else if ((path = call.match("DELETE", BASE + "/entries/([^/]+)")) != null) {
            JsonArray entries = entries(call);
            if (entries != null) {
                JsonObject entry = find(entries, path[0], call.query("type"));
                if (entry == null) {
                    call.error(404, "entry.not.found", "No entry " + path[0]);
                } else {
                    entry.addProperty("deleted", true);
                    entry.addProperty("changed", Instant.now().toString());
                    call.reply(204, null);
                }
            }
        } else if (call.match("POST", BASE + "/binaryEntry") != null) {
            JsonArray entries = entries(call);
            if (entries != null) {
                JsonObject entry = store(entries, call.json().getAsJsonObject("binaryEntry"));
                JsonObject id = new JsonObject();
                id.add("id", entry.get("id"));
                JsonObject answer = new JsonObject();
                answer.add("binaryEntry", id);
                call.reply(200, answer);
            }
        } else if ((path = call.match("GET", BASE + "/binaryEntry/([^/]+)")) != null) {
            JsonArray entries = entries(call);
            if (entries != null) {
                JsonObject entry = find(entries, path[0], call.query("type"));
                if (entry == null || !entry.has("binaryData")) {
                    call.error(404, "entry.not.found", "No binary entry " + path[0]);
                } else {
                    JsonObject answer = new JsonObject();
                    answer.add("binaryEntry", shown(entry));
                    call.reply(200, answer);
                }
            }
        } else {
            return false;
        }
        return true;
    }

    /** The account's entries; null when the call is answered. */
    private JsonArray entries(BackendStandIn.Call call) {
        JsonObject account = standIn.authorizedAccount(call);
        if (account == null) {
            return null;
        }
        if (!account.has("profileEntries")) {
            account.add("profileEntries", new JsonArray());
        }
        return account.getAsJsonArray("profileEntries");
    }

    private static void list(BackendStandIn.Call call, JsonArray entries) {
        String type = call.query("type");
        boolean synchronize = "true".equals(call.query("synchronize"));
        Instant since = synchronize ? OffsetDateTime.parse(call.query("date")).toInstant() : null;
        int offset = call.query("offset") != null ? Integer.parseInt(call.query("offset")) : 0;
        int amount = call.query("amount") != null ? Integer.parseInt(call.query("amount")) : Integer.MAX_VALUE;
        JsonArray listed = new JsonArray();
        int index = 0;
        for (JsonElement element : entries) {
            JsonObject entry = element.getAsJsonObject();
            boolean deleted = entry.get("deleted").getAsBoolean();
            if (!entry.get("type").getAsString().equals(type)
                    || (synchronize ? Instant.parse(entry.get("changed").getAsString()).isBefore(since) : deleted)) {
                continue;
            }
            if (index++ >= offset && listed.size() < amount) {
                listed.add(shown(entry));
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("entry", listed);
        call.reply(200, answer);
    }

    /** Stores a sent entry ({"type", "attributes", and for binary entries "mimeType", "binaryData"}) under a new id. */
    private static JsonObject store(JsonArray entries, JsonObject sent) {
        JsonObject entry = sent.deepCopy();
        entry.addProperty("id", UUID.randomUUID().toString());
        entry.addProperty("deleted", false);
        entry.addProperty("changed", Instant.now().toString());
        entries.add(entry);
        return entry;
    }

    private static JsonObject find(JsonArray entries, String id, String type) {
        for (JsonElement entry : entries) {
            JsonObject found = entry.getAsJsonObject();
            if (found.get("id").getAsString().equals(id) && !found.get("deleted").getAsBoolean()
                    && (type == null || type.equals(found.get("type").getAsString()))) {
                return found;
            }
        }
        return null;
    }

    /** The entry as the service sends it: without the time it changed. */
    private static JsonObject shown(JsonObject entry) {
        JsonObject shown = entry.deepCopy();
        shown.remove("changed");
        return shown;
    }
}
