/*
 * Represents one departure timer: a departure time and whether it is programmed. It moves through
 * three JSON forms. The package-private constructor reads a server response with the time as a UTC
 * string under "departureTime" and the flag under "timerProgrammedStatus"; toJsonBody writes those
 * same server names plus "timerID" for outgoing requests. serialize and deserialize use the
 * SERIALIZED_* keys with the time encoded as a timestamp, for local storage. Fields are final, and
 * copy yields a new instance holding the same Timestamp reference.
 */
package de.ixmevex.mbb.remoteheating;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.jsonutility.JSONSerializable;
import de.ixmevex.logger.L;
import de.ixmevex.utility.util.Timestamp;

import org.json.JSONException;
import org.json.JSONObject;

public class DepartureTimer implements JSONSerializable {

    private static final long serialVersionUID = 4487053550634450968L;

    private static final String SERIALIZED_DEPARTURE_TIME = "departureTime";
    private static final String SERIALIZED_PROGRAMMED = "programmed";

    @NonNull
    private final Timestamp departureTime;

    private final boolean programmed;

    @Nullable
    static DepartureTimer deserialize(@NonNull JSONObject in) {
        DepartureTimer departureTimer = null;
        try {
            departureTimer = new DepartureTimer(
                    JSON.decode(Encodable.TIMESTAMP, in, SERIALIZED_DEPARTURE_TIME),
                    JSON.decode(Encodable.BOOLEAN, in, SERIALIZED_PROGRAMMED));
        } catch (JSONException e) {
            L.e(e, "deserialize(): Unable to deserialize departure timer from %s.", in);
        }
        return departureTimer;

    }

    /**
     * A badly formatted time is turned into JSONException, so callers such as
     * DepartureTimersReport handle one exception type; the format exception itself is only logged,
     * not attached as cause.
     */
    DepartureTimer(@NonNull JSONObject in) throws JSONException {
        try {
            this.departureTime = Timestamp.fromUtcString(JSON.decode(Encodable.STRING, in, "departureTime"));
        } catch (Timestamp.TimestampFormatException e) {
            L.e(e, "DepartureTimer(): departureTime has wrong format.");
            throw new JSONException("departureTime has wrong format.");
        }
        this.programmed = JSON.decode(Encodable.BOOLEAN, in, "timerProgrammedStatus");
    }

    public DepartureTimer(@NonNull Timestamp departureTime, boolean programmed) {
        this.departureTime = departureTime;
        this.programmed = programmed;
    }

    @NonNull
    @Override
    public JSONObject serialize() {
        JSONObject out = JSON.encode(Encodable.TIMESTAMP, this.departureTime, SERIALIZED_DEPARTURE_TIME);
        JSON.encode(Encodable.BOOLEAN, out, this.programmed, SERIALIZED_PROGRAMMED);
        return out;
    }

    @NonNull
    public Timestamp getDepartureTime() {
        return this.departureTime;
    }

    public boolean isProgrammed() {
        return this.programmed;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        de.ixmevex.mbb.remoteheating.DepartureTimer that = (de.ixmevex.mbb.remoteheating.DepartureTimer) o;

        if (!departureTime.equals(that.departureTime)) return false;
        return programmed == that.programmed;
    }

    @Override
    public int hashCode() {
        int result = departureTime.hashCode();
        result = 31 * result + (programmed ? 1 : 0);
        return result;
    }

    @Override
    @NonNull
    public String toString() {
        return "DepartureTimer{departureTime=" + this.departureTime + ", programmed=" + this.programmed + '}';
    }

    @NonNull
    JSONObject toJsonBody(@NonNull TimerId timerId) {
        JSONObject out = JSON.encode(Encodable.STRING, this.departureTime.toUtcString(), "departureTime");
        JSON.encode(Encodable.BOOLEAN, out, this.programmed, "timerProgrammedStatus");
        JSON.encode(Encodable.INTEGER, out, timerId.getId(), "timerID");
        return out;
    }

    @NonNull
    public DepartureTimer copy() {
        return new DepartureTimer(this.departureTime, this.programmed);
    }
}
