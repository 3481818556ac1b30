/*
 * Collects six DoorStatus parts and nine WindowStatus parts of a vehicle body, each of which may
 * be absent. create builds the parts from a field dictionary using fixed field keys and returns
 * null when none is found. deserialize rebuilds an instance from the object that serialize writes,
 * matching parts by the SERIALIZED_* key names. Both factories go through the private constructor,
 * and equals, hashCode and toString treat all fifteen parts alike.
 */
package de.ixmevex.mbb.status;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.jsonutility.JSONSerializable;
import de.ixmevex.logger.L;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adding or removing a part means changing every place that lists all fifteen: field, key
 * constant, create and its null check, constructor, deserialize, serialize, equals, hashCode and
 * toString.
 */
public class BodyStatus implements JSONSerializable {
    private static final long serialVersionUID = -4815470988226436203L;

    /**
     * Key names in the JSON object that serialize writes and deserialize reads. Changing one means
     * JSON written before the change no longer yields that part, because deserialize looks it up
     * only under the new name.
     */
    private static final String SERIALIZED_DOOR_FRONT_LEFT = "doorFrontLeft";
    private static final String SERIALIZED_DOOR_FRONT_RIGHT = "doorFrontRight";
    private static final String SERIALIZED_DOOR_REAR_LEFT = "doorRearLeft";
    private static final String SERIALIZED_DOOR_REAR_RIGHT = "doorRearRight";
    private static final String SERIALIZED_TRUNK = "trunk";
    private static final String SERIALIZED_HOOD = "hood";
    private static final String SERIALIZED_WINDOW_FRONT_LEFT = "windowFrontLeft";
    private static final String SERIALIZED_WINDOW_FRONT_RIGHT = "windowFrontRight";
    private static final String SERIALIZED_WINDOW_REAR_LEFT = "windowRearLeft";
    private static final String SERIALIZED_WINDOW_REAR_RIGHT = "windowRearRight";
    private static final String SERIALIZED_SUNROOF = "sunroof";
    private static final String SERIALIZED_SUNROOF_REAR = "sunroofRear";
    private static final String SERIALIZED_CONVERTIBLE_TOP = "convertibleTop";
    private static final String SERIALIZED_SERVICE_FLAP = "serviceFlap";
    private static final String SERIALIZED_SPOILER = "spoiler";

    /**
     * Each part is null when it was not found. In create that means the matching DoorStatus.create
     * or WindowStatus.create call returned null; in deserialize it is whatever
     * DoorStatus.deserialize or WindowStatus.deserialize gave for its key. All fields are final
     * and set once in the constructor.
     */
    @Nullable private final DoorStatus doorFrontLeft;
    @Nullable private final DoorStatus doorFrontRight;
    @Nullable private final DoorStatus doorRearLeft;
    @Nullable private final DoorStatus doorRearRight;
    @Nullable private final DoorStatus trunk;
    @Nullable private final DoorStatus hood;
    /**
     * The nine window-type parts also include the sunroofs, convertible top, service flap and
     * spoiler. Because all nine share the WindowStatus type, the compiler cannot catch two of them
     * being swapped in a positional call.
     */
    @Nullable private final WindowStatus windowFrontLeft;
    @Nullable private final WindowStatus windowFrontRight;
    @Nullable private final WindowStatus windowRearLeft;
    @Nullable private final WindowStatus windowRearRight;
    @Nullable private final WindowStatus sunroof;
    @Nullable private final WindowStatus sunroofRear;
    @Nullable private final WindowStatus convertibleTop;
    @Nullable private final WindowStatus serviceFlap;
    @Nullable private final WindowStatus spoiler;

    /**
     * Builds an instance from raw vehicle fields, or returns null when the dictionary yields no
     * part at all. Each part comes from one create call with fixed field keys: three for each
     * door-type part and two for each window-type part. The keys are positional, so their order
     * within each call must match the parameter order of DoorStatus.create or WindowStatus.create.
     * Example: if only the hood's create call returns non-null, the result has a hood and fourteen
     * null parts; if no call does, the result is null.
     */
    @Nullable
    static BodyStatus create(@NonNull FieldDict fieldDict) {
        // The 18 keys across these six door-type calls are all distinct, so no field feeds two
        // parts.
        DoorStatus doorFrontLeft = DoorStatus.create(
                fieldDict.getOptionalField("0x0301040002"),
                fieldDict.getOptionalField("0x0301040001"),
                fieldDict.getOptionalField("0x0301040003")
        );
        DoorStatus doorFrontRight = DoorStatus.create(
                fieldDict.getOptionalField("0x0301040008"),
                fieldDict.getOptionalField("0x0301040007"),
                fieldDict.getOptionalField("0x0301040009")
        );
        DoorStatus doorRearLeft = DoorStatus.create(
                fieldDict.getOptionalField("0x0301040005"),
                fieldDict.getOptionalField("0x0301040004"),
                fieldDict.getOptionalField("0x0301040006")
        );
        DoorStatus doorRearRight = DoorStatus.create(
                fieldDict.getOptionalField("0x030104000B"),
                fieldDict.getOptionalField("0x030104000A"),
                fieldDict.getOptionalField("0x030104000C")
        );
        DoorStatus trunk = DoorStatus.create(
                fieldDict.getOptionalField("0x030104000E"),
                fieldDict.getOptionalField("0x030104000D"),
                fieldDict.getOptionalField("0x030104000F")
        );
        DoorStatus hood = DoorStatus.create(
                fieldDict.getOptionalField("0x0301040011"),
                fieldDict.getOptionalField("0x0301040010"),
                fieldDict.getOptionalField("0x0301040012")
        );

        // Window-type parts take two keys each; these 18 keys are distinct from each other and
        // from the door keys.
        WindowStatus windowFrontLeft = WindowStatus.create(
                fieldDict.getOptionalField("0x0301050001"),
                fieldDict.getOptionalField("0x0301050002")
        );
        WindowStatus windowFrontRight = WindowStatus.create(
                fieldDict.getOptionalField("0x0301050005"),
                fieldDict.getOptionalField("0x0301050006")
        );
        WindowStatus windowRearLeft = WindowStatus.create(
                fieldDict.getOptionalField("0x0301050003"),
                fieldDict.getOptionalField("0x0301050004")
        );
        WindowStatus windowRearRight = WindowStatus.create(
                fieldDict.getOptionalField("0x0301050007"),
                fieldDict.getOptionalField("0x0301050008")
        );
        WindowStatus sunroof = WindowStatus.create(
                fieldDict.getOptionalField("0x030105000B"),
                fieldDict.getOptionalField("0x030105000C")
        );
        WindowStatus sunroofRear = WindowStatus.create(
                fieldDict.getOptionalField("0x030105000D"),
                fieldDict.getOptionalField("0x030105000E")
        );
        WindowStatus convertibleTop = WindowStatus.create(
                fieldDict.getOptionalField("0x0301050009"),
                fieldDict.getOptionalField("0x030105000A")
        );
        WindowStatus serviceFlap = WindowStatus.create(
                fieldDict.getOptionalField("0x030105000F"),
                fieldDict.getOptionalField("0x0301050010")
        );
        WindowStatus spoiler = WindowStatus.create(
                fieldDict.getOptionalField("0x0301050011"),
                fieldDict.getOptionalField("0x0301050012")
        );

        // Stays null unless at least one part was found, so callers get either null or an instance
        // with at least one non-null part. deserialize does not apply this check.
        BodyStatus bodyStatus = null;
        // All fifteen parts are tested here. A part added later must be added to this condition
        // too, or an input holding only that part would yield null.
        if (doorFrontLeft != null
                || doorFrontRight != null
                || doorRearLeft != null
                || doorRearRight != null
                || trunk != null
                || hood != null
                || windowFrontLeft != null
                || windowFrontRight != null
                || windowRearLeft != null
                || windowRearRight != null
                || sunroof != null
                || sunroofRear != null
                || convertibleTop != null
                || serviceFlap != null
                || spoiler != null
                ) {
            // Arguments are positional and follow the constructor, where convertibleTop comes
            // before sunroof and sunroofRear, unlike the field declarations. Keeping this order
            // matters because the nine WindowStatus arguments share one type.
            bodyStatus = new BodyStatus(
                    doorFrontLeft,
                    doorFrontRight,
                    doorRearLeft,
                    doorRearRight,
                    trunk,
                    hood,
                    windowFrontLeft,
                    windowFrontRight,
                    windowRearLeft,
                    windowRearRight,
                    convertibleTop,
                    sunroof,
                    sunroofRear,
                    serviceFlap,
                    spoiler
            );
        }

        return bodyStatus;
    }//create

    /**
     * Private, so the only ways to get an instance are create and deserialize. Each argument is
     * stored as given, without checks, so deserialize can produce an instance with all fifteen
     * parts null.
     */
    private BodyStatus(
            @Nullable DoorStatus doorFrontLeft,
            @Nullable DoorStatus doorFrontRight,
            @Nullable DoorStatus doorRearLeft,
            @Nullable DoorStatus doorRearRight,
            @Nullable DoorStatus trunk,
            @Nullable DoorStatus hood,
            @Nullable WindowStatus windowFrontLeft,
            @Nullable WindowStatus windowFrontRight,
            @Nullable WindowStatus windowRearLeft,
            @Nullable WindowStatus windowRearRight,
            @Nullable WindowStatus convertibleTop,
            @Nullable WindowStatus sunroof,
            @Nullable WindowStatus sunroofRear,
            @Nullable WindowStatus serviceFlap,
            @Nullable WindowStatus spoiler
                      ) {
        // Assignments go by name, so their order here, with hood set near the end, has no effect.
        this.doorFrontLeft = doorFrontLeft;
        this.doorFrontRight = doorFrontRight;
        this.doorRearLeft = doorRearLeft;
        this.doorRearRight = doorRearRight;
        this.trunk = trunk;
        this.windowFrontLeft = windowFrontLeft;
        this.windowFrontRight = windowFrontRight;
        this.windowRearLeft = windowRearLeft;
        this.windowRearRight = windowRearRight;
        this.convertibleTop = convertibleTop;
        this.sunroof = sunroof;
        this.sunroofRear = sunroofRear;
        this.hood = hood;
        this.serviceFlap = serviceFlap;
        this.spoiler = spoiler;
    }//BodyStatus()

    /**
     * Rebuilds an instance from a JSONObject shaped like serialize's output, and returns null for
     * a null argument. Each part is looked up under its SERIALIZED_* key and handed to
     * DoorStatus.deserialize or WindowStatus.deserialize. If any lookup throws JSONException, the
     * constructor is never reached, so one bad entry makes the whole result null rather than a
     * partly filled instance.
     */
    @Nullable
    static BodyStatus deserialize(@Nullable JSONObject serialized) {
        BodyStatus bodyStatus = null;

        if (serialized != null) {
            try {
                // Argument order matches the constructor, so convertible top is read before
                // sunroof, while serialize writes sunroof first. Every part is matched by its key
                // name, so the differing orders do not affect the round trip.
                bodyStatus = new BodyStatus(
                        DoorStatus.deserialize(
                                JSON.decodeOptional(
                                        Encodable.JSON_OBJECT,
                                        serialized,
                                        SERIALIZED_DOOR_FRONT_LEFT
                                )
                        ),
                        DoorStatus.deserialize(
                                JSON.decodeOptional(
                                        Encodable.JSON_OBJECT,
                                        serialized,
                                        SERIALIZED_DOOR_FRONT_RIGHT
                                )
                        ),
                        DoorStatus.deserialize(
                                JSON.decodeOptional(
                                        Encodable.JSON_OBJECT,
                                        serialized,
                                        SERIALIZED_DOOR_REAR_LEFT
                                )
                        ),
                        DoorStatus.deserialize(
                                JSON.decodeOptional(
                                        Encodable.JSON_OBJECT,
                                        serialized,
                                        SERIALIZED_DOOR_REAR_RIGHT
                                )
                        ),
                        DoorStatus.deserialize(
                                JSON.decodeOptional(
                                        Encodable.JSON_OBJECT,
                                        serialized,
                                        SERIALIZED_TRUNK
                                )
                        ),
                        DoorStatus.deserialize(
                                JSON.decodeOptional(
                                        Encodable.JSON_OBJECT,
                                        serialized,
                                        SERIALIZED_HOOD
                                )
                        ),

                        WindowStatus.deserialize(
                                JSON.decodeOptional(
                                        Encodable.JSON_OBJECT,
                                        serialized,
                                        SERIALIZED_WINDOW_FRONT_LEFT
                                )
                        ),
                        WindowStatus.deserialize(
                                JSON.decodeOptional(
                                        Encodable.JSON_OBJECT,
                                        serialized,
                                        SERIALIZED_WINDOW_FRONT_RIGHT
                                )
                        ),
                        WindowStatus.deserialize(
                                JSON.decodeOptional(
                                        Encodable.JSON_OBJECT,
                                        serialized,
                                        SERIALIZED_WINDOW_REAR_LEFT
                                )
                        ),
                        WindowStatus.deserialize(
                                JSON.decodeOptional(
                                        Encodable.JSON_OBJECT,
                                        serialized,
                                        SERIALIZED_WINDOW_REAR_RIGHT
                                )
                        ),
                        WindowStatus.deserialize(
                                JSON.decodeOptional(
                                        Encodable.JSON_OBJECT,
                                        serialized,
                                        SERIALIZED_CONVERTIBLE_TOP
                                )
                        ),
                        WindowStatus.deserialize(
                                JSON.decodeOptional(
                                        Encodable.JSON_OBJECT,
                                        serialized,
                                        SERIALIZED_SUNROOF
                                )
                        ),
                        WindowStatus.deserialize(
                                JSON.decodeOptional(
                                        Encodable.JSON_OBJECT,
                                        serialized,
                                        SERIALIZED_SUNROOF_REAR
                                )
                        ),
                        WindowStatus.deserialize(
                                JSON.decodeOptional(
                                        Encodable.JSON_OBJECT,
                                        serialized,
                                        SERIALIZED_SERVICE_FLAP
                                )
                        ),
                        WindowStatus.deserialize(
                                JSON.decodeOptional(
                                        Encodable.JSON_OBJECT,
                                        serialized,
                                        SERIALIZED_SPOILER
                                )
                        )
                );
            } catch (JSONException e) {
                // The exception is not rethrown, so the caller sees only the null result. The log
                // line holds the whole input object in its string form.
                L.w("deserialize(): Unable to deserialize body status from %s.", serialized);
            }
        }

        // Null for null input or a JSONException; otherwise an instance whose parts are whatever
        // the part deserializers returned.
        return bodyStatus;
    }//deserialize

    /**
     * Writes each part under its SERIALIZED_* key, using the JSON_SERIALIZABLE encoding, and
     * deserialize reads each of those keys back as a JSON object. Unlike deserialize, this method
     * declares no checked exception.
     */
    @NonNull
    @Override
    public JSONObject serialize() {
        // A new object is created on every call, so changing a returned object does not affect
        // later calls.
        JSONObject serialized = new JSONObject();

        JSON.encodeNonNull(Encodable.JSON_SERIALIZABLE, serialized, doorFrontLeft, SERIALIZED_DOOR_FRONT_LEFT);
        JSON.encodeNonNull(Encodable.JSON_SERIALIZABLE, serialized, doorFrontRight, SERIALIZED_DOOR_FRONT_RIGHT);
        JSON.encodeNonNull(Encodable.JSON_SERIALIZABLE, serialized, doorRearLeft, SERIALIZED_DOOR_REAR_LEFT);
        JSON.encodeNonNull(Encodable.JSON_SERIALIZABLE, serialized, doorRearRight, SERIALIZED_DOOR_REAR_RIGHT);
        JSON.encodeNonNull(Encodable.JSON_SERIALIZABLE, serialized, trunk, SERIALIZED_TRUNK);
        JSON.encodeNonNull(Encodable.JSON_SERIALIZABLE, serialized, hood, SERIALIZED_HOOD);

        JSON.encodeNonNull(Encodable.JSON_SERIALIZABLE, serialized, windowFrontLeft,
                           SERIALIZED_WINDOW_FRONT_LEFT
        );
        JSON.encodeNonNull(Encodable.JSON_SERIALIZABLE, serialized, windowFrontRight,
                           SERIALIZED_WINDOW_FRONT_RIGHT
        );
        JSON.encodeNonNull(Encodable.JSON_SERIALIZABLE, serialized, windowRearLeft,
                           SERIALIZED_WINDOW_REAR_LEFT
        );
        JSON.encodeNonNull(Encodable.JSON_SERIALIZABLE, serialized, windowRearRight,
                           SERIALIZED_WINDOW_REAR_RIGHT
        );
        JSON.encodeNonNull(Encodable.JSON_SERIALIZABLE, serialized, sunroof, SERIALIZED_SUNROOF);
        JSON.encodeNonNull(Encodable.JSON_SERIALIZABLE, serialized, sunroofRear, SERIALIZED_SUNROOF_REAR);
        JSON.encodeNonNull(Encodable.JSON_SERIALIZABLE, serialized, convertibleTop, SERIALIZED_CONVERTIBLE_TOP);
        JSON.encodeNonNull(Encodable.JSON_SERIALIZABLE, serialized, serviceFlap, SERIALIZED_SERVICE_FLAP);
        JSON.encodeNonNull(Encodable.JSON_SERIALIZABLE, serialized, spoiler, SERIALIZED_SPOILER);

        return serialized;
    }//serialize

    /**
     * Each getter returns the stored part, or null when that part is absent. An instance from
     * create has at least one non-null part; one from deserialize may have none.
     */
    @Nullable
    public DoorStatus getDoorFrontLeft() { return doorFrontLeft; }

    @Nullable
    public DoorStatus getDoorFrontRight() { return doorFrontRight; }

    @Nullable
    public DoorStatus getDoorRearLeft() { return doorRearLeft; }

    @Nullable
    public DoorStatus getDoorRearRight() { return doorRearRight; }

    @Nullable
    public DoorStatus getTrunk() { return trunk; }

    @Nullable
    public DoorStatus getHood() { return hood; }

    @Nullable
    public WindowStatus getWindowFrontLeft() { return windowFrontLeft; }

    @Nullable
    public WindowStatus getWindowFrontRight() { return windowFrontRight; }

    @Nullable
    public WindowStatus getWindowRearLeft() { return windowRearLeft; }

    @Nullable
    public WindowStatus getWindowRearRight() { return windowRearRight; }

    @Nullable
    public WindowStatus getSunroof() { return sunroof; }

    @Nullable
    public WindowStatus getSunroofRear() { return sunroofRear; }

    @Nullable
    public WindowStatus getConvertibleTop() { return convertibleTop; }

    @Nullable
    public WindowStatus getServiceFlap() { return serviceFlap; }

    @Nullable
    public WindowStatus getSpoiler() { return spoiler; }

    /**
     * Two instances are equal when they have the same runtime class and each of the fifteen parts
     * is either null in both or equal by its own equals. The getClass test means an instance never
     * equals an object of another class, subclasses included. Checking stops at the first part
     * that differs.
     */
    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        // The null test comes first so that getClass is never called on null.
        if (o == null || getClass() != o.getClass()) return false;

        BodyStatus that = (BodyStatus) o;

        // Each block below follows the same pattern: a non-null part is compared with equals, and
        // a null part matches only null.
        if (doorFrontLeft != null ?
                !doorFrontLeft.equals(that.doorFrontLeft) : that.doorFrontLeft != null) {
            return false;
        }
        if (doorFrontRight != null ? !doorFrontRight.equals(that.doorFrontRight)
                : that.doorFrontRight != null) {
            return false;
        }
        if (doorRearLeft != null ?
                !doorRearLeft.equals(that.doorRearLeft) :
                that.doorRearLeft != null) {
            return false;
        }
        if (doorRearRight != null ?
                !doorRearRight.equals(that.doorRearRight) :
                that.doorRearRight != null) {
            return false;
        }
        if (trunk != null ?
                !trunk.equals(that.trunk) :
                that.trunk != null) {
            return false;
        }
        if (hood != null ? !hood.equals(that.hood) : that.hood != null) { return false; }
        if (windowFrontLeft != null ? !windowFrontLeft.equals(that.windowFrontLeft)
                : that.windowFrontLeft != null) {
            return false;
        }
        if (windowFrontRight != null ? !windowFrontRight.equals(that.windowFrontRight)
                : that.windowFrontRight != null) {
            return false;
        }
        if (windowRearLeft != null ? !windowRearLeft.equals(that.windowRearLeft)
                : that.windowRearLeft != null) {
            return false;
        }
        if (windowRearRight != null ?
                !windowRearRight.equals(that.windowRearRight) :
                that.windowRearRight != null) {
            return false;
        }
        if (sunroof != null ?
                !sunroof.equals(that.sunroof) :
                that.sunroof != null) {
            return false;
        }
        if (sunroofRear != null ? !sunroofRear.equals(that.sunroofRear)
                : that.sunroofRear != null) {
            return false;
        }
        if (convertibleTop != null ? !convertibleTop.equals(that.convertibleTop)
                : that.convertibleTop != null) {
            return false;
        }
        if (serviceFlap != null ?
                !serviceFlap.equals(that.serviceFlap) :
                that.serviceFlap != null) {
            return false;
        }
        // The last comparison is returned directly instead of through another if, with the same
        // result.
        return spoiler != null ? spoiler.equals(that.spoiler) : that.spoiler == null;

    }//equals

    /**
     * Combines the fifteen parts in the same order as equals, using 0 for a null part and
     * multiplying by 31 before each next part. This stays consistent with equals as long as each
     * part's hashCode agrees with its own equals. Example: with only hood set, with hash h, the
     * result is 0 through trunk and becomes h at hood. It is then multiplied by 31 once for each
     * of the nine later parts, giving h*31^9 in wrapping int arithmetic.
     */
    @Override
    public int hashCode() {
        int result = doorFrontLeft != null ? doorFrontLeft.hashCode() : 0;
        result = 31 * result + (doorFrontRight != null ? doorFrontRight.hashCode() : 0);
        result = 31 * result + (doorRearLeft != null ? doorRearLeft.hashCode() : 0);
        result = 31 * result + (doorRearRight != null ? doorRearRight.hashCode() : 0);
        result = 31 * result + (trunk != null ? trunk.hashCode() : 0);
        result = 31 * result + (hood != null ? hood.hashCode() : 0);
        result = 31 * result + (windowFrontLeft != null ? windowFrontLeft.hashCode() : 0);
        result = 31 * result + (windowFrontRight != null ? windowFrontRight.hashCode() : 0);
        result = 31 * result + (windowRearLeft != null ? windowRearLeft.hashCode() : 0);
        result = 31 * result + (windowRearRight != null ? windowRearRight.hashCode() : 0);
        result = 31 * result + (sunroof != null ? sunroof.hashCode() : 0);
        result = 31 * result + (sunroofRear != null ? sunroofRear.hashCode() : 0);
        result = 31 * result + (convertibleTop != null ? convertibleTop.hashCode() : 0);
        result = 31 * result + (serviceFlap != null ? serviceFlap.hashCode() : 0);
        result = 31 * result + (spoiler != null ? spoiler.hashCode() : 0);
        return result;
    }//hashCode

    /**
     * Lists all fifteen parts by name using each part's own toString, and string concatenation
     * prints an absent part as null. The order follows the field declarations, not the
     * constructor.
     */
    @Override
    public String toString() {
        return "BodyStatus{" +
                "doorFrontLeft=" + doorFrontLeft +
                ", doorFrontRight=" + doorFrontRight +
                ", doorRearLeft=" + doorRearLeft +
                ", doorRearRight=" + doorRearRight +
                ", trunk=" + trunk +
                ", hood=" + hood +
                ", windowFrontLeft=" + windowFrontLeft +
                ", windowFrontRight=" + windowFrontRight +
                ", windowRearLeft=" + windowRearLeft +
                ", windowRearRight=" + windowRearRight +
                ", sunroof=" + sunroof +
                ", sunroofRear=" + sunroofRear +
                ", convertibleTop=" + convertibleTop +
                ", serviceFlap=" + serviceFlap +
                ", spoiler=" + spoiler +
                '}';
    }//toString
}//BodyStatus
