/*
 * Pairs a zone type with a Zone, which is read from JSON as an Ellipse or a Rectangle, and
 * converts the pair between two JSON forms. The package constructor and deserialize both read
 * zoneType and take the ellipse whenever it is present, otherwise the rectangle. serialize writes
 * the zone under its serialized name, and toJsonBody writes the zone's body form under its body
 * name. The two getters expose whichever variant is held.
 */
package de.ixmevex.mbb.alerts;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.jsonutility.JSONSerializable;

import org.json.JSONException;
import org.json.JSONObject;

/** An area made of a zone type and an ellipse or rectangle zone. */
public class Area implements JSONSerializable {

    private static final String SERIALIZED_ZONE_TYPE = "zoneType";

    private static final long serialVersionUID = -1400423257358101621L;

    @ZoneType
    @NonNull
    private final String zoneType;

    @NonNull
    private final Zone zone;


    public Area(@ZoneType @NonNull String zoneType, @NonNull Zone zone) {
        this.zoneType = zoneType;
        this.zone = zone;
    }

    /**
     * Builds the zone with the Ellipse and Rectangle JSON constructors, whereas deserialize uses
     * their deserialize methods; in Circle, those two paths read different layouts.
     */
    Area(@NonNull JSONObject serialized) throws JSONException {
        zoneType = JSON.decode(Encodable.STRING, serialized, SERIALIZED_ZONE_TYPE);
        // The ellipse wins when present, so a rectangle in the same object is ignored; the
        // rectangle is required only when there is no ellipse.
        JSONObject ellipse = JSON.decodeOptional(Encodable.JSON_OBJECT, serialized, "ellipse");
        if (ellipse != null) {
            zone = new Ellipse(ellipse);
        } else {
            zone = new Rectangle(JSON.decode(Encodable.JSON_OBJECT, serialized, "rectangle"));
        }
    }

    @NonNull
    static Area deserialize(@NonNull JSONObject serialized) throws JSONException {
        Zone zone;
        // has() checks only that the key exists, unlike decodeOptional in the constructor.
        if (serialized.has("ellipse")) {
            zone = Ellipse.deserialize(JSON.decode(Encodable.JSON_OBJECT, serialized, "ellipse"));
        } else {
            zone = Rectangle.deserialize(JSON.decode(Encodable.JSON_OBJECT, serialized, "rectangle"));
        }
        return new Area(JSON.decode(Encodable.STRING, serialized, SERIALIZED_ZONE_TYPE), zone);
    }

    @NonNull
    @Override
    public JSONObject serialize() {
        JSONObject serialized = JSON.encode(Encodable.STRING, zoneType, SERIALIZED_ZONE_TYPE);
        // The key comes from the zone itself, so getSerializedName must return "ellipse" or
        // "rectangle" for deserialize to read the area back.
        JSON.encode(Encodable.JSON_SERIALIZABLE, serialized, zone, zone.getSerializedName());
        return serialized;
    }

    @ZoneType
    @NonNull
    public String getZoneType() {
        return zoneType;
    }

    @Nullable
    public Ellipse getEllipse() {
        // Returns null whenever the held zone is not an Ellipse, including when it is a Rectangle.
        return (zone instanceof Ellipse) ? (Ellipse) zone : null;
    }

    @Nullable
    public Rectangle getRectangle() {
        return (zone instanceof Rectangle) ? (Rectangle) zone : null;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if ((other == null) || (getClass() != other.getClass())) {
            return false;
        }

        Area area = (Area) other;

        // Equal only if the zone types match and both zones compare equal by their own equals.
        return zoneType.equals(area.zoneType) && zone.equals(area.zone);

    }

    @Override
    public int hashCode() {
        int result = zoneType.hashCode();
        result = 31 * result + zone.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "Area{" +
                "zoneType='" + zoneType + '\'' +
                ", zone=" + zone +
                '}';
    }

    @NonNull
    JSONObject toJsonBody() {
        JSONObject jsonBody = JSON.encode(Encodable.STRING, zoneType, SERIALIZED_ZONE_TYPE);
        // Uses the zone's body form and body name, which are separate from the serialized form
        // that serialize writes.
        JSON.encode(Encodable.JSON_OBJECT, jsonBody, zone.toJsonBody(), zone.getJsonBodyName());
        return jsonBody;
    }
}
