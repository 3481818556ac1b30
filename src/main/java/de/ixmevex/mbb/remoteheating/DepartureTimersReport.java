/*
 * Holds a heater mode and a map from TimerId to DepartureTimer. The package-private constructor
 * parses the server form, where mode and an array of timers sit inside "departureTimers" and each
 * timer carries its own "timerID". serialize writes a stored form: a "timers" array whose elements
 * are single-key objects keyed by the numeric id as a string, and deserialize reverses exactly
 * that. The public constructor and getTimers share the caller's map, while copy builds a new map
 * with copied timers, so editing the copy leaves this report unchanged.
 */
package de.ixmevex.mbb.remoteheating;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.jsonutility.JSONSerializable;
import de.ixmevex.logger.L;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DepartureTimersReport implements JSONSerializable {

    private static final long serialVersionUID = -3235118934922239770L;

    private static final String SERIALIZED_HEATER_MODE = "heaterMode";
    private static final String SERIALIZED_TIMERS = "timers";

    @HeaterMode
    @NonNull
    private final String heaterMode;

    @NonNull
    private final Map<TimerId, DepartureTimer> timers;

    @Nullable
    static DepartureTimersReport deserialize(@Nullable JSONObject in) {
        DepartureTimersReport report = null;

        if (in != null) {
            try {
                Map<TimerId, DepartureTimer> utilizedTimers = new HashMap<>();

                JSONArray timersJsonArray = JSON.decode(Encodable.JSON_ARRAY, in, SERIALIZED_TIMERS);
                for (int i = 0; i < timersJsonArray.length(); ++i) {
                    JSONObject timer = timersJsonArray.getJSONObject(i);
                    String timerIdString = timer.keys().next();
                    TimerId timerId = TimerId.fromInt(Integer.parseInt(timerIdString));
                    if (timerId != null) {
                        DepartureTimer departureTimer = DepartureTimer.deserialize(JSON.decode(Encodable.JSON_OBJECT, timer, timerIdString));
                        // A repeated id replaces the earlier timer, since HashMap.put keeps the
                        // last value per key.
                        utilizedTimers.put(timerId, departureTimer);
                    } else {
                        throw new JSONException("Invalid timer id found.");
                    }
                }
                report = new DepartureTimersReport(
                        JSON.decode(Encodable.STRING, in, SERIALIZED_HEATER_MODE),
                        utilizedTimers);
            } catch (JSONException e) {
                L.w(e, "deserialize(): Unable to deserialize departure timers report from %s.", in);
            }
        }

        return report;
    }

    /**
     * Any timerID that TimerId.fromInt rejects aborts the whole parse with JSONException; no timer
     * is skipped silently.
     */
    DepartureTimersReport(@NonNull JSONObject in) throws JSONException {
        this.heaterMode = JSON.decode(Encodable.STRING, in, "departureTimers", "heaterMode");
        this.timers = new HashMap<>();
        JSONArray timerArray = JSON.decode(Encodable.JSON_ARRAY, in, "departureTimers", "departureTimer");
        for (int i = 0; i < timerArray.length(); ++i) {
            JSONObject timerObj = timerArray.getJSONObject(i);
            int id = JSON.decode(Encodable.INTEGER, timerObj, "timerID");
            TimerId timerId = TimerId.fromInt(id);
            if (timerId != null) {
                DepartureTimer timer = new DepartureTimer(timerObj);
                this.timers.put(timerId, timer);
            } else {
                throw new JSONException("Invalid timerID found.");
            }
        }
    }

    public DepartureTimersReport(@HeaterMode @NonNull String heaterMode, @NonNull Map<TimerId, DepartureTimer> timers) {
        this.heaterMode = heaterMode;
        this.timers = timers;
    }

    @NonNull
    @Override
    public JSONObject serialize() {
        JSONObject out = JSON.encode(Encodable.STRING, this.heaterMode, SERIALIZED_HEATER_MODE);
        JSONArray timersJsonArray = new JSONArray();
        // Array order follows HashMap iteration and is not fixed; deserialize keys timers by id,
        // so it does not rely on order.
        for (TimerId timerId : this.timers.keySet()) {
            JSONObject jsonTimer = JSON.encode(Encodable.JSON_SERIALIZABLE, this.timers.get(timerId), String.valueOf(timerId.getId()));
            timersJsonArray.put(jsonTimer);
        }
        JSON.encode(Encodable.JSON_ARRAY, out, timersJsonArray, SERIALIZED_TIMERS);
        return out;
    }

    @HeaterMode
    @NonNull
    public String getHeaterMode() {
        return this.heaterMode;
    }

    @NonNull
    public Map<TimerId, DepartureTimer> getTimers() {
        return this.timers;
    }

    @Nullable
    public DepartureTimer getTimerForId(@NonNull TimerId timerId) {
        return this.timers.get(timerId);
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        de.ixmevex.mbb.remoteheating.DepartureTimersReport that = (de.ixmevex.mbb.remoteheating.DepartureTimersReport) o;

        if (!heaterMode.equals(that.heaterMode)) return false;
        return timers.equals(that.timers);
    }

    @Override
    public int hashCode() {
        int result = heaterMode.hashCode();
        result = 31 * result + timers.hashCode();
        return result;
    }

    @NonNull
    @Override
    public String toString() {
        return "DepartureTimersReport{" +
                "heaterMode='" + this.heaterMode + '\'' +
                ", timers=" + this.timers +
                '}';
    }

    @NonNull
    public DepartureTimersReport copy() {
        Map<TimerId, DepartureTimer> copyTimers = new HashMap<>();
        for (Map.Entry<TimerId, DepartureTimer> timers : getTimers().entrySet()) {
            copyTimers.put(timers.getKey(), timers.getValue().copy());
        }
        return new DepartureTimersReport(this.heaterMode, copyTimers);
    }
}
