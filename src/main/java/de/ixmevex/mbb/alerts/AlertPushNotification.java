/*
 * Parses an alert push message from an Android Bundle: the list id, the definition id, the time it
 * happened, the maximum speed in km/h and how long the limit was exceeded, in seconds. Keys that
 * are absent, or numbers that fail StringUtil.isNumeric, leave the matching field null instead of
 * throwing. validate decides, by task, which keys must be present, and it is the only place that
 * sets shouldLoadViolations. Subclasses choose through three abstract flags whether speed, green
 * zone and red zone tasks are accepted; a task that is not enabled is rejected just like an
 * unknown one.
 */
package de.ixmevex.mbb.alerts;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.logger.L;
import de.ixmevex.mbb.push.MBBPushNotification;
import de.ixmevex.measurement.SpeedMeasurement;
import de.ixmevex.measurement.SpeedUnit;
import de.ixmevex.measurement.TimeMeasurement;
import de.ixmevex.measurement.TimeUnit;
import de.ixmevex.utility.util.StringUtil;
import de.ixmevex.utility.util.Timestamp;

public abstract class AlertPushNotification extends MBBPushNotification {
    /**
     * Task names accepted by validate; the four activation results need only a list id, while the
     * zone and speed tasks need a definition id and a time.
     */
    public static final String TASK_ACTIVATION_OK = "activation_ok";
    public static final String TASK_ACTIVATION_NOK = "activation_nok";
    public static final String TASK_DEACTIVATION_OK = "deactivation_ok";
    public static final String TASK_DEACTIVATION_NOK = "deactivation_nok";
    public static final String TASK_VEHICLE_ENTERS_GREEN_ZONE = "vehicle_enters_green_zone";
    public static final String TASK_VEHICLE_EXITS_GREEN_ZONE = "vehicle_exits_green_zone";
    public static final String TASK_VEHICLE_ENTERS_RED_ZONE = "vehicle_enters_red_zone";
    public static final String TASK_VEHICLE_EXITS_RED_ZONE = "vehicle_exits_red_zone";
    public static final String TASK_VEHICLE_START_SPEED_EXEED = "vehicle_start_speed_exeed";
    public static final String TASK_VEHICLE_END_SPEED_EXEED = "vehicle_end_speed_exeed";

    @Nullable
    private final String listId;
    @Nullable
    private final String definitionId;
    @Nullable
    private final Timestamp occurrenceTime;
    @Nullable
    private final SpeedMeasurement maximalSpeed;
    @Nullable
    private final TimeMeasurement durationOfExceeding;
    /**
     * Not final because validate assigns it; it becomes true only for zone and speed tasks.
     */
    private boolean shouldLoadViolations;

    AlertPushNotification(@NonNull Bundle data) throws IllegalArgumentException {
        super(data);
        // Bundle.getString returns null for a missing key, so every field here may be null;
        // validate enforces presence only for the tasks that need a given key.
        listId = data.getString("lId");
        definitionId = data.getString("dId");
        // Parsed with the optional variant, which accepts a missing "time" value.
        occurrenceTime = Timestamp.fromDateTimeWithSecondsStringOptional(data.getString("time"));

        String tmpMaxSpeed = data.getString("max");
        // For example, "130" becomes 130.0 km/h, while a value that isNumeric rejects leaves
        // maximalSpeed null rather than letting parseDouble throw.
        if (StringUtil.isNumeric(tmpMaxSpeed)) {
            maximalSpeed = new SpeedMeasurement(Double.parseDouble(tmpMaxSpeed), SpeedUnit.KM_PER_H);
        } else {
            maximalSpeed = null;
        }

        String tmpDoeSpeed = data.getString("doe");
        // For example, "45" becomes a 45-second duration; a value that isNumeric rejects leaves
        // durationOfExceeding null.
        if (StringUtil.isNumeric(tmpDoeSpeed)) {
            durationOfExceeding = new TimeMeasurement(Double.parseDouble(tmpDoeSpeed), TimeUnit.SECOND);
        } else {
            durationOfExceeding = null;
        }
    }

    @Nullable
    public String getListId() {
        return listId;
    }

    @Nullable
    public String getDefinitionId() {
        return definitionId;
    }

    @Nullable
    public Timestamp getOccurrenceTime() {
        return occurrenceTime;
    }

    public boolean shouldLoadViolations() {
        return shouldLoadViolations;
    }

    @Nullable
    SpeedMeasurement getMaximalSpeed() {
        return maximalSpeed;
    }

    @Nullable
    TimeMeasurement getDurationOfExceeding() {
        return durationOfExceeding;
    }

    @Override
    public boolean equals(@Nullable Object object) {
        if (this == object) return true;
        if (object == null || getClass() != object.getClass()) return false;
        if (!super.equals(object)) return false;

        AlertPushNotification that = (AlertPushNotification) object;

        // Compares every field of this class, including the flag set by validate, after the
        // superclass check.
        return shouldLoadViolations == that.shouldLoadViolations &&
                (listId != null ? listId.equals(that.listId) : that.listId == null) &&
                (definitionId != null ? definitionId.equals(that.definitionId) : that.definitionId == null) &&
                (occurrenceTime != null ? occurrenceTime.equals(that.occurrenceTime) : that.occurrenceTime == null) &&
                (maximalSpeed != null ? maximalSpeed.equals(that.maximalSpeed) : that.maximalSpeed == null) &&
                (durationOfExceeding != null ? durationOfExceeding.equals(that.durationOfExceeding) : that.durationOfExceeding == null);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (listId != null ? listId.hashCode() : 0);
        result = 31 * result + (definitionId != null ? definitionId.hashCode() : 0);
        result = 31 * result + (occurrenceTime != null ? occurrenceTime.hashCode() : 0);
        result = 31 * result + (maximalSpeed != null ? maximalSpeed.hashCode() : 0);
        result = 31 * result + (durationOfExceeding != null ? durationOfExceeding.hashCode() : 0);
        // Covers the same fields as equals, shouldLoadViolations included.
        result = 31 * result + (shouldLoadViolations ? 1 : 0);
        return result;
    }

    @Override
    protected void validate(@NonNull Bundle data) throws IllegalArgumentException {
        // Every case that does not throw assigns all five flags, so the key checks below always
        // see definite values.
        boolean requiresListId;
        boolean requiresDefinitionId;
        boolean requiresTime;
        boolean requiresMaxSpeed;
        boolean requiresDurationOfExceeding;

        final String task = getTask();
        // This is a string switch, so a null task would throw NullPointerException rather than
        // reach default.
        switch (task) {
            // Activation and deactivation results need only the list id and leave
            // shouldLoadViolations untouched.
            case TASK_ACTIVATION_OK:
            case TASK_ACTIVATION_NOK:
            case TASK_DEACTIVATION_OK:
            case TASK_DEACTIVATION_NOK:
                requiresListId = true;
                requiresDefinitionId = false;
                requiresTime = false;
                requiresMaxSpeed = false;
                requiresDurationOfExceeding = false;

                break;


            case TASK_VEHICLE_START_SPEED_EXEED:
            case TASK_VEHICLE_END_SPEED_EXEED:
                // Speed tasks are accepted only when the subclass enables them; otherwise they
                // fail with the same message as an unknown task.
                if (!handleSpeedExceedPushNotifications()) {
                    L.e("validate(): Unknown task %s.", task);
                    throw new IllegalArgumentException(task + " is unknown.");
                }

                requiresListId = false;
                requiresDefinitionId = true;
                // Speed tasks need every value except the list id, because they carry both the top
                // speed and the duration.
                requiresTime = true;
                requiresMaxSpeed = true;
                requiresDurationOfExceeding = true;

                shouldLoadViolations = true;
                break;

            // Green zone tasks need a definition id and a time but no speed data.
            case TASK_VEHICLE_ENTERS_GREEN_ZONE:
            case TASK_VEHICLE_EXITS_GREEN_ZONE:
                if (!handleGreenZonePushNotifications()) {
                    L.e("validate(): Unknown task %s.", task);
                    throw new IllegalArgumentException(task + " is unknown.");
                }

                requiresListId = false;
                requiresDefinitionId = true;
                requiresTime = true;
                requiresMaxSpeed = false;
                requiresDurationOfExceeding = false;

                shouldLoadViolations = true;
                break;

            // Red zone tasks follow the same rules as green zone tasks, behind their own subclass
            // flag.
            case TASK_VEHICLE_ENTERS_RED_ZONE:
            case TASK_VEHICLE_EXITS_RED_ZONE:
                if (!handleRedZonePushNotifications()) {
                    L.e("validate(): Unknown task %s.", task);
                    throw new IllegalArgumentException(task + " is unknown.");
                }

                requiresListId = false;
                requiresDefinitionId = true;
                requiresTime = true;
                requiresMaxSpeed = false;
                requiresDurationOfExceeding = false;

                shouldLoadViolations = true;
                break;

            default:
                L.e("validate(): Unknown task %s.", task);
                throw new IllegalArgumentException(task + " is unknown.");
        }

        // Checks only that the key is present; a key that is present with a null value passes.
        if (requiresListId && !data.containsKey("lId")) {
            L.e("validate(): lId not found in %s.", data);
            throw new IllegalArgumentException("lId not found.");
        }

        if (requiresDefinitionId && !data.containsKey("dId")) {
            L.e("validate(): dId not found in %s.", data);
            throw new IllegalArgumentException("dId not found.");
        }

        if (requiresTime && !data.containsKey("time")) {
            L.e("validate(): time not found in %s.", data);
            throw new IllegalArgumentException("time not found.");
        }

        if (requiresMaxSpeed && !data.containsKey("max")) {
            L.e("validate(): max not found in %s.", data);
            throw new IllegalArgumentException("max not found.");
        }

        // Speed tasks also require max to be numeric, so "130" passes and "abc" is rejected here.
        if (requiresMaxSpeed && !StringUtil.isNumeric(data.getString("max"))) {
            L.e("validate(): max not a number %s.", data.getString("max"));
            throw new IllegalArgumentException("max not a number.");
        }

        if (requiresDurationOfExceeding && !data.containsKey("doe")) {
            L.e("validate(): doe not found in %s.", data);
            throw new IllegalArgumentException("doe not found.");
        }

        // Same numeric rule for doe; for example, "45" passes.
        if (requiresDurationOfExceeding && !StringUtil.isNumeric(data.getString("doe"))) {
            L.e("validate(): doe not a number %s.", data.getString("doe"));
            throw new IllegalArgumentException("doe not a number.");
        }
    }

    @Override
    @NonNull
    protected String additionalToStringInformation() {
        // Each entry begins with a comma separator, in the same form as the other fields in the
        // text.
        return ", listId='" + listId + '\'' +
                ", definitionId='" + definitionId + '\'' +
                ", occurrenceDate=" + occurrenceTime +
                ", maximalSpeed=" + maximalSpeed +
                ", durationOfExceeding=" + durationOfExceeding +
                ", shouldLoadViolations=" + shouldLoadViolations;
    }

    /**
     * If this returns false, the speed tasks are rejected as unknown in validate; the two methods
     * below gate the green and red zone tasks the same way.
     */
    abstract boolean handleSpeedExceedPushNotifications();

    abstract boolean handleGreenZonePushNotifications();

    abstract boolean handleRedZonePushNotifications();
}
