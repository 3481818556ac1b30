/*
 * Parses a JSON message from the form page into an event type. The "type" field is matched
 * case-insensitively against fixed event names. Invalid JSON and unmatched names both yield
 * UNKNOWN, so the result is never null.
 */
package de.evrirel.onetouch.wegaforms;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.logger.L;

import org.json.JSONException;
import org.json.JSONObject;

class WEGAFormsScriptEvent {
    @NonNull
    private ScriptEventType scriptEventType;

    WEGAFormsScriptEvent(@NonNull String jsonString) {
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            // A missing "type" field gives an empty string, which matches no name and so yields
            // UNKNOWN.
            String scriptEventTypeString = jsonObject.optString("type");
            scriptEventType = ScriptEventType.convert(scriptEventTypeString);
        } catch (JSONException exception) {
            L.e(exception, "WEGAFormsScriptEvent(): Error while parsing message from WEGA!");
            scriptEventType = ScriptEventType.UNKNOWN;
        }
    }

    @NonNull
    ScriptEventType getScriptEventType() {
        return scriptEventType;
    }

    // region NestedTypes
    enum ScriptEventType {
        RESIZE, SUBMIT, CANCEL, CONTRACT_ACCEPTED, READY, UNKNOWN;

        @NonNull
        public static ScriptEventType convert(@Nullable String scriptEventTypeString) {
            ScriptEventType scriptEventType = UNKNOWN;
            // Linear search in declaration order. Example: "Contract.Accepted" equals
            // "contract.accepted" ignoring case, giving CONTRACT_ACCEPTED. A null string equals
            // nothing and stays UNKNOWN.
            for(ScriptEventType tmpScriptEventType : values()) {
                String eventName = getEventName(tmpScriptEventType);

                if (eventName.equalsIgnoreCase(scriptEventTypeString)) {
                    scriptEventType = tmpScriptEventType;
                    break;
                }
            }

            return scriptEventType;
        }

        @NonNull
        private static String getEventName(@NonNull ScriptEventType scriptEventType) {
            String eventName;
            switch (scriptEventType) {
                case RESIZE:
                    eventName = "resize";
                    break;
                case SUBMIT:
                    eventName = "submit";
                    break;
                case CANCEL:
                    eventName = "cancel";
                    break;
                case CONTRACT_ACCEPTED:
                    eventName = "contract.accepted";
                    break;
                case READY:
                    eventName = "ready";
                    break;
                default:
                    // Reached only for UNKNOWN, so a message whose type is literally "unknown"
                    // also maps to UNKNOWN.
                    eventName = "unknown";
                    break;
            }

            return eventName;
        }
    }
    // endregion
}
