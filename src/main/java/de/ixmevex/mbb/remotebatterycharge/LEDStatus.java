/*
 * Holds an LED's state and color as strings and moves them between two JSON layouts. The
 * JSONObject constructor reads them from the backend's ledState and ledColor content entries.
 * serialize writes them to a flat object with state and color keys, which deserialize reads back.
 * Both values are required in each layout.
 */
package de.ixmevex.mbb.remotebatterycharge;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.jsonutility.JSON;
import de.ixmevex.jsonutility.JSONSerializable;

import org.json.JSONException;
import org.json.JSONObject;

import static de.ixmevex.jsonutility.Encodable.STRING;

public class LEDStatus implements JSONSerializable {

    private static final long serialVersionUID = 8168534284418402651L;

    /**
     * Keys of the flat serialized form; the backend keys are ledState and ledColor instead.
     */
    private static final String SERIALIZED_STATE = "state";
    private static final String SERIALIZED_COLOR = "color";

    @LEDState
    @NonNull
    private final String state;
    @LEDColor
    @NonNull
    private final String color;

    LEDStatus(@LEDState @NonNull String state, @LEDColor @NonNull String color) {
        this.state = state;
        this.color = color;
    }

    /**
     * Hands off to the plain constructor after decoding; a JSONException from either lookup
     * propagates, so no partial object is built.
     */
    LEDStatus(@NonNull JSONObject jsonObject) throws JSONException {
        this(
                JSON.decode(STRING, jsonObject, "ledState", "content"),
                JSON.decode(STRING, jsonObject, "ledColor", "content"));
    }

    @NonNull
    static LEDStatus deserialize(@NonNull JSONObject serialized) throws JSONException {
        return new LEDStatus(
                JSON.decode(STRING, serialized, SERIALIZED_STATE),
                JSON.decode(STRING, serialized, SERIALIZED_COLOR));
    }

    @Override
    @NonNull
    public JSONObject serialize() {
        // The second call uses the overload that adds color to the object created by the first.
        JSONObject serialized = JSON.encode(STRING, state, SERIALIZED_STATE);
        JSON.encode(STRING, serialized, color, SERIALIZED_COLOR);
        return serialized;
    }

    /**
     * The state of the LED sequence.
     *
     * @return The state of the LED.
     */
    @LEDState
    @NonNull
    public String getState() {
        return state;
    }

    /**
     * The LED color sequence.
     *
     * @return The color of the LED.
     */
    @LEDColor
    @NonNull
    public String getColor() {
        return color;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        LEDStatus ledStatus = (LEDStatus) o;

        return state.equals(ledStatus.state) &&
                color.equals(ledStatus.color);
    }

    @Override
    public int hashCode() {
        // For example, a state hash of 3 and a color hash of 5 give 31 * 3 + 5 = 98.
        int result = state.hashCode();
        result = 31 * result + color.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "LEDStatus{" +
                "state='" + state + '\'' +
                ", color='" + color + '\'' +
                '}';
    }
}
